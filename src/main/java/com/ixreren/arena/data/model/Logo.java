/*
 * Parcelable holder for a logo: a base URL, two further URL fields and an int type, all public
 * fields.
 */
package com.ixreren.arena.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Logo implements Parcelable {
  protected Logo(Parcel in) {
    this.logoUrl = in.readString();
    this.logoUrl80_80_2X = in.readString();
    this.logoUrl140_140_2X = in.readString();
    this.logoType = in.readInt();
  }

  public static final Creator<Logo> CREATOR = new Creator<Logo>() {
    @Override
    public Logo createFromParcel(Parcel in) {
      return new Logo(in);
    }

    @Override
    public Logo[] newArray(int size) {
      return new Logo[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * The order must match the Parcel constructor: the three URLs first, then logoType.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.logoUrl);
    dest.writeString(this.logoUrl80_80_2X);
    dest.writeString(this.logoUrl140_140_2X);
    dest.writeInt(this.logoType);
  }

  public String logoUrl;
  public String logoUrl80_80_2X;
  public String logoUrl140_140_2X;
  public int logoType;

  /**
   * All URLs start null and logoType starts at 0.
   */
  public Logo() {}
}
