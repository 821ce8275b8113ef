/*
 * Parcelable holder for a level's code, picture and numeric value, all exposed as public fields.
 */
package com.ixreren.arena.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LevelInfo implements Parcelable {
  protected LevelInfo(Parcel in) {
    this.levelCode = in.readString();
    this.levelPic = in.readString();
    this.levelValue = in.readInt();
  }

  public static final Creator<LevelInfo> CREATOR = new Creator<LevelInfo>() {
    @Override
    public LevelInfo createFromParcel(Parcel in) {
      return new LevelInfo(in);
    }

    @Override
    public LevelInfo[] newArray(int size) {
      return new LevelInfo[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Must write in the order the Parcel constructor reads: code, then picture, then value.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.levelCode);
    dest.writeString(this.levelPic);
    dest.writeInt(this.levelValue);
  }

  public String levelCode;
  public String levelPic;
  public int levelValue;

  /**
   * Leaves both strings null and levelValue at 0.
   */
  public LevelInfo() {}
}
