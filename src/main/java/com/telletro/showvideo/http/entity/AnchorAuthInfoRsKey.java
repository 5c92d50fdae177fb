/*
 * Holds the reply's data in plain public fields. Because the class is Serializable and its list
 * holds Serializable picture entries, AnchorAuthInfoRs can parcel the whole key with one
 * writeSerializable call.
 */
package com.telletro.showvideo.http.entity;

import java.io.Serializable;
import java.util.ArrayList;

// Anchor authentication data held by AnchorAuthInfoRs.
public class AnchorAuthInfoRsKey implements Serializable {
    public String type;
    public String name;
    public String cardid;
    public String phone;
    public String qq;
    public String rname;
    public String abank;
    public String branchbank;
    public String accountbank;
    public ArrayList<AnchorAuthPicEntity> piclist;
}
