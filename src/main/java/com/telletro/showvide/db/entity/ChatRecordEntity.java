package com.telletro.showvide.db.entity;

// One stored private chat message.
public class ChatRecordEntity {
    public String my_id;
    public String friend_id;
    public String chatrecord;
    public String chattime;
}
