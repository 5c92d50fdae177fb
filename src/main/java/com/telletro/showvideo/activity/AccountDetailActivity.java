package com.telletro.showvideo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * 账户明细页面 (extras "sign", "title"); its content lies outside this code, so it shows the title
 * it is given.
 */
public class AccountDetailActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra("title"));
        setContentView(title);
    }
}
