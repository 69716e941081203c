/*
 * Version number, description and download url of a release. It is Parcelable so that a list of
 * these can travel in a Bundle or Intent.
 */
package com.selnoza.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 最新版本信息：版本号、说明、下载地址
 */
public class AppDetail implements Parcelable {
	private int version;
	private String description;
	private String url;

	public AppDetail() {
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order must match createFromParcel exactly (int version, then description, then
		// url); any mismatch misreads every later field.
		dest.writeInt(version);
		dest.writeString(description);
		dest.writeString(url);
	}

	public static final Creator<AppDetail> CREATOR = new Creator<AppDetail>() {
		@Override
		public AppDetail createFromParcel(Parcel in) {
			// Reads straight into the private fields in the same order; either string can come
			// back null.
			AppDetail detail = new AppDetail();
			detail.version = in.readInt();
			detail.description = in.readString();
			detail.url = in.readString();
			return detail;
		}

		@Override
		public AppDetail[] newArray(int size) {
			return new AppDetail[size];
		}
	};
}
