/*
 * Tests GetYoungVideoListActivity, the teenager-mode room grid, against the StandInServer. The
 * tests cover loading pages by scrolling, pull-to-refresh, an empty first page, a refused request
 * and an unreachable server shown in the no-data text, and the two-press exit on back. The server
 * returns 16 rooms on page 1, 2 on page 2 and none on page 3.
 */
package com.telletro.showvideo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.LoginService;
import com.telletro.showvideo.TestServer;
import com.telletro.showvideo.http.message.HttpMessage;
import com.xingyi.video.activity.R;

import in.srain.cube.views.GridViewWithHeaderAndFooter;
import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class GetYoungVideoListActivityTest {

    /**
     * start() also puts the app's server URL back, in case an earlier test pointed it elsewhere.
     */
    private static GetYoungVideoListActivity open() {
        TestServer.start();
        GetYoungVideoListActivity a = Robolectric.buildActivity(GetYoungVideoListActivity.class).setup().get();
        TestServer.settle();
        return a;
    }

    /**
     * Returns the no-data text only while it is visible and null otherwise, so a hidden label
     * can't pass for a shown one.
     */
    private static String nodata(GetYoungVideoListActivity a) {
        TextView nodata = a.findViewById(R.id.nodata);
        return nodata.getVisibility() == View.VISIBLE ? nodata.getText().toString() : null;
    }

    private static void scrollToEnd(GetYoungVideoListActivity a) {
        GridViewWithHeaderAndFooter grid = a.mGridView;
        int total = grid.getAdapter().getCount();
        // Calls the grid's scroll listener directly with a window ending on the last item: first
        // visible total − 6, six visible, total count. The last visible index is then total − 1,
        // as if the user had scrolled to the bottom, which loads the next page.
        shadowOf(grid).getOnScrollListener().onScroll(grid, total - 6, 6, total);
        TestServer.settle();
    }

    @Test
    public void pagesThroughTheStandIn() {
        GetYoungVideoListActivity a = open();
        assertEquals("青少年模式", ((TextView) a.findViewById(R.id.topTitle)).getText().toString());
        assertEquals(16, a.mChatroomList.size());
        assertEquals("趣味科学实验", a.mChatroomList.get(0).roomname);
        // The cell is built from the original adapter rather than the header/footer wrapper, so
        // position 1 is the second room.
        View cell = a.mGridView.getOriginalAdapter().getView(1, null, a.mGridView);
        assertEquals("少儿英语歌谣", ((TextView) cell.findViewById(R.id.young_video_name)).getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.liveroom_loading_layout).getVisibility());

        scrollToEnd(a);
        // Page 2 appends 2 rooms to the 16, giving 18.
        assertEquals(18, a.mChatroomList.size());
        assertEquals("安全知识小课堂", a.mChatroomList.get(17).roomname);
        scrollToEnd(a); // page 3 is empty: the list stays
        assertEquals(18, a.mChatroomList.size());
        assertEquals(null, nodata(a));

        ((PtrFrameLayout) a.findViewById(R.id.grid_view_with_header_and_footer_ptr_frame)).autoRefresh(true, 0);
        // Refreshing replaces the list with page 1 again, back to 16 rooms.
        TestServer.settle();
        assertEquals(16, a.mChatroomList.size());
        assertEquals("趣味科学实验", a.mChatroomList.get(0).roomname);

        a.findViewById(R.id.top_ranking_layout).performClick();
        assertEquals(TeenagerModelActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyFirstPageShowsNoData() {
        // Puts "0" in front of every room's young value. After this no room comes back and the
        // screen shows its empty text. The finally block strips the first character again, because
        // the rooms belong to the shared server.
        for (JsonElement room : TestServer.start().rooms()) {
            room.getAsJsonObject().addProperty("young", "0" + room.getAsJsonObject().get("young").getAsString());
        }
        try {
            GetYoungVideoListActivity a = open();
            assertEquals("暂无数据", nodata(a));
            assertEquals(0, a.mChatroomList.size());
        } finally {
            for (JsonElement room : TestServer.start().rooms()) {
                room.getAsJsonObject().addProperty("young", room.getAsJsonObject().get("young").getAsString().substring(1));
            }
        }
    }

    @Test
    public void refusedOrMissingReplyShowsItsMessage() throws Exception {
        // Saving a wrong password locally makes the server refuse the request, and the refusal
        // message fills the no-data label.
        LoginEntity login = TestServer.signIn("1001");
        login.password = "wrong";
        new LoginService().saveOrUpdateLoginInfo(login);
        assertEquals("用户验证失败，请重新登录", nodata(open()));

        int closedPort;
        // Binds a free port and closes it at once, so connecting there is refused. That produces
        // the no-reply case, and TestServer.start in finally restores the URL.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        HttpMessage.mServerUrl = "http://127.0.0.1:" + closedPort + "/";
        try {
            GetYoungVideoListActivity a = Robolectric.buildActivity(GetYoungVideoListActivity.class).setup().get();
            TestServer.settle();
            assertEquals("服务器繁忙，请稍后再试", nodata(a));
            assertEquals(View.GONE, a.findViewById(R.id.liveroom_loading_layout).getVisibility());
        } finally {
            TestServer.start();
        }
    }

    @Test
    public void secondBackPressWithinTwoSecondsLeaves() {
        GetYoungVideoListActivity a = open();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first press only shows a toast. After 2001 ms a second press falls outside the
        // two-second window and toasts again without finishing. A third press 1500 ms later is
        // inside the window and finishes the activity.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper(2001, TimeUnit.MILLISECONDS);
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(a.isFinishing());
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(a.isFinishing());
    }
}
