/*
 * Holds the common fields of a village song entry: Id, owning FAID and village IDs, village name,
 * song name, and a collection flag that defaults to false. The class is Serializable, so its
 * subclasses are as well.
 */
package com.android.SYEvlaTix.Extend.Country.music.bean;

import java.io.Serializable;

public class MciHvVillageSongsListBase implements Serializable{
	private String Id;
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	private String FAID;//所属社会ID
	private String FVID;//所属村ID
	/**
	 * For local songs built by MusicUtil.getMusicData, this field holds the artist instead of a
	 * village name.
	 */
	private String FVName;//歌曲所属村名字
	private String FSName;//歌曲名
	private boolean IsCollection=false;
	public boolean isIsCollection() {
		return IsCollection;
	}
	public void setIsCollection(boolean isCollection) {
		IsCollection = isCollection;
	}
	public String getFAID() {
		return FAID;
	}
	public void setFAID(String fAID) {
		FAID = fAID;
	}
	public String getFVID() {
		return FVID;
	}
	public void setFVID(String fVID) {
		FVID = fVID;
	}
	public String getFVName() {
		return FVName;
	}
	public void setFVName(String fVName) {
		FVName = fVName;
	}
	public String getFSName() {
		return FSName;
	}
	public void setFSName(String fSName) {
		FSName = fSName;
	}
}
