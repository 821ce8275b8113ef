/*
 * Holds one player's box-score line, with team and player identity, an int isFirst flag, and
 * counting and shooting stats stored as strings. Most stat getters turn a missing value into a
 * placeholder so it can be shown directly: the shot getters give "-/-" and the counting and
 * percentage getters give "--". Team name and id fall back to "" only when null, while the player
 * getters and isFirst return what was stored. Values go through a Parcel in declaration order:
 * five strings, the isFirst int, then seventeen strings.
 */
package com.welrozo.app.android.smartcourt.module;

import android.os.Parcel;
import android.os.Parcelable;

public class BasketballStatistics implements Parcelable {
    private String teamName;
    private String teamId;
    private String playerId;
    private String playerName;
    private String playerNumber;
    private int isFirst;
    private String onePointShot;
    private String twoPointShot;
    private String threePointShot;
    private String freeThrow;
    private String backboard;
    private String assist;
    private String steal;
    private String turnover;
    private String foul;
    private String beFoul;
    private String blocking;
    private String beBlocking;
    private String score;
    private String efficiency;
    private String freeThrowPercentage;
    private String fieldGoalPercentage;
    private String threePointShotPercentage;

    /**
     * Returns the stored int unchanged, not a boolean.
     */
    public int isFirst() {
        return isFirst;
    }

    /**
     * Only null becomes ""; an empty string is returned as is.
     */
    public String getTeamName() {
        return (teamName == null) ? ("") :(teamName);
    }

    public String getTeamId() {
        return (teamId == null) ? ("") :(teamId);
    }

    /**
     * Unlike the team getters, the player getters may return null.
     */
    public String getPlayerId() {
        return playerId;
    }

    public String getPlayerName() {
        return playerName;
    }

    public String getPlayerNumber() {
        return playerNumber;
    }

    /**
     * Null or empty gives "-/-". Otherwise every '/' becomes '-', so "5/10" is returned as "5-10".
     * Only the placeholder keeps a slash.
     */
    public String getOnePointShot() {
        if ((onePointShot == null) || onePointShot.isEmpty()) {
            return ("-/-");
        }
        return onePointShot.replace('/', '-');
    }

    public String getTwoPointShot() {
        if ((twoPointShot == null) || twoPointShot.isEmpty()) {
            return ("-/-");
        }
        return twoPointShot.replace('/', '-');
    }

    public String getThreePointShot() {
        if ((threePointShot == null) || threePointShot.isEmpty()) {
            return ("-/-");
        }
        return threePointShot.replace('/', '-');
    }

    /**
     * Uses the same formatting as the shot getters: "3/4" is returned as "3-4".
     */
    public String getFreeThrow() {
        if ((freeThrow == null) || freeThrow.isEmpty()) {
            return ("-/-");
        }
        return freeThrow.replace('/', '-');
    }

    /**
     * Counting stats pass through unchanged, and only null or empty becomes "--". A stored "0" is
     * returned as "0".
     */
    public String getBackboard() {
        if ((backboard == null) || backboard.isEmpty()) {
            return ("--");
        }
        return backboard;
    }

    public String getAssist() {
        if ((assist == null) || assist.isEmpty()) {
            return ("--");
        }
        return assist;
    }

    public String getSteal() {
        if ((steal == null) || steal.isEmpty()) {
            return ("--");
        }
        return steal;
    }

    public String getTurnover() {
        if ((turnover == null) || turnover.isEmpty()) {
            return ("--");
        }
        return turnover;
    }

    public String getFoul() {
        if ((foul == null) || foul.isEmpty()) {
            return ("--");
        }
        return foul;
    }

    public String getBlocking() {
        if ((blocking == null) || blocking.isEmpty()) {
            return ("--");
        }
        return blocking;
    }

    public String getScore() {
        if ((score == null) || score.isEmpty()) {
            return ("--");
        }
        return score;
    }

    public String getEfficiency() {
        if ((efficiency == null) || efficiency.isEmpty()) {
            return ("--");
        }
        return efficiency;
    }

    /**
     * Percentages pass through unchanged; no sign or rounding is added here.
     */
    public String getFreeThrowPercentage() {
        if ((freeThrowPercentage == null) || freeThrowPercentage.isEmpty()) {
            return ("--");
        }
        return freeThrowPercentage;
    }

    public String getFieldGoalPercentage() {
        if ((fieldGoalPercentage == null) || fieldGoalPercentage.isEmpty()) {
            return ("--");
        }
        return fieldGoalPercentage;
    }

    public String getThreePointShotPercentage() {
        if ((threePointShotPercentage == null) || threePointShotPercentage.isEmpty()) {
            return ("--");
        }
        return threePointShotPercentage;
    }

