/*
 * Parcels the detail entries after BaseEntity's result and msg as one serialized ArrayList.
 * DetailListEntity is Serializable, so each entry's title and sign survive the round trip.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import java.util.ArrayList;

// Reply to the account detail list request.
public class DetailListRs extends BaseEntity {
    public ArrayList<DetailListEntity> list;

    public DetailListRs() {
    }

    @SuppressWarnings("unchecked")
    protected DetailListRs(Parcel in) {
        super(in);
        // Matches the single writeSerializable call in writeToParcel.
        list = (ArrayList<DetailListEntity>) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeSerializable(list);
    }

    public static final Creator<DetailListRs> CREATOR = new Creator<DetailListRs>() {
        public DetailListRs createFromParcel(Parcel in) {
            return new DetailListRs(in);
        }

        public DetailListRs[] newArray(int size) {
            return new DetailListRs[size];
        }
    };
}
