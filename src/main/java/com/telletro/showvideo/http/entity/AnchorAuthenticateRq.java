package com.telletro.showvideo.http.entity;

import java.util.ArrayList;

// Request sent as JSON to the server: anchor authentication submit with picture files.
public class AnchorAuthenticateRq {
    public String userid;
    public String p;
    public String name;
    public String cardid;
    public String phone;
    public String qq;
    public String rname;
    public String abank;
    public String branchbank;
    public String accountbank;
    public String version;
    public String channelID;
    public String deviceid;
    public ArrayList<String> filePaths = new ArrayList<String>();
}
