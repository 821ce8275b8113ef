package com.welrozo.app.android.smartcourt.module;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a League from a Parcel (its CREATOR).
 */
public class LeagueCreator implements Parcelable.Creator<League> {

    @Override
    public League createFromParcel(Parcel source) {
        return new League(source);
    }

    @Override
    public League[] newArray(int size) {
        return new League[size];
    }
}
