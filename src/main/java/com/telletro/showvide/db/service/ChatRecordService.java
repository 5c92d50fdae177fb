/*
 * Reads and deletes private-message rows in chat_record. getChatRecordList folds a user's rows
 * into one summary per friend for the message list, and delete removes a whole conversation. Both
 * reach the database through the shared DBHelper via MyApplicationProxy's instance, so the
 * Application's onCreate must have run first.
 */
package com.telletro.showvide.db.service;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telletro.showvide.db.DBHelper;
import com.telletro.showvide.db.entity.ChatRecordEntity;
import com.telletro.showvideo.activity.MyApplicationProxy;
import com.telletro.showvideo.entity.ChatRecordListEntity;
import com.telletro.showvideo.http.entity.UserInfoRsEntity;

import java.util.ArrayList;

/**
 * 私信记录的存取。表 chat_record 每条消息一行：my_id 为本机登录用户，friend_id 为对方，
 * friend_name/friend_icon 为收到这条消息时对方的昵称与头像，chattime 为毫秒数，isread 为 0 时未读。
 */
public class ChatRecordService {

    private static final String TABLE = "chat_record";

    /**
     * DBHelper.onCreate runs this. chattime is INTEGER so MAX and ORDER BY compare numbers, not
     * text.
     */
    public static final String CREATE_TABLE = "CREATE TABLE " + TABLE
            + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, my_id TEXT, friend_id TEXT, friend_name TEXT,"
            + " friend_icon TEXT, chatrecord TEXT, chattime INTEGER, isread INTEGER DEFAULT 0)";

    private SQLiteDatabase getDb() {
        return DBHelper.getInstance(MyApplicationProxy.getInstance()).getWritableDatabase();
    }

    /**
     * myId 的私信会话：每个好友一项，带最新一条消息（好友昵称、头像取自这一条）和未读条数，最新的会话在前。
     */
    public ArrayList<ChatRecordListEntity> getChatRecordList(String myId) {
        // SQLite takes the bare columns of a MAX() group from the row holding the maximum.
        Cursor cursor = getDb().rawQuery("SELECT friend_id, friend_name, friend_icon, chatrecord, MAX(chattime) AS chattime,"
                + " SUM(isread = 0) AS unread FROM " + TABLE + " WHERE my_id = ? GROUP BY friend_id ORDER BY chattime DESC",
                new String[]{myId});
        // The list stays empty, not null, when myId has no rows.
        ArrayList<ChatRecordListEntity> list = new ArrayList<ChatRecordListEntity>();
        try {
            // Each cursor row is one friend, because the query groups by friend_id.
            while (cursor.moveToNext()) {
                ChatRecordListEntity item = new ChatRecordListEntity();
                item.mFriendInfoEntity = new UserInfoRsEntity();
                // friend_id fills both the friend's profile stub and the last record, so the two
                // always agree.
                item.mFriendInfoEntity.userid = cursor.getString(0);
                item.mFriendInfoEntity.username = cursor.getString(1);
                item.mFriendInfoEntity.headiconurl = cursor.getString(2);
                item.mLastChatRecord = new ChatRecordEntity();
                item.mLastChatRecord.my_id = myId;
                item.mLastChatRecord.friend_id = cursor.getString(0);
                item.mLastChatRecord.chatrecord = cursor.getString(3);
                // The INTEGER chattime comes back as its decimal text, for example 1234 becomes
                // "1234".
                item.mLastChatRecord.chattime = cursor.getString(4);
                // Column 5 is SUM(isread = 0), where each unread row adds 1. A friend with 5 rows,
                // 3 of them unread, gives 3.
                item.mMsg_count = cursor.getInt(5);
                list.add(item);
            }
        } finally {
            // Closing in finally frees the cursor even if a getter throws partway through the
            // loop.
            cursor.close();
        }
        return list;
    }

    /** 删除 myId 与 friendId 的全部私信。 */
    public void delete(String friendId, String myId) {
        // Arguments are bound in placeholder order, friendId first and then myId. A null value for
        // either makes the WHERE match nothing.
        getDb().delete(TABLE, "friend_id = ? AND my_id = ?", new String[]{friendId, myId});
    }
}
