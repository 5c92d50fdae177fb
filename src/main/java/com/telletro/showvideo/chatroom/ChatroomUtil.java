package com.telletro.showvideo.chatroom;

import android.app.Activity;
import android.content.Intent;

import com.telletro.showvideo.activity.LivePlayActivity;
import com.telletro.showvideo.function.logic.LevelManageLogic;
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

    /** 等级图片; 不是等级的值用 0 级 */
    public static int getUserLevelDrawableID(String level) {
        int index = 0;
        try {
            index = Integer.parseInt(level);
        } catch (Exception e) {
        }
        if (index < 0 || index >= LevelManageLogic.mUserLevelsDrawable.length) {
            index = 0;
        }
        return LevelManageLogic.mUserLevelsDrawable[index];
    }
}
