/*
 * Adds no fields of its own, so parceling writes only BaseEntity's result and msg through the
 * inherited writeToParcel.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;

// Reply to the anchor authentication submit.
public class AnchorAuthenticateRs extends BaseEntity {
    public AnchorAuthenticateRs() {
    }

    protected AnchorAuthenticateRs(Parcel in) {
        super(in);
    }

    /**
     * Needed so that an unparceled reply comes back as AnchorAuthenticateRs rather than
     * BaseEntity.
     */
    public static final Creator<AnchorAuthenticateRs> CREATOR = new Creator<AnchorAuthenticateRs>() {
        public AnchorAuthenticateRs createFromParcel(Parcel in) {
            return new AnchorAuthenticateRs(in);
        }

        public AnchorAuthenticateRs[] newArray(int size) {
            return new AnchorAuthenticateRs[size];
        }
    };
}
