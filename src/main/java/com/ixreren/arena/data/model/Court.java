/*
 * Describes a court by its id, name, sport type, a main flag and its list of cameras, and passes
 * it through a Parcel. writeToParcel and the Parcel constructor use the same field order. The
 * boolean travels as an int 1 or 0, and the cameras go as a generic list.
 */
package com.ixreren.arena.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 球场下所有Camera的总称
 */
public class Court implements Parcelable {

    private String id;
    private String name;
    private String sportType;
    private boolean isMain;
    /**
     * Starts as an empty list so that readList in the Parcel constructor has a list to append
     * into; setCameraList replaces it with whatever list the caller passes.
     */
    private ArrayList<Camera> cameraList = new ArrayList<>();

    public Court() {
    }

    public Court(Parcel in) {
        id = in.readString();
        name = in.readString();
        sportType = in.readString();
        // Any stored int other than 1 reads back as false; writeToParcel only ever emits 1 or 0.
        isMain = in.readInt() == 1;
        // Appends the parcelled cameras to the existing cameraList, resolving element classes
        // through Court's class loader.
        in.readList(cameraList, getClass().getClassLoader());
    }

    public static final Creator<Court> CREATOR = new Creator() {
        @Override
        public Object createFromParcel(Parcel source) {
            return new Court(source);
        }

        @Override
        public Object[] newArray(int size) {
            return new Court[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(sportType);
        dest.writeInt(isMain ? 1 : 0);
        dest.writeList(cameraList);
    }

    public ArrayList<Camera> getCameraList() {
        return cameraList;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSportType() {
        return sportType;
    }

    public boolean isMain() {
        return isMain;
    }

    public void setCameraList(ArrayList<Camera> cameraList) {
        this.cameraList = cameraList;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsMain(boolean isMain) {
        this.isMain = isMain;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSportType(String sportType) {
        this.sportType = sportType;
    }


}
