package com.telletro.showvideo.http.entity;

import java.io.Serializable;

// One function of the live room function bars.
public class FunctionItem implements Serializable {
    public String type;
    public String name;
    public String des;
    public String isauth;
    public String isshow;
    public String imagetype;
    public String aimage;
    public String bimage;
}
