/*
 * Passes through a Parcel without content: writeToParcel writes nothing and the Parcel constructor
 * reads nothing, so any TeamInfo rebuilt from a parcel is a new object with no data.
 */
package com.ixreren.arena.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A team of a battle, carried in BattleInfo.
 */
public class TeamInfo implements Parcelable {

    public TeamInfo() {
    }

    protected TeamInfo(Parcel in) {
    }

    public static final Creator<TeamInfo> CREATOR = new Creator<TeamInfo>() {
        @Override
        public TeamInfo createFromParcel(Parcel in) {
            return new TeamInfo(in);
        }

        @Override
        public TeamInfo[] newArray(int size) {
            return new TeamInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
