package com.ixreren.arena.data.local;

/**
 * A stadium name searched in the ladder filter, kept in the local database (greenDAO entity of
 * LocalStadiumDao).
 */
public class LocalStadium {

    private Long id;
    private String stadiumName;

    public LocalStadium() {
    }

    public LocalStadium(String stadiumName) {
        this.stadiumName = stadiumName;
    }

    public LocalStadium(Long id, String stadiumName) {
        this.id = id;
        this.stadiumName = stadiumName;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getStadiumName() {
        return stadiumName;
    }

    public void setStadiumName(String stadiumName) {
        this.stadiumName = stadiumName;
    }
}
