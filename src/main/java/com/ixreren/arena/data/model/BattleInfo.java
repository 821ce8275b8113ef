/*
 * Pairs a game id with home and guest TeamInfo objects and parcels them as one unit, nesting each
 * team through writeParcelable.
 */
package com.ixreren.arena.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BattleInfo implements Parcelable {

    private String gameId;

    private TeamInfo homeTeam;

    private TeamInfo guestTeam;

    /**
     * Leaves the id and both teams null until the setters run.
     */
    public BattleInfo() {

    }

    /**
     * Reads both teams with TeamInfo's class loader so their classes resolve when unparcelled.
     * Home must come before guest to match writeToParcel, and a team written as null reads back as
     * null.
     */
    protected BattleInfo(Parcel in) {
        gameId = in.readString();
        homeTeam = in.readParcelable(TeamInfo.class.getClassLoader());
        guestTeam = in.readParcelable(TeamInfo.class.getClassLoader());
    }

    public static final Creator<BattleInfo> CREATOR = new Creator<BattleInfo>() {
        @Override
        public BattleInfo createFromParcel(Parcel in) {
            return new BattleInfo(in);
        }

        @Override
        public BattleInfo[] newArray(int size) {
            return new BattleInfo[size];
        }
    };

    public String getGameId() {
        return gameId;
    }

    public TeamInfo getGuestTeam() {
        return guestTeam;
    }

    public TeamInfo getHomeTeam() {
        return homeTeam;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setGuestTeam(TeamInfo guestTeam) {
        this.guestTeam = guestTeam;
    }

    public void setHomeTeam(TeamInfo homeTeam) {
        this.homeTeam = homeTeam;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(gameId);
        dest.writeParcelable(homeTeam, 0);
        dest.writeParcelable(guestTeam, 0);
    }
}
