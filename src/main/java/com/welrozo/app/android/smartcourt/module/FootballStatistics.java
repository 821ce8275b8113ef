/*
 * Pairs a football event name with how often each of two teams recorded it. These are parcelled as
 * a string, then two ints.
 */
package com.welrozo.app.android.smartcourt.module;

import android.os.Parcel;
import android.os.Parcelable;

public class FootballStatistics implements Parcelable {
    /**
     * Starts as "" rather than null for objects built with the no-arg constructor.
     */
    public String eventName = "";
    public int teamAEventsCount;
    public int teamBEventsCount;

    public FootballStatistics() {

    }

    /**
     * Reads in the same order as writeToParcel: name, team A count, team B count.
     */
    protected FootballStatistics(Parcel in) {
        this.eventName = in.readString();
        this.teamAEventsCount = in.readInt();
        this.teamBEventsCount = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }


    public static final Creator<FootballStatistics> CREATOR = new FootballStatisticsCreator();

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.eventName);
        dest.writeInt(this.teamAEventsCount);
        dest.writeInt(this.teamBEventsCount);
    }
}
