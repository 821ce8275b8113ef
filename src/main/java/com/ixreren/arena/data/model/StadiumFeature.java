/*
 * Holds one numbered venue feature (sequence, feature name, description) as strings and lets it
 * cross Android components inside a Parcel, as an element of Stadium's feature list. The three
 * fields start as empty strings and are written and read in the order sequence, feature,
 * description.
 */
package com.ixreren.arena.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class StadiumFeature implements Parcelable {

    public String sequence = "";
    public String feature = "";
    public String description = "";

    public StadiumFeature() {
    }

    /**
     * Reads in the same order writeToParcel writes; Stadium rebuilds its feature list through
     * CREATOR, which ends up here.
     */
    protected StadiumFeature(Parcel in) {
        sequence = in.readString();
        feature = in.readString();
        description = in.readString();
    }

    public static final Creator<StadiumFeature> CREATOR = new Creator<StadiumFeature>() {
        public StadiumFeature readFromParcel(Parcel source) {
            return new StadiumFeature( source );
        }

        public StadiumFeature[] createArray(int size) {
            return new StadiumFeature[ size ];
        }

        @Override
        public StadiumFeature createFromParcel(Parcel source) {
            return readFromParcel( source );
        }

        @Override
        public StadiumFeature[] newArray(int size) {
            return createArray( size );
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString( sequence );
        dest.writeString( feature );
        dest.writeString( description );
    }
}
