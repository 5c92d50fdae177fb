/*
 * Wires up a bottom bar whose views already exist in the page layout. The constructor looks them
 * up in root and forwards clicks on the balance line and on the right button to
 * BottomAccountInfoCallBack. The setters fill in the label, the price, the struck-through original
 * price, the balance and the button state. The callback is held only by the two click listeners.
 */
package com.telletro.showvideo.function.logic;

import android.app.Activity;
import android.graphics.Paint;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telletro.showvideo.util.CommonData;
import com.xingyi.video.activity.R;

/**
 * 页面底部的账户栏：左边是价格（主标题）和余额（副标题，点了去充值），右边是购买按钮。
 * 它的控件在页面的布局里，从 root 找到。
 */
public class BottomAccountInfoLogic {

    /**
     * Implemented by the page; both methods are called from view click listeners, which run on the
     * UI thread.
     */
    public interface BottomAccountInfoCallBack {
        /** 点了副标题（余额）。 */
        void subTitleCallBack();

        /** 点了右边的按钮。 */
        void clickButtonCallBack();
    }

    /**
     * Used only to read string resources.
     */
    private final Activity mActivity;
    private final TextView mLabelTV;
    private final TextView mMainTitleTV;
    private final TextView mLeftButton;
    private final TextView mSubTitleTV;
    private final Button mRightButton;

    /**
     * @param showSubTitle 是否显示余额一行
     */
    public BottomAccountInfoLogic(Activity activity, View root, boolean showSubTitle,
                                  final BottomAccountInfoCallBack callBack) {
        mActivity = activity;
        // Every id must be present in root's layout; findViewById returns null for a missing id,
        // and the next call on that view would throw.
        mLabelTV = (TextView) root.findViewById(R.id.bottom_label_tv);
        mMainTitleTV = (TextView) root.findViewById(R.id.bottom_main_title_tv);
        mLeftButton = (TextView) root.findViewById(R.id.bottom_left_button);
        // The strike-through is set once here, so the original price stays crossed out whatever
        // text setMainTitle later puts in.
        mLeftButton.setPaintFlags(mLeftButton.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        mSubTitleTV = (TextView) root.findViewById(R.id.bottom_sub_title_tv);
        // Uses GONE rather than INVISIBLE, so the hidden balance line takes up no space.
        mSubTitleTV.setVisibility(showSubTitle ? View.VISIBLE : View.GONE);
        mSubTitleTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.subTitleCallBack();
            }
        });
        mRightButton = (Button) root.findViewById(R.id.bottom_right_button);
        mRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.clickButtonCallBack();
            }
        });
    }

    /**
     * 副标题。
     *
     * @param isGold des 是金币数：显示为“余额：12,345金币 充值”
     */
    public void setSubTitleDes(String des, boolean isGold) {
        // For gold, the number goes through CommonData.getformatMoney before it fills the
        // bottom_balance string; otherwise des is shown unchanged.
        mSubTitleTV.setText(isGold ? mActivity.getString(R.string.bottom_balance, CommonData.getformatMoney(des)) : des);
    }

    /**
     * 主标题。
     *
     * @param label 前面的标签，如“价格：”
     * @param leftButtonText 原价，划掉显示；null 时不显示
     * @param mainTitle 价格（HTML），null 时为空
     */
    public void setMainTitle(String label, String leftButtonText, String mainTitle) {
        mLabelTV.setText(label);
        // HTML lets parts of the price be styled; a null price becomes empty text instead of being
        // passed to fromHtml.
        mMainTitleTV.setText(mainTitle == null ? "" : Html.fromHtml(mainTitle));
        if (leftButtonText == null) {
            mLeftButton.setVisibility(View.GONE);
        } else {
            mLeftButton.setVisibility(View.VISIBLE);
            // The price is wrapped in the bottom_original_price string before it is shown.
            mLeftButton.setText(mActivity.getString(R.string.bottom_original_price, leftButtonText));
        }
    }

    public void setRightButtonText(String text) {
        mRightButton.setText(text);
    }

    /** 按钮背景：true 为可买的醒目色，false 为灰色。 */
    public void setRightButtonBg(boolean active) {
        // Uses colour resources as backgrounds; only the look changes, and the button stays
        // clickable either way.
        mRightButton.setBackgroundResource(active ? R.color.bottom_button_active : R.color.bottom_button_inactive);
    }
}
