/*
 * Describes a business type with a list of sport-type strings and an int readiness flag. It
 * parcels them as a string, a list and an int, in that order.
 */
package com.welrozo.app.android.smartcourt.module;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class BusinessInfo implements Parcelable {

    private String businessType;

    /**
     * Starts as an empty list, so a new object's getSportTypes returns a list rather than null.
     */
    private ArrayList<String> sportTypes = new ArrayList<>();

    private int isReady;

    public static final Creator<BusinessInfo> CREATOR = new BusinessInfoCreator();

    public BusinessInfo() {
        super();
    }
    
    /**
     * A fresh list is created first because readList adds into the list it is given. This class's
     * loader is passed for reading the elements.
     */
    public BusinessInfo(Parcel in) {
        this.businessType = in.readString();
        this.sportTypes = new ArrayList<>();
        in.readList(this.sportTypes, getClass().getClassLoader());
        this.isReady = in.readInt();
    }

    /**
     * Keeps the empty sport list and isReady 0, so isReady() is false.
     */
    public BusinessInfo(String businessType) {
        this.businessType = businessType;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.businessType);
        dest.writeList(this.sportTypes);
        dest.writeInt(this.isReady);
    }

    public String getBusinessType() {
        return businessType;
    }

    /**
     * Returns the internal list itself, so changes the caller makes alter this object.
     */
    public ArrayList<String> getSportTypes() {
        return sportTypes;
    }

    /**
     * Only 1 counts as ready; any other value gives false.
     */
    public boolean isReady() {
        return isReady == 1;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public void setSportTypes(ArrayList<String> sportTypes) {
        this.sportTypes = sportTypes;
    }

    public void setIsReady(int isReady) {
        this.isReady = isReady;
    }
}
