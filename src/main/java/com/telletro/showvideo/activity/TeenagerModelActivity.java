package com.telletro.showvideo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.xingyi.video.activity.R;

/**
 * 青少年模式设置页面; its content lies outside this code, so it shows its title.
 */
public class TeenagerModelActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(R.string.teenager_model);
        setContentView(title);
    }
}
