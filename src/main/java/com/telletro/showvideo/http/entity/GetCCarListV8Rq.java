package com.telletro.showvideo.http.entity;

// Request sent as JSON to the server: car list of a category.
public class GetCCarListV8Rq {
    public String userid;
    public String category;
    public String version;
    public String channelID;
    public String deviceid;
}
