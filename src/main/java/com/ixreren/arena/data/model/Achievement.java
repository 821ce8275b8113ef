/*
 * Holds one achievement record and carries it between Android components as a Parcel. CREATOR
 * rebuilds instances through the Parcel constructor, which must read fields in the same order that
 * writeToParcel writes them. Setters return this so calls can be chained, and both equality and
 * hashing use id alone.
 */
package com.ixreren.arena.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Achievement implements Parcelable {
    /**
     * Android looks this field up by the name CREATOR to rebuild single objects and arrays when
     * unparcelling.
     */
    public static final Creator<Achievement> CREATOR = new Creator() {
        public Achievement createFromParcel(Parcel source) {
            return new Achievement(source);
        }

        public Achievement[] newArray(int size) {
            return new Achievement[size];
        }
    };
    private String achievementDesp;
    private String achievementName;
    private int achievementNum;
    private String achievementPic;
    private String gainTime;
    private String id;
    private String type;

    /**
     * Leaves every field at its default, so callers fill it with the chained setters.
     */
    public Achievement() {
    }

    /**
     * Reads must match writeToParcel in order and type: name, description, num, pic, gain time,
     * id, then type. One mismatch shifts every later field.
     */
    protected Achievement(Parcel in) {
        this.achievementName = in.readString();
        this.achievementDesp = in.readString();
        this.achievementNum = in.readInt();
        this.achievementPic = in.readString();
        this.gainTime = in.readString();
        this.id = in.readString();
        this.type = in.readString();
    }

    public String getAchievementName() {
        return this.achievementName;
    }

    /**
     * Returns this, so a record can be built in one expression, e.g. new
     * Achievement().setId(a).setType(b); every setter here follows this pattern.
     */
    public Achievement setAchievementName(String achievementName) {
        this.achievementName = achievementName;
        return this;
    }

    public String getAchievementDesp() {
        return this.achievementDesp;
    }

    public Achievement setAchievementDesp(String achievementDesp) {
        this.achievementDesp = achievementDesp;
        return this;
    }

    public int getAchievementNum() {
        return this.achievementNum;
    }

    public Achievement setAchievementNum(int achievementNum) {
        this.achievementNum = achievementNum;
        return this;
    }

    public String getAchievementPic() {
        return this.achievementPic;
    }

    public Achievement setAchievementPic(String achievementPic) {
        this.achievementPic = achievementPic;
        return this;
    }

    public String getGainTime() {
        return this.gainTime;
    }

    public Achievement setGainTime(String gainTime) {
        this.gainTime = gainTime;
        return this;
    }

    public String getType() {
        return this.type;
    }

    public Achievement setType(String type) {
        this.type = type;
        return this;
    }

    /**
     * Only id is compared, so two records with the same id but different names or counts count as
     * equal in list lookups and sets.
     */
    public boolean equals(Object o) {
        if (o instanceof Achievement) {
            return this.id.equals(((Achievement) o).getId());
        }
        return false;
    }

    /**
     * Hashes id alone to match equals, so equal ids give equal hashes; a null id hashes to 0.
     */
    public int hashCode() {
        return this.id == null ? 0 : this.id.hashCode();
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the parcel format. A field added here must be read at the same
     * position in the Parcel constructor.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.achievementName);
        dest.writeString(this.achievementDesp);
        dest.writeInt(this.achievementNum);
        dest.writeString(this.achievementPic);
        dest.writeString(this.gainTime);
        dest.writeString(this.id);
        dest.writeString(this.type);
    }

    public String getId() {
        return this.id;
    }

    public Achievement setId(String id) {
        this.id = id;
        return this;
    }
}
