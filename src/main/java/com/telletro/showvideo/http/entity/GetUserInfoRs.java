package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import java.util.ArrayList;

// Reply to the user info request.
public class GetUserInfoRs extends BaseEntity {
    public ArrayList<UserInfoRsEntity> list;

    public GetUserInfoRs() {
    }

    @SuppressWarnings("unchecked")
    protected GetUserInfoRs(Parcel in) {
        super(in);
        list = (ArrayList<UserInfoRsEntity>) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeSerializable(list);
    }

    public static final Creator<GetUserInfoRs> CREATOR = new Creator<GetUserInfoRs>() {
        public GetUserInfoRs createFromParcel(Parcel in) {
            return new GetUserInfoRs(in);
        }

        public GetUserInfoRs[] newArray(int size) {
            return new GetUserInfoRs[size];
        }
    };
}
