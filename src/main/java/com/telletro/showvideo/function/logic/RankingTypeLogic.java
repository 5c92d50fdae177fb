package com.telletro.showvideo.function.logic;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Shows a user's ranking marks: the medal string names drawables, split by ",".
 */
public class RankingTypeLogic {

    private final Activity mActivity;

    private RankingTypeLogic(Activity activity) {
        mActivity = activity;
    }

    public static RankingTypeLogic getInstance(Activity activity) {
        return new RankingTypeLogic(activity);
    }

    /** Refills the layout with one image per named mark, each heightPx high; unknown names are skipped. */
    public void getRankingMark(LinearLayout layout, String medalmark, int heightPx) {
        layout.removeAllViews();
        if (TextUtils.isEmpty(medalmark)) {
            return;
        }
        for (String mark : medalmark.split(",")) {
            int resId = mActivity.getResources().getIdentifier(mark.trim(), "drawable", mActivity.getPackageName());
            if (resId == 0) {
                continue;
            }
            ImageView image = new ImageView(mActivity);
            image.setAdjustViewBounds(true);
            image.setImageResource(resId);
            layout.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, heightPx));
        }
    }
}
