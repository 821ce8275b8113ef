/*
 * Holds one player's profile, role flags, level, team and binding state, and moves it between
 * Android components as a Parcelable. Identity is playerId compared without regard to case, so
 * equals and hashCode agree when players are kept in sets or maps. The Parcel constructor reads
 * fields in exactly the order writeToParcel writes them. The lazily built display number in
 * showNum is written to the Parcel too, so it travels with the object.
 */
package com.ixreren.arena.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixreren.framework.util.StringUtils;

public class Player implements Parcelable {

    public String playerId = "";
    public String playerName = "";
    public String playerNumber = "";
    public String logoUrl = "";
    public String phoneNumber = "";
    /**
     * @see BindStatus
     */
    public int checkIsBinding = -1;
    public int bindingEntrance = -1;
    /**
     * Role flags are ints, and isMe() treats only 1 as true.
     */
    public int isMe;
    public int isCaptain;
    public int isManager;
    public int isCreator;
    public int level;

    public String playerType;

    public Team team = new Team();

    /**
     * Cache for getPlayerNumber(); null means it has not been computed yet.
     */
    private String showNum = null;

    /**
     * True only while checkIsBinding equals BindStatus.UNBOUND (0); the default -1, BOUND and
     * PENDING all give false.
     */
    public boolean canBindPlayer() {
        return checkIsBinding == 0;
    }

    public static final class BindStatus {

        public static final int UNBOUND = 0;
        public static final int BOUND = 1;
        public static final int PENDING = 2;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Player)) {
            return false;
        }

        Player p = (Player) o;
        // Matches ids ignoring case, so "AB1" and "ab1" name the same player.
        return playerId.equalsIgnoreCase(p.playerId);
    }

    @Override
    public int hashCode() {
        // Case-insensitive hash, kept consistent with equals.
        return StringUtils.hashCodeIgnoreCase(playerId);
    }

    public String getFormattedPlayerNumber() {
        // Falls back to "000" when StringUtils reports the number as empty or null; otherwise
        // returns it unpadded.
        return StringUtils.isEmptyOrNullString(playerNumber) ? "000" : playerNumber;
    }

    public Player() {
    }

    protected Player(Parcel in) {
        playerId = in.readString();
        isCaptain = in.readInt();
        isManager = in.readInt();
        isMe = in.readInt();
        isCreator = in.readInt();
        playerName = in.readString();
        playerNumber = in.readString();
        logoUrl = in.readString();
        phoneNumber = in.readString();
        checkIsBinding = in.readInt();
        bindingEntrance = in.readInt();
        playerType = in.readString();
        level = in.readInt();
        // Team is read with its own class loader; writeToParcel writes it through writeParcelable
        // at the same position.
        team = in.readParcelable(Team.class.getClassLoader());
        showNum = in.readString();
    }

    public static final Creator<Player> CREATOR = new Creator<Player>() {
        @Override
        public Player createFromParcel(Parcel in) {
            return new Player(in);
        }

        @Override
        public Player[] newArray(int size) {
            return new Player[size];
        }
    };

    public boolean isMe() {
        return isMe == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Pads the number to three characters or cuts it to its first three. The result is computed
     * once and the cached value is returned on later calls. For example, "7" gives "  7", "23"
     * gives " 23", "1234" gives "123", and null or empty gives "".
     */
    public String getPlayerNumber() {
        if (showNum != null) return showNum;
        if (playerNumber == null || playerNumber.length() == 0) {
            showNum = "";
        } else {
            if (playerNumber.length() == 1) {
                showNum = "  " + playerNumber;
            } else if (playerNumber.length() == 2) {
                showNum = " " + playerNumber;
            } else {
                showNum = playerNumber.substring(0, 3);
            }
        }
        return showNum;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(playerId);
        dest.writeInt(isCaptain);
        dest.writeInt(isManager);
        dest.writeInt(isMe);
        dest.writeInt(isCreator);
        dest.writeString(playerName);
        dest.writeString(playerNumber);
        dest.writeString(logoUrl);
        dest.writeString(phoneNumber);
        dest.writeInt(checkIsBinding);
        dest.writeInt(bindingEntrance);
        dest.writeString(playerType);
        dest.writeInt(level);
        dest.writeParcelable(team, flags);
        dest.writeString(showNum);
    }
}
