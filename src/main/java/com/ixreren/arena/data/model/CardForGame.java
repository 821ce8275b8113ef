/*
 * Holds a game card's alias, numeric id, picture URL, title and user id as public fields. It
 * implements Parcelable so it can be passed between Android components.
 */
package com.ixreren.arena.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CardForGame implements Parcelable {

    public String alias;
    public int id;
    public String picUrl;
    public String title;
    public String userId;

    public CardForGame() {
    }

    /**
     * Reads string, int, string, string, string, matching writeToParcel. Changing one order
     * without the other misaligns every field after it.
     */
    protected CardForGame(Parcel in) {
        alias = in.readString();
        id = in.readInt();
        picUrl = in.readString();
        title = in.readString();
        userId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(alias);
        dest.writeInt(id);
        dest.writeString(picUrl);
        dest.writeString(title);
        dest.writeString(userId);
    }

    public static final Creator<CardForGame> CREATOR = new Creator<CardForGame>() {
        @Override
        public CardForGame createFromParcel(Parcel in) {
            return new CardForGame(in);
        }

        @Override
        public CardForGame[] newArray(int size) {
            return new CardForGame[size];
        }
    };
}
