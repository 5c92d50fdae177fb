/*
 * A lazily created singleton hides the soft keyboard for the window that a given view belongs to.
 */
package com.telletro.showvideo.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 系统控件 (软键盘) 的控制.
 */
public class SystemControllerUtil {

    private static SystemControllerUtil sInstance;
    private Context mContext;

    private SystemControllerUtil(Context context) {
        // Only the application context is kept, so the process-wide instance keeps no Activity
        // alive.
        mContext = context.getApplicationContext();
    }

    public static SystemControllerUtil getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new SystemControllerUtil(context);
        }
        return sInstance;
    }

    /** 关闭软键盘 */
    public void shutdownKeybroad(View view) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A detached view has no window token, and then the keyboard is not hidden.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
