package com.telletro.showvideo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.xingyi.video.activity.R;

/**
 * 直播间; its content lies outside this code, so it shows its title and the room it is given.
 */
public class LivePlayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        ChatroomRsEntity chatroomRs = (ChatroomRsEntity) getIntent().getSerializableExtra("chatroomRs");
        if (chatroomRs == null) {
            title.setText(R.string.liveplay_title);
        } else {
            title.setText(getString(R.string.liveplay_room_title, chatroomRs.roomname, chatroomRs.username));
        }
        setContentView(title);
    }
}
