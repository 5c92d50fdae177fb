package com.telletro.showvideo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;


import com.sun.net.httpserver.HttpServer;
import com.xingyi.video.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PictureViewPagerActivityTest {

    @Test
    public void firstPageHoldsTheLoadSlotAndTapCloses() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        final byte[] body = png.toByteArray();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> { ex.sendResponseHeaders(200, body.length); ex.getResponseBody().write(body); ex.close(); });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PictureViewPagerActivity.class)
                .putStringArrayListExtra("pic", new ArrayList<>(Arrays.asList(base + "/a.png", base + "/b.png")));
        PictureViewPagerActivity activity = Robolectric.buildActivity(PictureViewPagerActivity.class, intent).setup().get();
        assertEquals(0, PictureViewPagerActivity.mDownLoadPosition);
        for (int i = 0; i < 200 && PictureViewPagerActivity.mDownLoadPosition != -1; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(-1, PictureViewPagerActivity.mDownLoadPosition);
        assertEquals(View.GONE, page(activity, 0).findViewById(R.id.progressbar).getVisibility());
        // the second page waited for the slot; its next check (50 ms on) starts its load
        View second = page(activity, 1).findViewById(R.id.progressbar);
        assertEquals(View.VISIBLE, second.getVisibility());
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        for (int i = 0; i < 200 && second.getVisibility() != View.GONE; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(View.GONE, second.getVisibility());
        page(activity, 0).findViewById(R.id.photoview).performClick();
        assertTrue(activity.isFinishing());
        server.stop(0);
    }

    private static View page(PictureViewPagerActivity activity, int position) {
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position).getView();
    }
}
