// Stand-in for FadeInBitmapDisplayer of Universal Image Loader (com.nostra13.universalimageloader),
// not the real library: written for this project; only its static animate is used.
package com.nostra13.universalimageloader.core.display;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;

public final class FadeInBitmapDisplayer {

    /** Fades the view in from transparent over durationMillis. */
    public static void animate(View view, int durationMillis) {
        AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
        fadeIn.setDuration(durationMillis);
        fadeIn.setInterpolator(new DecelerateInterpolator());
        view.startAnimation(fadeIn);
    }
}
