package com.telletro.showvideo.function.logic;

/**
 * 版本信息。
 */
public class UpdataVersionLogic {

    /** 当前版本号，随每个请求发给服务器（与清单的 versionName 一致）。 */
    public static String mCurrentVersion = "1.0";
}
