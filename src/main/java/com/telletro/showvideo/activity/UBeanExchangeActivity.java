package com.telletro.showvideo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.xingyi.video.activity.R;

/**
 * U豆兑换页面; its content lies outside this code, so it shows its title.
 */
public class UBeanExchangeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(R.string.ubean_exchange_title);
        setContentView(title);
    }
}
