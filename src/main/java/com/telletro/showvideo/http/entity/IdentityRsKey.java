package com.telletro.showvideo.http.entity;

import java.io.Serializable;

// Identity verification data held by IdentityRs.
public class IdentityRsKey implements Serializable {
    public String url;
}
