package com.telletro.showvideo.util;

public class ConstantUtil {

    /** 本地礼物图片名的前缀：下载地址的文件名加上它即为 drawable 名。 */
    public static final String KEY_GIFTIMAGE_PREFIX = "android_";

    /** 已登录的主播正在推流直播时为 true。 */
    public static boolean ISPUSHING = false;
}
