package com.telletro.showvideo.activity;

import android.app.Activity;

/**
 * 青少年模式设置页面 (only declared and started by the teenager-mode list here).
 */
public class TeenagerModelActivity extends Activity {
}
