/*
 * Groups the live room's listener types as nested interfaces, each declaring a single method, so
 * one class can implement several of them.
 */
package com.telletro.showvideo.pushlive;

import com.telletro.showvideo.callback.CollectURLNameCallBack;
import com.telletro.showvideo.http.entity.FunctionItem;

/**
 * 直播间各模块的回调接口
 */
public interface UyiLiveInterface {

    /** 添加功能: 点击可用的功能项 */
    interface AddFunctionCallBack {
        void functionCallback(FunctionItem item);
    }

    /** 直播间公共回调: 未登录时展示登录页面 */
    interface IChatRoomCommonBack {
        void showLoginPage();
    }

    /** 后台轮询: 动态任务是否标红 */
    interface DailyCallBack {
        void refreshRedDit(String isRed);
    }

    /** 观众列表弹框: 观看人数变化 */
    interface IAudiencelistPopLogic extends CollectURLNameCallBack {
        /**
         * Implementers also carry the members inherited from CollectURLNameCallBack.
         */
        void setAudListData(String audiences, boolean isNotifyView);
    }

    /** 观众列表: 人数变化 */
    interface PeopelChanged {
        /**
         * The count is passed as a String, not a number.
         */
        void peopleNum(String num);
    }

    /** 大动画资源下载完成 */
    interface IDownFinish {
        void downFinish(String path);
    }
}
