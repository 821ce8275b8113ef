/*
 * Holds a user's arena level and score and makes them Parcelable so they can travel in intents and
 * bundles.
 */
package com.ixreren.arena.ui.battle.detail;

import android.os.Parcel;
import android.os.Parcelable;

public class UserArenaInfo implements Parcelable {

    public int level;
    public int userScore;

    public UserArenaInfo() {
    }

    /**
     * Fields must be read in the same order writeToParcel writes them, level then userScore, or
     * the values swap.
     */
    protected UserArenaInfo(Parcel in) {
        level = in.readInt();
        userScore = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(level);
        dest.writeInt(userScore);
    }


    /**
     * Parcelable creator used by Android to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<UserArenaInfo> CREATOR = new Creator<UserArenaInfo>() {
        @Override
        public UserArenaInfo createFromParcel(Parcel in) {
            return new UserArenaInfo(in);
        }

        @Override
        public UserArenaInfo[] newArray(int size) {
            return new UserArenaInfo[size];
        }
    };
}
