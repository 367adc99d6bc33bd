/*
 * Holds one notice image's id, url and file name and lets it travel between Android components as
 * a Parcelable. writeToParcel and CREATOR must keep the same field order: url, then name, then id.
 */
package com.android.SYEvlaTix.Base.LocalBean;

import android.os.Parcel;
import android.os.Parcelable;

public class NoticeImage implements Parcelable {
	private String id;
	private String url;
	private String name;
	
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	
	public String getName() {
		return name;
	}
	/**
	 * Keeps only the text after the last slash, so "a/b/c.jpg" gives "c.jpg" and a value with no
	 * slash is kept whole. split drops trailing empty pieces, so "a/b/" gives "b".
	 */
	public void setName(String url) {
		String[] strs = url.split("/");
		name = strs[strs.length-1];
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.getUrl());
		dest.writeString(this.getName());
		dest.writeString(this.getId());
	}
	public static final Parcelable.Creator<NoticeImage> CREATOR = new Creator<NoticeImage>(){
		@Override
		public NoticeImage createFromParcel(Parcel source) {
			NoticeImage noticeImage = new NoticeImage();
			noticeImage.setUrl(source.readString());
			// The stored name is already trimmed, so it is restored as is.
			noticeImage.name = source.readString();
			noticeImage.setId(source.readString());
			return noticeImage;
		}

		@Override
		public NoticeImage[] newArray(int size) {
			return new NoticeImage[size];
		}
	};
	

}
