/*
 * Holds a team's round totals (total, won, lost, drawn) plus a win rate kept as text, and makes
 * them Parcelable. The four ints and then the string are written and read in one fixed order that
 * both sides must keep.
 */
package com.ixreren.arena.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TeamRecordSum implements Parcelable {
    public int totalRonda;
    public int winRonda;
    public int loseRonda;
    public int fairRonda;
    /**
     * A String here, unlike the float win rate in TeamStatistics, so its format is whatever the
     * code assigning this public field supplied.
     */
    public String winRate;

    public TeamRecordSum() {

    }

    protected TeamRecordSum(Parcel in) {
        this.totalRonda = in.readInt();
        this.winRonda = in.readInt();
        this.loseRonda = in.readInt();
        this.fairRonda = in.readInt();
        this.winRate = in.readString();
    }

    public static final Parcelable.Creator<TeamRecordSum> CREATOR = new Parcelable.Creator<TeamRecordSum>() {
        @Override
        public TeamRecordSum createFromParcel(Parcel source) {
            return new TeamRecordSum(source);
        }

        @Override
        public TeamRecordSum[] newArray(int size) {
            return new TeamRecordSum[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.totalRonda);
        dest.writeInt(this.winRonda);
        dest.writeInt(this.loseRonda);
        dest.writeInt(this.fairRonda);
        dest.writeString(this.winRate);
    }
}
