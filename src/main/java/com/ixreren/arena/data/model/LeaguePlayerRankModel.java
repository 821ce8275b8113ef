/*
 * Holds one player's entry in a league ranking and makes it parcelable. The entry has a position,
 * team, name, avatar, a ranking value and its average. All data sits in public fields, so callers
 * read and set them directly.
 */
package com.ixreren.arena.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LeaguePlayerRankModel implements Parcelable {
    public int autoOrderId;
    public String teamName;
    public String playerName;
    public String playerLogoUrl;

    public int rankingValue;

    public float rankingValueAvg;

    public LeaguePlayerRankModel() {
    }

    /**
     * Order is autoOrderId, teamName, playerName, rankingValue, playerLogoUrl, so rankingValue
     * precedes playerLogoUrl, unlike the declarations. rankingValueAvg follows last.
     */
    protected LeaguePlayerRankModel(Parcel in) {
        autoOrderId = in.readInt();
        teamName = in.readString();
        playerName = in.readString();
        rankingValue = in.readInt();
        playerLogoUrl = in.readString();
        rankingValueAvg = in.readFloat();
    }

    public static final Creator<LeaguePlayerRankModel> CREATOR = new Creator<LeaguePlayerRankModel>() {
        @Override
        public LeaguePlayerRankModel createFromParcel(Parcel in) {
            return new LeaguePlayerRankModel(in);
        }

        @Override
        public LeaguePlayerRankModel[] newArray(int size) {
            return new LeaguePlayerRankModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes rankingValue before playerLogoUrl and puts the float last, mirroring the
     * constructor's read order; reordering either side alone breaks decoding.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(autoOrderId);
        dest.writeString(teamName);
        dest.writeString(playerName);
        dest.writeInt(rankingValue);
        dest.writeString(playerLogoUrl);
        dest.writeFloat(rankingValueAvg);
    }
}
