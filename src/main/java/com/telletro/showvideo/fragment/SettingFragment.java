/*
 * Supplies MainSeetingActivity as the activity class for ActivityHostFragment. Once the host
 * activity exists, it sets a white status bar and records page 4 with GroupFragmentMainActivity.
 */
package com.telletro.showvideo.fragment;

import android.app.Activity;
import android.os.Bundle;

import com.telletro.showvideo.activity.GroupFragmentMainActivity;
import com.telletro.showvideo.activity.MainSeetingActivity;
import com.telletro.showvideo.util.StatusBarUtil;
import com.xingyi.video.activity.R;

public class SettingFragment extends ActivityHostFragment {

	@Override
	protected Class<? extends Activity> getActivityClass() {
		return MainSeetingActivity.class;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		StatusBarUtil.setStatusBar(getActivity(), R.color.white, true);
		GroupFragmentMainActivity.setCurrentPage(4);
	}
}
