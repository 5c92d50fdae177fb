package com.telletro.showvideo.activity;

import android.app.Application;

import com.telletro.showvideo.http.entity.FunctionItem;

/**
 * The app's Application: gives the running instance to code that has no Context at hand.
 */
public class MyApplicationProxy extends Application {
    private static MyApplicationProxy mInstance;
    private FunctionItem mFunctionItem; //直播间当前的动态任务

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

    public void setmFunctionItem(FunctionItem functionItem) {
        this.mFunctionItem = functionItem;
    }
}
