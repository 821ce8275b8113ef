/*
 * Describes one camera: identifiers, live path, screenshot, description, start and end times, and
 * push-stream state. It is a Parcelable so it can travel in Intents and Bundles. Every field has a
 * getter and a setter. writeToParcel and the Parcel constructor stream the nine fields in one
 * fixed order, and CREATOR rebuilds instances from that stream.
 */
package com.ixreren.arena.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Camera implements Parcelable {

    private String id;
    private String name;
    private String livePath;
    private int isMajor; // 是否为主相机
    private String screenShot;
    private String description;
    private String startTime;
    private String endTime;
    private String cameraPushStream;

    public Camera() {
    }

    /**
     * Reads in the same order writeToParcel writes: three strings, the isMajor int, then five
     * strings. Swapping any pair would shift every later value.
     */
    public Camera(Parcel in) {
        id = in.readString();
        name = in.readString();
        livePath = in.readString();
        isMajor = in.readInt();
        screenShot = in.readString();
        description = in.readString();
        startTime = in.readString();
        endTime = in.readString();
        cameraPushStream = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCameraPushStream() {
        return cameraPushStream;
    }

    public String getDescription() {
        return description;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getId() {
        return id;
    }

    public int getIsMajor() {
        return isMajor;
    }

    public String getLivePath() {
        return livePath;
    }

    public String getName() {
        return name;
    }

    public String getScreenShot() {
        return screenShot;
    }

    public String getStartTime() {
        return startTime;
    }

    /**
     * Closed only when cameraPushStream is exactly the string "0". Null, empty, or any other value
     * such as "1" returns false.
     */
    public boolean isCameraClosed () {
        return cameraPushStream != null && "0".equals(cameraPushStream);
    }

    /**
     * Returns the same raw int as getIsMajor, not a boolean, so callers must compare it
     * themselves.
     */
    public int isMajor() {
        return isMajor;
    }

    public void setCameraPushStream(String cameraPushStream) {
        this.cameraPushStream = cameraPushStream;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsMajor(int isMajor) {
        this.isMajor = isMajor;
    }

    public void setLivePath(String livePath) {
        this.livePath = livePath;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setScreenShot(String screenShot) {
        this.screenShot = screenShot;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * Any field added here must be read at the matching position in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(livePath);
        dest.writeInt(isMajor);
        dest.writeString(screenShot);
        dest.writeString(description);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeString(cameraPushStream);
    }

    /**
     * Used by the Android framework to rebuild Camera objects and typed arrays from a Parcel.
     */
    public static final Creator<Camera> CREATOR = new Creator<Camera>() {
        @Override
        public Camera createFromParcel(Parcel in) {
            return new Camera(in);
        }

        @Override
        public Camera[] newArray(int size) {
            return new Camera[size];
        }
    };
}
