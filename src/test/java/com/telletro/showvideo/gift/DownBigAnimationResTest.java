package com.telletro.showvideo.gift;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.telletro.showvideo.TestServer;
import com.telletro.showvideo.util.CommonData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DownBigAnimationResTest {

    @Test
    public void downloadsEachUrlInTurnAndGoesOnAfterAFailure() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String base = TestServer.start().url() + "files/";
        ArrayList<String> urls = new ArrayList<>(Arrays.asList(
                base + "bigani_car.mp4", base + "bigani_none.mp4", base + "bigani_plane.mp4"));
        List<String> done = new ArrayList<>();
        new DownBigAnimationRes(context, urls).setIDownFinish(done::add).startDownn();
        for (int i = 0; i < 1000 && done.size() < 3; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(urls, done);
        for (String name : new String[]{"bigani_car.mp4", "bigani_plane.mp4"}) {
            File served = new File(System.getProperty("basedir", "."), "stubs/server/files/" + name);
            assertArrayEquals(Files.readAllBytes(served.toPath()),
                    Files.readAllBytes(new File(CommonData.getExternalFilesDir(context) + name).toPath()));
        }
        assertFalse(new File(CommonData.getExternalFilesDir(context) + "bigani_none.mp4").exists());
    }
}
