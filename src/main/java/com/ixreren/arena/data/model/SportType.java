/*
 * Pairs a sport's English key and Chinese display name in public fields and lets them cross
 * Android components as a Parcel; the English name is written and read first, and CREATOR
 * delegates to the Parcel constructor.
 */
package com.ixreren.arena.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SportType implements Parcelable {

    private static String TAG = "SportType";

    /**
     * Team fills this from SportTypeHelper, using sportEName as the lookup key.
     */
    public String sportCName;
    public String sportEName;

    public SportType() {
    }

    /**
     * Field order here must match writeToParcel: sportEName, then sportCName.
     */
    protected SportType(Parcel in) {
        sportEName = in.readString();
        sportCName = in.readString();
    }

    public static final Creator<SportType> CREATOR = new Creator<SportType>() {
        public SportType readFromParcel(Parcel source) {
            return new SportType( source );
        }

        public SportType[] createArray(int size) {
            return new SportType[ size ];
        }

        @Override
        public SportType createFromParcel(Parcel source) {
            return readFromParcel( source );
        }

        @Override
        public SportType[] newArray(int size) {
            return createArray( size );
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString( sportEName );
        dest.writeString( sportCName );
    }
}
