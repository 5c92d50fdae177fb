/*
 * Serializable so the whole room fits in one intent extra. ChatroomUtil.skipPage fills roomid and
 * userid with the same user id, plus the name, image and online state.
 */
package com.telletro.showvideo.http.entity;

import java.io.Serializable;

// A chat room to enter; travels in intents as "chatroomRs".
public class ChatroomRsEntity implements Serializable {
    public String roomid;
    public String roomVedioLink;
    public String roomisonline;
    public String roomname;
    public String roomimage;
    public String roomtype;
    public String count;
    public String userid;
    public String useridentity;
    public String userimage;
    public String username;
    public String usertalentlevel;
    public String userwealthlever;
}
