package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import java.util.ArrayList;

// Reply to the room audience list request.
public class GetRoomAudListRs extends BaseEntity {
    public String isend;
    public String pcount;
    public String vcount;
    public ArrayList<GetRoomAudListRsEntity> list;

    public GetRoomAudListRs() {
    }

    @SuppressWarnings("unchecked")
    protected GetRoomAudListRs(Parcel in) {
        super(in);
        isend = in.readString();
        pcount = in.readString();
        vcount = in.readString();
        list = (ArrayList<GetRoomAudListRsEntity>) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(isend);
        dest.writeString(pcount);
        dest.writeString(vcount);
        dest.writeSerializable(list);
    }

    public static final Creator<GetRoomAudListRs> CREATOR = new Creator<GetRoomAudListRs>() {
        public GetRoomAudListRs createFromParcel(Parcel in) {
            return new GetRoomAudListRs(in);
        }

        public GetRoomAudListRs[] newArray(int size) {
            return new GetRoomAudListRs[size];
        }
    };
}
