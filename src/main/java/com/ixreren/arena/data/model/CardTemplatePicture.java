/*
 * Wraps a single template picture URL as a Parcelable so it can be passed between Android
 * components.
 */
package com.ixreren.arena.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CardTemplatePicture implements Parcelable {

    public String picUrl;

    public CardTemplatePicture() {
    }

    /**
     * Reads the one string that writeToParcel writes; a null URL round-trips as null.
     */
    protected CardTemplatePicture(Parcel in) {
        picUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(picUrl);
    }

    /**
     * Used by the framework to rebuild instances from a Parcel.
     */
    public static final Creator<CardTemplatePicture> CREATOR = new Creator<CardTemplatePicture>() {
        @Override
        public CardTemplatePicture createFromParcel(Parcel in) {
            return new CardTemplatePicture(in);
        }

        @Override
        public CardTemplatePicture[] newArray(int size) {
            return new CardTemplatePicture[size];
        }
    };
}
