// Stand-in for BitmapDisplayer of Universal Image Loader (com.nostra13.universalimageloader),
// not the real library: written for this project.
package com.nostra13.universalimageloader.core.display;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface BitmapDisplayer {

    void display(Bitmap bitmap, ImageView imageView);
}
