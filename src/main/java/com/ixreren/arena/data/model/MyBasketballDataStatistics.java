/*
 * Carries one player's statistics for a single game plus a short summary of that game, and moves
 * it between Android components as a Parcelable. Every statistic and most summary values are held
 * as text, so any arithmetic or formatting is left to the code that reads them. Instances are
 * filled through setters that return the object itself, so calls can be chained after the
 * no-argument constructor. The Parcel constructor and writeToParcel must touch the thirty fields
 * in the same order, because a parcel stores values by position and not by name.
 */
package com.ixreren.arena.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MyBasketballDataStatistics implements Parcelable {
    /**
     * Held as a String like every count and rate here, so a missing value can stay null rather
     * than 0, and writeString and readString carry that null across a parcel unchanged.
     */
    private String onePointData; //罚球总数 - 进
    private String onePointShotHitRate; //罚球命中率
    private String twoPointData; //两分球总数 - 进
    private String twoPointShotHitRate; //两分球命中率
    private String threePointData; //三分球总数 - 进
    private String threePointShotHitRate; //三分球命中率
    /**
     * The free-throw pair has no note of its own; it is parcelled between threePointShotHitRate
     * and offensiveRebound, matching its place among the declarations.
     */
    private String freeThrowData;
    private String freeThrowShotHitRate;
    private String offensiveRebound; //进攻篮板
    private String backRebound; //后场篮板
    private String backboard; //篮板
    private String assist; //助攻
    private String steal; //抢断
    private String turnover; //失误
    private String foul; //犯规
    private String blocking; //盖帽
    private String score; //得分
    private String efficiency; //效率值
    private String shooting; //投篮
    private String shootingHit; //投篮命中
    private String shootingData; //投篮 - 进
    private String fieldgoalPercentage; //投篮命中率

    // 概述
    private String gameStartTime; //赛事开始时间
    private String gameHomeTeamName; //赛事主队名称
    private String gameGuestTeamName; //赛事客队名称

    private String gameHomeTeamScore; //赛事主队得分
    private String gameGuestTeamScore; //赛事客队得分
    private String playingTime; //出场时间
    /**
     * Boxed Integer rather than int so an unknown value can stay null; for that reason it is
     * parcelled with writeValue and readValue, since writeInt would throw when unboxing a null.
     */
    private Integer isFirst; //首发
    /**
     * Declared last and also written and read last, right after isFirst.
     */
    private String gameId;

    /**
     * Every field starts null until a setter or the Parcel constructor fills it.
     */
    public MyBasketballDataStatistics() {
    }

    public String getAssist() {
        return assist;
    }

    public String getBackRebound() {
        return backRebound;
    }

    public String getBackboard() {
        return backboard;
    }

    public String getBlocking() {
        return blocking;
    }

    public String getEfficiency() {
        return efficiency;
    }

    public String getFieldgoalPercentage() {
        return fieldgoalPercentage;
    }

    public String getFoul() {
        return foul;
    }

    public String getFreeThrowData() {
        return freeThrowData;
    }

    public String getFreeThrowShotHitRate() {
        return freeThrowShotHitRate;
    }

    public String getGameGuestTeamName() {
        return gameGuestTeamName;
    }

    public String getGameGuestTeamScore() {
        return gameGuestTeamScore;
    }

    public String getGameHomeTeamName() {
        return gameHomeTeamName;
    }

    public String getGameHomeTeamScore() {
        return gameHomeTeamScore;
    }

    public String getGameId() {
        return gameId;
    }

    public String getGameStartTime() {
        return gameStartTime;
    }

    /**
     * Returns the boxed value as stored; unboxing it into an int when it is null throws a
     * NullPointerException, so callers need to check for null first.
     */
    public Integer getIsFirst() {
        return isFirst;
    }

    public String getOffensiveRebound() {
        return offensiveRebound;
    }

    public String getOnePointData() {
        return onePointData;
    }

    public String getOnePointShotHitRate() {
        return onePointShotHitRate;
    }

    public String getPlayingTime() {
        return playingTime;
    }

    public String getScore() {
        return score;
    }

    public String getShooting() {
        return shooting;
    }

    public String getShootingData() {
        return shootingData;
    }

    public String getShootingHit() {
        return shootingHit;
    }

    public String getSteal() {
        return steal;
    }

    public String getThreePointData() {
        return threePointData;
    }

    public String getThreePointShotHitRate() {
        return threePointShotHitRate;
    }

    public String getTurnover() {
        return turnover;
    }

    public String getTwoPointData() {
        return twoPointData;
    }

    public String getTwoPointShotHitRate() {
        return twoPointShotHitRate;
    }

    /**
     * Setters return this so calls can be chained, e.g. new
     * MyBasketballDataStatistics().setScore("12").setAssist("3") yields one object holding both
     * values; no setter checks or converts its argument.
     */
    public MyBasketballDataStatistics setAssist(String assist) {
        this.assist = assist;
        return this;
    }

    public MyBasketballDataStatistics setBackRebound(String backRebound) {
        this.backRebound = backRebound;
        return this;
    }

    public MyBasketballDataStatistics setBackboard(String backboard) {
        this.backboard = backboard;
        return this;
    }

    public MyBasketballDataStatistics setBlocking(String blocking) {
        this.blocking = blocking;
        return this;
    }

    public MyBasketballDataStatistics setEfficiency(String efficiency) {
        this.efficiency = efficiency;
        return this;
    }

    public MyBasketballDataStatistics setFieldgoalPercentage(String fieldgoalPercentage) {
        this.fieldgoalPercentage = fieldgoalPercentage;
        return this;
    }

    public MyBasketballDataStatistics setFoul(String foul) {
        this.foul = foul;
        return this;
    }

    public MyBasketballDataStatistics setFreeThrowData(String freeThrowData) {
        this.freeThrowData = freeThrowData;
        return this;
    }

    public MyBasketballDataStatistics setFreeThrowShotHitRate(String freeThrowShotHitRate) {
        this.freeThrowShotHitRate = freeThrowShotHitRate;
        return this;
    }

    public MyBasketballDataStatistics setGameGuestTeamName(String gameGuestTeamName) {
        this.gameGuestTeamName = gameGuestTeamName;
        return this;
    }

    public MyBasketballDataStatistics setGameGuestTeamScore(String gameGuestTeamScore) {
        this.gameGuestTeamScore = gameGuestTeamScore;
        return this;
    }

    public MyBasketballDataStatistics setGameHomeTeamName(String gameHomeTeamName) {
        this.gameHomeTeamName = gameHomeTeamName;
        return this;
    }

    public MyBasketballDataStatistics setGameHomeTeamScore(String gameHomeTeamScore) {
        this.gameHomeTeamScore = gameHomeTeamScore;
        return this;
    }

    public MyBasketballDataStatistics setGameId(String gameId) {
        this.gameId = gameId;
        return this;
    }

    public MyBasketballDataStatistics setGameStartTime(String gameStartTime) {
        this.gameStartTime = gameStartTime;
        return this;
    }

    /**
     * Accepts null, which leaves the starter flag unknown and is carried through the parcel as
     * null.
     */
    public MyBasketballDataStatistics setIsFirst(Integer isFirst) {
        this.isFirst = isFirst;
        return this;
    }

    public MyBasketballDataStatistics setOffensiveRebound(String offensiveRebound) {
        this.offensiveRebound = offensiveRebound;
        return this;
    }

    public MyBasketballDataStatistics setOnePointData(String onePointData) {
        this.onePointData = onePointData;
        return this;
    }

    public MyBasketballDataStatistics setOnePointShotHitRate(String onePointShotHitRate) {
        this.onePointShotHitRate = onePointShotHitRate;
        return this;
    }

    public MyBasketballDataStatistics setPlayingTime(String playingTime) {
        this.playingTime = playingTime;
        return this;
    }

    public MyBasketballDataStatistics setScore(String score) {
        this.score = score;
        return this;
    }

    public MyBasketballDataStatistics setShooting(String shooting) {
        this.shooting = shooting;
        return this;
    }

    public MyBasketballDataStatistics setShootingData(String shootingData) {
        this.shootingData = shootingData;
        return this;
    }

    public MyBasketballDataStatistics setShootingHit(String shootingHit) {
        this.shootingHit = shootingHit;
        return this;
    }

    public MyBasketballDataStatistics setSteal(String steal) {
        this.steal = steal;
        return this;
    }

    public MyBasketballDataStatistics setThreePointData(String threePointData) {
        this.threePointData = threePointData;
        return this;
    }

    public MyBasketballDataStatistics setThreePointShotHitRate(String threePointShotHitRate) {
        this.threePointShotHitRate = threePointShotHitRate;
        return this;
    }

    public MyBasketballDataStatistics setTurnover(String turnover) {
        this.turnover = turnover;
        return this;
    }

    public MyBasketballDataStatistics setTwoPointData(String twoPointData) {
        this.twoPointData = twoPointData;
        return this;
    }

    public MyBasketballDataStatistics setTwoPointShotHitRate(String twoPointShotHitRate) {
        this.twoPointShotHitRate = twoPointShotHitRate;
        return this;
    }

    /**
     * Rebuilds an instance from a parcel produced by writeToParcel, reading the same thirty values
     * in the same order. Adding, removing or reordering a field here without the matching change
     * in writeToParcel shifts every later read onto the wrong value.
     */
    protected MyBasketballDataStatistics(Parcel in) {
        onePointData = in.readString();
        onePointShotHitRate = in.readString();
        twoPointData = in.readString();
        twoPointShotHitRate = in.readString();
        threePointData = in.readString();
        threePointShotHitRate = in.readString();
        freeThrowData = in.readString();
        freeThrowShotHitRate = in.readString();
        offensiveRebound = in.readString();
        backRebound = in.readString();
        backboard = in.readString();
        assist = in.readString();
        steal = in.readString();
        turnover = in.readString();
        foul = in.readString();
        blocking = in.readString();
        score = in.readString();
        efficiency = in.readString();
        shooting = in.readString();
        shootingHit = in.readString();
        shootingData = in.readString();
        fieldgoalPercentage = in.readString();
        gameStartTime = in.readString();
        gameHomeTeamName = in.readString();
        gameGuestTeamName = in.readString();
        gameHomeTeamScore = in.readString();
        gameGuestTeamScore = in.readString();
        playingTime = in.readString();
        // readValue returns an Object whose type comes from the tag writeValue stored, so a
        // written 1 comes back as Integer 1 and a written null comes back as null, and the cast
        // succeeds for both.
        isFirst = (Integer) in.readValue(Integer.class.getClassLoader());
        gameId = in.readString();
    }

    /**
     * Writes the fields in declaration order, which the Parcel constructor mirrors line by line;
     * flags goes unused because every value is a String or a boxed Integer.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(onePointData);
        dest.writeString(onePointShotHitRate);
        dest.writeString(twoPointData);
        dest.writeString(twoPointShotHitRate);
        dest.writeString(threePointData);
        dest.writeString(threePointShotHitRate);
        dest.writeString(freeThrowData);
        dest.writeString(freeThrowShotHitRate);
        dest.writeString(offensiveRebound);
        dest.writeString(backRebound);
        dest.writeString(backboard);
        dest.writeString(assist);
        dest.writeString(steal);
        dest.writeString(turnover);
        dest.writeString(foul);
        dest.writeString(blocking);
        dest.writeString(score);
        dest.writeString(efficiency);
        dest.writeString(shooting);
        dest.writeString(shootingHit);
        dest.writeString(shootingData);
        dest.writeString(fieldgoalPercentage);
        dest.writeString(gameStartTime);
        dest.writeString(gameHomeTeamName);
        dest.writeString(gameGuestTeamName);
        dest.writeString(gameHomeTeamScore);
        dest.writeString(gameGuestTeamScore);
        dest.writeString(playingTime);
        // writeValue stores a type tag ahead of the number, so null and non-null values both
        // round-trip; this is the format readValue expects on the other side.
        dest.writeValue(isFirst);
        dest.writeString(gameId);
    }

    /**
     * Returns 0 because no field holds a file descriptor, the only special content this bitmask
     * reports.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this factory through the public static field named CREATOR when unparcelling,
     * so its name and modifiers must stay as they are; createFromParcel hands the parcel to the
     * Parcel constructor.
     */
    public static final Creator<MyBasketballDataStatistics> CREATOR = new Creator<MyBasketballDataStatistics>() {
        @Override
        public MyBasketballDataStatistics createFromParcel(Parcel in) {
            return new MyBasketballDataStatistics(in);
        }

        @Override
        public MyBasketballDataStatistics[] newArray(int size) {
            // Returns an array of the requested size filled with nulls, for the framework to
            // populate.
            return new MyBasketballDataStatistics[size];
        }
    };
}
