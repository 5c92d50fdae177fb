// Stand-in for ImageLoadingListener of Universal Image Loader (com.nostra13.universalimageloader),
// not the real library: written for this project. All calls arrive on the main thread.
package com.nostra13.universalimageloader.core.assist;

import android.graphics.Bitmap;
import android.view.View;

public interface ImageLoadingListener {

    void onLoadingStarted(String imageUri, View view);

    void onLoadingFailed(String imageUri, View view, FailReason failReason);

    void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);

    /** The view was given another URI before this one finished loading. */
    void onLoadingCancelled(String imageUri, View view);
}
