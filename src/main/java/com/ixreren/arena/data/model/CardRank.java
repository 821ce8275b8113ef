/*
 * One ranking entry: rank, user photo URL, user name, total days and completed count. Fluent
 * setters build entries, and Parcelable support lets them pass between Android components.
 */
package com.ixreren.arena.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CardRank implements Parcelable {

    public int rank;
    public String photoUrl;
    public String userName;
    public int totalDay;
    public int completedCount;

    public CardRank() {
    }

    /**
     * Field order here must stay identical to writeToParcel: int, string, string, int, int.
     */
    protected CardRank(Parcel in) {
        rank = in.readInt();
        photoUrl = in.readString();
        userName = in.readString();
        totalDay = in.readInt();
        completedCount = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each setter returns this, so an entry can be built in one chain such as new
     * CardRank().setRank(1).setUserName(name).
     */
    public CardRank setCompletedCount(int completedCount) {
        this.completedCount = completedCount;
        return this;
    }

    public CardRank setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
        return this;
    }

    public CardRank setRank(int rank) {
        this.rank = rank;
        return this;
    }

    public CardRank setTotalDay(int totalDay) {
        this.totalDay = totalDay;
        return this;
    }

    public CardRank setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(rank);
        dest.writeString(photoUrl);
        dest.writeString(userName);
        dest.writeInt(totalDay);
        dest.writeInt(completedCount);
    }

    /**
     * Lets the framework recreate entries, and arrays of entries, from a Parcel.
     */
    public static final Creator<CardRank> CREATOR = new Creator<CardRank>() {
        @Override
        public CardRank createFromParcel(Parcel in) {
            return new CardRank(in);
        }

        @Override
        public CardRank[] newArray(int size) {
            return new CardRank[size];
        }
    };
}
