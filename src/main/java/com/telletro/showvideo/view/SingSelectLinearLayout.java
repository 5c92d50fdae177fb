package com.telletro.showvideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 单选的一排子项；选中的变化报给 SelectListener。
 */
public class SingSelectLinearLayout extends LinearLayout {

    public interface SelectListener {
        /**
         * @param view_id 子项的 id
         * @param isSelect 是否选中
         * @param obj 子项所带的数据
         */
        void onSelect(int view_id, boolean isSelect, Object obj);
    }

    public SingSelectLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
