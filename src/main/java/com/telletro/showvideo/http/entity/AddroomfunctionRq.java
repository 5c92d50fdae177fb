package com.telletro.showvideo.http.entity;

// Request sent as JSON to the server: room function list.
public class AddroomfunctionRq {
    public String userid;
    public String p;
    public String isonstealth;
    public String imei;
    public String deviceid;
    public String roomid;
    public String channelID;
    public String version;
}
