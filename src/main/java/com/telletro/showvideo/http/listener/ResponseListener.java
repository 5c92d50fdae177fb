package com.telletro.showvideo.http.listener;

import com.telletro.showvideo.http.entity.BaseEntity;

/**
 * 请求的回复（主线程）。
 */
public interface ResponseListener {
    /**
     * @param isSuccess 是否收到回复
     * @param baseEntity 回复实体，失败时为 null
     * @param errStr 失败原因，成功时为 null
     */
    void responseCallback(boolean isSuccess, BaseEntity baseEntity, String errStr);
}
