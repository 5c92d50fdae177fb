package com.telletro.showvideo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.xingyi.video.activity.R;

/**
 * 个人主页; its content lies outside this code, so it shows its title and whose page it is.
 */
public class MainMyInfoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        if (getIntent().getBooleanExtra("ismeinterface", true)) {
            title.setText(R.string.myinfo_title);
        } else {
            title.setText(getString(R.string.myinfo_res_friend, getIntent().getStringExtra("friendid")));
        }
        setContentView(title);
    }
}
