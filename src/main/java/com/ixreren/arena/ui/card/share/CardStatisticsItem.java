/*
 * Parcelable key/value pair used as one statistics row of CardPlayerStatistics. The Parcel
 * constructor reads key then value, the same order writeToParcel writes them, so the two must
 * change together.
 */
package com.ixreren.arena.ui.card.share;

import android.os.Parcel;
import android.os.Parcelable;

public class CardStatisticsItem implements Parcelable {

    private static String TAG = CardStatisticsItem.class.getSimpleName();

    public String key;
    public String value;

    public CardStatisticsItem() {}

    protected CardStatisticsItem(Parcel in) {
        key = in.readString();
        value = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(value);
    }

    /**
     * Raw Creator whose overridden methods delegate to createItem and newItemArray. This lets
     * createTypedArrayList in CardPlayerStatistics rebuild the list as CardStatisticsItem
     * instances.
     */
    public static final Parcelable.Creator<CardStatisticsItem> CREATOR = new Parcelable.Creator() {
        public CardStatisticsItem createItem(Parcel in) {
            return new CardStatisticsItem(in);
        }

        public CardStatisticsItem[] newItemArray(int size) {
            return new CardStatisticsItem[size];
        }

        @Override
        public Object createFromParcel(Parcel source) {
            return createItem(source);
        }

        @Override
        public Object[] newArray(int size) {
            return newItemArray(size);
        }
    };
}
