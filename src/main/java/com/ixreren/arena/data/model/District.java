/*
 * A county leaf of the province, city and county tree, parcelled as its int id followed by its
 * name. City writes and reads lists of these through CREATOR, so the Parcel constructor must keep
 * the same two-field order as writeToParcel.
 */
package com.ixreren.arena.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A county or district of a City in the province/city/county tree (BaseData "pros").
 */
public class District implements Parcelable {

    private int countyId;
    private String countyName;

    public District() {
    }

    protected District(Parcel in) {
        countyId = in.readInt();
        countyName = in.readString();
    }

    public static final Creator<District> CREATOR = new Creator<District>() {
        @Override
        public District createFromParcel(Parcel in) {
            return new District(in);
        }

        @Override
        public District[] newArray(int size) {
            return new District[size];
        }
    };

    public int getCountyId() {
        return countyId;
    }

    public void setCountyId(int countyId) {
        this.countyId = countyId;
    }

    public String getCountyName() {
        return countyName;
    }

    public void setCountyName(String countyName) {
        this.countyName = countyName;
    }

    @Override
    public int describeContents() {
        // Returning 0 marks that the parcelled data holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(countyId);
        dest.writeString(countyName);
    }
}
