/*
 * startAnim turns each entry of the table into one animator that moves carView's translation to
 * that point. It chains these into an AnimatorSet that plays them in order, then replays the set
 * until mTimes runs are done. The instance keeps the running set, so a new startAnim can stop the
 * previous one first.
 */
package com.telletro.showvideo.function.logic;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 座驾动画：座驾图片在展示区里依次开到动画表的各点。
 * 动画表每项为 "x,y,毫秒"：x、y 是展示区可移动范围的百分比（0 为左/上边，100 为右/下边），
 * 毫秒是从上一点开到这一点用的时间（第一项通常为 0，即从这里出发）。
 */
public class AnimManageLogic {

    private final Activity mActivity;
    private final int mTimes;
    private final boolean mStay;
    private AnimatorSet mRunning;

    /**
     * @param times 路线开几遍
     * @param stay "1"：开完后座驾停在最后一点；否则开完后隐藏
     */
    public AnimManageLogic(Activity activity, int times, String stay) {
        mActivity = activity;
        mTimes = times;
        mStay = "1".equals(stay);
    }

    /** 停下正在放的动画，让 carView 在 layout 里按 animList 开。animList 为空时座驾停在原处。 */
    public void startAnim(RelativeLayout layout, final ImageView carView, ArrayList<String> animList) {
        // Listeners are removed before cancel because cancelling fires onAnimationEnd, which would
        // otherwise replay the set or hide the car.
        if (mRunning != null) {
            mRunning.removeAllListeners();
            mRunning.cancel();
            mRunning = null;
        }
        carView.setVisibility(View.VISIBLE);
        carView.setTranslationX(0);
        carView.setTranslationY(0);
        if (animList == null || animList.isEmpty()) {
            return;
        }
        // The movable range is the layout size minus the car's layout size, so 100 puts the car's
        // far edge on the layout's edge. For example, a layout 720 wide and a car 200 wide give
        // roomX 520, and the entry "50,100,800" moves the car to x 260 and y roomY over 800 ms.
        int roomX = layout.getWidth() - carView.getLayoutParams().width;
        int roomY = layout.getHeight() - carView.getLayoutParams().height;
        List<Animator> steps = new ArrayList<Animator>();
        for (String point : animList) {
            String[] f = point.split(",");
            ObjectAnimator step = ObjectAnimator.ofPropertyValuesHolder(carView,
                    PropertyValuesHolder.ofFloat(View.TRANSLATION_X, roomX * Float.parseFloat(f[0]) / 100),
                    PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, roomY * Float.parseFloat(f[1]) / 100));
            step.setDuration(Long.parseLong(f[2]));
            steps.add(step);
        }
        final AnimatorSet set = new AnimatorSet();
        set.playSequentially(steps);
        set.addListener(new AnimatorListenerAdapter() {
            // Counts runs including the first one: with times 3 the set plays three times, and
            // with times 0 or 1 it plays once.
            private int mRuns = 1;

            @Override
            public void onAnimationEnd(Animator animation) {
                // Stops replaying once the activity is finishing; the car is then hidden unless
                // mStay is set.
                if (mRuns < mTimes && !mActivity.isFinishing()) {
                    mRuns++;
                    set.start();
                } else if (!mStay) {
                    carView.setVisibility(View.INVISIBLE);
                }
            }
        });
        mRunning = set;
        set.start();
    }
}
