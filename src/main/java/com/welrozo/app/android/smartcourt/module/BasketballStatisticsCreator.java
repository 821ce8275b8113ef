/*
 * Parcelable CREATOR for BasketballStatistics: createFromParcel passes the Parcel to the
 * BasketballStatistics(Parcel) constructor, and newArray returns an array of that size whose slots
 * are null.
 */
package com.welrozo.app.android.smartcourt.module;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a BasketballStatistics from a Parcel (its CREATOR).
 */
public class BasketballStatisticsCreator implements Parcelable.Creator<BasketballStatistics> {

    @Override
    public BasketballStatistics createFromParcel(Parcel source) {
        return new BasketballStatistics(source);
    }

    @Override
    public BasketballStatistics[] newArray(int size) {
        return new BasketballStatistics[size];
    }
}
