/*
 * Describes one filterable event kind, with a numeric id, a display name and a string of template
 * ids, and passes it between components as a Parcelable.
 */
package com.ixreren.arena.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 比赛中可以过滤的事件
 */
public class GameFilterEvent implements Parcelable{
    public int id;
    public String eventName;//事件名称
    public String eventTemplateIds;//事件模板ID

    public GameFilterEvent() {}


    /**
     * Reads id, eventName and eventTemplateIds in the order writeToParcel writes them; a change on
     * one side needs the same change on the other.
     */
    protected GameFilterEvent(Parcel in) {
        id = in.readInt();
        eventName = in.readString();
        eventTemplateIds = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(eventName);
        dest.writeString(eventTemplateIds);
    }

    public static final Creator<GameFilterEvent> CREATOR = new Creator() {
        @Override
        public Object createFromParcel(Parcel source) {
            return new GameFilterEvent(source);
        }

        @Override
        public Object[] newArray(int size) {
            return new GameFilterEvent[size];
        }
    };

}
