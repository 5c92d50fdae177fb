/*
 * Parcels two lists after BaseEntity's result and msg: the cars in list, then the owners in clist,
 * each written as one serialized ArrayList.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;
import java.util.ArrayList;

// Reply to the car list request: cars and current car owners.
public class GetCCarListV8Rs extends BaseEntity {
    public ArrayList<GetCCarListV8Entity> list;
    public ArrayList<UserInfoRsEntity> clist;

    public GetCCarListV8Rs() {
    }

    @SuppressWarnings("unchecked")
    protected GetCCarListV8Rs(Parcel in) {
        // Reads the base fields, then list, then clist, mirroring writeToParcel.
        super(in);
        list = (ArrayList<GetCCarListV8Entity>) in.readSerializable();
        clist = (ArrayList<UserInfoRsEntity>) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeSerializable(list);
        dest.writeSerializable(clist);
    }

    public static final Creator<GetCCarListV8Rs> CREATOR = new Creator<GetCCarListV8Rs>() {
        public GetCCarListV8Rs createFromParcel(Parcel in) {
            return new GetCCarListV8Rs(in);
        }

        public GetCCarListV8Rs[] newArray(int size) {
            return new GetCCarListV8Rs[size];
        }
    };
}
