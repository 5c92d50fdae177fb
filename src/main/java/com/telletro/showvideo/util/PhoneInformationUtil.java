package com.telletro.showvideo.util;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;

/**
 * 手机设备信息
 */
public class PhoneInformationUtil {

    private final Context mContext;

    public PhoneInformationUtil(Context context) {
        mContext = context;
    }

    public static PhoneInformationUtil getInstance(Activity activity) {
        return new PhoneInformationUtil(activity);
    }

    /** Apps may no longer read the IMEI (Android 10+), so the device's ANDROID_ID stands in. */
    public String getIMEI() {
        return Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** 屏幕宽度（像素） */
    public int getScreenW() {
        return mContext.getResources().getDisplayMetrics().widthPixels;
    }
}
