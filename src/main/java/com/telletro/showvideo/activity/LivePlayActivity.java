/*
 * Titles the live-room screen from the serialized ChatroomRsEntity in the "chatroomRs" extra.
 * Without that extra it shows the generic title string.
 */
package com.telletro.showvideo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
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
        // getSerializableExtra returns null when the extra is absent, and the branch below handles
        // that case.
        ChatroomRsEntity chatroomRs = (ChatroomRsEntity) getIntent().getSerializableExtra("chatroomRs");
        if (chatroomRs == null) {
            title.setText(R.string.liveplay_title);
        } else {
            // 没有房间名时显示房间号；主播名同列表一样去掉标签
            String room = TextUtils.isEmpty(chatroomRs.roomname) ? chatroomRs.roomid : chatroomRs.roomname;
            // Tags are stripped from the name, for example "<b>abc</b>" becomes "abc". A null
            // username becomes an empty string so the format argument is never null.
            String name = chatroomRs.username == null ? "" : Html.fromHtml(chatroomRs.username).toString();
            title.setText(getString(R.string.liveplay_room_title, room, name));
        }
        setContentView(title);
    }
}
