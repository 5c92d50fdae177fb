package com.telletro.showvideo.http.entity;

import java.io.Serializable;

// One entry of the account detail list.
public class DetailListEntity implements Serializable {
    public String title;
    public String sign;
}
