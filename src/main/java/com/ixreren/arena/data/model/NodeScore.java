/*
 * Holds the score of one stage of a game, identified by game id and stage name, with its start and
 * end times as text, and passes it between components as a Parcelable. The two team scores are
 * primitive ints that default to 0 and are public as well as reachable through getters.
 */
package com.ixreren.arena.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class NodeScore implements Parcelable {
    private static final String TAG = NodeScore.class.getSimpleName();

    private String gameId;
    private String competitionNode; //比赛阶段
    private String startTime; //开始时间
    private String endTime; //结束时间
    private String startAbsoluteTime; //开始的绝对时间
    private String endAbsoluteTime; //结束的绝对时间
    /**
     * Public, so code can assign it directly without the setter; either path changes the same
     * value that writeToParcel sends.
     */
    public int teamAScore;
    public int teamBScore;

    public String getCompetitionNode() {
        return competitionNode;
    }

    public String getEndAbsoluteTime() {
        return endAbsoluteTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getGameId() {
        return gameId;
    }

    public String getStartAbsoluteTime() {
        return startAbsoluteTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getTeamAScore() {
        return teamAScore;
    }

    public int getTeamBScore() {
        return teamBScore;
    }

    public void setCompetitionNode(String competitionNode) {
        this.competitionNode = competitionNode;
    }

    public void setEndAbsoluteTime(String endAbsoluteTime) {
        this.endAbsoluteTime = endAbsoluteTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setStartAbsoluteTime(String startAbsoluteTime) {
        this.startAbsoluteTime = startAbsoluteTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTeamAScore(int teamAScore) {
        this.teamAScore = teamAScore;
    }

    public void setTeamBScore(int teamBScore) {
        this.teamBScore = teamBScore;
    }

    public NodeScore() {
    }

    /**
     * Private, so a parcel can only become a NodeScore through CREATOR. Reads the six strings and
     * then the two ints in exactly the order writeToParcel wrote them; a mismatch would read
     * string data as scores.
     */
    private NodeScore(Parcel in) {
        gameId = in.readString();
        competitionNode = in.readString();
        startTime = in.readString();
        endTime = in.readString();
        startAbsoluteTime = in.readString();
        endAbsoluteTime = in.readString();
        teamAScore = in.readInt();
        teamBScore = in.readInt();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(gameId);
        dest.writeString(competitionNode);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeString(startAbsoluteTime);
        dest.writeString(endAbsoluteTime);
        // Scores go out last with writeInt, so a score that was never set is sent as 0 rather than
        // null.
        dest.writeInt(teamAScore);
        dest.writeInt(teamBScore);
    }

    public static final Creator<NodeScore> CREATOR = new Creator<NodeScore>() {
        @Override
        public NodeScore createFromParcel(Parcel in) {
            return new NodeScore(in);
        }

        @Override
        public NodeScore[] newArray(int size) {
            return new NodeScore[size];
        }
    };
}
