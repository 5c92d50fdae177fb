package com.telletro.showvideo.http.entity;

// Request sent as JSON to the server: user info.
public class GetUserInfoRq {
    public String userid;
    public String friendid;
    public String type;
    public String version;
    public String channelID;
    public String deviceid;
}
