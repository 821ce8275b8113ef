/*
 * Carries the full-screen and entrance flags through a Parcel, one byte each, so the activity can
 * restore them after recreation; CREATOR rebuilds an instance through the Parcel constructor.
 */
package com.ixreren.arena.ui.game.detail;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Saves the two flags across recreation. Read and write must keep the same order: fullScreen,
 * then entranceFlag.
 */
public class GameActivityState implements Parcelable {
    public static final Creator<GameActivityState> CREATOR = new Creator<GameActivityState>() {
        @Override
        public GameActivityState createFromParcel(Parcel in) {
            return new GameActivityState(in);
        }

        @Override
        public GameActivityState[] newArray(int size) {
            return new GameActivityState[size];
        }
    };

    /**
     * The fields are protected, so subclasses and classes in this package read and write them
     * directly.
     */
    protected boolean fullScreen;
    protected boolean entranceFlag;

    public GameActivityState() {
    }

    protected GameActivityState(Parcel in) {
        byte fullScreenValue = in.readByte();
        // Any nonzero byte reads as true, which matches the 1 that writeToParcel writes for true.
        fullScreen = fullScreenValue != 0;
        byte entranceFlagValue = in.readByte();
        entranceFlag = entranceFlagValue != 0;
    }

    @Override
    public int describeContents() {
        // Zero, because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (fullScreen ? 1 : 0));
        dest.writeByte((byte) (entranceFlag ? 1 : 0));
    }
}
