/*
 * Holds one key/value entry with a description, kept in public fields and parcelled as three
 * strings in field order. IxrerenApplication.buildDictionaryMap keys its map by itemKey and stores
 * itemValue, so itemDescription never reaches that map.
 */
package com.welrozo.app.android.smartcourt.module;

import android.os.Parcel;
import android.os.Parcelable;

public class DictionaryItem implements Parcelable {


    //<editor-fold desc="Strings" defaultstate="collapsed">
    private final static String TAG = "DictionaryItem";
    //</editor-fold>

    //<editor-fold desc="POJO" defaultstate="collapsed">
    public String itemKey;
    /**
     * This is the value the dictionary map returns for itemKey.
     */
    public String itemValue;
    public String itemDescription;
    //</editor-fold>

    // 这个类是Parcelabled的实现类
    public static final Parcelable.Creator<DictionaryItem> CREATOR = new DictionaryItemCreator();

    public DictionaryItem() {
        super();
    }

    /**
     * The arguments go to itemKey, itemValue and itemDescription in that order.
     */
    public DictionaryItem(String key, String value, String description) {
        this.itemKey = key;
        this.itemValue = value;
        this.itemDescription = description;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.itemKey);
        dest.writeString(this.itemValue);
        dest.writeString(this.itemDescription);
    }

    /**
     * Reads in the same order as writeToParcel.
     */
    protected DictionaryItem(Parcel in) {
        this.itemKey = in.readString();
        this.itemValue = in.readString();
        this.itemDescription = in.readString();
    }
}
