/*
 * Holds the details of an available app upgrade as seven string fields with getters and setters,
 * and parcels them so they can be passed between Android components. writeToParcel and the
 * package-private Parcel constructor handle the fields in one fixed order, and that shared order
 * is the only link between the two.
 */
package com.welrozo.app.android.smartcourt.module;

import android.os.Parcel;
import android.os.Parcelable;

public class UpgradeInfo implements Parcelable {

    /**
     * The field names keep their capitalised form. All seven start null and can stay null through
     * a parcel round trip.
     */
    private String VersionNumber;
    private String DownLoadUrl;
    private String PackageMD5;
    private String ReleaseNote;
    private String UpdatePolicy;
    private String VersionDate;
    private String UpdateDateTime;

    public String getVersionNumber() {
        return VersionNumber;
    }

    public String getDownLoadUrl() {
        return DownLoadUrl;
    }

    public String getPackageMD5() {
        return PackageMD5;
    }

    public String getReleaseNote() {
        return ReleaseNote;
    }

    public String getUpdatePolicy() {
        return UpdatePolicy;
    }

    public String getVersionDate() {
        return VersionDate;
    }

    public String getUpdateDateTime() {
        return UpdateDateTime;
    }

    public void setVersionNumber(String VersionNumber) {
        this.VersionNumber = VersionNumber;
    }

    public void setDownLoadUrl(String DownLoadUrl) {
        this.DownLoadUrl = DownLoadUrl;
    }

    public void setPackageMD5(String PackageMD5) {
        this.PackageMD5 = PackageMD5;
    }

    public void setReleaseNote(String ReleaseNote) {
        this.ReleaseNote = ReleaseNote;
    }

    public void setUpdatePolicy(String UpdatePolicy) {
        this.UpdatePolicy = UpdatePolicy;
    }

    public void setVersionDate(String VersionDate) {
        this.VersionDate = VersionDate;
    }

    public void setUpdateDateTime(String UpdateDateTime) {
        this.UpdateDateTime = UpdateDateTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the reads in the Parcel constructor; moving one line on either
        // side shifts every later value into the wrong field.
        dest.writeString(this.VersionNumber);
        dest.writeString(this.DownLoadUrl);
        dest.writeString(this.PackageMD5);
        dest.writeString(this.ReleaseNote);
        dest.writeString(this.UpdatePolicy);
        dest.writeString(this.VersionDate);
        dest.writeString(this.UpdateDateTime);
    }

    public UpgradeInfo() {
    }

    /**
     * Package-private, so only code in this package can build an instance from a Parcel.
     */
    UpgradeInfo(Parcel in) {
        this.VersionNumber = in.readString();
        this.DownLoadUrl = in.readString();
        this.PackageMD5 = in.readString();
        this.ReleaseNote = in.readString();
        this.UpdatePolicy = in.readString();
        this.VersionDate = in.readString();
        this.UpdateDateTime = in.readString();
    }

    public static final Parcelable.Creator<UpgradeInfo> CREATOR = new UpgradeInfoCreator();
}
