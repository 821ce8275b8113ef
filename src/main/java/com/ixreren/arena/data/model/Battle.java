/*
 * Models one battle record, holding its place, time, status, voucher, coordinates and a roster of
 * GarenaUser entries, and moves it through an Android Parcel. Most setters return this, so a
 * Battle can be filled in one chained expression. Two Battles are equal when their ids match,
 * whatever their other fields hold. The nested GarenaUser maps its stored team colour to a
 * drawable resource at run time through the application's Resources. Both classes read their
 * Parcel fields in the order they write them, and the roster is nested as a typed list inside the
 * Battle's parcel.
 */
package com.ixreren.arena.data.model;

import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ixreren.arena.ArenaGameApplication;

import java.util.ArrayList;

public class Battle implements Parcelable {
    public static final int STATUS_RECRUIT = 0;  //招募
    public static final int FIGHTING = 1;        //对战中
    public static final int END = 2;             //结束

    //地址
    private String address;
    //距离
    private String distance;
    //队伍名称
    private String garenaName;
    //id
    private int id;
    //缩写
    private String gameType;
    //场馆名称
    private String stadiumName;
    //开始时间
    private String startTime;
    //状态
    private int status;
    //队员
    private ArrayList<GarenaUser> teamUserList;
    //是否加入军团
    private int inGarena;
    //队伍已新加总人数
    private int garenaCount;
    //抵用券
    private int voucherId;
    private String voucherName;
    //纬度
    private String latitude;
    //经度
    private String longitude;
    //对战时长
    private String gameTime;
    private int goalNum;

    //军团规则描述
    private String garenaRuleDesc;


    /**
     * Leaves teamUserList null until setTeamUserList is called, so callers of getTeamUserList must
     * handle null.
     */
    public Battle() {
    }

    /**
     * Field order matches writeToParcel. The roster is rebuilt with GarenaUser.CREATOR and comes
     * back null if a null list was written.
     */
    protected Battle(Parcel in) {
        address = in.readString();
        distance = in.readString();
        garenaName = in.readString();
        id = in.readInt();
        gameType = in.readString();
        stadiumName = in.readString();
        startTime = in.readString();
        status = in.readInt();
        teamUserList = in.createTypedArrayList(GarenaUser.CREATOR);
        inGarena = in.readInt();
        garenaCount = in.readInt();
        voucherId = in.readInt();
        voucherName = in.readString();
        latitude = in.readString();
        longitude = in.readString();
        gameTime = in.readString();
        goalNum = in.readInt();
        garenaRuleDesc = in.readString();
    }

    /**
     * Has no fallback and may return null; it is the last field in both parcel methods.
     */
    public String getGarenaRuleDesc() {
        return garenaRuleDesc;

    }

    public Battle setGarenaRuleDesc(String garenaRuleDesc) {
        this.garenaRuleDesc = garenaRuleDesc;
        return this;
    }

    /**
     * Android unparcels Battle through this static field, which must keep the name CREATOR.
     */
    public static final Creator<Battle> CREATOR = new Creator<Battle>() {
        @Override
        public Battle createFromParcel(Parcel in) {
            return new Battle(in);
        }

        @Override
        public Battle[] newArray(int size) {
            return new Battle[size];
        }
    };

    /**
     * True only when inGarena is exactly 1; 0, 2 or any other value gives false.
     */
    public boolean isInGarena() {
        return 1 == inGarena;
    }

    public String getAddress() {
        return address;
    }

    public String getDistance() {
        return distance;
    }

    public String getGarenaName() {
        return garenaName;
    }

    public int getId() {
        return id;
    }

    public String getGameType() {
        return gameType;
    }

    public String getStadiumName() {
        return stadiumName;
    }

    public String getStartTime() {
        return startTime;
    }

