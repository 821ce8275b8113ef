/*
 * Lets Android rebuild Stadium objects and typed arrays from a Parcel; reading the fields back is
 * left to Stadium's Parcel constructor.
 */
package com.welrozo.app.android.smartcourt.module;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a Stadium from a Parcel (its CREATOR).
 */
public class StadiumCreator implements Parcelable.Creator<Stadium> {

    @Override
    public Stadium createFromParcel(Parcel source) {
        return new Stadium(source);
    }

    @Override
    public Stadium[] newArray(int size) {
        return new Stadium[size];
    }
}
