/*
 * Carries one game's record: both teams' ids, names, short names, logos and scores, the league and
 * stadium, the game's mode, type, name and start time, a win/lose int and a list of cards. Values
 * go in through chained setters or the Parcel constructor and come out through getters; nothing is
 * derived or validated. Two records are the same game when their gameId matches ignoring case.
 * writeToParcel and the Parcel constructor must keep one shared field order.
 */
package com.ixreren.arena.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixreren.framework.util.StringUtils;

import java.util.ArrayList;

public class PlayerGameStatistics implements Parcelable {

    /**
     * Cards tied to this game. A null list stays null through a Parcel round trip, because
     * writeTypedList and createTypedArrayList both handle a null list.
     */
    private ArrayList<Card> cardList;
    /**
     * gameId is the identity key used by equals and hashCode.
     */
    private String          gameId;
    private String          gameGuestTeamId;
    private String          gameGuestTeamName;
    private String          homeTeamNameBrief;
    /**
     * Scores are kept as strings exactly as set, with no numeric parsing here.
     */
    private String          gameHomeTeamScore;
    private String          homeTeamLogoUrl;
    private String          gameHomeTeamId;
    private String          gameHomeTeamName;
    private String          guestTeamNameBrief;
    private String          gameGuestTeamScore;
    private String          guestTeamLogoUrl;
    private String          leagueName;
    private String          levelGame;
    /**
     * Unlike the other descriptive fields, gameModel and winlose are ints and are parcelled with
     * writeInt.
     */
    private int             gameModel;
    private String          gameModelName;
    private String          gameName;
    private String          gameStartTime;
    private String          gameType;
    private String          stadiumAddress;
    private String          stadiumId;
    private String          stadiumName;
    private int             winlose;

    /**
     * Plain getters return the stored field, which stays null until a setter or the Parcel
     * constructor fills it.
     */
    public String getGameGuestTeamId() {

        return gameGuestTeamId;
    }

    /**
     * Each setter returns this, so a record can be filled in one chain, e.g. new
     * PlayerGameStatistics().setGameId(id).setGameName(name).
     */
    public PlayerGameStatistics setGameGuestTeamId(String gameGuestTeamId) {
        this.gameGuestTeamId = gameGuestTeamId;
        return this;
    }

    public String getGameGuestTeamName() {
        return gameGuestTeamName;
    }

    public PlayerGameStatistics setGameGuestTeamName(String gameGuestTeamName) {
        this.gameGuestTeamName = gameGuestTeamName;
        return this;
    }

    /**
     * Guest and home scores are set independently; nothing here checks that both are present.
     */
    public String getGameGuestTeamScore() {
        return gameGuestTeamScore;
    }

    public PlayerGameStatistics setGameGuestTeamScore(String gameGuestTeamScore) {
        this.gameGuestTeamScore = gameGuestTeamScore;
        return this;
    }

    public String getGameHomeTeamId() {
        return gameHomeTeamId;
    }

    public PlayerGameStatistics setGameHomeTeamId(String gameHomeTeamId) {
        this.gameHomeTeamId = gameHomeTeamId;
        return this;
    }

    public String getGameHomeTeamName() {
        return gameHomeTeamName;
    }

    public PlayerGameStatistics setGameHomeTeamName(String gameHomeTeamName) {
        this.gameHomeTeamName = gameHomeTeamName;
        return this;
    }

    public String getGameHomeTeamScore() {
        return gameHomeTeamScore;
    }

    public PlayerGameStatistics setGameHomeTeamScore(String gameHomeTeamScore) {
        this.gameHomeTeamScore = gameHomeTeamScore;
        return this;
    }

    public String getGameId() {
        return gameId;
    }

    public PlayerGameStatistics setGameId(String gameId) {
        this.gameId = gameId;
        return this;
    }

    /**
     * The integer mode code and the display text in gameModelName are stored separately, and
     * nothing here keeps them in step.
     */
    public int getGameModel() {
        return gameModel;
    }

    public PlayerGameStatistics setGameModel(int gameModel) {
        this.gameModel = gameModel;
        return this;
    }

    public String getGameModelName() {
        return gameModelName;
    }

    public PlayerGameStatistics setGameModelName(String gameModelName) {
        this.gameModelName = gameModelName;
        return this;
    }

    public String getGameName() {
        return gameName;
    }

    public PlayerGameStatistics setGameName(String gameName) {
        this.gameName = gameName;
        return this;
    }

    /**
     * The start time is a string passed through unchanged; no parsing or time zone handling
     * happens here.
     */
    public String getGameStartTime() {
        return gameStartTime;
    }

    public PlayerGameStatistics setGameStartTime(String gameStartTime) {
        this.gameStartTime = gameStartTime;
        return this;
    }

    public String getGameType() {
        return gameType;
    }

    public PlayerGameStatistics setGameType(String gameType) {
        this.gameType = gameType;
        return this;
    }

    public String getGuestTeamLogoUrl() {
        return guestTeamLogoUrl;
    }

    public PlayerGameStatistics setGuestTeamLogoUrl(String guestTeamLogoUrl) {
        this.guestTeamLogoUrl = guestTeamLogoUrl;
        return this;
    }

    public String getGuestTeamNameBrief() {
        return guestTeamNameBrief;
    }

    public PlayerGameStatistics setGuestTeamNameBrief(String guestTeamNameBrief) {
        this.guestTeamNameBrief = guestTeamNameBrief;
        return this;
    }

