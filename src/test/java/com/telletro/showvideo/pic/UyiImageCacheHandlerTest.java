/*
 * Checks the answers of UyiImageCacheHandler.handlerGiftImage. A resource-id string, gift URLs
 * named like bundled drawables, and a name already in ImageLoader's memory cache must answer at
 * once. An empty key and a missing sdcard path must give nothing. A TestServer URL must answer
 * later on the main looper, with the downloaded bitmap.
 */
package com.telletro.showvideo.pic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telletro.showvideo.TestServer;
import com.xingyi.video.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UyiImageCacheHandlerTest {

    @Test
    public void answersAtOnceOrAfterDownload() throws Exception {
        List<Drawable> got = new ArrayList<>();
        UyiImageCacheHandler h = UyiImageCacheHandler.getInstance(Robolectric.buildActivity(Activity.class).setup().get());
        // A numeric string is expected to be taken as a drawable resource id.
        h.handlerGiftImage(String.valueOf(R.drawable.ue_circle_large), got::add);
        // Per the assertions below, these file names map to ue_circle_gift_repertory_bg and
        // android_news1v84_24x24.
        h.handlerGiftImage("http://h/gift/ue_circle_gift_repertory_bg.png", got::add);
        h.handlerGiftImage("http://h/gift/news1v84_24x24.png", got::add);
        Bitmap bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        // The cache key is just the file name, the part getFileName takes after the last "/", so
        // the URL below hits it without any network call to host h.
        ImageLoader.getInstance().saveBitmapToMemoryCache("cached_9.png", bitmap);
        h.handlerGiftImage("http://h/gift/cached_9.png", got::add);
        h.handlerGiftImage("", got::add);
        h.handlerGiftImage("sdcard/gift/none.png", got::add);
        h.handlerGiftImage(TestServer.start().url() + "files/gift_rose_4x4.png", got::add);
        // Four answers at this point means those four came synchronously and the empty and sdcard
        // keys added nothing.
        assertEquals(4, got.size());
        assertEquals(R.drawable.ue_circle_large, shadowOf(got.get(0)).getCreatedFromResId());
        assertEquals(R.drawable.ue_circle_gift_repertory_bg, shadowOf(got.get(1)).getCreatedFromResId());
        assertEquals(R.drawable.android_news1v84_24x24, shadowOf(got.get(2)).getCreatedFromResId());
        assertSame(bitmap, ((BitmapDrawable) got.get(3)).getBitmap());

        // The download answers through the main looper, so the loop idles it for up to about 10 s
        // until the fifth answer arrives.
        for (int i = 0; i < 1000 && got.size() < 5; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(5, got.size());
        // A width of 4 shows the answer is the bitmap decoded from gift_rose_4x4.png on the
        // server.
        assertEquals(4, ((BitmapDrawable) got.get(4)).getBitmap().getWidth());
    }
}
