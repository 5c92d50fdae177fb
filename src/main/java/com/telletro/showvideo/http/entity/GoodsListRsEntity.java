package com.telletro.showvideo.http.entity;

// One gift of the gift list.
public class GoodsListRsEntity {
    public String productid;
    public String pname;
    public String ptype;
    public String purl;
    public String pvalue;
    public String pvaluedes;
    public String pvalueudoudes;
    public String count;
    public String giftsign;
    public String ispactivity;
    public String issend;
}
