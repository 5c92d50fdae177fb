package com.telletro.showvideo.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.telletro.showvideo.fragment.PictureViewFragment;
import com.xingyi.video.activity.R;

import java.util.ArrayList;

/**
 * The picture viewer: a pager over the pictures the intent gives, "pic" the full pictures and
 * "spic" (may be absent) their small previews, in the same order.
 */
public class PictureViewPagerActivity extends FragmentActivity {
    /** The page whose full picture is loading; -1 means no page holds the load slot. */
    public static int mDownLoadPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_view_pager);
        final ArrayList<String> pics = getIntent().getStringArrayListExtra("pic");
        final ArrayList<String> spics = getIntent().getStringArrayListExtra("spic");
        final PictureViewFragment factory = new PictureViewFragment();
        // The first page loads first; the others wait until it frees the slot.
        mDownLoadPosition = 0;
        ViewPager pager = (ViewPager) findViewById(R.id.viewpager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {
            @Override
            public int getCount() {
                return pics.size();
            }

            @Override
            public Fragment getItem(int position) {
                Bundle bundle = new Bundle();
                bundle.putString("pic", pics.get(position));
                bundle.putString("spic", spics == null ? null : spics.get(position));
                bundle.putInt("position", position);
                return factory.getInstance(bundle);
            }
        });
    }
}
