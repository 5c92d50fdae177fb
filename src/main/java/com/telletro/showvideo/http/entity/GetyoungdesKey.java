package com.telletro.showvideo.http.entity;

import java.io.Serializable;

// Extra data of the teenager video list reply.
public class GetyoungdesKey implements Serializable {
}
