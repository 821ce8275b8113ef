/*
 * Parcelable holder for one player's card statistics: game, card template, name, number, team,
 * picture and a list of key/value CardStatisticsItem rows. writeToParcel and the Parcel
 * constructor must keep the same field order, and CREATOR rebuilds instances through that
 * constructor.
 */
package com.ixreren.arena.ui.card.share;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixreren.arena.data.model.CardTemplate;
import com.ixreren.arena.data.model.Game;

import java.util.List;

public class CardPlayerStatistics implements Parcelable {

    public Game game;
    public String playerName;
    /**
     * 成就卡基本信息
     */
    public CardTemplate card;

    public String playerNumber;
    public String playerTeamName;

    public String playerPic;

    public List<CardStatisticsItem> columnList;

    public CardPlayerStatistics() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: four strings (pic, name, team, number), the
     * two parcelables, then the typed list. Reordering either side shifts every later field.
     */
    protected CardPlayerStatistics(Parcel in) {
        playerPic = in.readString();
        playerName = in.readString();
        playerTeamName = in.readString();
        playerNumber = in.readString();
        game = in.readParcelable(Game.class.getClassLoader());
        card = in.readParcelable(CardTemplate.class.getClassLoader());
        columnList = in.createTypedArrayList(CardStatisticsItem.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(playerPic);
        dest.writeString(playerName);
        dest.writeString(playerTeamName);
        dest.writeString(playerNumber);
        dest.writeParcelable(game, flags);
        dest.writeParcelable(card, flags);
        dest.writeTypedList(columnList);
    }

    /**
     * Raw Creator whose overridden createFromParcel and newArray delegate to the typed helpers, so
     * callers still receive CardPlayerStatistics objects and arrays.
     */
    public static final Parcelable.Creator<CardPlayerStatistics> CREATOR = new Parcelable.Creator() {
        public CardPlayerStatistics createPlayer(Parcel in) {
            return new CardPlayerStatistics(in);
        }

        public CardPlayerStatistics[] newPlayerArray(int size) {
            return new CardPlayerStatistics[size];
        }

        @Override
        public Object createFromParcel(Parcel source) {
            return createPlayer(source);
        }

        @Override
        public Object[] newArray(int size) {
            return newPlayerArray(size);
        }
    };
}
