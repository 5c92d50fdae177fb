/*
 * Both checks compare the exact lowercase string and ignore the context; null or "Night" gives
 * false.
 */
package com.telletro.showvideo.util;

import android.content.Context;

/**
 * 直播间显示模式: "night" 夜间, "day" 日间, 其他为默认样式。
 */
public class LookModelUtil {

    public static boolean isNightTimeStyle(Context context, String model) {
        return "night".equals(model);
    }

    public static boolean isDayTimeStyle(Context context, String model) {
        return "day".equals(model);
    }
}
