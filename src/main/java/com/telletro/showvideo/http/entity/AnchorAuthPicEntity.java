package com.telletro.showvideo.http.entity;

import java.io.Serializable;

// One uploaded authentication picture.
public class AnchorAuthPicEntity implements Serializable {
    public String purl;
}
