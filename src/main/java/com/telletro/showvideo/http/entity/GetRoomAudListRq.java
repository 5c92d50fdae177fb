package com.telletro.showvideo.http.entity;

// Request sent as JSON to the server: room audience list page.
public class GetRoomAudListRq {
    public String userid;
    public String roomid;
    public String page;
    public String version;
    public String channelID;
    public String deviceid;
}
