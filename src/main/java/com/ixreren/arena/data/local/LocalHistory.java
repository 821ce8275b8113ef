/*
 * Holds one search keyword with its row id, stored by LocalHistoryDao and passed between screens
 * as a Parcelable. The Parcel constructor reads the fields in the same order that writeToParcel
 * writes them.
 */
package com.ixreren.arena.data.local;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A search keyword kept in the local database (greenDAO entity of LocalHistoryDao); the history
 * list hands it to its fragment in a Bundle.
 */
public class LocalHistory implements Parcelable {

    /**
     * Boxed so that a new keyword can have no id; LocalHistoryDao then leaves the key unbound and
     * takes the row id that SQLite assigns.
     */
    private Long id;
    private String keyword;

    public LocalHistory() {
    }

    public LocalHistory(String keyword) {
        this.keyword = keyword;
    }

    public LocalHistory(Long id, String keyword) {
        this.id = id;
        this.keyword = keyword;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    protected LocalHistory(Parcel in) {
        id = (Long) in.readValue(Long.class.getClassLoader());
        keyword = in.readString();
    }

    public static final Creator<LocalHistory> CREATOR = new Creator<LocalHistory>() {
        @Override
        public LocalHistory createFromParcel(Parcel in) {
            return new LocalHistory(in);
        }

        @Override
        public LocalHistory[] newArray(int size) {
            return new LocalHistory[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue keeps a null id as null, matching readValue in the Parcel constructor.
        dest.writeValue(id);
        dest.writeString(keyword);
    }
}
