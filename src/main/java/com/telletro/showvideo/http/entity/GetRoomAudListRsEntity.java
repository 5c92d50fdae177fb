package com.telletro.showvideo.http.entity;

import java.io.Serializable;

// One audience member of a room.
public class GetRoomAudListRsEntity implements Serializable {
    public String nickname;
}
