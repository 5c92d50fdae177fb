/*
 * Opens a single-image gallery picker whose choice is cropped to a square before it returns to the
 * activity, and checks or requests the image-read permission that fits the platform version. Every
 * method works through the activity given to the constructor. A caller checks the permission first
 * and requests it if missing. The grant result comes back to that activity under
 * PERMISSION_REQUEST_CODE. The picked and cropped image comes back under request code 188.
 */
package com.telletro.showvideo.pic;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.engine.CropFileEngine;
import com.telletro.showvideo.Engine.GlideEngine;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropImageEngine;

import java.util.ArrayList;

/**
 * @Description 图片选择工具类
 */
public class PictureSelectorUtil {

    public static final int PICK_IMAGE_REQUEST = 1001;
    public static final int PERMISSION_REQUEST_CODE = 1000;

    private Activity mActivity;

    public PictureSelectorUtil(Activity activity) {
        mActivity = activity;
    }

    /**
     * 打开相册，获取选择的图片，按比例截取图片
     */
    public void openGallery() {
        // The picker's result reaches the activity's result callback under request code 188.
        PictureSelector.create(mActivity)
                .openGallery(SelectMimeType.ofImage())
                .setSelectionMode(SelectModeConfig.SINGLE) //单选
                .setCropEngine(new CropFileEngine() {
                    @Override
                    public void onStartCrop(Fragment fragment, Uri srcUri, Uri destinationUri, ArrayList<String> dataSource, int requestCode) {
                        // UCrop is built from the picker's source and destination uris and its
                        // list of selected items.
                        UCrop uCrop = UCrop.of(srcUri, destinationUri, dataSource);
                        // Inside the crop screen, Glide loads the image into the view by its
                        // string url.
                        uCrop.setImageEngine(new UCropImageEngine() {
                            @Override
                            public void loadImage(Context context, String url, ImageView imageView) {
                                Glide.with(context).load(url).into(imageView);
                            }

                            @Override
                            public void loadImage(Context context, Uri url, int maxWidth, int maxHeight, UCropImageEngine.OnCallbackListener<Bitmap> call) {
                                // 无须实现
                            }
                        });
                        UCrop.Options options = new UCrop.Options();
                        options.setToolbarTitle("裁剪图片");
                        options.setHideBottomControls(true);
                        options.setFreeStyleCropEnabled(false);
                        // A 1:1 ratio with free-style cropping turned off keeps the crop box
                        // square, and 1080 by 1080 pixels caps the saved result.
                        options.withAspectRatio(1, 1);
                        options.withMaxResultSize(1080, 1080);
                        uCrop.withOptions(options);
                        // Starting through the picker's fragment with the picker's own request
                        // code sends the crop result back to the picker, not to the activity
                        // directly.
                        uCrop.start(fragment.getActivity(), fragment, requestCode);
                    }
                })
                .setImageEngine(GlideEngine.createGlideEngine()) // 相册、预览、裁剪的 Glide 加载方式
                .forResult(188);
    }

    /**
     * 检查是否有权限
     */
    public boolean checkPermission() {
        if (android.os.Build.VERSION.SDK_INT >= 33) {
            // Android 13 及以上请求 READ_MEDIA_IMAGES 权限
            return ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_MEDIA_IMAGES)
                    == PackageManager.PERMISSION_GRANTED;
        } else {
            // Android 12 及以下请求 READ_EXTERNAL_STORAGE 权限
            return ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED;
        }
    }

    /**
     * 请求权限
     */
    public void requestPermission() {
        // This must ask for the same permission that checkPermission tests, so both methods branch
        // on the same SDK level.
        if (android.os.Build.VERSION.SDK_INT >= 33) {
            // 对于 Android 13 及以上，请求 READ_MEDIA_IMAGES 权限
            ActivityCompat.requestPermissions(mActivity,
                    new String[]{Manifest.permission.READ_MEDIA_IMAGES},
                    PERMISSION_REQUEST_CODE);
        } else {
            // 对于 Android 12 及以下，请求 READ_EXTERNAL_STORAGE 权限
            ActivityCompat.requestPermissions(mActivity,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    PERMISSION_REQUEST_CODE);
        }
    }
}
