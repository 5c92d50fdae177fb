/*
 * Checks DownBigAnimationRes against a local TestServer. Three URLs go in, the middle one expected
 * to fail. The finish callback must report each URL in order, with null for the failed one. Saved
 * files must match the served bytes exactly, and the failed file must not exist. A second case
 * hands the download thread's writer a stream that breaks after 3000 bytes, and expects a null
 * result and no file left on disk.
 */
package com.telletro.showvideo.gift;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.telletro.showvideo.TestServer;
import com.telletro.showvideo.util.CommonData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DownBigAnimationResTest {

    @Test
    public void downloadsEachUrlInTurnAndGoesOnAfterAFailure() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The later byte comparison reads the same names from stubs/server/files, so the server is
        // assumed to serve that folder under "files/".
        String base = TestServer.start().url() + "files/";
        ArrayList<String> urls = new ArrayList<>(Arrays.asList(
                base + "bigani_car.mp4", base + "bigani_none.mp4", base + "bigani_plane.mp4"));
        List<String> done = new ArrayList<>();
        // done::add is the finish callback, and the assertion below expects it to receive the URL
        // on success and null on failure.
        new DownBigAnimationRes(context, urls).setIDownFinish(done::add).startDownn();
        // Results arrive through the main looper, so the loop idles it and sleeps until three
        // results are in. At most 1000 rounds of 10 ms gives a cap of about 10 s.
        for (int i = 0; i < 1000 && done.size() < 3; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // The order is checked too: null must sit between the two successes, exactly where the
        // failing URL was listed.
        assertEquals(Arrays.asList(urls.get(0), null, urls.get(2)), done);
        for (String name : new String[]{"bigani_car.mp4", "bigani_plane.mp4"}) {
            // With no basedir property set, the path resolves from the working directory.
            File served = new File(System.getProperty("basedir", "."), "stubs/server/files/" + name);
            // getExternalFilesDir is joined to the name with no separator, so its value must
            // already end in one.
            assertArrayEquals(Files.readAllBytes(served.toPath()),
                    Files.readAllBytes(new File(CommonData.getExternalFilesDir(context) + name).toPath()));
        }
        assertFalse(new File(CommonData.getExternalFilesDir(context) + "bigani_none.mp4").exists());
    }

    @Test
    public void brokenStreamLeavesNoFile() {
        Context context = RuntimeEnvironment.getApplication();
        String path = CommonData.getExternalFilesDir(context) + "bigani_broken.mp4";
        // The 3000 zero bytes read normally, then the second stream throws, so the failure strikes
        // mid-copy after some data may already be written.
        InputStream broken = new SequenceInputStream(new ByteArrayInputStream(new byte[3000]), new InputStream() {
            @Override
            public int read() throws IOException {
                throw new IOException("connection reset");
            }
        });
        // DownBigAnimationThread is an inner class, so it is built on an outer DownBigAnimationRes
        // instance.
        assertNull(new DownBigAnimationRes(context, path).new DownBigAnimationThread().write2SDFromInput(broken, path));
        assertFalse(new File(path).exists());
    }
}
