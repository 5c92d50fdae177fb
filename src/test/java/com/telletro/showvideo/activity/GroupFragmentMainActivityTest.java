/*
 * Checks that GroupFragmentMainActivity opens on RankingFragment, with page index 1, the ranking
 * tab selected, a white status bar and the ranking title shown. Tapping the settings tab swaps in
 * SettingFragment with page index 4 and moves the selection. hasText searches the fragment
 * container's view tree for a title string.
 */
package com.telletro.showvideo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.telletro.showvideo.fragment.RankingFragment;
import com.telletro.showvideo.fragment.SettingFragment;
import com.xingyi.video.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class GroupFragmentMainActivityTest {

    @Test
    public void opensOnRankingAndSwitchesToSettings() {
        GroupFragmentMainActivity activity = Robolectric.buildActivity(GroupFragmentMainActivity.class).setup().get();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof RankingFragment);
        // mCurrentPage is static, so its value is shared across the whole process.
        assertEquals(1, GroupFragmentMainActivity.mCurrentPage);
        assertTrue(activity.findViewById(R.id.tab_ranking).isSelected());
        assertEquals(Color.WHITE, activity.getWindow().getStatusBarColor());
        assertTrue(hasText(activity.findViewById(R.id.main_content), activity.getString(R.string.main_ranking_title)));

        activity.findViewById(R.id.tab_setting).performClick();
        // Running the main looper lets the fragment swap queued by the tap finish before the
        // checks.
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof SettingFragment);
        assertEquals(4, GroupFragmentMainActivity.mCurrentPage);
        assertTrue(activity.findViewById(R.id.tab_setting).isSelected() && !activity.findViewById(R.id.tab_ranking).isSelected());
        assertTrue(hasText(activity.findViewById(R.id.main_content), activity.getString(R.string.main_setting_title)));
    }

    /**
     * Depth-first search through the tree: it returns true on the first TextView whose text
     * matches exactly, and false when no view matches.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
