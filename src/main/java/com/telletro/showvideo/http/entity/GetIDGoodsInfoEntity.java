package com.telletro.showvideo.http.entity;

// Goods of a snatch-treasure entry.
public class GetIDGoodsInfoEntity {
}
