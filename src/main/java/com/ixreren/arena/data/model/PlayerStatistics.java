/*
 * Holds one player's id, name, number, score and assist count, and parcels them for passing
 * between Android components.
 */
package com.ixreren.arena.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PlayerStatistics implements Parcelable {

    private static String TAG = "PlayerStatistics";

    public String playerId;
    public String playerName;

    /**
     * The number is an int here, unlike the string number kept in Player.
     */
    public int playerNumber;
    public int score;
    public int assist;

    public PlayerStatistics() {
    }

    protected PlayerStatistics(Parcel in) {
        playerId = in.readString();
        playerName = in.readString();
        playerNumber = in.readInt();
        // assist is read before score, although score is declared first. writeToParcel uses the
        // same assist-then-score order, and changing one side alone would swap the two values.
        assist = in.readInt();
        score = in.readInt();
    }

    public static final Creator<PlayerStatistics> CREATOR = new Creator<PlayerStatistics>() {
        @Override
        public PlayerStatistics createFromParcel(Parcel in) {
            return new PlayerStatistics(in);
        }

        @Override
        public PlayerStatistics[] newArray(int size) {
            return new PlayerStatistics[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(playerId);
        dest.writeString(playerName);
        dest.writeInt(playerNumber);
        dest.writeInt(assist);
        dest.writeInt(score);
    }

}
