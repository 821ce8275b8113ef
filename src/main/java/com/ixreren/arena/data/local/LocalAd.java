/*
 * Plain data holder for one cached splash ad row, read and written field by field by LocalAdDao,
 * which maps each field to a column of LOCAL_AD.
 */
package com.ixreren.arena.data.local;

/**
 * A splash ad kept for the next start (greenDAO entity of LocalAdDao); the id is the server's.
 */
public class LocalAd {

    /**
     * Primitive key that is bound as-is on insert, so a new ad keeps the id it was given; it is
     * never null, which is why LocalAdDao cannot tell a stored ad from a new one.
     */
    private long id;
    private String adName;
    private int adType;
    private String adUrl;
    private int during;
    private String downloadImgUrl;
    /**
     * Times are kept as the text they were set with; nothing here parses or compares them.
     */
    private String startTime;
    private String endTime;
    private int platform;
    private String imgUrl;

    /**
     * No-argument constructor used by LocalAdDao.readEntity before it fills the fields from a
     * cursor.
     */
    public LocalAd() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getAdName() {
        return adName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    public int getDuring() {
        return during;
    }

    public void setDuring(int during) {
        this.during = during;
    }

    public String getDownloadImgUrl() {
        return downloadImgUrl;
    }

    public void setDownloadImgUrl(String downloadImgUrl) {
        this.downloadImgUrl = downloadImgUrl;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