    public String getHomeTeamLogoUrl() {
        return homeTeamLogoUrl;
    }

    public PlayerGameStatistics setHomeTeamLogoUrl(String homeTeamLogoUrl) {
        this.homeTeamLogoUrl = homeTeamLogoUrl;
        return this;
    }

    public String getHomeTeamNameBrief() {
        return homeTeamNameBrief;
    }

    public PlayerGameStatistics setHomeTeamNameBrief(String homeTeamNameBrief) {
        this.homeTeamNameBrief = homeTeamNameBrief;
        return this;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public PlayerGameStatistics setLeagueName(String leagueName) {
        this.leagueName = leagueName;
        return this;
    }

    public String getLevelGame() {
        return levelGame;
    }

    public PlayerGameStatistics setLevelGame(String levelGame) {
        this.levelGame = levelGame;
        return this;
    }

    public String getStadiumAddress() {
        return stadiumAddress;
    }

    public PlayerGameStatistics setStadiumAddress(String stadiumAddress) {
        this.stadiumAddress = stadiumAddress;
        return this;
    }

    public String getStadiumId() {
        return stadiumId;
    }

    public PlayerGameStatistics setStadiumId(String stadiumId) {
        this.stadiumId = stadiumId;
        return this;
    }

    public String getStadiumName() {
        return stadiumName;
    }

    public PlayerGameStatistics setStadiumName(String stadiumName) {
        this.stadiumName = stadiumName;
        return this;
    }

    /**
     * Returned as stored; this class gives the int no fixed set of values.
     */
    public int getWinlose() {
        return winlose;
    }

    public PlayerGameStatistics setWinlose(int winlose) {
        this.winlose = winlose;
        return this;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in this object.
     */
    public ArrayList<Card> getCardList() {

        return cardList;
    }

    /**
     * Keeps the caller's list by reference rather than copying it.
     */
    public PlayerGameStatistics setCardList(ArrayList<Card> cardList) {
        this.cardList = cardList;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PlayerGameStatistics)) {
            return false;
        }

        PlayerGameStatistics p = (PlayerGameStatistics) o;
        // Two records are equal when their game ids match ignoring case. Every other field,
        // including scores and cards, is ignored.
        return this.gameId.equalsIgnoreCase(p.getGameId());
    }

    @Override
    public int hashCode() {
        // Case-insensitive hash of gameId, matching equals so that duplicates collapse in
        // hash-based collections.
        return StringUtils.hashCodeIgnoreCase(gameId);
    }

    /**
     * Empty record, to be filled through the chained setters.
     */
    public PlayerGameStatistics() {
    }

    protected PlayerGameStatistics(Parcel in) {
        // Fields are read in the exact order writeToParcel writes them, beginning with the card
        // list. gameId comes fourteenth, not first, so moving any line on one side without the
        // other shifts every later value.
        cardList = in.createTypedArrayList(Card.CREATOR);
        gameGuestTeamId = in.readString();
        gameGuestTeamName = in.readString();
        homeTeamNameBrief = in.readString();
        gameHomeTeamScore = in.readString();
        homeTeamLogoUrl = in.readString();
        gameHomeTeamId = in.readString();
        gameHomeTeamName = in.readString();
        guestTeamNameBrief = in.readString();
        gameGuestTeamScore = in.readString();
        guestTeamLogoUrl = in.readString();
        leagueName = in.readString();
        levelGame = in.readString();
        gameId = in.readString();
        // gameModel is read with readInt to match the writeInt at the same position on the write
        // side.
        gameModel = in.readInt();
        gameModelName = in.readString();
        gameName = in.readString();
        gameStartTime = in.readString();
        gameType = in.readString();
        stadiumAddress = in.readString();
        stadiumId = in.readString();
        stadiumName = in.readString();
        winlose = in.readInt();
    }

    /**
     * Lets Android rebuild records from a Parcel, either singly or as typed arrays.
     */
    public static final Creator<PlayerGameStatistics> CREATOR = new Creator<PlayerGameStatistics>() {
        @Override
        public PlayerGameStatistics createFromParcel(Parcel in) {
            return new PlayerGameStatistics(in);
        }

        @Override
        public PlayerGameStatistics[] newArray(int size) {
            return new PlayerGameStatistics[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The card list goes first and must stay first to match the constructor; writeTypedList
        // writes a length and then each Card.
        dest.writeTypedList(cardList);
        dest.writeString(gameGuestTeamId);
        dest.writeString(gameGuestTeamName);
        dest.writeString(homeTeamNameBrief);
        dest.writeString(gameHomeTeamScore);
        dest.writeString(homeTeamLogoUrl);
        dest.writeString(gameHomeTeamId);
        dest.writeString(gameHomeTeamName);
        dest.writeString(guestTeamNameBrief);
        dest.writeString(gameGuestTeamScore);
        dest.writeString(guestTeamLogoUrl);
        dest.writeString(leagueName);
        dest.writeString(levelGame);
        dest.writeString(gameId);
        dest.writeInt(gameModel);
        dest.writeString(gameModelName);
        dest.writeString(gameName);
        dest.writeString(gameStartTime);
        dest.writeString(gameType);
        dest.writeString(stadiumAddress);
        dest.writeString(stadiumId);
        dest.writeString(stadiumName);
        // winlose is the last value written, so the reader's final readInt must take it.
        dest.writeInt(winlose);
    }
}
