package com.telletro.showvideo.pushlive;

public interface UyiLiveInterface {

    interface IDownFinish {
        void downFinish(String url);
    }
}
