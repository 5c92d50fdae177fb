/*
 * Tests the chat room's function bars (AddFunctionLogic), the function grid adapter and their icon
 * tables. bar() lays out a RecyclerView and encodes each cell as its name, "+" or "-" for the
 * available (#999999) or unavailable text colour, and "!" when the red dot shows. The items come
 * from the test server or are built by item(). Taps either hand the item to the picked list, raise
 * the login callback counted in logins when logged out, or toast the item's des when isauth
 * forbids use. Sign-in, passed through onResume, changes both the colours and the tap outcome.
 */
package com.telletro.showvideo.chatroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telletro.showvideo.TestServer;
import com.telletro.showvideo.adapter.ChatroomFunctionAdapter;
import com.telletro.showvideo.http.entity.FunctionItem;
import com.xingyi.video.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AddFunctionLogicTest {
    /**
     * Field initialisers run per test instance, so each test gets a fresh activity, picked list
     * and login count.
     */
    private final Activity a = Robolectric.buildActivity(Activity.class).setup().get();
    private final ArrayList<FunctionItem> picked = new ArrayList<>();
    private int logins;

    private static String bar(RecyclerView rv) {
        // A RecyclerView creates child views only when measured and laid out, so a fixed 1000×200
        // pass runs before the children are read.
        rv.measure(MeasureSpec.makeMeasureSpec(1000, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 200);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView tv = rv.getChildAt(i).findViewById(R.id.function_tv);
            // "+" marks the #999999 text colour, which the rows get only when the item is usable
            // by a signed-in user.
            s.append(tv.getText()).append(tv.getCurrentTextColor() == Color.parseColor("#999999") ? "+" : "-")
                    .append(rv.getChildAt(i).findViewById(R.id.red_dit_tv).getVisibility() == View.VISIBLE ? "!" : "").append(',');
        }
        return s.toString();
    }

    private static FunctionItem item(String type, String isauth, String des, String isshow) {
        FunctionItem f = new FunctionItem();
        f.type = type;
        f.name = "功能" + type;
        f.isauth = isauth;
        f.des = des;
        f.isshow = isshow;
        return f;
    }

    @Test
    public void barsFillFromServerAndTapsFollowLoginAndIsauth() {
        RecyclerView bar1 = new RecyclerView(a), bar2 = new RecyclerView(a);
        LinearLayout root = new LinearLayout(a);
        root.addView(bar1);
        root.addView(bar2);
        // Both bars are attached to the activity's content before the logic fills them.
        a.setContentView(root);
        TestServer.start();
        // Picked items go to the list, and the common callback (the logged-out path) counts in
        // logins.
        AddFunctionLogic logic = new AddFunctionLogic(bar1, bar2, a, null).initData(picked::add)
                .setRoomid("8001").setiChatRoomCommonBack(() -> logins++);
        logic.requestAddFunction("8001", false);
        TestServer.settle();
        // logged out: every item unavailable, type 6 left out
        assertEquals("守护-,红包-!,PK-,", bar(bar1));
        assertEquals("隐身-,充值-,活动-,", bar(bar2));
        // Logged out, a tap only raises the login callback.
        bar1.getChildAt(0).performClick();
        assertEquals(1, logins);

        // onResume is given the signed-in user and the bars refill; guard and red packet turn
        // available, while PK stays unavailable.
        logic.onResume(TestServer.signIn("1002"));
        TestServer.settle();
        assertEquals("守护+,红包+!,PK-,", bar(bar1));
        bar1.getChildAt(0).performClick();
        assertEquals("守护", picked.get(0).name);
        bar1.getChildAt(2).performClick();
        // PK is still not usable, so the tap toasts its des and does not raise the login callback
        // again.
        assertEquals("仅主播可以使用PK", ShadowToast.getTextOfLatestToast());
        assertEquals(1, logins);
    }

    @Test
    public void gridRowsFollowTheSameRules() {
        TestServer.signIn("1002");
        // Item 1 has isauth "1" and isshow "1"; item 12 has isauth "2" and a des to toast.
        ArrayList<FunctionItem> list = new ArrayList<>(Arrays.asList(item("1", "1", null, "1"), item("12", "2", "仅主播可以使用", null)));
        ChatroomFunctionAdapter adapter = new ChatroomFunctionAdapter(a, list, "g1", picked::add);
        adapter.setiChatRoomCommonBack(() -> logins++);
        GridView grid = new GridView(a);
        View row0 = adapter.getView(0, null, grid), row1 = adapter.getView(1, null, grid);
        assertEquals(View.VISIBLE, row0.findViewById(R.id.red_dit_tv).getVisibility());
        // An unusable grid item uses #cccccc, not the bar's #999999.
        assertEquals(Color.parseColor("#cccccc"), ((TextView) row1.findViewById(R.id.function_tv)).getCurrentTextColor());
        row0.performClick();
        // The picked item is the same list instance, not a copy.
        assertSame(list.get(0), picked.get(0));
        row1.performClick();
        assertEquals("仅主播可以使用", ShadowToast.getTextOfLatestToast());
        // Night mode turns the text white once the row is bound again.
        adapter.setLookModel("night").getView(0, row0, grid);
        assertEquals(Color.WHITE, ((TextView) row0.findViewById(R.id.function_tv)).getCurrentTextColor());
        // onResume(null) logs the adapter out, so the next tap only raises the login callback and
        // picked keeps its single item.
        adapter.onResume(null);
        row0.performClick();
        assertEquals(1, logins);
        assertEquals(1, picked.size());
    }

    @Test
    public void recycledRowShowsOnlyItsOwnIcon() throws InterruptedException {
        String files = TestServer.start().url() + "files/";
        // A type with server image URLs, unlike type "1", which uses a bundled icon.
        FunctionItem server = item("16", "1", null, null);
        server.bimage = files + "function16_b.png";
        server.aimage = files + "function16_a.png";
        ChatroomFunctionAdapter adapter = new ChatroomFunctionAdapter(a,
                new ArrayList<>(Arrays.asList(server, item("1", "1", null, null))), "g1", picked::add);
        GridView grid = new GridView(a);
        // recycled is first bound to the bundled-icon item and kept to the server item.
        View recycled = adapter.getView(1, null, grid), kept = adapter.getView(0, null, grid);
        ImageView icon = recycled.findViewById(R.id.function_iv), keptIcon = kept.findViewById(R.id.function_iv);
        adapter.getView(0, recycled, grid);
        // Binding to the server item clears the background that the bundled icon had set.
        assertNull(icon.getBackground());
        adapter.getView(1, recycled, grid); // rebound while the server icon is loading
        // Waits for Glide to deliver the kept row's icon, about 4 s at most.
        for (int i = 0; i < 200 && keptIcon.getDrawable() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull(keptIcon.getDrawable());
        // The image requested for recycled before it was rebound must not land on it.
        assertNull(icon.getDrawable());
        adapter.getView(1, kept, grid);
        // Rebinding kept to the bundled item clears the server drawable.
        assertNull(keptIcon.getDrawable());
    }

    interface Table {
        int id(String type, String isauth, String imagetype);
    }

    @Test
    public void iconTableHasNoIconForTextTypesAndTwoSelectorsForStealth() {
        for (Table t : new Table[]{AddFunctionLogic::getResourceByType, ChatroomFunctionAdapter::getResourceByType}) {
            // Because -1 has every bit set, the AND of three ids equals -1 only when all three are
            // -1.
            assertEquals(-1, t.id("16", "1", "1") & t.id("17", "2", "1") & t.id("18", "1", null));
            assertEquals(-1, t.id("3", "1", "2"));
            // For type 3 only isauth "2" has a "not" icon; type 7 below follows the same pattern.
            assertEquals(R.drawable.chatroom_sendbroadcast_not, t.id("3", "2", null));
            assertEquals(-1, t.id("7", "1", null));
            assertEquals(R.drawable.chatroom_recharge_not, t.id("7", "2", "1"));
            // Type 9 with isauth "1" picks the online selector when imagetype is "2" and the
            // stealth selector otherwise.
            assertEquals(R.drawable.selector_online_change_bg, t.id("9", "1", "2"));
            assertEquals(R.drawable.selector_onstealth_change_bg, t.id("9", "1", null));
            assertEquals(R.drawable.onstealth_not, t.id("9", "2", "2"));
        }
    }

    @Test
    public void dynamicTaskShowsAndHidesItsRedDot() {
        // No server request is made in this test; the task data is set directly.
        AddFunctionLogic logic = new AddFunctionLogic(new RecyclerView(a), new RecyclerView(a), a, null).initData(picked::add);
        RelativeLayout rl = new RelativeLayout(a);
        TextView dot = new TextView(a);
        dot.setVisibility(View.GONE);
        logic.setTaskView(new ImageView(a)).setDynamicTaskRl(rl).setRedDitView(dot);
        logic.showRedDitTv("1");
        logic.setDynamicTaskIvIsShow(View.VISIBLE);
        // GONE is 8 and VISIBLE is 0, so the AND equals GONE only if both views are still GONE:
        // with no task data, neither call shows anything.
        assertEquals(View.GONE, dot.getVisibility() & rl.getVisibility());

        FunctionItem task = item("14", "2", "开播后领取", "1");
        // The task has isshow "1", so setting it shows both the task block and its dot.
        logic.setDynamicTaskData(task);
        assertEquals(View.VISIBLE, rl.getVisibility());
        assertEquals(View.VISIBLE, dot.getVisibility());
        logic.showWindowByType(rl);
        // With isauth "2" the tap toasts the des instead of handing over the task.
        assertEquals("开播后领取", ShadowToast.getTextOfLatestToast());
        logic.refreshRedDit("0");
        assertEquals(View.GONE, dot.getVisibility());
        task.isauth = "1";
        logic.showWindowByType(rl);
        // Once isauth is "1", the same tap hands the task instance to the callback.
        assertSame(task, picked.get(0));
    }
}
