// Stand-in for UCrop of the uCrop fork used by PictureSelector (com.yalantis.ucrop), not the real
// library: written for this project with only the members its code calls. The result extras use
// the keys that PictureSelector's com.luck.picture.lib.config.Crop reads back.
package com.yalantis.ucrop;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public class UCrop {

    static final String EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri";
    static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";
    static final String EXTRA_OUTPUT_CROP_ASPECT_RATIO = "com.yalantis.ucrop.CropAspectRatio";
    static final String EXTRA_OUTPUT_IMAGE_WIDTH = "com.yalantis.ucrop.ImageWidth";
    static final String EXTRA_OUTPUT_IMAGE_HEIGHT = "com.yalantis.ucrop.ImageHeight";
    static final String EXTRA_OUTPUT_OFFSET_X = "com.yalantis.ucrop.OffsetX";
    static final String EXTRA_OUTPUT_OFFSET_Y = "com.yalantis.ucrop.OffsetY";
    static final String EXTRA_ERROR = "com.yalantis.ucrop.Error";
    static final String EXTRA_ASPECT_RATIO_X = "com.yalantis.ucrop.AspectRatioX";
    static final String EXTRA_ASPECT_RATIO_Y = "com.yalantis.ucrop.AspectRatioY";
    static final String EXTRA_MAX_SIZE_X = "com.yalantis.ucrop.MaxSizeX";
    static final String EXTRA_MAX_SIZE_Y = "com.yalantis.ucrop.MaxSizeY";
    static final String EXTRA_TOOLBAR_TITLE = "com.yalantis.ucrop.UcropToolbarTitleText";
    /** Result code of a failed crop, as PictureSelector expects it (Crop.RESULT_CROP_ERROR). */
    static final int RESULT_ERROR = 96;

    private final Bundle mCropOptionsBundle = new Bundle();

    /**
     * dataSource lists the selected images for a multi-image crop; this stand-in crops only
     * source, as in the single selection the project uses.
     */
    public static UCrop of(Uri source, Uri destination, ArrayList<String> dataSource) {
        return new UCrop(source, destination);
    }

    private UCrop(Uri source, Uri destination) {
        mCropOptionsBundle.putParcelable(EXTRA_INPUT_URI, source);
        mCropOptionsBundle.putParcelable(EXTRA_OUTPUT_URI, destination);
    }

    /**
     * The fork asks this engine for the source bitmap only when custom bitmap loading is switched
     * on (the project never does; its engine leaves that method empty) and for thumbnails of a
     * multi-image crop. This stand-in has neither, so it always decodes the source itself.
     */
    public void setImageEngine(UCropImageEngine engine) {
    }

    public UCrop withOptions(Options options) {
        mCropOptionsBundle.putAll(options.mOptionBundle);
        return this;
    }

    /** The result (RESULT_OK or error code 96) returns to fragment.onActivityResult with requestCode. */
    public void start(Context context, Fragment fragment, int requestCode) {
        Intent intent = new Intent(context, UCropActivity.class);
        intent.putExtras(mCropOptionsBundle);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static class Options {

        private final Bundle mOptionBundle = new Bundle();

        public void setToolbarTitle(String text) {
            mOptionBundle.putString(EXTRA_TOOLBAR_TITLE, text);
        }

        /** This stand-in shows no crop controls at all, so there is nothing to hide or show. */
        public void setHideBottomControls(boolean hide) {
        }

        /** The stand-in's crop frame is always fixed, so free style stays off. */
        public void setFreeStyleCropEnabled(boolean enabled) {
        }

        public void withAspectRatio(float x, float y) {
            mOptionBundle.putFloat(EXTRA_ASPECT_RATIO_X, x);
            mOptionBundle.putFloat(EXTRA_ASPECT_RATIO_Y, y);
        }

        public void withMaxResultSize(int width, int height) {
            mOptionBundle.putInt(EXTRA_MAX_SIZE_X, width);
            mOptionBundle.putInt(EXTRA_MAX_SIZE_Y, height);
        }
    }
}
