/*
 * A city node of the province, city and county tree that can travel through a Parcel, for instance
 * inside an Intent or Bundle. The Parcel constructor reads the id, the name and the county list in
 * exactly the order writeToParcel writes them, so a field added to one must be added at the same
 * position in the other.
 */
package com.ixreren.arena.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A city of a Province with its counties (BaseData "pros"); leagues carry their cities too.
 */
public class City implements Parcelable {

    private int cityId;
    private String cityName;
    private ArrayList<District> countys;

    public City() {
    }

    protected City(Parcel in) {
        cityId = in.readInt();
        cityName = in.readString();
        // The counties are rebuilt through District.CREATOR, so each District is read back with
        // its own field order.
        countys = in.createTypedArrayList(District.CREATOR);
    }

    public static final Creator<City> CREATOR = new Creator<City>() {
        @Override
        public City createFromParcel(Parcel in) {
            return new City(in);
        }

        @Override
        public City[] newArray(int size) {
            return new City[size];
        }
    };

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public ArrayList<District> getCountys() {
        return countys;
    }

    public void setCountys(ArrayList<District> countys) {
        this.countys = countys;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(cityId);
        dest.writeString(cityName);
        dest.writeTypedList(countys);
    }
}
