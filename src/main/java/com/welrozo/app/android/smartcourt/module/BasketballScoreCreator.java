/*
 * Parcelable CREATOR for BasketballScore: createFromParcel passes the Parcel to the
 * BasketballScore(Parcel) constructor, and newArray returns an array of that size whose slots are
 * null.
 */
package com.welrozo.app.android.smartcourt.module;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a BasketballScore from a Parcel (its CREATOR).
 */
public class BasketballScoreCreator implements Parcelable.Creator<BasketballScore> {

    @Override
    public BasketballScore createFromParcel(Parcel source) {
        return new BasketballScore(source);
    }

    @Override
    public BasketballScore[] newArray(int size) {
        return new BasketballScore[size];
    }
}
