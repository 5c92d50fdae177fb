/*
 * Drives PictureSelectorUtil under Robolectric in two cases. First, openGallery must start
 * PictureSelector's host activity with request code 188. The crop engine it leaves in
 * SelectorProviders must then launch a uCrop activity that turns a 2400x1600 JPEG into a 1080x1080
 * file. Second, the permission check must be false at first. The request must then ask for
 * READ_MEDIA_IMAGES under PERMISSION_REQUEST_CODE, and the check must turn true once that is
 * granted.
 */
package com.telletro.showvideo.pic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.config.SelectorProviders;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PictureSelectorUtilTest {

    @Test
    public void opensGalleryAndCropsSquareAtMost1080() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Lets work posted to the main looper during startup run through two seconds of fake time
        // before the gallery opens.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        new PictureSelectorUtil(activity).openGallery();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PictureSelectorSupporterActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(188, started.requestCode);

        File src = new File(activity.getCacheDir(), "src.jpg");
        // dst is not created here; the crop is expected to write it.
        File dst = new File(activity.getCacheDir(), "dst.jpg");
        try (FileOutputStream out = new FileOutputStream(src)) {
            Bitmap.createBitmap(2400, 1600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // onStartCrop needs a fragment, and commitNow attaches it synchronously so it is in place
        // before the call.
        Fragment fragment = new Fragment();
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "crop").commitNow();
        // The engine is read from the shared selector config where openGallery left it. The empty
        // list is the multi-image data source, and 69 is passed as the request code.
        SelectorProviders.getInstance().getSelectorConfig().cropFileEngine
                .onStartCrop(fragment, Uri.fromFile(src), Uri.fromFile(dst), new ArrayList<String>(), 69);
        // A fragment's startActivityForResult goes through its host, so the crop intent shows up
        // on the activity's shadow.
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Only create() runs, so the crop must finish and set RESULT_OK during onCreate for the
        // next assertion to pass.
        ActivityController<UCropActivity> cropper = Robolectric.buildActivity(UCropActivity.class, crop).create();
        assertEquals(Activity.RESULT_OK, shadowOf(cropper.get()).getResultCode());
        // inJustDecodeBounds decodes only the size. A square cut from 2400x1600 is at most 1600
        // wide, so a 1080 side shows the result was also scaled down.
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(dst.getPath(), bounds);
        assertEquals(1080, bounds.outWidth);
        assertEquals(1080, bounds.outHeight);
    }

    @Test
    public void asksReadMediaImagesOnAndroid13Up() {
        Activity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PictureSelectorUtil util = new PictureSelectorUtil(activity);
        // Robolectric grants no runtime permission until told to, so the check starts false.
        assertFalse(util.checkPermission());
        util.requestPermission();
        // The request is only recorded on the shadow and no dialog runs, which is why the grant is
        // made by hand below.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(PictureSelectorUtil.PERMISSION_REQUEST_CODE, request.requestCode);
        assertEquals(Manifest.permission.READ_MEDIA_IMAGES, request.requestedPermissions[0]);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        assertTrue(util.checkPermission());
    }
}
