/*
 * Parcelable CREATOR for BusinessInfo: createFromParcel passes the Parcel to the
 * BusinessInfo(Parcel) constructor; newArray returns an array of that size whose slots are null.
 */
package com.welrozo.app.android.smartcourt.module;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a BusinessInfo from a Parcel (its CREATOR).
 */
public class BusinessInfoCreator implements Parcelable.Creator<BusinessInfo> {

    @Override
    public BusinessInfo createFromParcel(Parcel source) {
        return new BusinessInfo(source);
    }

    @Override
    public BusinessInfo[] newArray(int size) {
        return new BusinessInfo[size];
    }
}
