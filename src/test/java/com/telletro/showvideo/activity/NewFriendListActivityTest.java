/*
 * Tests NewFriendListActivity against rows written straight into the local chat_record table. The
 * list shows one row per friend for the signed-in user, ordered by latest message, with an unread
 * badge. The tests also open a chat by tap and delete a conversation by long press. Sign-in here
 * only saves a LoginEntity carrying userid "1001"; no server is involved.
 */
package com.telletro.showvideo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.telletro.showvide.db.DBHelper;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.LoginService;
import com.xingyi.video.activity.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class NewFriendListActivityTest {

    /**
     * Fixed once per test, so message times set relative to it order reliably.
     */
    private final long now = System.currentTimeMillis();

    @Before
    public void signIn() {
        LoginEntity login = new LoginEntity();
        login.userid = "1001";
        new LoginService().saveOrUpdateLoginInfo(login);
    }

    private static SQLiteDatabase db() {
        return DBHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase();
    }

    /**
     * Inserts through the app's own DBHelper, so the activity reads exactly these rows.
     */
    private static void store(String my, String friend, String name, String msg, long time, int isread) {
        ContentValues v = new ContentValues();
        v.put("my_id", my);
        v.put("friend_id", friend);
        v.put("friend_name", name);
        v.put("friend_icon", "");
        v.put("chatrecord", msg);
        v.put("chattime", time);
        v.put("isread", isread);
        db().insert("chat_record", null, v);
    }

    // the list's own row i, after a layout pass
    private static View row(ListView list, int i) {
        // A ListView creates no child views until it is measured and laid out. An exact 1080×1920
        // pass makes getChildAt return rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(i);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsConversationsOpensChatAndDeletes() {
        // Friend 1002's newest message (now − 1000) is newer than 1003's (now − 2000), so 1002
        // comes first. Its row shows the latest text with "[e:1f604]" turned into that emoji, and
        // the badge counts its 2 unread messages. 1003's message is read, so it has no badge.
        store("1001", "1003", "小丽", "好的", now - 2000, 1);
        store("1001", "1002", "阿杰", "你好", now - 3000, 0);
        store("1001", "1002", "阿杰", "[e:1f604]明天见", now - 1000, 0);
        NewFriendListActivity activity = Robolectric.buildActivity(NewFriendListActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.newfriend_listview);
        assertEquals(2, list.getAdapter().getCount());
        View row = row(list, 0);
        assertEquals("阿杰", text(row, R.id.username_textview));
        assertEquals("\uD83D\uDE04明天见", text(row, R.id.list_content));
        assertEquals("2", text(row, R.id.circle_textview));
        assertEquals(View.VISIBLE, row.findViewById(R.id.circle_layout).getVisibility());
        View second = row(list, 1);
        assertEquals("小丽", text(second, R.id.username_textview));
        assertEquals(View.GONE, second.findViewById(R.id.circle_layout).getVisibility());

        // A tap opens a private chat for friend 1002, and building that chat screen from the
        // intent shows the id in its title.
        row.performClick();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(PLetterMessageActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("1002", chat.getStringExtra("friendid"));
        PLetterMessageActivity letter = Robolectric.buildActivity(PLetterMessageActivity.class, chat).setup().get();
        assertEquals("与1002的私信", ((TextView) letter.findViewById(R.id.pletter_title_textview)).getText().toString());

        assertTrue(row.performLongClick()); // consumed: the release opens no chat
        ShadowLooper.idleMainLooper();
        // Item 0 of the long-press menu deletes every row for friend 1002, leaving 1003 as the
        // only row.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals(0, DatabaseUtils.queryNumEntries(db(), "chat_record", "friend_id = ?", new String[]{"1002"}));
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("小丽", text(row(list, 0), R.id.username_textview));
    }

    @Test
    public void capsBadgeAtNinetyNineAndShowsOnlyOwnRecords() {
        // 150 unread messages from one friend cap the badge at "99+". A row owned by user 1009 is
        // left out, so only one conversation is listed.
        for (int i = 0; i < 150; i++) {
            store("1001", "1004", "小雨", "在吗", now - i, 0);
        }
        store("1009", "1002", "阿杰", "别人的私信", now, 0);
        NewFriendListActivity activity = Robolectric.buildActivity(NewFriendListActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.newfriend_listview);
        assertEquals(1, list.getAdapter().getCount());
        View row = row(list, 0);
        assertEquals("99+", text(row, R.id.circle_textview));
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, row.findViewById(R.id.circle_layout).getLayoutParams().width);
    }
}
