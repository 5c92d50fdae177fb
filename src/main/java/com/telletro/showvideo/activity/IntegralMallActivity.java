package com.telletro.showvideo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.xingyi.video.activity.R;

/**
 * 积分商城页面; its content lies outside this code, so it shows its title.
 */
public class IntegralMallActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(R.string.integral_mall_title);
        setContentView(title);
    }
}
