package com.telletro.showvideo.util;

import android.content.Context;
import android.provider.Settings;

/**
 * Facts about the device.
 */
public class PhoneInformationUtil {

    private final Context mContext;

    public PhoneInformationUtil(Context context) {
        mContext = context;
    }

    /** Apps may no longer read the IMEI (Android 10+), so the device's ANDROID_ID stands in. */
    public String getIMEI() {
        return Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
