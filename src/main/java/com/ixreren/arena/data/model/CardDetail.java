/*
 * Carries the detail counts for a card: progress, day totals and streaks, mark counts, target,
 * join state, title, description, type codes and picture URL. Two helpers format mark counts for
 * display, and isJoin() turns the join flag into a boolean. The rest is Parcelable plumbing with a
 * fixed field order.
 */
package com.ixreren.arena.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CardDetail implements Parcelable{

    private static String TAG = "CardDetail";

    public int type;
    public int finishedCount;
    public int totalCount;
    public int dayTotal;
    public int dayContinuous;
    public int isMarked;
    public int target;
    public int countMarkCard;
    public int countMarkCardByDay;
    public int isJoin;  // 0：未加入，1：已加入
    public String title;
    public String description;
    public int firstType;
    public int secondType;
    public String modelPicUrl;

    public CardDetail() {
    }

    /**
     * Reads ten ints, two strings, two ints and one string, in the exact order writeToParcel uses.
     */
    protected CardDetail(Parcel in) {
        type = in.readInt();
        finishedCount = in.readInt();
        totalCount = in.readInt();
        dayTotal = in.readInt();
        dayContinuous = in.readInt();
        isMarked = in.readInt();
        target = in.readInt();
        countMarkCard = in.readInt();
        countMarkCardByDay = in.readInt();
        isJoin = in.readInt();
        title = in.readString();
        description = in.readString();
        firstType = in.readInt();
        secondType = in.readInt();
        modelPicUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * At 10000 or more, the count is divided by 10000 and shown with one decimal and the 万 suffix.
     * For example, 12345 gives "1.2万" and 19999 rounds to "2.0万", while 9999 stays "9999".
     */
    public String getReadableCountToday() {
        return countMarkCardByDay >= 10000 ? String.format("%.1f万", countMarkCardByDay / 10000f) : String.valueOf(countMarkCardByDay);
    }

    /**
     * Same formatting as the daily count, applied to countMarkCard. String.format uses the default
     * locale, so the decimal separator can differ by device.
     */
    public String getReadableCountTotal() {
        return countMarkCard >= 10000 ? String.format("%.1f万", countMarkCard / 10000f) : String.valueOf(countMarkCard);
    }

    public boolean isJoin() {
        return isJoin == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeInt(finishedCount);
        dest.writeInt(totalCount);
        dest.writeInt(dayTotal);
        dest.writeInt(dayContinuous);
        dest.writeInt(isMarked);
        dest.writeInt(target);
        dest.writeInt(countMarkCard);
        dest.writeInt(countMarkCardByDay);
        dest.writeInt(isJoin);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeInt(firstType);
        dest.writeInt(secondType);
        dest.writeString(modelPicUrl);
    }

    public static final Creator<CardDetail> CREATOR = new Creator<CardDetail>() {
        @Override
        public CardDetail createFromParcel(Parcel in) {
            return new CardDetail(in);
        }

        @Override
        public CardDetail[] newArray(int size) {
            return new CardDetail[size];
        }
    };
}
