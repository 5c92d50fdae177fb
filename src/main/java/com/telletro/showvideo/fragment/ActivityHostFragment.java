/*
 * Embeds a whole activity inside a fragment through LocalActivityManager. onCreate builds the
 * manager, and onCreateView starts the activity and returns its window's decor view. The resume,
 * pause and destroy callbacks are forwarded, so the hosted activity follows the fragment's
 * lifecycle.
 */
package com.telletro.showvideo.fragment;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * A tab that shows the content of the activity that getActivityClass() names.
 */
public abstract class ActivityHostFragment extends Fragment {
    private LocalActivityManager mLocalActivityManager;

    protected abstract Class<? extends Activity> getActivityClass();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing true puts the manager in single mode, where only one hosted activity is resumed
        // at a time; dispatchCreate restores state that was saved with the fragment.
        mLocalActivityManager = new LocalActivityManager(getActivity(), true);
        mLocalActivityManager.dispatchCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intent intent = new Intent(getActivity(), getActivityClass());
        View view = mLocalActivityManager.startActivity(getActivityClass().getName(), intent).getDecorView();
        // When the view is rebuilt, the decor view may still sit in the old container; a view can
        // have only one parent, so it is detached before it is returned.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        mLocalActivityManager.dispatchResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Passes isRemoving() so that the hosted activity is told it is finishing only when the
        // fragment itself is being removed.
        mLocalActivityManager.dispatchPause(isRemoving());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mLocalActivityManager.dispatchDestroy(true);
    }
}
