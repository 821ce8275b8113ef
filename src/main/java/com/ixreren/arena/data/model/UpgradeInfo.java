/*
 * Describes an available app package: version number and date, download location, package MD5,
 * release note, update policy and update time, all as strings. It is Parcelable, and its Parcel
 * order starts with VersionNumber instead of following the field declarations, so the private
 * Parcel constructor and writeToParcel must keep that same sequence.
 */
package com.ixreren.arena.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UpgradeInfo implements Parcelable {
	private String DownLoadUrl;
	/**
	 * Stored as given; nothing in this class computes the digest or compares it against a
	 * download.
	 */
	private String PackageMD5;
	private String ReleaseNote;
	private String UpdateDateTime;
	/**
	 * Kept as a plain string; the class gives the policy value no meaning.
	 */
	private String UpdatePolicy;
	private String VersionDate;
	private String VersionNumber;

	public UpgradeInfo() {
	}

	/**
	 * Private, so instances come from a Parcel only through CREATOR; the seven readString calls
	 * match writeToParcel one for one.
	 */
	private UpgradeInfo(Parcel in) {
		this.VersionNumber = in.readString();
		this.DownLoadUrl = in.readString();
		this.PackageMD5 = in.readString();
		this.ReleaseNote = in.readString();
		this.UpdatePolicy = in.readString();
		this.VersionDate = in.readString();
		this.UpdateDateTime = in.readString();
	}

	public static final Parcelable.Creator<UpgradeInfo> CREATOR = new Parcelable.Creator<UpgradeInfo>() {
		public UpgradeInfo createFromParcel(Parcel source) {
			return new UpgradeInfo(source);
		}

		public UpgradeInfo[] newArray(int size) {
			return new UpgradeInfo[size];
		}
	};

	public int describeContents() {
		return 0;
	}

	public String getDownLoadUrl() {
		return this.DownLoadUrl;
	}

    public String getPackageMD5() {
        return this.PackageMD5;
    }

	public String getReleaseNote() {
		return this.ReleaseNote;
	}

    public String getUpdateDateTime() {
        return this.UpdateDateTime;
    }

	public String getUpdatePolicy() {
		return this.UpdatePolicy;
	}

	public String getVersionDate() {
		return this.VersionDate;
	}

	public String getVersionNumber() {
		return this.VersionNumber;
	}

	public void setDownLoadUrl(String downLoadUrl) {
		this.DownLoadUrl = downLoadUrl;
	}

    public void setPackageMD5(String packageMD5) {
        this.PackageMD5 = packageMD5;
    }

	public void setReleaseNote(String releaseNote) {
		this.ReleaseNote = releaseNote;
	}

    public void setUpdateDateTime(String updateDateTime) {
        this.UpdateDateTime = updateDateTime;
    }

	public void setUpdatePolicy(String updatePolicy) {
		this.UpdatePolicy = updatePolicy;
	}

	public void setVersionDate(String versionDate) {
		this.VersionDate = versionDate;
	}

	public void setVersionNumber(String versionNumber) {
		this.VersionNumber = versionNumber;
	}

	/**
	 * Every field goes through writeString, which accepts null, so unset fields arrive as null on
	 * the other side.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.VersionNumber);
		dest.writeString(this.DownLoadUrl);
		dest.writeString(this.PackageMD5);
		dest.writeString(this.ReleaseNote);
		dest.writeString(this.UpdatePolicy);
		dest.writeString(this.VersionDate);
		dest.writeString(this.UpdateDateTime);
	}
}
