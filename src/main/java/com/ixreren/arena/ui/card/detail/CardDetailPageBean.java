/*
 * Holds what the card detail screen loads and submits: the card's id and type, the fetched detail,
 * records and ranks, and the values a mark request carries, such as a count, a game result or
 * photos. The nested Game type is Parcelable so a game entry can be written to and read back from
 * a Parcel.
 */
package com.ixreren.arena.ui.card.detail;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixreren.arena.data.model.CardDetail;
import com.ixreren.arena.data.model.CardRank;
import com.ixreren.arena.data.model.CardRecord;
import com.ixreren.arena.ui.card.share.CardPlayerStatistics;
import com.ixreren.arena.ui.card.share.statistics.PlayerGameStatCard;
import com.ixreren.framework.base.IxrerenPageBean;

import java.util.ArrayList;

/**
 * 打卡详情页
 */

public class CardDetailPageBean extends IxrerenPageBean {

    private static String TAG = CardDetailPageBean.class.getSimpleName();

    public int cardType;

    public long cardId;
    public CardDetail detail;

    /**
     * The lists start empty rather than null, while detail, myRank, game and the statistics fields
     * stay null until assigned.
     */
    public ArrayList<CardRecord> records = new ArrayList<>();
    public ArrayList<CardRank> ranks = new ArrayList<>();

    public CardRank myRank;

    public int markCount;

    public Game game;

    public ArrayList<String> photos = new ArrayList<>();

    public CardPlayerStatistics playerStatistics;

    public PlayerGameStatCard gameStatCard;


    /**
     * 场
     */
    public static class Game implements Parcelable{

        /**
         * Rebuilds a Game from a Parcel through the protected constructor, which reads the fields
         * in the order writeToParcel wrote them.
         */
        public static final Creator<Game> CREATOR = new Creator<Game>() {

            @Override
            public Game createFromParcel(Parcel source) {
                return new Game(source);
            }

            @Override
            public Game[] newArray(int size) {
                return new Game[size];
            }
        };


        /**
         * 项目类型
         */
        public String sportType;
        /**
         *地址
         */
        public String address;

        /**
         * 比赛结果：1 胜，2 负，3 平
         */
        public int winlose;


        /**
         * The read order sportType, address, winlose must match writeToParcel exactly; a change to
         * one needs the same change in the other, or fields are read into the wrong slots.
         */
        protected Game(Parcel in) {
            sportType = in.readString();
            address = in.readString();
            winlose = in.readInt();
        }

        public Game() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(sportType);
            dest.writeString(address);
            dest.writeInt(winlose);
        }
    }
}
