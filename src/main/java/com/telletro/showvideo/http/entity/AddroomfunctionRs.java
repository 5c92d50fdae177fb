/*
 * Carries the two function lists as parcelable reply data. BaseEntity's result and msg go first,
 * then addlistnew1 and addlistnew2, each written as one serialized ArrayList of Serializable
 * FunctionItem entries.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import java.util.ArrayList;

// Reply to the room function list request: the two function bars.
public class AddroomfunctionRs extends BaseEntity {
    public ArrayList<FunctionItem> addlistnew1;
    public ArrayList<FunctionItem> addlistnew2;

    public AddroomfunctionRs() {
    }

    @SuppressWarnings("unchecked")
    protected AddroomfunctionRs(Parcel in) {
        // The reads must follow the write order exactly: the base fields, then the first list,
        // then the second.
        super(in);
        addlistnew1 = (ArrayList<FunctionItem>) in.readSerializable();
        addlistnew2 = (ArrayList<FunctionItem>) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeSerializable(addlistnew1);
        dest.writeSerializable(addlistnew2);
    }

    /**
     * Lets Android rebuild this subclass from a parcel, rather than a plain BaseEntity.
     */
    public static final Creator<AddroomfunctionRs> CREATOR = new Creator<AddroomfunctionRs>() {
        public AddroomfunctionRs createFromParcel(Parcel in) {
            return new AddroomfunctionRs(in);
        }

        public AddroomfunctionRs[] newArray(int size) {
            return new AddroomfunctionRs[size];
        }
    };
}
