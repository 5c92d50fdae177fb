package com.telletro.showvideo.http.entity;

// Request sent as JSON to the server: identity verification.
public class IdentityRq {
    public String userid;
    public String cert_name;
    public String cert_no;
    public String type;
    public String version;
    public String channelID;
    public String deviceid;
}
