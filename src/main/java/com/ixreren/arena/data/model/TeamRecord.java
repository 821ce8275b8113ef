/*
 * Bundles a team's game list, the Team itself, several counters and an optional TeamRecordSum into
 * one Parcelable so the record can travel through Android Parcels. writeToParcel and the Parcel
 * constructor must handle the same seven values in the same order, because a Parcel carries no
 * field names.
 */
package com.ixreren.arena.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class TeamRecord implements Parcelable {
	/**
	 * Set up front so a newly built record has an empty list and a blank Team; the Parcel
	 * constructor replaces both with what was unparcelled.
	 */
	public List<Game> games = new ArrayList<Game>();
	public Team team = new Team();
	public int gamesCountUnEnd;
	public int gamesCountEnd;
    public int isTeamIncludeMe;
    public int videoTotalCount;
    public TeamRecordSum basketballCareerMax;

    public TeamRecord(){

    }

    protected TeamRecord(Parcel in) {
        this.games = in.createTypedArrayList(Game.CREATOR);
        this.team = in.readParcelable(Team.class.getClassLoader());
        this.gamesCountUnEnd = in.readInt();
        this.gamesCountEnd = in.readInt();
        this.isTeamIncludeMe = in.readInt();
        this.videoTotalCount = in.readInt();
        // readValue pairs with writeValue, which writes a type tag first, so a null summary comes
        // back as null.
        this.basketballCareerMax = (TeamRecordSum) in.readValue(TeamRecordSum.class.getClassLoader());
    }

    public static final Parcelable.Creator<TeamRecord> CREATOR = new Parcelable.Creator<TeamRecord>() {
        @Override
        public TeamRecord createFromParcel(Parcel source) {
            return new TeamRecord(source);
        }

        @Override
        public TeamRecord[] newArray(int size) {
            return new TeamRecord[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(games);
        dest.writeParcelable(team, flags);
        dest.writeInt(this.gamesCountUnEnd);
        dest.writeInt(this.gamesCountEnd);
        dest.writeInt(this.isTeamIncludeMe);
        dest.writeInt(this.videoTotalCount);
        dest.writeValue(this.basketballCareerMax);
    }
}