    /**
     * setStatus accepts any int, so values outside the three constants declared above can reach
     * callers.
     */
    public int getStatus() {
        return status;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller affect this
     * Battle.
     */
    public ArrayList<GarenaUser> getTeamUserList() {
        return teamUserList;
    }

    public int getInGarena() {
        return inGarena;
    }

    public int getGarenaCount() {
        return garenaCount;
    }

    public int getVoucherId() {
        return voucherId;
    }

    public String getVoucherName() {
        return voucherName;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getGameTime() {
        return gameTime;
    }

    public int getGoalNum() {
        return goalNum;
    }


    public Battle setAddress(String address) {
        this.address = address;
        return this;
    }

    public Battle setDistance(String distance) {
        this.distance = distance;
        return this;
    }

    public Battle setGarenaName(String garenaName) {
        this.garenaName = garenaName;
        return this;
    }

    public Battle setId(int id) {
        this.id = id;
        return this;
    }

    public Battle setGameType(String gameType) {
        this.gameType = gameType;
        return this;
    }

    public Battle setStadiumName(String stadiumName) {
        this.stadiumName = stadiumName;
        return this;
    }

    public Battle setStartTime(String startTime) {
        this.startTime = startTime;
        return this;
    }

    public Battle setStatus(int status) {
        this.status = status;
        return this;
    }

    /**
     * Unlike the neighbouring setters this returns void, so it cannot be chained; the list is
     * stored by reference.
     */
    public void setTeamUserList(ArrayList<GarenaUser> teamUserList) {
        this.teamUserList = teamUserList;
    }


    public Battle setInGarena(int inGarena) {
        this.inGarena = inGarena;
        return this;
    }

    public Battle setGarenaCount(int garenaCount) {
        this.garenaCount = garenaCount;
        return this;
    }

    public Battle setVoucherId(int voucherId) {
        this.voucherId = voucherId;
        return this;
    }

    public Battle setVoucherName(String voucherName) {
        this.voucherName = voucherName;
        return this;
    }

    public Battle setLatitude(String latitude) {
        this.latitude = latitude;
        return this;
    }

    public Battle setLongitude(String longitude) {
        this.longitude = longitude;
        return this;
    }

    public Battle setGameTime(String gameTime) {
        this.gameTime = gameTime;
        return this;
    }

    public Battle setGoalNum(int goalNum) {
        this.goalNum = goalNum;
        return this;
    }


    /**
     * Equality uses only id, so two Battles with the same id but a different status or roster are
     * equal. hashCode returns id so that it stays consistent with this rule in hash-based
     * collections.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof Battle && ((Battle) o).getId() == id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeTypedList records the list size, or -1 for null, followed by each GarenaUser's own
     * fields. GarenaUser's writeToParcel and its Parcel constructor must therefore stay aligned as
     * well.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(address);
        dest.writeString(distance);
        dest.writeString(garenaName);
        dest.writeInt(id);
        dest.writeString(gameType);
        dest.writeString(stadiumName);
        dest.writeString(startTime);
        dest.writeInt(status);
        dest.writeTypedList(teamUserList);
        dest.writeInt(inGarena);
        dest.writeInt(garenaCount);
        dest.writeInt(voucherId);
        dest.writeString(voucherName);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeString(gameTime);
        dest.writeInt(goalNum);
        dest.writeString(garenaRuleDesc);
    }

    /**
     * One player on the battle roster; its score is a double, unlike the int scores in
     * BattleUserSort and BattleGame.
     */
    public static class GarenaUser implements Parcelable {

        private String photoUrl;

        private String userId;

        //级别
        private int level;

        private String userName;

        private double score;

        private String teamName;

        //号码
        private String playerNumber;

        //颜色
        private String teamColor;

        public GarenaUser() {
        }

        /**
         * Reads in the order writeToParcel writes, including the double score through readDouble.
         */
        protected GarenaUser(Parcel in) {
            photoUrl = in.readString();
            userId = in.readString();
            level = in.readInt();
            userName = in.readString();
            score = in.readDouble();
            teamName = in.readString();
            playerNumber = in.readString();
            teamColor = in.readString();
        }

        /**
         * Used by createTypedArrayList in Battle's Parcel constructor to rebuild each roster
         * entry.
         */
        public static final Creator<GarenaUser> CREATOR = new Creator<GarenaUser>() {
            @Override
            public GarenaUser createFromParcel(Parcel in) {
                return new GarenaUser(in);
            }

            @Override
            public GarenaUser[] newArray(int size) {
                return new GarenaUser[size];
            }
        };

        /**
         * Turns teamColor into a drawable name by dropping everything up to the first '#',
         * lowercasing the rest and adding the prefix "team_clothes_". For example, "#FF8800" looks
         * up team_clothes_ff8800, and a colour without '#' is used whole because indexOf gives -1.
         * Returns 0 when teamColor is null or empty. getIdentifier also returns 0 when no such
         * drawable exists, so callers must treat 0 as no image.
         */
        public int getTeamClothesRes() {
            Resources res = ArenaGameApplication.getInstance().getResources();
            int resId = TextUtils.isEmpty(teamColor) ?
                    0 : res.getIdentifier("team_clothes_"
                    + teamColor.substring(teamColor.indexOf("#") + 1).toLowerCase(),
                    "drawable", ArenaGameApplication.getInstance().getPackageName());

            return resId;
        }

        public int getLevel() {
            return level;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        public String getTeamName() {
            return teamName;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public double getScore() {
            return score;
        }

        public String getPlayerNumber() {
            return playerNumber;
        }

        public String getTeamColor() {
            return teamColor;
        }

        /**
         * setLevel, setTeamName, setPlayerNumber and setTeamColor return void, while the other
         * setters in GarenaUser return this for chaining.
         */
        public void setLevel(int level) {
            this.level = level;
        }

        public GarenaUser setPhotoUrl(String photoUrl) {
            this.photoUrl = photoUrl;
            return this;
        }

        public void setTeamName(String teamName) {
            this.teamName = teamName;
        }

        public GarenaUser setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public GarenaUser setUserName(String userName) {
            this.userName = userName;
            return this;
        }


        public GarenaUser setScore(double score) {
            this.score = score;
            return this;
        }

        public void setPlayerNumber(String playerNumber) {
            this.playerNumber = playerNumber;
        }

        public void setTeamColor(String teamColor) {
            this.teamColor = teamColor;
        }



        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Write order must match the GarenaUser Parcel constructor, since Battle nests these
         * records one after another.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(photoUrl);
            dest.writeString(userId);
            dest.writeInt(level);
            dest.writeString(userName);
            dest.writeDouble(score);
            dest.writeString(teamName);
            dest.writeString(playerNumber);
            dest.writeString(teamColor);
        }
    }
}
