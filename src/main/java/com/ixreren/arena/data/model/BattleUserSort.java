/*
 * Holds one user's ranking entry, with position, name, level, score, score change, time and photo,
 * as public fields and moves it through an Android Parcel. Ints and Strings are interleaved in the
 * parcel, so the constructor must read them in exactly the order writeToParcel writes them, or
 * values land in the wrong fields.
 */
package com.ixreren.arena.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BattleUserSort implements Parcelable {

    public String userId;

    public int sortId;

    public String userName;

    public int level;

    public int userScore;

    public String addTime;

    public String photoUrl;

    public int changeScore;

    public BattleUserSort() {
    }

    protected BattleUserSort(Parcel in) {
        userId = in.readString();
        sortId = in.readInt();
        userName = in.readString();
        level = in.readInt();
        userScore = in.readInt();
        addTime = in.readString();
        photoUrl = in.readString();
        changeScore = in.readInt();
    }

    public static final Creator<BattleUserSort> CREATOR = new Creator<BattleUserSort>() {
        @Override
        public BattleUserSort createFromParcel(Parcel in) {
            return new BattleUserSort(in);
        }

        @Override
        public BattleUserSort[] newArray(int size) {
            return new BattleUserSort[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order matches the Parcel constructor field for field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeInt(sortId);
        dest.writeString(userName);
        dest.writeInt(level);
        dest.writeInt(userScore);
        dest.writeString(addTime);
        dest.writeString(photoUrl);
        dest.writeInt(changeScore);
    }
}
