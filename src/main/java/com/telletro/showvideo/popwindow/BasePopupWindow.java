/*
 * Subclasses inherit the sizing and focus set in the constructor and only need to supply a content
 * view.
 */
package com.telletro.showvideo.popwindow;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 弹框基类: 全宽, 高度随内容, 可获取焦点。
 */
public class BasePopupWindow extends PopupWindow {

    public BasePopupWindow(Context context) {
        super(context);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
    }
}
