/*
 * colorRes is a colour resource id, resolved through the activity's resources.
 */
package com.telletro.showvideo.util;

import android.app.Activity;
import android.view.View;
import android.view.Window;

/**
 * Colours the status bar and picks dark or light icons for it.
 */
public class StatusBarUtil {

    public static void setStatusBar(Activity activity, int colorRes, boolean darkText) {
        Window window = activity.getWindow();
        window.setStatusBarColor(activity.getResources().getColor(colorRes));
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Only the light-status-bar bit changes: darkText true sets it for dark icons, false
        // clears it, and every other visibility flag is kept.
        decor.setSystemUiVisibility(darkText ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
