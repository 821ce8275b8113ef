/*
 * Holds career basketball totals, per-game highs, averages, and the win rate and win efficiency as
 * strings, and passes them through a Parcel. Nine ints come first, then efficiencyMax, three float
 * averages and the two rate strings, in the same order on both sides.
 */
package com.ixreren.arena.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 篮球生涯数据
 */
public class BasketballCareerMax implements Parcelable {

    public static final Creator<BasketballCareerMax> CREATOR = new Creator() {
        public BasketballCareerMax createFromParcel(Parcel source) {
            return new BasketballCareerMax(source);
        }

        public BasketballCareerMax[] newArray(int size) {
            return new BasketballCareerMax[size];
        }
    };
    private static final String TAG = "BasketballCareerMax";

    /**
     * Starts as "0" instead of null, but it is restored as whatever value was written, including
     * null if it was cleared before parcelling.
     */
    public String efficiencyMax = "0";
    public float scoreAvg;
    public float backboardAvg;
    public float assistAvg;

    public String winRate;
    public String winEfficiency;

    public int winRondaSum;

    public int scoreMax;
    public int assistMax;
    public int stealMax;
    public int backboardMax;
    public int blockingMax;
    public int loseRondaSum;
    public int goOnSum;
    /**
     * This field is private and has no accessor, yet it is parcelled as the first int, so its
     * value survives a round trip.
     */
    private int playingTimeSum;


    public BasketballCareerMax() {
    }

    /**
     * Each read must use the same type as the write at that position. Ints, floats and strings are
     * each read with their own Parcel call.
     */
    protected BasketballCareerMax(Parcel in) {
        this.playingTimeSum = in.readInt();
        this.winRondaSum = in.readInt();
        this.loseRondaSum = in.readInt();
        this.goOnSum = in.readInt();
        this.scoreMax = in.readInt();
        this.backboardMax = in.readInt();
        this.assistMax = in.readInt();
        this.stealMax = in.readInt();
        this.blockingMax = in.readInt();
        this.efficiencyMax = in.readString();
        this.scoreAvg = in.readFloat();
        this.backboardAvg = in.readFloat();
        this.assistAvg = in.readFloat();
        this.winRate = in.readString();
        this.winEfficiency = in.readString();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.playingTimeSum);
        dest.writeInt(this.winRondaSum);
        dest.writeInt(this.loseRondaSum);
        dest.writeInt(this.goOnSum);
        dest.writeInt(this.scoreMax);
        dest.writeInt(this.backboardMax);
        dest.writeInt(this.assistMax);
        dest.writeInt(this.stealMax);
        dest.writeInt(this.blockingMax);
        dest.writeString(this.efficiencyMax);
        dest.writeFloat(this.scoreAvg);
        dest.writeFloat(this.backboardAvg);
        dest.writeFloat(this.assistAvg);
        dest.writeString(this.winRate);
        dest.writeString(this.winEfficiency);
    }
}
