/*
 * Carries one team's standings row: rank, name and logo, score, round results, win rate, group
 * placement and goal figures, all private behind getters and setters. It is Parcelable, writing
 * fourteen values in declaration order and reading them back in that same order in the Parcel
 * constructor. setGoalSum and setLoseBallSum return the instance so they can be chained, and the
 * other setters return void.
 */
package com.ixreren.arena.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TeamStatistics implements Parcelable {
    private int autoOrderId;//	自动排名
    private String teamName;//	球队名字
    private String logoUrl;//	球队logo
    private int totalScore;//	总积分
    private int totalRonda;//	总轮次
    private int winRonda;//	胜利轮次
    private int loseRonda;//	输球轮次
    private int fairRonda;//	平局轮次
    /**
     * Carried with writeFloat/readFloat; nothing here derives it from winRonda and totalRonda, so
     * whoever sets the fields keeps them consistent.
     */
    private float winRate;//	胜率
    private int groupIdx;//	组号
    private int groupId;//	组id
    private String groupName;//	组名字
    private int goalSum;//	净胜球
    private int loseBallSum;//	输球数

    public TeamStatistics() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: an int, two strings, five ints, a float,
     * two ints, a string and two ints. Adding or reordering a field on only one side shifts every
     * later read, which gives wrong values rather than an error.
     */
    protected TeamStatistics(Parcel in) {
        this.autoOrderId = in.readInt();
        this.teamName = in.readString();
        this.logoUrl = in.readString();
        this.totalScore = in.readInt();
        this.totalRonda = in.readInt();
        this.winRonda = in.readInt();
        this.loseRonda = in.readInt();
        this.fairRonda = in.readInt();
        this.winRate = in.readFloat();
        this.groupIdx = in.readInt();
        this.groupId = in.readInt();
        this.groupName = in.readString();
        this.goalSum = in.readInt();
        this.loseBallSum = in.readInt();
    }

    public static final Parcelable.Creator<TeamStatistics> CREATOR = new Parcelable.Creator<TeamStatistics>() {
        @Override
        public TeamStatistics createFromParcel(Parcel source) {
            return new TeamStatistics(source);
        }

        @Override
        public TeamStatistics[] newArray(int size) {
            return new TeamStatistics[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeString accepts null, so a null teamName, logoUrl or groupName comes back as null and
     * the matching getters may return null after a round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.autoOrderId);
        dest.writeString(this.teamName);
        dest.writeString(this.logoUrl);
        dest.writeInt(this.totalScore);
        dest.writeInt(this.totalRonda);
        dest.writeInt(this.winRonda);
        dest.writeInt(this.loseRonda);
        dest.writeInt(this.fairRonda);
        dest.writeFloat(this.winRate);
        dest.writeInt(this.groupIdx);
        dest.writeInt(this.groupId);
        dest.writeString(this.groupName);
        dest.writeInt(this.goalSum);
        dest.writeInt(this.loseBallSum);
    }

    /**
     * The getters return stored values directly; none of them computes anything.
     */
    public int getAutoOrderId() {
        return autoOrderId;
    }

    public int getFairRonda() {
        return fairRonda;
    }

    public int getGoalSum() {
        return goalSum;
    }

    public int getGroupId() {
        return groupId;
    }

    public int getGroupIdx() {
        return groupIdx;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public int getLoseBallSum() {
        return loseBallSum;
    }

    public int getLoseRonda() {
        return loseRonda;
    }

    public String getTeamName() {
        return teamName;
    }

    public int getTotalRonda() {
        return totalRonda;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public float getWinRate() {
        return winRate;
    }

    public int getWinRonda() {
        return winRonda;
    }

    public void setAutoOrderId(int autoOrderId) {
        this.autoOrderId = autoOrderId;
    }

    public void setFairRonda(int fairRonda) {
        this.fairRonda = fairRonda;
    }

    /**
     * Returns this, unlike most setters here, so stats.setGoalSum(3).setLoseBallSum(1) can be
     * written as one chain.
     */
    public TeamStatistics setGoalSum(int goalSum) {
        this.goalSum = goalSum;
        return this;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setGroupIdx(int groupIdx) {
        this.groupIdx = groupIdx;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    /**
     * Also returns this, so it can follow setGoalSum in a chain.
     */
    public TeamStatistics setLoseBallSum(int loseBallSum) {
        this.loseBallSum = loseBallSum;
        return this;
    }

    public void setLoseRonda(int loseRonda) {
        this.loseRonda = loseRonda;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public void setTotalRonda(int totalRonda) {
        this.totalRonda = totalRonda;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public void setWinRate(float winRate) {
        this.winRate = winRate;
    }

    public void setWinRonda(int winRonda) {
        this.winRonda = winRonda;
    }
}
