/*
 * Holds one team's score in one game: game and group ids, team name, four quarter scores, overtime
 * and total. Getters and setters expose the private fields. A private Parcel constructor, reached
 * only through CREATOR, restores the fields in writeToParcel's order.
 */
package com.ixreren.arena.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BasketballScore implements Parcelable {

    public static final Creator<BasketballScore> CREATOR = new Creator() {
        public BasketballScore createFromParcel(Parcel source) {
            return new BasketballScore(source);
        }

        public BasketballScore[] newArray(int size) {
            return new BasketballScore[size];
        }
    };
    /**
     * scoreTotal is stored and never computed from the quarters, so changing a quarter score
     * leaves it as it was. For example, quarters 20, 18, 25 and 22 with no overtime give a total
     * of 85 only after setScoreTotal(85) is called.
     */
    private String gameGroupID;
    private String gameID;
    private int scoreQuaterFour;
    private int scoreQuaterOne;
    private int scoreQuaterOverTime;
    private int scoreQuaterThree;
    private int scoreQuaterTwo;
    private int scoreTotal;
    private String teamName;


    public BasketballScore() {

    }

    /**
     * Because this constructor is private, CREATOR.createFromParcel is the only way to unparcel an
     * instance. It reads three strings and then six ints.
     */
    private BasketballScore(Parcel in) {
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

    public int describeContents() {
        return 0;
    }

    public String getGameGroupID() {
        return this.gameGroupID;
    }

    public String getGameID() {
        return this.gameID;
    }

    public int getScoreQuaterFour() {
        return this.scoreQuaterFour;
    }

    public int getScoreQuaterOne() {
        return this.scoreQuaterOne;
    }

    public int getScoreQuaterOverTime() {
        return this.scoreQuaterOverTime;
    }

    public int getScoreQuaterThree() {
        return this.scoreQuaterThree;
    }

    public int getScoreQuaterTwo() {
        return this.scoreQuaterTwo;
    }

    public int getScoreTotal() {
        return this.scoreTotal;
    }

    public String getTeamName() {
        return this.teamName;
    }

    public void setGameGroupID(String gameGroupID) {
        this.gameGroupID = gameGroupID;
    }

    public void setGameID(String gameID) {
        this.gameID = gameID;
    }

    public void setScoreQuaterFour(int scoreQuaterFour) {
        this.scoreQuaterFour = scoreQuaterFour;
    }

    public void setScoreQuaterOne(int scoreQuaterOne) {
        this.scoreQuaterOne = scoreQuaterOne;
    }

    public void setScoreQuaterOverTime(int scoreQuaterOverTime) {
        this.scoreQuaterOverTime = scoreQuaterOverTime;
    }

    public void setScoreQuaterThree(int scoreQuaterThree) {
        this.scoreQuaterThree = scoreQuaterThree;
    }

    public void setScoreQuaterTwo(int scoreQuaterTwo) {
        this.scoreQuaterTwo = scoreQuaterTwo;
    }

    public void setScoreTotal(int scoreTotal) {
        this.scoreTotal = scoreTotal;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    /**
     * gameID is written before gameGroupID, even though the fields are declared in the other
     * order. The constructor follows this write order, not the declaration order.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.gameID);
        dest.writeString(this.gameGroupID);
        dest.writeString(this.teamName);
        dest.writeInt(this.scoreQuaterOne);
        dest.writeInt(this.scoreQuaterTwo);
        dest.writeInt(this.scoreQuaterThree);
        dest.writeInt(this.scoreQuaterFour);
        dest.writeInt(this.scoreQuaterOverTime);
        dest.writeInt(this.scoreTotal);
    }
}
