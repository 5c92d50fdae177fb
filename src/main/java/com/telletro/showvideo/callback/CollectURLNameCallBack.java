package com.telletro.showvideo.callback;

/**
 * 观众列表的回调: 房间界面交给观众列表的监听者。
 */
public interface CollectURLNameCallBack {
}
