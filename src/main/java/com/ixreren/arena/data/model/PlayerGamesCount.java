/*
 * Pairs a basketball game count with a football game count and passes them between Android
 * components as a Parcelable.
 */
package com.ixreren.arena.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PlayerGamesCount implements Parcelable {

    /**
     * Plain public ints with no range checks; negative values pass through unchanged.
     */
    public int basketballGamesCount;
    public int footballGamesCount;

    /**
     * Both counts start at zero.
     */
    public PlayerGamesCount() {
    }

    protected PlayerGamesCount(Parcel in) {
        // Basketball is read first, matching writeToParcel; swapping either side would exchange
        // the two counts.
        basketballGamesCount = in.readInt();
        footballGamesCount = in.readInt();
    }

    public static final Creator<PlayerGamesCount> CREATOR = new Creator<PlayerGamesCount>() {
        @Override
        public PlayerGamesCount createFromParcel(Parcel in) {
            return new PlayerGamesCount(in);
        }

        @Override
        public PlayerGamesCount[] newArray(int size) {
            return new PlayerGamesCount[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(basketballGamesCount);
        dest.writeInt(footballGamesCount);
    }

}
