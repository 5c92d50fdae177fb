/*
 * Hosts the audience fragment in a FragmentActivity and drives it the way the room screen does,
 * through setHanlderMessage: message 3 starts a pull refresh and message 4 clears the list. open()
 * signs in, fixes the room, attaches the fragment and refreshes. refresh() collapses the pull
 * header, lays the view out and waits for the test server before laying out again. Counts reported
 * through the people-changed callback collect in reported, and the popup test checks that
 * AudienceListPopLogic loads the same room data.
 */
package com.telletro.showvideo.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View.MeasureSpec;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.telletro.showvideo.TestServer;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.popwindow.AudienceListPopLogic;
import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.xingyi.video.activity.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class UyiAudienceFragmentTest {
    /**
     * Every count the callbacks report, in order; tests read the last one.
     */
    private final ArrayList<String> reported = new ArrayList<>();
    /**
     * The controller is kept so that a test can recreate the activity.
     */
    private final ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
    private final FragmentActivity a = screen.get();
    /**
     * One room entity is shared by the fragment and the popup, and its roomid picks the test
     * server's data.
     */
    private final ChatroomRsEntity room = new ChatroomRsEntity();
    private UyiAudienceFragment f;

    private void open(String roomid) {
        TestServer.signIn("1002");
        room.roomid = roomid;
        // The room reaches the fragment only through this constructor.
        f = new UyiAudienceFragment(a, "1", room, null);
        f.setPeopelChanged(reported::add);
        // commitNow attaches the fragment at once, so its view exists before refresh reads it.
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        refresh();
    }

    private void refresh() {
        // Robolectric's clock stands still while idling, so a header scroll would never end
        ((PtrFrameLayout) f.getView().findViewById(R.id.grid_view_with_header_and_footer_ptr_frame)).getHeaderView().getLayoutParams().height = 0;
        // The view is laid out before the refresh so the frame has a size, and again afterwards so
        // the grid builds rows for the loaded data.
        layout();
        f.setHanlderMessage(3, null, 0); // the room screen starts a pull refresh
        TestServer.settle();
        layout();
    }

    private void layout() {
        f.getView().measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY));
        f.getView().layout(0, 0, 480, 800);
    }

    private TextView row(int i) {
        return f.mChatRoomAudienceAdapter.getView(i, null, null).findViewById(R.id.audience_name_tv);
    }

    @Test
    public void pagesToLastPageAndReportsCount() {
        open("8001");
        // The first page fills 20 rows.
        assertEquals(20, f.mChatRoomAudienceAdapter.getCount());
        assertEquals("小美", row(0).getText().toString());
        ((GridView) f.getView().findViewById(R.id.grid_view_with_header_and_footer)).setSelection(19);
        layout(); // near the end: the footer loads page 2, the last
        TestServer.settle();
        // 20 rows from page 1 plus 3 from page 2.
        assertEquals(23, f.mChatRoomAudienceAdapter.getCount());
        assertEquals("游客（40人）", row(22).getText().toString());
        assertEquals("62", reported.get(reported.size() - 1));

        f.changeLookModel("night");
        // Night mode changes the fragment background and the text colour of rows built afterwards.
        assertEquals(Color.parseColor("#242933"), ((ColorDrawable) f.getView().getBackground()).getColor());
        assertEquals(Color.WHITE, row(0).getCurrentTextColor());
    }

    @Test
    public void clearingEmptiesTheShownGrid() {
        open("8001");
        f.setHanlderMessage(4, null, 0); // the room screen clears the list
        // Any work the clear posted runs before the grid is laid out again.
        ShadowLooper.idleMainLooper();
        layout();
        GridView grid = f.getView().findViewById(R.id.grid_view_with_header_and_footer);
        // Whatever children remain must not be audience rows.
        for (int i = 0; i < grid.getChildCount(); i++) {
            assertNull(grid.getChildAt(i).findViewById(R.id.audience_name_tv));
        }
    }

    @Test
    public void recreatedFragmentStillRefreshes() {
        open("8001");
        // recreate rebuilds the activity and its fragment, so the old reference is replaced by
        // looking the new fragment up.
        screen.recreate();
        f = (UyiAudienceFragment) screen.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
        refresh(); // it no longer knows the room, so the list comes back empty
        assertEquals(0, f.mChatRoomAudienceAdapter.getCount());
    }

    @Test
    public void unknownRoomClearsListAndReportsNothing() {
        open("9999");
        // An unknown room gives an empty list, and no count is reported.
        assertEquals(0, f.mChatRoomAudienceAdapter.getCount());
        assertEquals(0, reported.size());
    }

    @Test
    public void popupShowsFirstPage() {
        TestServer.start();
        room.roomid = "8001";
        // The popup takes the same activity, "1" and room as the fragment, and its callback
        // records the count.
        AudienceListPopLogic pop = AudienceListPopLogic.getInstance(a, "1", room,
                (UyiLiveInterface.IAudiencelistPopLogic) (count, notify) -> reported.add(count));
        pop.showPopupWindow();
        TestServer.settle();
        // The popup is found as the application shadow's latest popup window.
        assertTrue(shadowOf(a.getApplication()).getLatestPopupWindow().isShowing());
        assertEquals(20, pop.mChatRoomAudienceAdapter.getCount());
        assertEquals("62", reported.get(reported.size() - 1));
    }
}
