/*
 * Holds basketball career totals of won and lost rounds plus a win rate, read from JSON and passed
 * between Android components as a Parcelable. JSONField names map the JSON keys loseRondaSum,
 * winEfficiency and winRondaSum onto differently named fields. The setters return this, so calls
 * can be chained. writeToParcel and the Parcel constructor must keep the same int, string, int
 * order, or values land in the wrong fields.
 */
package com.ixreren.arena.ui.statistics;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 篮球生涯最值
 */
public class BasketballCareerMax implements Parcelable {

    /**
     * The name attribute, not the field name, decides which JSON key fills this field, so the
     * field can be renamed without changing the JSON mapping.
     */
    @JSONField(name = "loseRondaSum")
    private int loseSum;
    /**
     * Kept as the String the JSON supplies; nothing in this class parses it as a number.
     */
    @JSONField(name = "winEfficiency")
    private String winRate;
    @JSONField(name = "winRondaSum")
    private int winSum;

    @Override
    public int describeContents() {
        return 0;
    }

    public int getLoseSum() {
        return loseSum;
    }

    public BasketballCareerMax setLoseSum(int loseSum) {
        this.loseSum = loseSum;
        return this;
    }

    public String getWinRate() {
        return winRate;
    }

    public BasketballCareerMax setWinRate(String winRate) {
        this.winRate = winRate;
        return this;
    }

    public int getWinSum() {
        return winSum;
    }

    public BasketballCareerMax setWinSum(int winSum) {
        this.winSum = winSum;
        return this;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.loseSum);
        dest.writeString(this.winRate);
        dest.writeInt(this.winSum);
    }

    public BasketballCareerMax() {
    }

    /**
     * Reads loseSum, winRate and winSum back in exactly the order writeToParcel writes them.
     */
    protected BasketballCareerMax(Parcel in) {
        this.loseSum = in.readInt();
        this.winRate = in.readString();
        this.winSum = in.readInt();
    }

    public static final Parcelable.Creator<BasketballCareerMax> CREATOR = new Parcelable.Creator<BasketballCareerMax>() {
        @Override
        public BasketballCareerMax createFromParcel(Parcel source) {
            return new BasketballCareerMax(source);
        }

        @Override
        public BasketballCareerMax[] newArray(int size) {
            return new BasketballCareerMax[size];
        }
    };
}
