package com.telletro.showvideo.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 系统控制：软键盘等。
 */
public class SystemControllerUtil {

    private static SystemControllerUtil mInstance;

    private final Context mContext;

    private SystemControllerUtil(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized SystemControllerUtil getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new SystemControllerUtil(context);
        }
        return mInstance;
    }

    /** 收起 view 所在窗口的软键盘。 */
    public void shutdownKeybroad(View view) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
