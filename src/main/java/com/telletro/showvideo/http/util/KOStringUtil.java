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

    /**
     * str 中最后一个 start 之后、其后第一个 end 之前的文字，如 ("/rose_24x24.png", "_", ".") 得 "24x24"；
     * 找不到 start 或 end 时返回 ""。
     */
    public String getSubString(String str, String start, String end) {
        int begin = str.lastIndexOf(start);
        if (begin < 0) {
            return "";
        }
        begin += start.length();
        int stop = str.indexOf(end, begin);
        return stop < 0 ? "" : str.substring(begin, stop);
    }
}
