/*
 * Wraps the anchor's saved authentication data in one key object, which travels through a parcel
 * after BaseEntity's result and msg.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;

// Reply to the anchor authentication info request.
public class AnchorAuthInfoRs extends BaseEntity {
    public AnchorAuthInfoRsKey key;

    public AnchorAuthInfoRs() {
    }

    protected AnchorAuthInfoRs(Parcel in) {
        super(in);
        // Read after the base fields to match writeToParcel; a null key round-trips as null.
        key = (AnchorAuthInfoRsKey) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeSerializable(key);
    }

    public static final Creator<AnchorAuthInfoRs> CREATOR = new Creator<AnchorAuthInfoRs>() {
        public AnchorAuthInfoRs createFromParcel(Parcel in) {
            return new AnchorAuthInfoRs(in);
        }

        public AnchorAuthInfoRs[] newArray(int size) {
            return new AnchorAuthInfoRs[size];
        }
    };
}
