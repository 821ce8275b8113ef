/*
 * Parcelable CREATOR for FootballStatistics: createFromParcel passes the Parcel to the
 * FootballStatistics(Parcel) constructor, and newArray returns an array of that size whose slots
 * are null.
 */
package com.welrozo.app.android.smartcourt.module;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a FootballStatistics from a Parcel (its CREATOR).
 */
public class FootballStatisticsCreator implements Parcelable.Creator<FootballStatistics> {

    @Override
    public FootballStatistics createFromParcel(Parcel source) {
        return new FootballStatistics(source);
    }

    @Override
    public FootballStatistics[] newArray(int size) {
        return new FootballStatistics[size];
    }
}
