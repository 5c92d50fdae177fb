package com.telletro.showvideo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.xingyi.video.activity.R;

/**
 * 充值页面; its content lies outside this code, so it shows its title.
 */
public class PayStyleActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(R.string.pay_style_title);
        setContentView(title);
    }
}
