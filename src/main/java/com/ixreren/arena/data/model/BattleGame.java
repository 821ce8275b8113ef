/*
 * Carries one game's summary, holding its id, both team names and scores, and its start time, as
 * public fields, and passes it through an Android Parcel. There are no accessors, so callers read
 * and write the fields directly. The Parcel constructor reads them back in the same order
 * writeToParcel writes them.
 */
package com.ixreren.arena.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BattleGame implements Parcelable {
    public String gameId;

    public String homeTeamName;

    public int homeTeamScore;

    public String guestTeamName;

    public int guestTeamScore;

    public String startTime;

    public BattleGame() {
    }

    protected BattleGame(Parcel in) {
        gameId = in.readString();
        homeTeamName = in.readString();
        homeTeamScore = in.readInt();
        guestTeamName = in.readString();
        guestTeamScore = in.readInt();
        startTime = in.readString();
    }

    public static final Creator<BattleGame> CREATOR = new Creator<BattleGame>() {
        @Override
        public BattleGame createFromParcel(Parcel in) {
            return new BattleGame(in);
        }

        @Override
        public BattleGame[] newArray(int size) {
            return new BattleGame[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Scores are ints that stay 0 if never set; this order must match the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(gameId);
        dest.writeString(homeTeamName);
        dest.writeInt(homeTeamScore);
        dest.writeString(guestTeamName);
        dest.writeInt(guestTeamScore);
        dest.writeString(startTime);
    }
}
