// Stand-in for the crop screen of the uCrop fork used by PictureSelector (com.yalantis.ucrop), not
// the real library: written for this project. It has no UI: in onCreate it cuts the largest
// centred frame of the requested aspect ratio from the upright source, scales it down to the
// maximum result size, writes it as JPEG to the output Uri and finishes with the result.
// Needs an <activity> entry in the app manifest.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra(UCrop.EXTRA_TOOLBAR_TITLE);
        if (title != null) {
            setTitle(title);
        }
        try {
            // The whole decode, cut and write runs on the main thread inside onCreate, and the
            // activity finishes without drawing anything, whereas uCrop shows its crop screen and
            // crops in a background task only after the user confirms.
            setResult(RESULT_OK, crop(getIntent()));
        } catch (Exception e) {
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        }
        finish();
    }

    private Intent crop(Intent request) throws IOException {
        Uri source = request.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri output = request.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        decode(source, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("cannot decode image " + source);
        }
        int degrees = rotationOf(source);
        boolean turned = degrees == 90 || degrees == 270;
        int srcW = turned ? bounds.outHeight : bounds.outWidth;
        int srcH = turned ? bounds.outWidth : bounds.outHeight;

        float ax = request.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0);
        float ay = request.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0);
        float ratio = ax > 0 && ay > 0 ? ax / ay : (float) srcW / srcH;
        int cropW = srcW;
        int cropH = Math.round(srcW / ratio);
        if (cropH > srcH) {
            cropH = srcH;
            cropW = Math.round(srcH * ratio);
        }
        // The frame is always the centred one here, unlike uCrop, where the user pans, zooms and
        // turns the image under the frame before it is cut, so the region and these offsets can
        // differ there.
        int offsetX = (srcW - cropW) / 2;
        int offsetY = (srcH - cropH) / 2;
        int maxW = request.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0);
        int maxH = request.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0);
        float scale = maxW > 0 && maxH > 0 ? Math.min(1f, Math.min((float) maxW / cropW, (float) maxH / cropH)) : 1f;
        int outW = Math.max(1, Math.round(cropW * scale));
        int outH = Math.max(1, Math.round(cropH * scale));

        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        decodeOptions.inSampleSize = 1;
        while (cropW / (decodeOptions.inSampleSize * 2) >= outW && cropH / (decodeOptions.inSampleSize * 2) >= outH) {
            decodeOptions.inSampleSize *= 2;
        }
        Bitmap full = decode(source, decodeOptions);
        if (full == null) {
            throw new IOException("cannot decode image " + source);
        }
        if (degrees != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            full = Bitmap.createBitmap(full, 0, 0, full.getWidth(), full.getHeight(), matrix, true);
        }
        float sx = (float) full.getWidth() / srcW;
        float sy = (float) full.getHeight() / srcH;
        Rect from = new Rect(Math.round(offsetX * sx), Math.round(offsetY * sy),
                Math.round((offsetX + cropW) * sx), Math.round((offsetY + cropH) * sy));
        Bitmap result = Bitmap.createBitmap(outW, outH, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(full, from, new Rect(0, 0, outW, outH), new Paint(Paint.FILTER_BITMAP_FLAG));
        OutputStream out = getContentResolver().openOutputStream(output);
        try {
            result.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
        return new Intent()
                .putExtra(UCrop.EXTRA_OUTPUT_URI, output)
                .putExtra(UCrop.EXTRA_OUTPUT_IMAGE_WIDTH, outW)
                .putExtra(UCrop.EXTRA_OUTPUT_IMAGE_HEIGHT, outH)
                .putExtra(UCrop.EXTRA_OUTPUT_OFFSET_X, offsetX)
                .putExtra(UCrop.EXTRA_OUTPUT_OFFSET_Y, offsetY)
                .putExtra(UCrop.EXTRA_OUTPUT_CROP_ASPECT_RATIO, ratio);
    }

    private Bitmap decode(Uri source, BitmapFactory.Options options) throws IOException {
        InputStream in = getContentResolver().openInputStream(source);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    /** Clockwise degrees that turn the source upright, from its EXIF orientation. */
    private int rotationOf(Uri source) throws IOException {
        InputStream in = getContentResolver().openInputStream(source);
        try {
            int orientation = new ExifInterface(in).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            return orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                    : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                    : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        } finally {
            in.close();
        }
    }
}
