package com.telletro.showvideo.http.entity;

// Request sent as JSON to the server: teenager video list page.
public class GetYoungVideoListRq {
    public String userid;
    public String p;
    public String page;
    public String version;
    public String channelID;
    public String deviceid;
}
