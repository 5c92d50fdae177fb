package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import java.util.ArrayList;

// Reply to the teenager video list request.
public class GetYoungVideoListRs extends BaseEntity {
    public ArrayList<ChatroomRsEntity> list;

    public GetYoungVideoListRs() {
    }

    @SuppressWarnings("unchecked")
    protected GetYoungVideoListRs(Parcel in) {
        super(in);
        list = (ArrayList<ChatroomRsEntity>) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeSerializable(list);
    }

    public static final Creator<GetYoungVideoListRs> CREATOR = new Creator<GetYoungVideoListRs>() {
        public GetYoungVideoListRs createFromParcel(Parcel in) {
            return new GetYoungVideoListRs(in);
        }

        public GetYoungVideoListRs[] newArray(int size) {
            return new GetYoungVideoListRs[size];
        }
    };
}
