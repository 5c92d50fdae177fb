/*
 * Reports whether external storage is mounted for reading and writing; a read-only mount gives
 * false.
 */
package com.telletro.showvideo.notification;

import android.os.Environment;

/**
 * 存储卡状态。
 */
public class StorageUtil {

    /** 外部存储是否已挂载、可读写。 */
    public static boolean isExternalStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
