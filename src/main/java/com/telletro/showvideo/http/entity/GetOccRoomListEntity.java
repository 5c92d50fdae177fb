/*
 * A plain holder for one room row, with no behaviour. It is neither Serializable nor Parcelable,
 * so it cannot go into an intent extra itself, but mChatroomRsEntity can, since ChatroomRsEntity
 * is Serializable.
 */
package com.telletro.showvideo.http.entity;

// One room of the occupied room / guild room lists.
public class GetOccRoomListEntity {
    public boolean isUserData;
    public ChatroomRsEntity mChatroomRsEntity;
    public String roomid;
    public String roomVedioLink;
    public String roomisonline;
    public String roomname;
    public String roomimage;
    public String roomtype;
    public String roomrole;
    public String roomheadiconurl;
    public String roomtalentlevel;
    public String roomricheslevel;
    public String username;
    public String usertalentlevel;
    public String medalmark;
    public String address;
    public String count;
    public String groupid;
    public String agshortname;
}
