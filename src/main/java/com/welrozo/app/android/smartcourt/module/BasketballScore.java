/*
 * Carries one team's quarter, overtime and total scores for a game, and sends them between Android
 * components as a Parcel. A Parcel holds no field names, so writeToParcel and the Parcel
 * constructor must use the same order: three strings, then six ints. The Parcel constructor is
 * package-private, so only classes in this package, such as BasketballScoreCreator, can call it.
 */
package com.welrozo.app.android.smartcourt.module;

import android.os.Parcel;
import android.os.Parcelable;

public class BasketballScore implements Parcelable {
    private String gameID;
    private String gameGroupID;
    private String teamName;
    private int scoreQuaterOne;
    private int scoreQuaterTwo;
    private int scoreQuaterThree;
    private int scoreQuaterFour;
    /**
     * Holds one overtime figure, kept apart from the four quarter values.
     */
    private int scoreQuaterOverTime;
    /**
     * Stored exactly as given; nothing here sums the quarter fields, so it can differ from them.
     */
    private int scoreTotal;

    /**
     * Android's Parcel finds this public static field by the name CREATOR to rebuild instances, so
     * the name must not change.
     */
    public static final Creator<BasketballScore> CREATOR = new BasketballScoreCreator();

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The order here must match the Parcel constructor; a new field has to go in the same
        // position in both.
        out.writeString(gameID);
        out.writeString(gameGroupID);
        out.writeString(teamName);
        out.writeInt(scoreQuaterOne);
        out.writeInt(scoreQuaterTwo);
        out.writeInt(scoreQuaterThree);
        out.writeInt(scoreQuaterFour);
        out.writeInt(scoreQuaterOverTime);
        out.writeInt(scoreTotal);
    }

    /**
     * Leaves the strings null and every score 0 until the setters fill them.
     */
    public BasketballScore() {

    }

    /**
     * Reads in the order written. Swapping two readInt calls would put one quarter's score under
     * another, with no error raised.
     */
    BasketballScore(Parcel in) {
        this.gameID = in.readString();
        this.gameGroupID = in.readString();
        this.teamName = in.readString();
        this.scoreQuaterOne = in.readInt();
        this.scoreQuaterTwo = in.readInt();
        this.scoreQuaterThree = in.readInt();
        this.scoreQuaterFour = in.readInt();
        this.scoreQuaterOverTime = in.readInt();
        this.scoreTotal = in.readInt();
    }

    public String getGameID() {
        return gameID;
    }

    public void setGameID(String gameID) {
        this.gameID = gameID;
    }

    public String getGameGroupID() {
        return gameGroupID;
    }

    public void setGameGroupID(String gameGroupID) {
        this.gameGroupID = gameGroupID;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public int getScoreQuaterOne() {
        return scoreQuaterOne;
    }

    public void setScoreQuaterOne(int scoreQuaterOne) {
        this.scoreQuaterOne = scoreQuaterOne;
    }

    public int getScoreQuaterTwo() {
        return scoreQuaterTwo;
    }

    public void setScoreQuaterTwo(int scoreQuaterTwo) {
        this.scoreQuaterTwo = scoreQuaterTwo;
    }

    public int getScoreQuaterThree() {
        return scoreQuaterThree;
    }

    public void setScoreQuaterThree(int scoreQuaterThree) {
        this.scoreQuaterThree = scoreQuaterThree;
    }

    public int getScoreQuaterFour() {
        return scoreQuaterFour;
    }

    public void setScoreQuaterFour(int scoreQuaterFour) {
        this.scoreQuaterFour = scoreQuaterFour;
    }

    public int getScoreQuaterOverTime() {
        return scoreQuaterOverTime;
    }

    public void setScoreQuaterOverTime(int scoreQuaterOverTime) {
        this.scoreQuaterOverTime = scoreQuaterOverTime;
    }

    public int getScoreTotal() {
        return scoreTotal;
    }

    public void setScoreTotal(int scoreTotal) {
        this.scoreTotal = scoreTotal;
    }
}
