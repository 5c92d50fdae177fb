package com.telletro.showvideo.http.entity;

// Request sent as JSON to the server: account detail list.
public class DetailListRq {
    public String userid;
    public String p;
    public String version;
    public String channelID;
    public String deviceid;
}
