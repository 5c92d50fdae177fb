package com.telletro.showvideo.callback;

/**
 * 对话框的回答。
 */
public interface UyiCommonCallBack {
    /**
     * @param okorcancle 按了确定（true）还是取消（false）
     * @param question 对话框的提示语
     * @param answer 所按按钮的文字
     */
    void commonCallback(boolean okorcancle, String question, String answer);
}
