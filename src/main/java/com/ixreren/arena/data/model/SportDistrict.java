/*
 * Holds a district or county record (id, parent city id, name, pinyin) that can travel in an
 * Android Parcel. writeToParcel and the Parcel constructor mirror each other field by field, and
 * CREATOR hands unmarshalling to that constructor. equals and hashCode use only the int id, and
 * the hash is the id itself.
 */
package com.ixreren.arena.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SportDistrict implements Parcelable {

    private static final String TAG = SportDistrict.class.getSimpleName();

    /**
     * Built with the three-argument constructor, so pinyin is "$", name is "全部" and cityId stays
     * 0; equals matches it to any district with id -200.
     */
    public static final SportDistrict ALL_DISTRICT = new SportDistrict( -200, "$", "全部");
    private int id;
    private int cityId;
    private String name;

    private String pinyin;

    public static final Creator<SportDistrict> CREATOR = new Creator<SportDistrict>() {
        public SportDistrict readFromParcel(Parcel source) {
            return new SportDistrict( source );
        }

        public SportDistrict[] createArray(int size) {
            return new SportDistrict[ size ];
        }

        @Override
        public SportDistrict createFromParcel(Parcel source) {
            return readFromParcel( source );
        }

        @Override
        public SportDistrict[] newArray(int size) {
            return createArray( size );
        }
    };

    public SportDistrict() {
    }

    public SportDistrict(int id, int cityId, String name, String pinyin) {
        this.id = id;
        this.cityId = cityId;
        this.name = name;
        this.pinyin = pinyin;
    }

    /**
     * The argument order differs from the four-argument constructor: pinyin comes before name
     * here, and cityId is left at 0.
     */
    public SportDistrict(int id, String pinyin, String name) {
        this.id = id;
        this.pinyin = pinyin;
        this.name = name;
    }

    /**
     * Must read in the same order writeToParcel writes: id, cityId, name, pinyin.
     */
    protected SportDistrict(Parcel in) {
        id = in.readInt();
        cityId = in.readInt();
        name = in.readString();
        pinyin = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Two districts are equal when their ids match, even if cityId or name differ.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SportDistrict that = (SportDistrict) o;

        if (id != that.id) return false;
        return true;
    }

    /**
     * 所属市Id
     */
    public int getCityId() {
        return this.cityId;
    }

    /**
     * 区或者县id
     */
    public int getId() {
        return this.id;
    }

    /**
     * 区或者县名称
     */
    public String getName() {
        return this.name;
    }

    public String getPinyin() {
        return this.pinyin;
    }

    @Override
    public int hashCode() {
        return id;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt( id );
        dest.writeInt( cityId );
        dest.writeString( name );
        dest.writeString( pinyin );
    }
}
