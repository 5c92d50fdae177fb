/*
 * Opens a private chat with the friend whose id arrives in "friendid" and puts that id into the
 * title.
 */
package com.telletro.showvideo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.xingyi.video.activity.R;

/**
 * 私信聊天页: opened from the private-message list with the friend's id in "friendid".
 */
public class PLetterMessageActivity extends Activity {

    /**
     * This is null when the extra is missing. The title format then shows "null".
     */
    private String mFriendId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pletter_message);
        mFriendId = getIntent().getStringExtra("friendid");
        ((TextView) findViewById(R.id.pletter_title_textview)).setText(getString(R.string.pletter_title, mFriendId));
    }
}
