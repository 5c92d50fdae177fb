package com.telletro.showvideo.http.entity;

import java.io.Serializable;

// One purchase period of a car with its prices.
public class OrderTimeEntity implements Serializable {
    public String type;
    public String validity;
    public String validtydes;
    public String onprice;
    public String offprice;
    public String durl;
}
