/*
 * The root of the province, city and county tree, parcelled as its id, its name and then its city
 * list, each City carrying its own counties. Reading a Province therefore rebuilds the whole
 * subtree in one pass, and the Parcel constructor must read fields in the order writeToParcel
 * writes them.
 */
package com.ixreren.arena.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A province with its cities (BaseData "pros").
 */
public class Province implements Parcelable {

    private int proId;
    private String proName;
    private ArrayList<City> citys;

    public Province() {
    }

    protected Province(Parcel in) {
        proId = in.readInt();
        proName = in.readString();
        // City.CREATOR reads each city's id, name and counties, nesting the same way down to
        // District.
        citys = in.createTypedArrayList(City.CREATOR);
    }

    public static final Creator<Province> CREATOR = new Creator<Province>() {
        @Override
        public Province createFromParcel(Parcel in) {
            return new Province(in);
        }

        @Override
        public Province[] newArray(int size) {
            return new Province[size];
        }
    };

    public int getProId() {
        return proId;
    }

    public void setProId(int proId) {
        this.proId = proId;
    }

    public String getProName() {
        return proName;
    }

    public void setProName(String proName) {
        this.proName = proName;
    }

    public ArrayList<City> getCitys() {
        return citys;
    }

    public void setCitys(ArrayList<City> citys) {
        this.citys = citys;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(proId);
        dest.writeString(proName);
        dest.writeTypedList(citys);
    }
}
