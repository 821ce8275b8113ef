/*
 * Holds one player's statistics card for a game, filled from JSON through fastjson field
 * annotations and passed between Android components as a Parcelable. The outer card carries player
 * and team text, a Game, and two optional nested statistic blocks, one for basketball and one for
 * football. Each nested block has its own Parcel layout and CREATOR. In every class the Parcel
 * constructor must read fields in exactly the order writeToParcel writes them, because a Parcel
 * stores values by position, not by name.
 */
package com.ixreren.arena.ui.card.share.statistics;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixreren.arena.data.model.Game;

/**
 * 用例：个人技术统计数据卡片
 */
public class PlayerGameStatCard implements Parcelable {
    private static String TAG = "PlayerGameStatCard";

    public String userName; // 用户名
    public String photoUrl; // 用户头像
    public String playerNumber; // 球号
    public String teamName; // 所属队伍
    public String sportType; // 球类类型
    public String score; // 得分
    public String scoreVariation; // 得分变化
    /**
     * Stays 0 when the JSON has no level; it is written and read as an int in the Parcel.
     */
    public int level = 0; // 用户等级

    @JSONField(name = "games")
    public Game game; // 球赛数据,json里是games,所以json反序列化时需要注解指定

    /**
     * Null when the JSON carries no basketball block, in which case the share activity shows its
     * error view instead of the card.
     */
    @JSONField(name = "basketballStatisticDto")
    public BasketballStatistic basketballStat;

    /**
     * Read from the JSON key footballStatisticDto; it may be null like basketballStat, and
     * writeParcelable and readParcelable carry the null through the Parcel.
     */
    @JSONField(name = "footballStatisticDto")
    public FootballStatistic footballStat;

    /**
     * Basketball box-score counts for one player; its Parcel layout is 22 ints in declaration
     * order followed by efficiency as a double.
     */
    public static class BasketballStatistic implements Parcelable {
        public int score;  // 得分
        public int defensiveBackboard; // 防守篮板
        public int offensiveRebound; // 进攻篮板
        public int assist; // 助攻
        public int steal; // 抢断
        public int blocking; // 盖帽
        public int foul; // 犯规
        public int turnover; // 失误
        public int shootCount; // 投篮数
        public int shoothitCount; // 投篮命中

        public int threepointCount; // 三分出手数
        public int threepointShothit; // 三分命中
        public int twopointCount; // 二分出手数
        public int twopointShothit; // 二分命中
        public int freethrowCount; // 罚球出手数
        public int freethrowShothit; // 罚球命中
        public int onepointCount; // 单分出手数
        public int onepointShothit; // 单分命中

        public int hasOneScore;
        public int hasThreeScore;

        public int playingTime; // 球员上场时间
        public int isFirst; // 是否首发
        public double efficiency;


        /**
         * Needed besides the Parcel constructor: once any constructor is declared, Java adds no
         * default one, and this gives JSON deserialization a no-argument way to create the object.
         */
        public BasketballStatistic() {
        }

        /**
         * Reads back the layout written by writeToParcel; a new field must be added at the same
         * position in both methods, or every later value shifts.
         */
        protected BasketballStatistic(Parcel in) {
            score = in.readInt();
            defensiveBackboard = in.readInt();
            offensiveRebound = in.readInt();
            assist = in.readInt();
            steal = in.readInt();
            blocking = in.readInt();
            foul = in.readInt();
            turnover = in.readInt();
            shootCount = in.readInt();
            shoothitCount = in.readInt();
            threepointCount = in.readInt();
            threepointShothit = in.readInt();
            twopointCount = in.readInt();
            twopointShothit = in.readInt();
            freethrowCount = in.readInt();
            freethrowShothit = in.readInt();
            onepointCount = in.readInt();
            onepointShothit = in.readInt();
            hasOneScore = in.readInt();
            hasThreeScore = in.readInt();
            playingTime = in.readInt();
            isFirst = in.readInt();
            efficiency = in.readDouble();
        }

        @Override
        public int describeContents() {
            // Returns 0 because the object holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(score);
            dest.writeInt(defensiveBackboard);
            dest.writeInt(offensiveRebound);
            dest.writeInt(assist);
            dest.writeInt(steal);
            dest.writeInt(blocking);
            dest.writeInt(foul);
            dest.writeInt(turnover);
            dest.writeInt(shootCount);
            dest.writeInt(shoothitCount);
            dest.writeInt(threepointCount);
            dest.writeInt(threepointShothit);
            dest.writeInt(twopointCount);
            dest.writeInt(twopointShothit);
            dest.writeInt(freethrowCount);
            dest.writeInt(freethrowShothit);
            dest.writeInt(onepointCount);
            dest.writeInt(onepointShothit);
            dest.writeInt(hasOneScore);
            dest.writeInt(hasThreeScore);
            dest.writeInt(playingTime);
            dest.writeInt(isFirst);
            dest.writeDouble(efficiency);
        }

