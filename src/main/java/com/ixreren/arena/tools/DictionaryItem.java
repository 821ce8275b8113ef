/*
 * Parcelable holder for a dictionary entry made of a key, a value and a description, so it can be
 * passed in a Bundle or an Intent.
 */
package com.ixreren.arena.tools;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * <p><b>字典数据类</b></p>
 */

public class DictionaryItem implements Parcelable {

    private static final String TAG = "DictionaryItem";
    public String itemKey;
    public String itemValue;
    public String itemDescription;

    public DictionaryItem() {
    }

    public DictionaryItem(String itemKey, String itemValue,
                          String itemDescription) {
        this.itemKey = itemKey;
        this.itemValue = itemValue;
        this.itemDescription = itemDescription;
    }

    /**
     * Reads the strings in the same order writeToParcel writes them; changing either order alone
     * would mix up the fields.
     */
    protected DictionaryItem(Parcel in) {
        itemKey = in.readString();
        itemValue = in.readString();
        itemDescription = in.readString();
    }

    @Override
    public int describeContents() {
        // 0 because the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(itemKey);
        dest.writeString(itemValue);
        dest.writeString(itemDescription);
    }

    public static final Creator<DictionaryItem> CREATOR = new Creator<DictionaryItem>() {
        @Override
        public DictionaryItem createFromParcel(Parcel in) {
            return new DictionaryItem(in);
        }

        @Override
        public DictionaryItem[] newArray(int size) {
            return new DictionaryItem[size];
        }
    };


}
