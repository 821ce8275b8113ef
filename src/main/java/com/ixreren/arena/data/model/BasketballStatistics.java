/*
 * Holds one player's basketball box-score line as text and moves it between Android components
 * through a Parcel. Counting stats come back through getters that replace a null or empty value
 * with a placeholder, so a view can bind them without null checks. The four shot getters also
 * rewrite their slash separators. The Parcel constructor and writeToParcel go through the same
 * fields in the same fixed order, so adding or moving a field needs a matching change in both.
 */
package com.ixreren.arena.data.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * Every stat except the starter flag and level is kept as the String it was set to, so nothing
 * here does arithmetic; all formatting happens in the getters.
 */
public class BasketballStatistics implements Parcelable {
    private String teamName;
    private String teamId;
    private String playerId;
    private String playerName;
    private String playerNumber;
    private int isFirst;//是否为先发,0:否；1:先发
    /**
     * The four shot strings may carry '/' separators, which their getters turn into '-' on the way
     * out; the setters store them unchanged.
     */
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
    private int level;


    /**
     * Leaves every String null and both ints 0, so each getter's fallback applies until the
     * setters run.
     */
    public BasketballStatistics() {
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; a Parcel holds no field names,
     * so one mismatch shifts every later value into the wrong field.
     */
    protected BasketballStatistics(Parcel in) {
        teamName = in.readString();
        teamId = in.readString();
        playerId = in.readString();
        playerName = in.readString();
        playerNumber = in.readString();
        isFirst = in.readInt();
        onePointShot = in.readString();
        twoPointShot = in.readString();
        threePointShot = in.readString();
        freeThrow = in.readString();
        backboard = in.readString();
        assist = in.readString();
        steal = in.readString();
        turnover = in.readString();
        foul = in.readString();
        beFoul = in.readString();
        blocking = in.readString();
        beBlocking = in.readString();
        score = in.readString();
        efficiency = in.readString();
        freeThrowPercentage = in.readString();
        fieldGoalPercentage = in.readString();
        threePointShotPercentage = in.readString();
        level = in.readInt();
    }

    /**
     * Android unparcels this type through this static field, which must keep the name CREATOR to
     * be found.
     */
    public static final Creator<BasketballStatistics> CREATOR = new Creator<BasketballStatistics>() {
        @Override
        public BasketballStatistics createFromParcel(Parcel in) {
            return new BasketballStatistics(in);
        }

        @Override
        public BasketballStatistics[] newArray(int size) {
            return new BasketballStatistics[size];
        }
    };

    /**
     * Returns "-/-" for null or empty input; otherwise every '/' becomes '-', so "4/9" turns into
     * "4-9" and "1/2/3" into "1-2-3".
     */
    public String getOnePointShot() {
        if (TextUtils.isEmpty(onePointShot)) {
            return "-/-";
        } else {
            return onePointShot.replace('/', '-');
        }
    }

    /**
     * Same rule as getOnePointShot: "-/-" when empty, else each '/' replaced by '-'.
     */
    public String getTwoPointShot() {
        if (TextUtils.isEmpty(twoPointShot)) {
            return "-/-";
        } else {
            return twoPointShot.replace('/', '-');
        }
    }

    /**
     * Same rule as getOnePointShot: "-/-" when empty, else each '/' replaced by '-'.
     */
    public String getThreePointShot() {
        if (TextUtils.isEmpty(threePointShot)) {
            return "-/-";
        } else {
            return threePointShot.replace('/', '-');
        }
    }

    /**
     * Same rule as getOnePointShot: "-/-" when empty, else each '/' replaced by '-'.
     */
    public String getFreeThrow() {
        if (TextUtils.isEmpty(freeThrow)) {
            return "-/-";
        } else {
            return freeThrow.replace('/', '-');
        }
    }

    /**
     * This and the counting getters after it return "--" on null or empty and otherwise hand back
     * the stored text unchanged; "7" stays "7", and a stored "-" is also returned as is.
     */
    public String getBackboard() {
        if (TextUtils.isEmpty(backboard)) {
            return "--";
        } else {
            return backboard;
        }
    }

    public String getAssist() {
        if (TextUtils.isEmpty(assist)) {
            return "--";
        } else {
            return assist;
        }
    }

    public String getSteal() {
        if (TextUtils.isEmpty(steal)) {
            return "--";
        } else {
            return steal;
        }
    }

    public String getTurnover() {
        if (TextUtils.isEmpty(turnover)) {
            return "--";
        } else {
            return turnover;
        }
    }

    public String getFoul() {
        if (TextUtils.isEmpty(foul)) {
            return "--";
        } else {
            return foul;
        }
    }

    public String getBeFoul() {
        if (TextUtils.isEmpty(beFoul)) {
            return "--";
        } else {
            return beFoul;
        }
    }

    public String getBlocking() {
        if (TextUtils.isEmpty(blocking)) {
            return "--";
        } else {
            return blocking;
        }
    }

    public String getBeBlocking() {
        if (TextUtils.isEmpty(beBlocking)) {
            return "--";
        } else {
            return beBlocking;
        }
    }

    /**
     * The score is returned as stored text, so callers that need a number must parse it and allow
     * for the "--" fallback.
     */
    public String getScore() {
        if (TextUtils.isEmpty(score)) {
            return "--";
        } else {
            return score;
        }
    }

    public String getEfficiency() {
        if (TextUtils.isEmpty(efficiency)) {
            return "--";
        } else {
            return efficiency;
        }
    }

    /**
     * The three percentage getters return the stored text with no rounding and no percent sign
     * added; empty gives "--".
     */
    public String getFreeThrowPercentage() {
        if (TextUtils.isEmpty(freeThrowPercentage)) {
            return "--";
        } else {
            return freeThrowPercentage;
        }
    }

    public String getFieldGoalPercentage() {
        if (TextUtils.isEmpty(fieldGoalPercentage)) {
            return "--";
        } else {
            return fieldGoalPercentage;
        }
    }

    public String getThreePointShotPercentage() {
        if (TextUtils.isEmpty(threePointShotPercentage)) {
            return "--";
        } else {
            return threePointShotPercentage;
        }
    }

    /**
     * getIsFirst and isFirst() both return the same raw starter flag; setIsFirst accepts any int,
     * so values other than 0 and 1 can reach callers.
     */
    public int getIsFirst() {
        return this.isFirst;
    }

    /**
     * Team name and id fall back to an empty string rather than a placeholder, so callers can
     * compare them without a null check.
     */
    public String getTeamName() {
        return teamName == null ? "" : teamName;
    }

    public String getTeamId() {
        return teamId == null ? "" : teamId;
    }

    /**
     * Player id and name have no fallback and may return null.
     */
    public String getPlayerId() {
        return playerId;
    }

    public String getPlayerName() {
        return playerName;
    }

    /**
     * Cuts the number to its first two characters, so "123" becomes "12"; null and strings of up
     * to two characters come back unchanged.
     */
    public String getPlayerNumber() {
        if (playerNumber != null && playerNumber.length() > 2) {
            return playerNumber.substring(0, 2);
        }
        return playerNumber;
    }

    /**
     * Builds the label from the raw fields rather than the getters. The number is not cut to two
     * characters here, and a null name or number shows up as the text "null". For example,
     * "player" and "23" give "player(23号)".
     */
    public String getPlayerNameWithPlayerNumber() {
        return playerName + "(" + playerNumber + "号)";
    }

    public int getLevel() {
        return this.level;
    }

    /**
     * Unlike the other setters in this class, setLevel returns this so calls can be chained.
     */
    public BasketballStatistics setLevel(int level) {
        this.level = level;
        return this;
    }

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

    public void setIsFirst(int isFirst) {
        this.isFirst = isFirst;
    }

    public int isFirst() {
        return this.isFirst;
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
     * 0 means no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes each field in the order the Parcel constructor reads them; null Strings are allowed
     * because writeString and readString carry null through.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(teamName);
        dest.writeString(teamId);
        dest.writeString(playerId);
        dest.writeString(playerName);
        dest.writeString(playerNumber);
        dest.writeInt(isFirst);
        dest.writeString(onePointShot);
        dest.writeString(twoPointShot);
        dest.writeString(threePointShot);
        dest.writeString(freeThrow);
        dest.writeString(backboard);
        dest.writeString(assist);
        dest.writeString(steal);
        dest.writeString(turnover);
        dest.writeString(foul);
        dest.writeString(beFoul);
        dest.writeString(blocking);
        dest.writeString(beBlocking);
        dest.writeString(score);
        dest.writeString(efficiency);
        dest.writeString(freeThrowPercentage);
        dest.writeString(fieldGoalPercentage);
        dest.writeString(threePointShotPercentage);
        dest.writeInt(level);
    }
}
