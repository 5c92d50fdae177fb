/*
 * Abstract base for pages that handle their own clicks, with a check for the system's night mode.
 */
package com.telletro.showvideo.activity;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;

/**
 * 应用页面的基类：页面自己处理点击（onClick）。
 */
public abstract class MyAppMainAcitvity extends Activity implements View.OnClickListener {

    /** 是否夜间模式（系统的深色主题）。 */
    protected boolean isNightModeEnaabled() {
        // Masks uiMode to its night bits. NO and UNDEFINED both give false.
        return (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }
}
