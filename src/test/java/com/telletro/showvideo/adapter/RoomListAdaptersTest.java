/*
 * Builds four room list adapters directly on a bare activity and checks what their rows show and
 * where taps lead: the recommend grid, the occupied-room list, the group grid and the join-record
 * list. Rows are made with getView and read through small helpers that return a view's text or
 * visibility. Taps are checked by popping the next started activity from the activity's shadow and
 * reading its extras. Sign-in through TestServer and the static ConstantUtil.ISPUSHING flag decide
 * whether a tap enters a room, opens a profile or only shows a toast.
 */
package com.telletro.showvideo.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvideo.TestServer;
import com.telletro.showvideo.activity.LivePlayActivity;
import com.telletro.showvideo.activity.MainMyInfoActivity;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.GetOccRoomListEntity;
import com.telletro.showvideo.http.entity.ThisJRecordListRsEntity;
import com.telletro.showvideo.util.ConstantUtil;
import com.xingyi.video.activity.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RoomListAdaptersTest {

    /**
     * Serves as the adapters' context, so every screen they start is recorded by its shadow
     * instead of launched.
     */
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // ISPUSHING is static and the last test sets it true, so it is reset before every test to
        // keep the enter-room paths open.
        ConstantUtil.ISPUSHING = false;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int shown(View row, int id) {
        return row.findViewById(id).getVisibility();
    }

    private Intent started(Class<?> screen) {
        // Pops the next recorded start; when nothing was started the intent is null and
        // getComponent throws instead of failing the assertion.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private ChatroomRsEntity enteredRoom() {
        // The room passed to LivePlayActivity travels as the Serializable extra "chatroomRs".
        return (ChatroomRsEntity) started(LivePlayActivity.class).getSerializableExtra("chatroomRs");
    }

    private static GetOccRoomListEntity occ(String roomid, String online, String count) {
        // The row is marked with isUserData and room type "2". Only the room id, online state and
        // count vary, and the name is "主播" plus the room id, so each row's shown name is known in
        // advance.
        GetOccRoomListEntity e = new GetOccRoomListEntity();
        e.isUserData = true;
        e.roomid = roomid;
        e.roomisonline = online;
        e.roomtype = "2";
        e.count = count;
        e.username = "主播" + roomid;
        e.address = "上海";
        e.groupid = "g1";
        e.agshortname = "星光";
        return e;
    }

    @Test
    public void recommendRowShowsNameAndEntersRoom() {
        ChatroomRsEntity room = new ChatroomRsEntity();
        room.roomid = "r1";
        room.username = "小美";
        ChatroomRecommendAdapter adapter = new ChatroomRecommendAdapter(activity, ImageLoader.getInstance(),
                new ArrayList<>(Arrays.asList(room)));
        // The item width is given before any row is built.
        adapter.setItemWidth(1080);
        View row = adapter.getView(0, null, null);
        assertEquals("小美", text(row, R.id.recommend_name_tv));
        // A tap anywhere on the row enters the room, and the started intent carries that row's
        // room.
        row.performClick();
        assertEquals("r1", enteredRoom().roomid);
    }

    @Test
    public void occRoomEntersLiveRoomOrOpensProfileButNotOwn() {
        // Signing in as "1002" makes the third row, whose room id is also "1002", the viewer's
        // own.
        TestServer.signIn("1002");
        GetOccRoomListEntity live = occ("r2", "1", "12");
        live.mChatroomRsEntity = new ChatroomRsEntity();
        live.mChatroomRsEntity.roomid = "r2";
        live.mChatroomRsEntity.count = "12";
        // Row 0 is online ("1") with a room entity attached, row 1 is offline with the non-numeric
        // count "abc", and row 2 is offline and belongs to the signed-in user.
        OccRoomAdapter adapter = new OccRoomAdapter(activity,
                new ArrayList<>(Arrays.asList(live, occ("u9", "0", "abc"), occ("1002", "0", "3"))));

        View row = adapter.getView(0, null, null);
        assertEquals("主播r2", text(row, R.id.userlevel_textview));
        assertEquals(View.VISIBLE, shown(row, R.id.onlinecount_textview));
        // Taps go to the transparent overlay image, not the row; for an online row they enter the
        // attached room.
        row.findViewById(R.id.transparent_imageview).performClick();
        assertEquals("r2", enteredRoom().roomid);

        row = adapter.getView(1, null, null);
        assertEquals(View.GONE, shown(row, R.id.onlinecount_textview));
        // An offline row opens the owner's profile instead of a room.
        row.findViewById(R.id.transparent_imageview).performClick();
        Intent profile = started(MainMyInfoActivity.class);
        assertEquals("u9", profile.getStringExtra("friendid"));
        // The default passed to getBooleanExtra is true, so reading false proves the extra was set
        // to false.
        assertEquals(false, profile.getBooleanExtra("ismeinterface", true));

        // Tapping the user's own row starts nothing and only shows the look-up tip.
        adapter.getView(2, null, null).findViewById(R.id.transparent_imageview).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.system_res_lookuserinfo_tip), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void groupGridEntersLiveRoomShowsOwnGroupAndBlanks() {
        LoginEntity me = new LoginEntity();
        // The viewer's group is "g1", the same as every occ() row by default, so those rows count
        // as the viewer's own group.
        me.groupid = "g1";
        GetOccRoomListEntity mine = occ("r3", "2", "0");
        mine.roomname = "夜歌";
        GetOccRoomListEntity other = occ("r4", "1", "7");
        other.groupid = "g2";
        SociatyAGInfoAdapter adapter = new SociatyAGInfoAdapter(activity, new ArrayList<>(Arrays.asList(mine,
                other, new GetOccRoomListEntity(), occ("r5", "1", "abc"))), me);

        View row = adapter.getView(0, null, null);
        // The address is shown after a "- " prefix.
        assertEquals("- 上海", text(row, R.id.address_textview2));
        assertEquals(View.VISIBLE, shown(row, R.id.occag_textview));
        // A count of "0" hides the count view even for a row in the viewer's group.
        assertEquals(View.GONE, shown(row, R.id.onlinecount_textview));
        row.findViewById(R.id.transparent_imageview).performClick();
        // Entering the room passes the row's room name along with it.
        assertEquals("夜歌", enteredRoom().roomname);

        // Handing row 0's view back as convertView checks that the group tag and the count view
        // are reset for the new row rather than kept from the old one.
        row = adapter.getView(1, row, null); // the cell reused from a count of "0"
        assertEquals(View.GONE, shown(row, R.id.occag_textview));
        assertEquals(View.VISIBLE, shown(row, R.id.onlinecount_textview));
        assertEquals(activity.getString(R.string.liveroom_res_watching), text(row, R.id.onlinecount_wacthing));
        // An entity with no data hides the whole live-room block.
        assertEquals(View.GONE, shown(adapter.getView(2, null, null), R.id.liveroom_layout));
        assertEquals(View.GONE, shown(adapter.getView(3, null, null), R.id.onlinecount_textview)); // not a number
    }

    @Test
    public void joinRecordPlayEntersLiveRoomUnlessPushing() {
        ThisJRecordListRsEntity live = new ThisJRecordListRsEntity();
        // Row 0 is online with state "2" and has an HTML username, and row 1 is an empty record.
        live.roomisonline = "2";
        live.roomtype = "2";
        live.roomid = "1001";
        live.roomname = "阿杰";
        live.username = "<b>小云</b>";
        live.jcount = "来过3次";
        ThisJRecordListAdapter adapter = new ThisJRecordListAdapter(activity,
                new ArrayList<>(Arrays.asList(live, new ThisJRecordListRsEntity())));

        View row = adapter.getView(0, null, null);
        // The username is rendered as HTML, so the bold tags do not appear in the text.
        assertEquals("小云", text(row, R.id.userinfo_username_textview));
        assertEquals("来过3次", text(row, R.id.joincountdes_textview));
        row.findViewById(R.id.rankingplay_imageview).performClick();
        // The recorded intent is used to actually create LivePlayActivity. Its first content child
        // shows the room id and anchor name, proving both reached the room screen.
        Activity room = Robolectric.buildActivity(LivePlayActivity.class, started(LivePlayActivity.class)).setup().get();
        assertEquals("直播间：1001（主播 阿杰）",
                ((TextView) ((ViewGroup) room.findViewById(android.R.id.content)).getChildAt(0)).getText().toString());
        // An empty record hides the play button.
        assertEquals(View.GONE, shown(adapter.getView(1, null, null), R.id.rankingplay_imageview));

        TestServer.signIn("1001"); // an anchor, who is pushing: a tip instead of the room
        ConstantUtil.ISPUSHING = true;
        // The same row is tapped again; with ISPUSHING set, the tap is refused with a tip and
        // nothing is started.
        row.findViewById(R.id.rankingplay_imageview).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.pushlive_skip_tip), ShadowToast.getTextOfLatestToast());
    }
}
