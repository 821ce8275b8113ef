/*
 * Carries one event of a game as public fields and lets it travel between Android components as a
 * Parcelable. The Parcel constructor and writeToParcel handle the same fields in the same order
 * and with the same types.
 */
package com.welrozo.app.android.smartcourt.module;

import android.os.Parcel;
import android.os.Parcelable;

public class GameEventModel implements Parcelable {

    public int autoId;

    public String iD;

    public String gameID = "";

    public String eventID = "";

    public String playerATeamId = "";

    public int playerATeamLogoId;

    public String playerAId = "";

    public String playerBTeamId = "";

    public int playerBTeamLogoId;

    public String playerBId = "";

    public String competitionNode;

    public double eventTime;

    public String eventAbsoluteTime;

    public String description;

    public String teamScore;

    public GameEventModel() {

    }

    /**
     * Reads mirror writeToParcel field by field; a change in one must be made in the other at the
     * same position.
     */
    protected GameEventModel(Parcel in) {
        autoId = in.readInt();
        iD = in.readString();
        gameID = in.readString();
        eventID = in.readString();
        playerATeamId = in.readString();
        playerATeamLogoId = in.readInt();
        playerAId = in.readString();
        playerBTeamId = in.readString();
        playerBTeamLogoId = in.readInt();
        playerBId = in.readString();

        competitionNode = in.readString();
        // eventTime is read as a double to match writeDouble; reading it as an int would shift
        // every later field.
        eventTime = in.readDouble();

        eventAbsoluteTime = in.readString();
        description = in.readString();

        teamScore = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(autoId);
        dest.writeString(iD);
        dest.writeString(gameID);
        dest.writeString(eventID);
        dest.writeString(playerATeamId);
        dest.writeInt(playerATeamLogoId);
        dest.writeString(playerAId);
        dest.writeString(playerBTeamId);
        dest.writeInt(playerBTeamLogoId);
        dest.writeString(playerBId);

        dest.writeString(competitionNode);
        dest.writeDouble(eventTime);

        dest.writeString(eventAbsoluteTime);
        dest.writeString(description);

        dest.writeString(teamScore);
    }

    public static final Creator<GameEventModel> CREATOR = new GameEventModelCreator();
}
