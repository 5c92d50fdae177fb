package com.telletro.showvideo.activity;

import android.app.Activity;

/**
 * 用户页面（账户、认证等）的基类。
 */
public class UEBaseActivity extends Activity {
}
