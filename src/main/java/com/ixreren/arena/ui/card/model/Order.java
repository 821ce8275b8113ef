/*
 * Holds three order values that can cross process boundaries as a Parcel and can be exported as
 * JSON. The Parcel constructor reads int, int, long in exactly the order writeToParcel writes
 * them, so any new field must be added at the same spot in both. reset zeros all three.
 */
package com.ixreren.arena.ui.card.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class Order implements Parcelable {
  public int markDate;
  public int seqNo;
  public long joinTime;

  public Order() {
  }

  protected Order(Parcel parcel) {
    markDate = parcel.readInt();
    seqNo = parcel.readInt();
    joinTime = parcel.readLong();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public JSONObject getJsonObject() {
    JSONObject object = new JSONObject();

    try {
      // Keys match the field names. A JSONException is only logged, and the partly filled object
      // is returned.
      object.put("markDate", markDate);
      object.put("seqNo", seqNo);
      object.put("joinTime", joinTime);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    return object;
  }

  public void reset() {
    markDate = 0;
    seqNo = 0;
    joinTime = 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(markDate);
    dest.writeInt(seqNo);
    dest.writeLong(joinTime);
  }

  public static final Creator<Order> CREATOR = new Creator<Order>() {
    @Override
    public Order createFromParcel(Parcel parcel) {
      return new Order(parcel);
    }

    @Override
    public Order[] newArray(int size) {
      return new Order[size];
    }
  };
}