    /**
     * beBlocking and beFoul use the same "--" fallback as the other counting stats.
     */
    public String getBeBlocking() {
        if ((beBlocking == null) || beBlocking.isEmpty()) {
            return ("--");
        }
        return beBlocking;
    }

    public String getBeFoul() {
        if ((beFoul == null) || beFoul.isEmpty()) {
            return ("--");
        }
        return beFoul;
    }

    /**
     * Setters store raw values and formatting happens on every read, so setting "" later makes the
     * getter return its placeholder.
     */
    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public void setPlayerNumber(String playerNumber) {
        this.playerNumber = playerNumber;
    }

    /**
     * Paired with isFirst(), which returns this int unchanged.
     */
    public void setIsFirst(int isFirst) {
        this.isFirst = isFirst;
    }

    public void setOnePointShot(String onePointShot) {
        this.onePointShot = onePointShot;
    }

    public void setTwoPointShot(String twoPointShot) {
        this.twoPointShot = twoPointShot;
    }

    public void setThreePointShot(String threePointShot) {
        this.threePointShot = threePointShot;
    }

    public void setFreeThrow(String freeThrow) {
        this.freeThrow = freeThrow;
    }

    public void setBackboard(String backboard) {
        this.backboard = backboard;
    }

    public void setAssist(String assist) {
        this.assist = assist;
    }

    public void setSteal(String steal) {
        this.steal = steal;
    }

    public void setTurnover(String turnover) {
        this.turnover = turnover;
    }

    public void setFoul(String foul) {
        this.foul = foul;
    }

    public void setBeFoul(String beFoul) {
        this.beFoul = beFoul;
    }

    public void setBlocking(String blocking) {
        this.blocking = blocking;
    }

    public void setBeBlocking(String beBlocking) {
        this.beBlocking = beBlocking;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setEfficiency(String efficiency) {
        this.efficiency = efficiency;
    }

    public void setFreeThrowPercentage(String freeThrowPercentage) {
        this.freeThrowPercentage = freeThrowPercentage;
    }

    public void setFieldGoalPercentage(String fieldGoalPercentage) {
        this.fieldGoalPercentage = fieldGoalPercentage;
    }

    public void setThreePointShotPercentage(String threePointShotPercentage) {
        this.threePointShotPercentage = threePointShotPercentage;
    }

    /**
     * Android's Parcel reads this field by its exact name to rebuild instances.
     */
    public static final Creator<BasketballStatistics> CREATOR = new BasketballStatisticsCreator();

    /**
     * Leaves every field null or 0, so each formatted stat getter returns its placeholder until
     * set.
     */
    public BasketballStatistics() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must stay in step with the Parcel constructor below, field for field.
        dest.writeString(this.teamName);
        dest.writeString(this.teamId);
        dest.writeString(this.playerId);
        dest.writeString(this.playerName);
        dest.writeString(this.playerNumber);
        dest.writeInt(this.isFirst);
        dest.writeString(this.onePointShot);
        dest.writeString(this.twoPointShot);
        dest.writeString(this.threePointShot);
        dest.writeString(this.freeThrow);
        dest.writeString(this.backboard);
        dest.writeString(this.assist);
        dest.writeString(this.steal);
        dest.writeString(this.turnover);
        dest.writeString(this.foul);
        dest.writeString(this.beFoul);
        dest.writeString(this.blocking);
        dest.writeString(this.beBlocking);
        dest.writeString(this.score);
        dest.writeString(this.efficiency);
        dest.writeString(this.freeThrowPercentage);
        dest.writeString(this.fieldGoalPercentage);
        dest.writeString(this.threePointShotPercentage);
    }

    /**
     * Reads in write order. Moving the readInt would shift every string after it into the wrong
     * field.
     */
    protected BasketballStatistics(Parcel in) {
        this.teamName = in.readString();
        this.teamId = in.readString();
        this.playerId = in.readString();
        this.playerName = in.readString();
        this.playerNumber = in.readString();
        this.isFirst = in.readInt();
        this.onePointShot = in.readString();
        this.twoPointShot = in.readString();
        this.threePointShot = in.readString();
        this.freeThrow = in.readString();
        this.backboard = in.readString();
        this.assist = in.readString();
        this.steal = in.readString();
        this.turnover = in.readString();
        this.foul = in.readString();
        this.beFoul = in.readString();
        this.blocking = in.readString();
        this.beBlocking = in.readString();
        this.score = in.readString();
        this.efficiency = in.readString();
        this.freeThrowPercentage = in.readString();
        this.fieldGoalPercentage = in.readString();
        this.threePointShotPercentage = in.readString();
    }
}
