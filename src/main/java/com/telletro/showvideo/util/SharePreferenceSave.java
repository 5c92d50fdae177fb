/*
 * Each getInstance builds a new wrapper, but every wrapper reads the same private "uyi_parameter"
 * preferences file.
 */
package com.telletro.showvideo.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用参数的本地保存。
 */
public class SharePreferenceSave {

    private final SharedPreferences mPreferences;

    private SharePreferenceSave(Context context) {
        // Using the application context keeps the wrapper from holding on to an Activity.
        mPreferences = context.getApplicationContext().getSharedPreferences("uyi_parameter", Context.MODE_PRIVATE);
    }

    public static SharePreferenceSave getInstance(Context context) {
        return new SharePreferenceSave(context);
    }

    /** 没有保存过时返回 ""。 */
    public String getParameterSharePreference(String key) {
        return mPreferences.getString(key, "");
    }
}
