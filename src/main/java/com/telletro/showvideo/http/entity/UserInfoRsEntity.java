package com.telletro.showvideo.http.entity;

import java.io.Serializable;

// User info as the server sends it.
public class UserInfoRsEntity implements Serializable {
    public String userid;
    public String username;
    public String headiconurl;
    public String roomisonline;
    public String myGold;
    public String myUDou;
    public String myIntegralDou;
}
