/*
 * Tests the level-string helpers and the badge drawing of LevelManageLogic. getUserLevelEntity
 * picks a user's entry from the LEVEL string, and getShineLevel reads the shine level from it.
 * setRichLevelBgResource then sizes the badge image, sets its drawable and text, and starts the
 * shine animation on a real audience row.
 */
package com.telletro.showvideo.function.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.TextView;

import com.telletro.showvideo.http.entity.RichKeyEntity;
import com.telletro.showvideo.util.DipUtils;
import com.xingyi.video.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelManageLogicTest {
    // User 7 matches twice, the later entry wins; the last has an empty type (six fields): skipped
    static final String LEVEL = "4@xx7@xx30@xx40@xx20@xxa@xx2@yy4@xx8@xx31@xx1@xx1@xxb@xx2@yy4@xx7@xx47@xx0@xx18@xx勋章@xx3"
            + "@yy4@xx7@xx48@xx9@xx9@xxc@xx@@x@@x@@x@@x@@x@@x@@3";
    private final Activity a = Robolectric.buildActivity(Activity.class).setup().get();

    private View badge(RichKeyEntity e, String shine) {
        // A real audience row is inflated so the badge views exist.
        View row = a.getLayoutInflater().inflate(R.layout.item_chatroom_audience, null);
        // The same fixed "47", "36" and "16" arguments are used in every test; only the entry and
        // the shine level vary.
        new LevelManageLogic(a).setRichLevelBgResource(row, e, "47", "36", "16", shine);
        return row;
    }

    private static String text(View row) {
        return ((TextView) row.findViewById(R.id.level01_textview)).getText().toString();
    }

    @Test
    public void parsesLevelString() {
        // User 7's entry yields rich level 47, content "勋章" and type 3.
        RichKeyEntity e = LevelManageLogic.getUserLevelEntity(LEVEL, "7");
        assertEquals("47|勋章|3", e.richlevel + "|" + e.content + "|" + e.type);
        // A user with no entry gives null.
        assertNull(LevelManageLogic.getUserLevelEntity(LEVEL, "9"));
        assertEquals("3", LevelManageLogic.getShineLevel(LEVEL));
        // A string without the expected fields gives "0".
        assertEquals("0", LevelManageLogic.getShineLevel("a@@b@@c"));
    }

    @Test
    public void type3AtLevel47UsesCustomImage() {
        View row = badge(LevelManageLogic.getUserLevelEntity(LEVEL, "7"), LevelManageLogic.getShineLevel(LEVEL));
        View iv = row.findViewById(R.id.userinfo_level01_imageview);
        // level 47 gives width 60 (w 0 keeps it), h 18 beats 16
        assertEquals(DipUtils.dip2px(a, 60), iv.getLayoutParams().width);
        assertEquals(DipUtils.dip2px(a, 18), iv.getLayoutParams().height);
        // Type 3 at level 47 gets the "_nc" drawable and shows the entry's content as its text.
        assertEquals(R.drawable.userlevel47_nc, shadowOf(iv.getBackground()).getCreatedFromResId());
        assertEquals("勋章", text(row));
        // Shine level 3 starts the shine view's frame animation.
        assertTrue(((AnimationDrawable) row.findViewById(R.id.shinelevel01_imageview).getBackground()).isRunning());
    }

    @Test
    public void positiveEntityWidthBeatsLevelWidth() {
        // The entry's width of 50 is used instead of the level's 60.
        View row = badge(LevelManageLogic.getUserLevelEntity("4@xx7@xx20@xx50@xx20@xxx@xx1", "7"), "0");
        View iv = row.findViewById(R.id.userinfo_level01_imageview);
        assertEquals(DipUtils.dip2px(a, 50), iv.getLayoutParams().width);
        // This entry gets the plain level-47 drawable and empty text.
        assertEquals(R.drawable.userlevel47, shadowOf(iv.getBackground()).getCreatedFromResId());
        assertEquals("", text(row));
    }
}
