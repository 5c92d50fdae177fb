package com.telletro.showvideo.entity;

import com.telletro.showvide.db.entity.ChatRecordEntity;
import com.telletro.showvideo.http.entity.UserInfoRsEntity;

// A friend with the last chat message and unread count.
public class ChatRecordListEntity {
    public UserInfoRsEntity mFriendInfoEntity;
    public ChatRecordEntity mLastChatRecord;
    public int mMsg_count;
}
