package com.telletro.showvideo.http.entity;

import android.os.Parcel;

// Reply to the identity verification request.
public class IdentityRs extends BaseEntity {
    public IdentityRsKey key;

    public IdentityRs() {
    }

    protected IdentityRs(Parcel in) {
        super(in);
        key = (IdentityRsKey) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeSerializable(key);
    }

    public static final Creator<IdentityRs> CREATOR = new Creator<IdentityRs>() {
        public IdentityRs createFromParcel(Parcel in) {
            return new IdentityRs(in);
        }

        public IdentityRs[] newArray(int size) {
            return new IdentityRs[size];
        }
    };
}
