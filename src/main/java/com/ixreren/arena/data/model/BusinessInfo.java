/*
 * Holds a business type, its list of sport type strings and two readiness flags, and lets Android
 * pass the object between components as a Parcelable. The Parcel constructor reads the fields back
 * in the exact order writeToParcel writes them, so the two must change together. CREATOR is the
 * entry point Android uses to rebuild instances.
 */
package com.ixreren.arena.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class BusinessInfo implements Parcelable{

    public static final Creator<BusinessInfo> CREATOR = new Parcelable.Creator<BusinessInfo>() {
        @Override
        public BusinessInfo createFromParcel(Parcel in) {
            return new BusinessInfo(in);
        }

        @Override
        public BusinessInfo[] newArray(int size) {
            return new BusinessInfo[size];
        }
    };

    public String businessType;
    public ArrayList<String> sportTypes = new ArrayList<>();
    public int hasReady;
    public int isReady;

    public BusinessInfo() {
    }

    public BusinessInfo(String businessType) {
        this.businessType = businessType;
    }

    /**
     * Field initializers run before this body, so sportTypes is already an empty list here and
     * readList fills it in place.
     */
    public BusinessInfo(Parcel in) {
        businessType = in.readString();
        in.readList(sportTypes, getClass().getClassLoader());
        hasReady =in.readInt();
        isReady =in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getBusinessType() {
        return businessType;
    }

    public ArrayList<String> getSportTypes() {
        return sportTypes;
    }

    /**
     * True when either integer flag equals 1. For example, hasReady 0 with isReady 1 gives true,
     * and both 0 gives false.
     */
    public boolean isReady() {
        return isReady == 1 || hasReady == 1;
    }


    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public void setHasReady(int hasReady) {
        this.hasReady = hasReady;
    }

    public void setSportTypes(ArrayList<String> sportTypes) {
        this.sportTypes = sportTypes;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(businessType);
        dest.writeList(sportTypes);
        dest.writeInt(hasReady);
        dest.writeInt(isReady);
    }
}
