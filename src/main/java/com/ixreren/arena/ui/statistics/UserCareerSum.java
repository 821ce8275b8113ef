/*
 * Carries a user's career summary (achievements, level, logo, counts of new achievements and
 * videos, player id and name, score, team count and experience data) and moves it between Android
 * components as a Parcelable. Values are set through chained setters or rebuilt by the Parcel
 * constructor through CREATOR. Achievement is the nested Parcelable element type of the list,
 * rebuilt element by element through its own CREATOR.
 */
package com.ixreren.arena.ui.statistics;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

/**
 * 用户的生涯统计
 */

public class UserCareerSum implements Parcelable {

    /**
     * May be null: Parcel's typed-list calls write a null list as a marker and read it back as
     * null rather than as an empty list.
     */
    private ArrayList<Achievement> achievementList;
    private int level;
    private String logoUrl;
    private int newAchievementNum;
    private int newVideoNum;
    private String playerId;
    private String playerName;
    /**
     * Stored as a double and parceled with writeDouble, so a fractional score keeps its full value
     * across a parcel round trip.
     */
    private double score;
    private int teamNum;

    private String experienceCode;
    private int experienceValue;

    /**
     * Returns the list itself, not a copy, so changes a caller makes to it are seen by this
     * object.
     */
    public ArrayList<Achievement> getAchievementList() {
        return achievementList;
    }

    public UserCareerSum setAchievementList(ArrayList<Achievement> achievementList) {
        this.achievementList = achievementList;
        return this;
    }

    public int getLevel() {
        return level;
    }

    public UserCareerSum setLevel(int level) {
        this.level = level;
        return this;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public UserCareerSum setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
        return this;
    }

    public int getNewAchievementNum() {
        return newAchievementNum;
    }

    public UserCareerSum setNewAchievementNum(int newAchievementNum) {
        this.newAchievementNum = newAchievementNum;
        return this;
    }

    public int getNewVideoNum() {
        return newVideoNum;
    }

    public UserCareerSum setNewVideoNum(int newVideoNum) {
        this.newVideoNum = newVideoNum;
        return this;
    }

    public String getPlayerId() {
        return playerId;
    }

    public UserCareerSum setPlayerId(String playerId) {
        this.playerId = playerId;
        return this;
    }

    public String getPlayerName() {
        return playerName;
    }

    public UserCareerSum setPlayerName(String playerName) {
        this.playerName = playerName;
        return this;
    }

    public double getScore() {
        return score;
    }

    public UserCareerSum setScore(double score) {
        this.score = score;
        return this;
    }

    public int getTeamNum() {
        return teamNum;
    }

    public UserCareerSum setTeamNum(int teamNum) {
        this.teamNum = teamNum;
        return this;
    }

    public String getExperienceCode() {
        return experienceCode;
    }

    public UserCareerSum setExperienceCode(String experienceCode) {
        this.experienceCode = experienceCode;
        return this;
    }

    public int getExperienceValue() {
        return experienceValue;
    }

    public UserCareerSum setExperienceValue(int experienceValue) {
        this.experienceValue = experienceValue;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here is the parcel layout. The Parcel constructor must read
        // achievementList, level, logoUrl, newAchievementNum, newVideoNum, playerId, playerName,
        // score and teamNum in exactly this sequence, or every later value shifts into the wrong
        // field.
        dest.writeTypedList(this.achievementList);
        dest.writeInt(this.level);
        dest.writeString(this.logoUrl);
        dest.writeInt(this.newAchievementNum);
        dest.writeInt(this.newVideoNum);
        dest.writeString(this.playerId);
        dest.writeString(this.playerName);
        dest.writeDouble(this.score);
        dest.writeInt(this.teamNum);
    }

    public UserCareerSum() {
    }

    protected UserCareerSum(Parcel in) {
        // Uses Achievement.CREATOR to rebuild each element, matching the writeTypedList call in
        // writeToParcel.
        this.achievementList = in.createTypedArrayList(Achievement.CREATOR);
        this.level = in.readInt();
        this.logoUrl = in.readString();
        this.newAchievementNum = in.readInt();
        this.newVideoNum = in.readInt();
        this.playerId = in.readString();
        this.playerName = in.readString();
        this.score = in.readDouble();
        this.teamNum = in.readInt();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances from a Parcel;
     * newArray only allocates an empty typed array of the requested size.
     */
    public static final Parcelable.Creator<UserCareerSum> CREATOR = new Parcelable.Creator<UserCareerSum>() {
        @Override
        public UserCareerSum createFromParcel(Parcel source) {
            return new UserCareerSum(source);
        }

        @Override
        public UserCareerSum[] newArray(int size) {
            return new UserCareerSum[size];
        }
    };

    /**
     * Static, so an Achievement holds no link to an enclosing UserCareerSum and its CREATOR can
     * build instances on its own.
     */
    public static class Achievement implements Parcelable {

        /**
         * The JSON key achievementUrl fills picUrl, while count has no annotation and is matched
         * by its own name.
         */
        @JSONField(name = "achievementUrl")
        private String picUrl;
        private int count;

        @Override
        public int describeContents() {
            return 0;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public Achievement setPicUrl(String picUrl) {
            this.picUrl = picUrl;
            return this;
        }

        public int getCount() {
            return count;
        }

        public Achievement setCount(int count) {
            this.count = count;
            return this;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes picUrl and then count; the Parcel constructor below reads them back in the
            // same order.
            dest.writeString(this.picUrl);
            dest.writeInt(this.count);
        }

        public Achievement() {
        }

        protected Achievement(Parcel in) {
            this.picUrl = in.readString();
            this.count = in.readInt();
        }

        public static final Parcelable.Creator<Achievement> CREATOR = new Parcelable.Creator<Achievement>() {
            @Override
            public Achievement createFromParcel(Parcel source) {
                return new Achievement(source);
            }

            @Override
            public Achievement[] newArray(int size) {
                return new Achievement[size];
            }
        };
    }
}
