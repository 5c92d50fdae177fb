/*
 * Hosts two tabs in R.id.main_content and puts a fresh RankingFragment or SettingFragment there on
 * each tab click. showTab sets the two buttons' selected state from the fragment's type in the
 * same step as it replaces the container. The highlighted button therefore matches the shown
 * fragment.
 */
package com.telletro.showvideo.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.telletro.showvideo.fragment.RankingFragment;
import com.telletro.showvideo.fragment.SettingFragment;
import com.xingyi.video.activity.R;

/**
 * The main screen: the ranking tab and the settings tab, one button each.
 */
public class GroupFragmentMainActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * This is static so setCurrentPage works without an Activity instance.
     */
    static int mCurrentPage;

    public static void setCurrentPage(int page) {
        mCurrentPage = page;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_main);
        findViewById(R.id.tab_ranking).setOnClickListener(this);
        findViewById(R.id.tab_setting).setOnClickListener(this);
        // On recreation the FragmentManager restores the fragment it last showed, so the ranking
        // tab is added only on first creation.
        if (savedInstanceState == null) {
            showTab(new RankingFragment());
        }
    }

    @Override
    public void onClick(View v) {
        // Any click that is not on the settings tab shows ranking, and each click builds a new
        // fragment.
        showTab(v.getId() == R.id.tab_setting ? new SettingFragment() : new RankingFragment());
    }

    private void showTab(Fragment fragment) {
        findViewById(R.id.tab_ranking).setSelected(fragment instanceof RankingFragment);
        findViewById(R.id.tab_setting).setSelected(fragment instanceof SettingFragment);
        // replace drops whatever fragment the container held.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_content, fragment).commit();
    }
}
