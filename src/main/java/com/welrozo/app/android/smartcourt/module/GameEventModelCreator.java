/*
 * Parcelable CREATOR for GameEventModel: createFromParcel passes the Parcel to the
 * GameEventModel(Parcel) constructor; newArray returns an array of that size whose slots are null.
 */
package com.welrozo.app.android.smartcourt.module;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a GameEventModel from a Parcel (its CREATOR).
 */
public class GameEventModelCreator implements Parcelable.Creator<GameEventModel> {

    @Override
    public GameEventModel createFromParcel(Parcel source) {
        return new GameEventModel(source);
    }

    @Override
    public GameEventModel[] newArray(int size) {
        return new GameEventModel[size];
    }
}
