/*
 * Returns a fixed channel id and the device's ANDROID_ID, read through the content resolver.
 */
package com.telletro.showvideo.util;

import android.content.Context;
import android.provider.Settings;

/**
 * 本机信息：渠道号与设备号。
 */
public class LocalInformation {

    /** 本应用的发布渠道。 */
    private static final String CHANNEL_ID = "1";

    /**
     * The context is unused; every call returns the same constant.
     */
    public static String getChannelId(Context context) {
        return CHANNEL_ID;
    }

    /** 设备号（ANDROID_ID）。 */
    public static String getUdid(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
