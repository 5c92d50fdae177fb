package com.telletro.showvideo.chatroom;

import com.telletro.showvideo.function.logic.LevelManageLogic;

public class ChatroomUtil {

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
