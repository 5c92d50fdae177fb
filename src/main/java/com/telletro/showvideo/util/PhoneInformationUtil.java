package com.telletro.showvideo.util;

import android.content.Context;

/**
 * 手机设备信息（屏幕尺寸）
 */
public class PhoneInformationUtil {

    private final Context mContext;

    public PhoneInformationUtil(Context context) {
        mContext = context;
    }

    /** 屏幕宽度（像素） */
    public int getScreenW() {
        return mContext.getResources().getDisplayMetrics().widthPixels;
    }
}
