package com.telletro.showvideo.http.entity;

// Request sent as JSON to the server: buy or switch a car.
public class GetBuyCarV7Rq {
    public String userid;
    public String p;
    public String carid;
    public String type;
    public String isswitch;
    public String version;
    public String channelID;
    public String deviceid;
}
