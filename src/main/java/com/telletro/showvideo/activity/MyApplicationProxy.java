package com.telletro.showvideo.activity;

import android.app.Application;

/**
 * The app's Application: gives the running instance to code that has no Context at hand.
 */
public class MyApplicationProxy extends Application {
    private static MyApplicationProxy mInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static MyApplicationProxy getInstance() {
        return mInstance;
    }

    public Application getApplication() {
        return this;
    }
}
