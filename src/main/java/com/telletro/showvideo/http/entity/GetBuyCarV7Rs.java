/*
 * Parcels the buy result after BaseEntity's fields. It writes three strings, type, des and
 * dialog_des, then the Serializable GetBuyCarV7RsKey, which holds the car and the new gold
 * balance.
 */
package com.telletro.showvideo.http.entity;

import android.os.Parcel;

// Reply to the buy/switch car request.
public class GetBuyCarV7Rs extends BaseEntity {
    public String type;
    public String des;
    public String dialog_des;
    public GetBuyCarV7RsKey key;

    public GetBuyCarV7Rs() {
    }

    protected GetBuyCarV7Rs(Parcel in) {
        super(in);
        // Uses the same order as writeToParcel: type, des, dialog_des, then key. Swapping two
        // string reads would silently put one string into the other's field.
        type = in.readString();
        des = in.readString();
        dialog_des = in.readString();
        key = (GetBuyCarV7RsKey) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(type);
        dest.writeString(des);
        dest.writeString(dialog_des);
        dest.writeSerializable(key);
    }

    public static final Creator<GetBuyCarV7Rs> CREATOR = new Creator<GetBuyCarV7Rs>() {
        public GetBuyCarV7Rs createFromParcel(Parcel in) {
            return new GetBuyCarV7Rs(in);
        }

        public GetBuyCarV7Rs[] newArray(int size) {
            return new GetBuyCarV7Rs[size];
        }
    };
}
