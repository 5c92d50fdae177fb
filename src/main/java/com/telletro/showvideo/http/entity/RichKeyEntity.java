package com.telletro.showvideo.http.entity;

// Rich level badge data.
public class RichKeyEntity {
    public String richlevel;
    public String type;
    public String content;
    public String w;
    public String h;
}
