package com.telletro.showvideo.chatroom;

import android.app.Activity;
import android.content.Intent;

import com.telletro.showvideo.activity.LivePlayActivity;
import com.telletro.showvideo.http.entity.ChatroomRsEntity;
import com.telletro.showvideo.http.entity.UserInfoRsEntity;

/**
 * 进入直播间。
 */
public class ChatroomUtil {

    /** 打开该用户的直播间（房间号即她的用户号），房间放在 "chatroomRs" 下。 */
    public static void skipPage(Activity activity, UserInfoRsEntity user) {
        ChatroomRsEntity chatroomRs = new ChatroomRsEntity();
        chatroomRs.roomid = user.userid;
        chatroomRs.userid = user.userid;
        chatroomRs.username = user.username;
        chatroomRs.userimage = user.headiconurl;
        chatroomRs.roomisonline = user.roomisonline;
        Intent intent = new Intent(activity, LivePlayActivity.class);
        intent.putExtra("chatroomRs", chatroomRs);
        activity.startActivity(intent);
    }
}
