package com.telletro.showvideo.util;

import android.content.Context;

/**
 * 本机信息。
 */
public class PhoneInformationUtil {

    private final Context mContext;

    public PhoneInformationUtil(Context context) {
        mContext = context;
    }

    /** 屏幕宽度（像素）。 */
    public int getScreenW() {
        return mContext.getResources().getDisplayMetrics().widthPixels;
    }
}
