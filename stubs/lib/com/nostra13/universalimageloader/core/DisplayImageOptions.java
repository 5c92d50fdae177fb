// Stand-in for DisplayImageOptions of Universal Image Loader (com.nostra13.universalimageloader),
// not the real library: written for this project with only the members its code calls.
package com.nostra13.universalimageloader.core;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.display.BitmapDisplayer;

public final class DisplayImageOptions {

    final int imageOnLoading;
    final int imageForEmptyUri;
    final int imageOnFail;
    final boolean cacheInMemory;
    final boolean cacheOnDisc;
    final boolean considerExifParams;
    final Bitmap.Config bitmapConfig;
    final BitmapDisplayer displayer;

    private DisplayImageOptions(Builder b) {
        imageOnLoading = b.imageOnLoading;
        imageForEmptyUri = b.imageForEmptyUri;
        imageOnFail = b.imageOnFail;
        cacheInMemory = b.cacheInMemory;
        cacheOnDisc = b.cacheOnDisc;
        considerExifParams = b.considerExifParams;
        bitmapConfig = b.bitmapConfig;
        displayer = b.displayer;
    }

    /**
     * This stub's Builder has only these setters. The library's other options, such as
     * resetViewBeforeLoading, imageScaleType and delayBeforeLoading, are absent here.
     */
    public static class Builder {
        private int imageOnLoading;
        private int imageForEmptyUri;
        private int imageOnFail;
        private boolean cacheInMemory;
        private boolean cacheOnDisc;
        private boolean considerExifParams;
        private Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
        private BitmapDisplayer displayer;

        /** Drawable shown in the view while the image downloads; 0 leaves the view as it is. */
        public Builder showImageOnLoading(int resId) {
            imageOnLoading = resId;
            return this;
        }

        public Builder showImageForEmptyUri(int resId) {
            imageForEmptyUri = resId;
            return this;
        }

        public Builder showImageOnFail(int resId) {
            imageOnFail = resId;
            return this;
        }

        public Builder cacheInMemory(boolean cache) {
            cacheInMemory = cache;
            return this;
        }

        public Builder cacheOnDisc(boolean cache) {
            cacheOnDisc = cache;
            return this;
        }

        /** Turns the decoded image upright by the JPEG's EXIF orientation. */
        public Builder considerExifParams(boolean consider) {
            considerExifParams = consider;
            return this;
        }

        public Builder bitmapConfig(Bitmap.Config config) {
            bitmapConfig = config;
            return this;
        }

        public Builder displayer(BitmapDisplayer bitmapDisplayer) {
            displayer = bitmapDisplayer;
            return this;
        }

        public DisplayImageOptions build() {
            return new DisplayImageOptions(this);
        }
    }
}
