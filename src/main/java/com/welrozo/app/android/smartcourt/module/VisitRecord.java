/*
 * Holds one visit record as five public string fields and parcels them, writing and reading in the
 * same fixed order.
 */
package com.welrozo.app.android.smartcourt.module;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 访问记录
 */
public class VisitRecord implements Parcelable {

  public String recordType;
  public String visitTime;
  public String appId;
  public String clientId;
  public String dataId;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these five in exactly this order, so both sides must change
        // together.
        dest.writeString(recordType);
        dest.writeString(visitTime);
        dest.writeString(appId);
        dest.writeString(clientId);
        dest.writeString(dataId);
    }

    public VisitRecord() {
    }

    protected VisitRecord(Parcel in) {
        recordType = in.readString();
        visitTime = in.readString();
        appId = in.readString();
        clientId = in.readString();
        dataId = in.readString();
    }

    public static final Creator<VisitRecord> CREATOR = new VisitRecordCreator();

    @Override
    public String toString() {
        // Each value is printed inside single quotes, and a null field shows as 'null', which
        // looks the same as the text "null".
        return "VisitRecord{" +
                "recordType='" + recordType + '\'' +
                ", visitTime='" + visitTime + '\'' +
                ", appId='" + appId + '\'' +
                ", clientId='" + clientId + '\'' +
                ", dataId='" + dataId + '\'' +
                '}';
    }
}
