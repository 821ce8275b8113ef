package com.ixreren.arena.data.model;

/**
 * One row of the ladder ranking (QueryGarenaData sortList / userSort).
 */
public class Ladder {

    public int sortId;
    public String photoUrl;
    public String userName;
    public String level;
    public int score;
    public String experienceCode;

    public String getLevel() {
        return level;
    }
}
