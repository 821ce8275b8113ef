/*
 * Carries one in-game event between components as a Parcelable: its ids, two players and their
 * teams, timing values, score strings, ordering numbers, template data and an attached video. The
 * Parcel constructor reads in exactly the order writeToParcel writes, with eventTime and
 * eventNodeTime as doubles and video read through its own class loader. getEventAbsoluteTime
 * normalises the stored timestamp text for display, and toString prints a short summary of four
 * fields.
 */
package com.ixreren.arena.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixreren.framework.util.TimeUtil;

public class GameEventModel implements Parcelable {
    public int autoId;
    public String iD;
    public String gameId = "";
    public String eventId = "";
    public String playerATeamId = "";
    public int playerATeamLogoId;
    public String playerAId = "";
    public String playerBTeamId = "";
    public int playerBTeamLogoId;
    public String playerBId = "";
    public String competitionNode;
    public double eventTime;
    public double eventNodeTime;
    public String eventAbsoluteTime;
    public String description;
    public String teamScore;
    public String teamAScore;
    public String teamBScore;
    public int sequenceNo;//排序
    public int groupSequenceNo;//分组排序
    public String templateNameApp;
    public int templateScore;
    public Video video;

    public GameEventModel() {
    }

    /**
     * Any change to this read order must be made in writeToParcel as well, or every later field
     * shifts.
     */
    protected GameEventModel(Parcel in) {
        autoId = in.readInt();
        iD = in.readString();
        gameId = in.readString();
        eventId = in.readString();
        playerATeamId = in.readString();
        playerATeamLogoId = in.readInt();
        playerAId = in.readString();
        playerBTeamId = in.readString();
        playerBTeamLogoId = in.readInt();
        playerBId = in.readString();
        competitionNode = in.readString();
        eventTime = in.readDouble();
        eventNodeTime = in.readDouble();
        eventAbsoluteTime = in.readString();
        description = in.readString();
        teamScore = in.readString();
        teamAScore = in.readString();
        teamBScore = in.readString();
        sequenceNo = in.readInt();
        groupSequenceNo = in.readInt();
        templateNameApp = in.readString();
        templateScore = in.readInt();
        // video is read last, matching the final write in writeToParcel.
        video =in.readParcelable(Video.class.getClassLoader());

    }

    public static final Creator<GameEventModel> CREATOR = new Creator() {
        @Override
        public Object createFromParcel(Parcel in) {
            return new GameEventModel(in);
        }

        @Override
        public Object[] newArray(int size) {
            return new GameEventModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(autoId);
        dest.writeString(iD);
        dest.writeString(gameId);
        dest.writeString(eventId);
        dest.writeString(playerATeamId);
        dest.writeInt(playerATeamLogoId);
        dest.writeString(playerAId);
        dest.writeString(playerBTeamId);
        dest.writeInt(playerBTeamLogoId);
        dest.writeString(playerBId);
        dest.writeString(competitionNode);
        dest.writeDouble(eventTime);
        dest.writeDouble(eventNodeTime);
        dest.writeString(eventAbsoluteTime);
        dest.writeString(description);
        dest.writeString(teamScore);
        dest.writeString(teamAScore);
        dest.writeString(teamBScore);
        dest.writeInt(sequenceNo);
        dest.writeInt(groupSequenceNo);
        dest.writeString(templateNameApp);
        dest.writeInt(templateScore);
        dest.writeParcelable(video, flags);
    }

    public String getEventAbsoluteTime() {
        // A null timestamp yields the current clock time formatted as yyyy-MM-dd HH:mm:ss, so
        // callers never receive null.
        if (null == eventAbsoluteTime) {
            return TimeUtil.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
        }
        // Everything from the first dot onward is dropped, so "10:30:15.250" becomes "10:30:15";
        // text without a dot is returned unchanged.
        if (eventAbsoluteTime.indexOf('.') >= 0) {
            return eventAbsoluteTime.substring(0, eventAbsoluteTime.indexOf('.'));
        }
        return eventAbsoluteTime;
    }

    @Override
    public String toString() {
        // Only autoId, eventId, description and templateNameApp appear; a null string prints as
        // null between the quotes.
        return "GameEventModel{" +
                "autoId=" + autoId +
                ", eventId='" + eventId + '\'' +
                ", description='" + description + '\'' +
                ", templateNameApp='" + templateNameApp + '\'' +
                '}';
    }

}
