/*
 * Parcelable CREATOR for Stadium.BusinessHour: createFromParcel passes the Parcel to the nested
 * class's Parcel constructor, and newArray returns an array of that size whose slots are null.
 */
package com.welrozo.app.android.smartcourt.module;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a Stadium.BusinessHour from a Parcel (its CREATOR).
 */
public class BusinessHourCreator implements Parcelable.Creator<Stadium.BusinessHour> {

    @Override
    public Stadium.BusinessHour createFromParcel(Parcel source) {
        return new Stadium.BusinessHour(source);
    }

    @Override
    public Stadium.BusinessHour[] newArray(int size) {
        return new Stadium.BusinessHour[size];
    }
}
