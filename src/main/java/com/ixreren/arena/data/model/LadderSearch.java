/*
 * Carries the city, season and stadium chosen for a ladder search, and can be parcelled between
 * Android components. The fields are public and also have plain getters and setters, so either way
 * of access works. The Parcel constructor reads int, string, string, int, string in the same order
 * writeToParcel writes them, and changing one side alone would shift every following value.
 */
package com.ixreren.arena.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LadderSearch implements Parcelable {
    public int cityId;
    public String cityName;
    public String seasonName;
    public int stadiumId;
    public String stadiumName;

    /**
     * Leaves both ids at 0 and all names null until they are set.
     */
    public LadderSearch() {
    }

    protected LadderSearch(Parcel in) {
        cityId = in.readInt();
        cityName = in.readString();
        seasonName = in.readString();
        stadiumId = in.readInt();
        stadiumName = in.readString();
    }

    public static final Creator<LadderSearch> CREATOR = new Creator<LadderSearch>() {
        @Override
        public LadderSearch createFromParcel(Parcel in) {
            return new LadderSearch(in);
        }

        @Override
        public LadderSearch[] newArray(int size) {
            return new LadderSearch[size];
        }
    };

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getSeasonName() {
        return seasonName;
    }

    public void setSeasonName(String seasonName) {
        this.seasonName = seasonName;
    }

    public int getStadiumId() {
        return stadiumId;
    }

    public void setStadiumId(int stadiumId) {
        this.stadiumId = stadiumId;
    }

    public String getStadiumName() {
        return stadiumName;
    }

    public void setStadiumName(String stadiumName) {
        this.stadiumName = stadiumName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Flags are ignored; the order here must match the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(cityId);
        parcel.writeString(cityName);
        parcel.writeString(seasonName);
        parcel.writeInt(stadiumId);
        parcel.writeString(stadiumName);
    }
}
