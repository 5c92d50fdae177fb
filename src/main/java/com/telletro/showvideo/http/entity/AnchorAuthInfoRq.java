package com.telletro.showvideo.http.entity;

// Request sent as JSON to the server: anchor authentication info.
public class AnchorAuthInfoRq {
    public String userid;
    public String p;
    public String version;
    public String channelID;
    public String deviceid;
}
