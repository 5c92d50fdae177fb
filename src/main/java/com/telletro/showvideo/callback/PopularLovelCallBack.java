package com.telletro.showvideo.callback;

/**
 * 接口
 */
public interface PopularLovelCallBack {
    /**
     * 发送人气爱心的数量
     *
     * @param number
     */
    public void sendPopularLoveMessage(String number);

    /**
     * 自动发送人气爱心
     *
     * @param number
     */
    public void automaticSendPlove(String number, float mPreviousX, float mPreviousY);


    /**
     * The string is passed to the implementer as given. Nothing in this interface constrains its
     * format or whether it may be null.
     */
    public void popUpWindow(String fixedCar);


    /**
     * 更新贵族等级图标
     *
     * @param dNo
     */
    void updateDLevel(String dNo);

    /**
     * 更新经验等级图片
     *
     * @param roomrank
     * @param roombg
     */
    void updateExperienceLevel(int roomrank, String roombg);
}
