package com.telletro.showvideo.http.util;

import android.text.TextUtils;

/**
 * 字符串工具。
 */
public class KOStringUtil {

    private static final KOStringUtil mInstance = new KOStringUtil();

    public static KOStringUtil getInstance() {
        return mInstance;
    }

    /** 空串、null 或 "null" 都算空。 */
    public boolean isNull(String str) {
        return TextUtils.isEmpty(str) || "null".equalsIgnoreCase(str);
    }
}
