package com.telletro.showvideo.http.message;

import android.os.Handler;
import android.os.Looper;

import com.telletro.showvideo.http.entity.AddroomfunctionRq;
import com.telletro.showvideo.http.entity.BaseEntity;
import com.telletro.showvideo.http.entity.GetYoungVideoListRq;
import com.telletro.showvideo.http.listener.ResponseListener;

/**
 * 请求服务器，回复在主线程交给 ResponseListener。
 */
public class HttpRequest {

    private static final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /** 直播间的添加功能列表 */
    public static void requestAddFunction(AddroomfunctionRq rq, ResponseListener listener) {
        request(10135, rq, listener);
    }

    /** 青少年模式的视频（房间）列表，按页 */
    public static void requestGetYoungVideoList(GetYoungVideoListRq rq, ResponseListener listener) {
        request(10188, rq, listener);
    }

    /**
     * Sends rq under code off the main thread; the listener gets (true, reply, null) or
     * (false, null, the error text) on the main thread.
     */
    private static void request(final int code, final Object rq, final ResponseListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                BaseEntity rs = null;
                String error = null;
                try {
                    rs = HttpMessage.request(code, rq);
                } catch (Exception e) {
                    error = String.valueOf(e);
                }
                final BaseEntity reply = rs;
                final String errStr = error;
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.responseCallback(reply != null, reply, errStr);
                    }
                });
            }
        }, "http-" + code).start();
    }
}
