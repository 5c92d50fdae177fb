package com.telletro.showvideo.http.entity;

// One entry of the record list.
public class ThisJRecordListRsEntity {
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
    public String headiconurl;
    public String medalmark;
    public String jcount;
    public String time;
}
