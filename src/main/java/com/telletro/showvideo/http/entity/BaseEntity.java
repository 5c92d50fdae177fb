/*
 * Puts result and msg into a parcel as two strings, in that order. Every subclass calls super
 * first in both directions, so its own fields follow these two.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

// Base of every server reply: result code and message; subclasses parcel their own fields after these.
public class BaseEntity implements Parcelable {
    public String result;
    public String msg;

    public BaseEntity() {
    }

    /**
     * Reads in the same order that writeToParcel writes.
     */
    protected BaseEntity(Parcel in) {
        result = in.readString();
        msg = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(result);
        dest.writeString(msg);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written.
        return 0;
    }

    public static final Creator<BaseEntity> CREATOR = new Creator<BaseEntity>() {
        public BaseEntity createFromParcel(Parcel in) {
            return new BaseEntity(in);
        }

        public BaseEntity[] newArray(int size) {
            return new BaseEntity[size];
        }
    };
}
