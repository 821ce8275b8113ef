package com.welrozo.app.android.smartcourt.module;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a Game from a Parcel (its CREATOR).
 */
public class GameCreator implements Parcelable.Creator<Game> {

    @Override
    public Game createFromParcel(Parcel source) {
        return new Game(source);
    }

    @Override
    public Game[] newArray(int size) {
        return new Game[size];
    }
}