        /**
         * Android uses this static CREATOR to rebuild the object, for example when readParcelable
         * in the outer card reads the basketball block.
         */
        public static final Creator<BasketballStatistic> CREATOR = new Creator<BasketballStatistic>() {
            @Override
            public BasketballStatistic createFromParcel(Parcel in) {
                return new BasketballStatistic(in);
            }

            @Override
            public BasketballStatistic[] newArray(int size) {
                return new BasketballStatistic[size];
            }
        };
    }

    /**
     * Football counts for one player, with several fields renamed to their JSON keys. Its Parcel
     * layout is 17 ints, then efficiency as a double, then isFirst; this differs from the
     * declaration order but matches between writer and reader.
     */
    public static class FootballStatistic implements Parcelable {

        public int goal;
        public int shooting;
        public int shootingOn;
        public int assist;
        public int steal;
        public int block;
        public int foul;
        public int offSite;
        public int passing;
        public int passingOk;
        @JSONField(name = "cornerKickGoal")
        public int corner;
        public int helpOut;
        public int interceptOk;
        @JSONField(name = "foulYellowCard")
        public int yellowCard;
        @JSONField(name = "foulRedCard")
        public int redCard;
        public int save;
        /**
         * The JSON key starts with a capital P, unlike the Java field name.
         */
        @JSONField(name = "PlayingTime")
        public int playingTime;
        public double efficiency;
        public int isFirst;

        public FootballStatistic() {
        }

        /**
         * Reads efficiency before isFirst, mirroring writeToParcel; swapping the order on only one
         * side would mix up the double and int values.
         */
        protected FootballStatistic(Parcel in) {
            goal = in.readInt();
            shooting = in.readInt();
            shootingOn = in.readInt();
            assist = in.readInt();
            steal = in.readInt();
            block = in.readInt();
            foul = in.readInt();
            offSite = in.readInt();
            passing = in.readInt();
            passingOk = in.readInt();
            corner = in.readInt();
            helpOut = in.readInt();
            interceptOk = in.readInt();
            yellowCard = in.readInt();
            redCard = in.readInt();
            save = in.readInt();
            playingTime = in.readInt();
            efficiency = in.readDouble();
            isFirst = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(goal);
            dest.writeInt(shooting);
            dest.writeInt(shootingOn);
            dest.writeInt(assist);
            dest.writeInt(steal);
            dest.writeInt(block);
            dest.writeInt(foul);
            dest.writeInt(offSite);
            dest.writeInt(passing);
            dest.writeInt(passingOk);
            dest.writeInt(corner);
            dest.writeInt(helpOut);
            dest.writeInt(interceptOk);
            dest.writeInt(yellowCard);
            dest.writeInt(redCard);
            dest.writeInt(save);
            dest.writeInt(playingTime);
            dest.writeDouble(efficiency);
            dest.writeInt(isFirst);
        }

        /**
         * Rebuilds a FootballStatistic from a Parcel, and newArray only allocates an empty array
         * of the given size.
         */
        public static final Creator<FootballStatistic> CREATOR = new Creator<FootballStatistic>() {
            @Override
            public FootballStatistic createFromParcel(Parcel in) {
                return new FootballStatistic(in);
            }

            @Override
            public FootballStatistic[] newArray(int size) {
                return new FootballStatistic[size];
            }
        };
    }

    public PlayerGameStatCard() {
    }

    /**
     * Strings come first, then level, then the three nested objects. Each readParcelable uses the
     * nested class's loader to find its CREATOR, and a null written by writeParcelable comes back
     * as null.
     */
    protected PlayerGameStatCard(Parcel in) {
        userName = in.readString();
        photoUrl = in.readString();
        playerNumber = in.readString();
        teamName = in.readString();
        sportType = in.readString();
        score = in.readString();
        scoreVariation = in.readString();
        level = in.readInt();
        game = in.readParcelable(Game.class.getClassLoader());
        basketballStat = in.readParcelable(BasketballStatistic.class.getClassLoader());
        footballStat = in.readParcelable(FootballStatistic.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userName);
        dest.writeString(photoUrl);
        dest.writeString(playerNumber);
        dest.writeString(teamName);
        dest.writeString(sportType);
        dest.writeString(score);
        dest.writeString(scoreVariation);
        dest.writeInt(level);
        // writeParcelable records which class is written so the reader can rebuild Game and the
        // two statistic blocks, and it writes a null marker when a block is absent.
        dest.writeParcelable(game, flags);
        dest.writeParcelable(basketballStat, flags);
        dest.writeParcelable(footballStat, flags);
    }

    /**
     * Required static field through which Android rebuilds a whole card from a Parcel; newArray
     * only allocates an empty array of the given size.
     */
    public static final Creator<PlayerGameStatCard> CREATOR = new Creator<PlayerGameStatCard>() {
        @Override
        public PlayerGameStatCard createFromParcel(Parcel in) {
            return new PlayerGameStatCard(in);
        }

        @Override
        public PlayerGameStatCard[] newArray(int size) {
            return new PlayerGameStatCard[size];
        }
    };
}
