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
    // the account fields that CommonData.userTransform carries into the stored login
    public String role;
    public String groupid;
    public String servermark;
    public String isFCharge;
    public String isindiana;
    public String isonstealth;
    public String carid;
    public String carname;
    public String carimage;
    public String cargrowvalue;
}
