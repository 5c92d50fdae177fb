/*
 * Opens a live room: skipPage builds a ChatroomRsEntity from a user whose user id doubles as the
 * room id, and enterChatroom starts LivePlayActivity with that entity under "chatroomRs". The two
 * level helpers share levelDrawable, which maps a level string to an entry of one of
 * LevelManageLogic's drawable tables.
 */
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

    /** 主播的 role（"0" 为普通用户）。 */
    public static final String ANCHOR_MARK = "1";

    private static final ChatroomUtil sInstance = new ChatroomUtil();

    /**
     * Always returns the one shared instance; neither argument is read.
     */
    public static ChatroomUtil getInstance(Activity activity, ChatroomRsEntity chatroomRs) {
        return sInstance;
    }

    /** 进入房间：打开直播间，房间放在 "chatroomRs" 下；fromRecommend 这里不读。 */
    public void enterChatroom(Activity activity, ChatroomRsEntity chatroomRs, boolean fromRecommend) {
        Intent intent = new Intent(activity, LivePlayActivity.class);
        intent.putExtra("chatroomRs", chatroomRs);
        activity.startActivity(intent);
    }

    /**
     * True when role equals mark, as in isAnchor(role, ANCHOR_MARK); mark is the receiver of
     * equals, so it must not be null.
     */
    public static boolean isAnchor(String role, String mark) {
        return mark.equals(role);
    }

    /** 打开该用户的直播间（房间号即她的用户号），房间放在 "chatroomRs" 下。 */
    public static void skipPage(Activity activity, UserInfoRsEntity user) {
        ChatroomRsEntity chatroomRs = new ChatroomRsEntity();
        chatroomRs.roomid = user.userid;
        chatroomRs.userid = user.userid;
        chatroomRs.username = user.username;
        chatroomRs.userimage = user.headiconurl;
        chatroomRs.roomisonline = user.roomisonline;
        getInstance(activity, chatroomRs).enterChatroom(activity, chatroomRs, false);
    }

    /** 等级图片; 不是等级的值用 0 级 */
    public static int getUserLevelDrawableID(String level) {
        return levelDrawable(LevelManageLogic.mUserLevelsDrawable, level);
    }

    /** 才艺等级图片; 不是等级的值用 0 级 */
    public static int getTalentLevelDrawableID(String level) {
        return levelDrawable(LevelManageLogic.mTalentLevelsDrawable, level);
    }

    /**
     * Text that does not parse leaves index at 0, and values outside the table also fall back to
     * 0: "abc" and "-3" both give drawables[0]; with a ten-entry table "12" also gives
     * drawables[0], while "4" gives drawables[4].
     */
    private static int levelDrawable(int[] drawables, String level) {
        int index = 0;
        try {
            index = Integer.parseInt(level);
        } catch (Exception e) {
        }
        if (index < 0 || index >= drawables.length) {
            index = 0;
        }
        return drawables[index];
    }
}
