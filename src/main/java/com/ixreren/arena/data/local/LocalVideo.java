/*
 * Holds one cached video's fields for LocalVideoDao, which writes and reads them in a fixed column
 * order; the class has no logic of its own. The id is a primitive long, so a new object holds 0
 * until it is set, and the DAO binds it on every save instead of letting the database choose one,
 * so the caller must set the video's id before saving.
 */
package com.ixreren.arena.data.local;

/**
 * A video cached for offline viewing and its download status (greenDAO entity of LocalVideoDao); the id is the video's.
 */
public class LocalVideo {

    private long id;
    /**
     * String fields left null are saved as NULL columns and come back as null when read.
     */
    private String type;
    /**
     * Stored in the NOT NULL STATUS column; a status that was never set is saved as 0.
     */
    private int status;
    private String createDate;
    private String addDate;
    private String resolution;
    private String snapshotUrl;
    private String remoteUrl;
    private String title;
    private String localPath;
    private String sportType;

    public LocalVideo() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getAddDate() {
        return addDate;
    }

    public void setAddDate(String addDate) {
        this.addDate = addDate;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public String getSnapshotUrl() {
        return snapshotUrl;
    }

    public void setSnapshotUrl(String snapshotUrl) {
        this.snapshotUrl = snapshotUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getSportType() {
        return sportType;
    }

    public void setSportType(String sportType) {
        this.sportType = sportType;
    }
}
