/*
 * Holds a city record (id, display name, province id, pinyin) that Android can pass between
 * components as a Parcel. The Parcel constructor and writeToParcel handle the fields in the same
 * order, and CREATOR hands platform unmarshalling to that constructor. Both equals and hashCode
 * rest only on the id, so name, province and pinyin do not affect matching in sets or lists.
 */
package com.ixreren.arena.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SportCity implements Parcelable {

    private long id;
    private String name;
    private long provinceId;

    private String pinyin;

    /**
     * Shared city entry with id -200 and pinyin "$"; because equals looks only at id, any city
     * carrying id -200 matches it.
     */
    public static SportCity ALLCITY = new SportCity(-200 , "全国" , "$");

    public SportCity() {
    }

    /**
     * Leaves provinceId at 0 and pinyin null.
     */
    public SportCity(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public SportCity(long id, String name, String pinyin) {
        this.id = id;
        this.name = name;
        this.pinyin = pinyin;
    }

    /**
     * Reads id, name, provinceId, pinyin in exactly the order writeToParcel writes them; changing
     * one side without the other shifts every later field.
     */
    public SportCity(Parcel in) {
        id = in.readLong();
        name = in.readString();
        provinceId = in.readLong();
        pinyin = in.readString();
    }

    public static final Creator<SportCity> CREATOR = new Creator<SportCity>() {
        public SportCity readFromParcel(Parcel source) {
            return new SportCity( source );
        }

        public SportCity[] createArray(int size) {
            return new SportCity[ size ];
        }

        @Override
        public SportCity createFromParcel(Parcel source) {
            return readFromParcel( source );
        }

        @Override
        public SportCity[] newArray(int size) {
            return createArray( size );
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SportCity myCity = (SportCity) o;

        if (id != myCity.id) return false;

        return true;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public long getProvinceId() {
        return provinceId;
    }

    /**
     * Folds the 64-bit id into an int by XOR of its high and low halves, so it agrees with equals;
     * e.g. id 4294967296 (2^32) gives 1.
     */
    @Override
    public int hashCode() {
        return (int) (id ^ (id >>> 32));
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setProvinceId(long provinceId) {
        this.provinceId = provinceId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong( id );
        dest.writeString( name );
        dest.writeLong( provinceId );
        dest.writeString( pinyin );
    }
}
