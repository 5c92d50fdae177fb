package com.telletro.showvideo.http.entity;

import java.io.Serializable;

// Car and balance after a buy, held by GetBuyCarV7Rs.
public class GetBuyCarV7RsKey implements Serializable {
    public String carname;
    public String cargrowvalue;
    public String carid;
    public String carimage;
    public String myGold;
}
