/*
 * Drives the picture viewer under Robolectric with two image URLs from the test server, passed as
 * the "pic" string list extra. The first test follows the static mDownLoadPosition load slot. Page
 * 0 takes it at setup, sets it back to -1 once its image arrives, and only then can the waiting
 * second page start its own load. A tap on a photo then finishes the activity. The second test
 * checks that closing the viewer before any load leaves nothing queued on the main looper.
 */
package com.telletro.showvideo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.telletro.showvideo.TestServer;
import com.xingyi.video.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class PictureViewPagerActivityTest {

    @Test
    public void firstPageHoldsTheLoadSlotAndTapCloses() throws Exception {
        String base = TestServer.start().url() + "files/";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PictureViewPagerActivity.class)
                .putStringArrayListExtra("pic", new ArrayList<>(Arrays.asList(base + "photo1.png", base + "photo2.png")));
        // setup() runs create, start and resume, so by the first assertion the first page already
        // holds the slot (value 0).
        PictureViewPagerActivity activity = Robolectric.buildActivity(PictureViewPagerActivity.class, intent).setup().get();
        assertEquals(0, PictureViewPagerActivity.mDownLoadPosition);
        // Glide fetches off the main thread, so the slot frees only after real time passes and the
        // looper is idled to deliver the result. await returns quietly on timeout, which is why
        // the value is asserted again on the next line.
        await(() -> PictureViewPagerActivity.mDownLoadPosition == -1);
        assertEquals(-1, PictureViewPagerActivity.mDownLoadPosition);
        assertEquals(View.GONE, page(activity, 0).findViewById(R.id.progressbar).getVisibility());
        // the second page waited for the slot; its next check (50 ms on) starts its load
        View second = page(activity, 1).findViewById(R.id.progressbar);
        assertEquals(View.VISIBLE, second.getVisibility());
        // Robolectric's clock stands still unless advanced, so moving it 50 ms runs the second
        // page's delayed check, which now finds the slot at -1.
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        await(() -> second.getVisibility() == View.GONE);
        assertEquals(View.GONE, second.getVisibility());
        // The photo view's click listener finishes the activity, so isFinishing is true without
        // driving the lifecycle further.
        page(activity, 0).findViewById(R.id.photoview).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closedViewerStopsWaitingPages() {
        String base = TestServer.start().url() + "files/";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PictureViewPagerActivity.class)
                .putStringArrayListExtra("pic", new ArrayList<>(Arrays.asList(base + "photo1.png", base + "photo2.png")));
        // closed before the first page loads: the second page is still waiting for the slot
        ActivityController<PictureViewPagerActivity> viewer = Robolectric.buildActivity(PictureViewPagerActivity.class, intent).setup();
        viewer.get().finish();
        // The viewer is torn down while the second page is still waiting for the slot.
        viewer.pause().stop().destroy();
        // Running a full second of delayed tasks fires any pending recheck.
        // getNextScheduledTaskTime is Duration.ZERO only when nothing is left queued, so a recheck
        // that rescheduled itself after destroy would fail here.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    /** Idles the main looper while Glide fetches from the stand-in, up to 4 s. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // The condition is checked before each sleep, so a condition that already holds costs no
        // waiting; 200 rounds of 20 ms bound the wait.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    private static View page(PictureViewPagerActivity activity, int position) {
        // The tag follows the format FragmentPagerAdapter gives its pages,
        // "android:switcher:<pager id>:<position>". A page that was never created yields a null
        // fragment and a NullPointerException here.
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position).getView();
    }
}
