/*
 * Adds local file paths, cover image, a formatted length, play and collection counts and an MV
 * path to the base song entry. SongListAdapter reads FImgs and FMVPath for each row.
 * MusicUtil.getMusicData fills FSongPath and FLength for local audio.
 */
package com.android.SYEvlaTix.Extend.Country.music.bean;

public class MciHvVillageSongsListInfo extends MciHvVillageSongsListBase{
	private String FSongPath;//主控，歌曲本地路径
	private String FLyric;//主控，歌词本地路径
	private String FImgs;//主从，歌曲图片路径
	/**
	 * Stored as text; for local songs it is the result of ToTime.toTime applied to the duration in
	 * ms.
	 */
	private String FLength;//主从，歌曲时长
	private int FPlayTimes;//主从，歌曲播放次数
	private int FCollctions;//主从，歌曲收藏次数
	private int MyCollection;//主从，是否已收藏，1为收藏，0为未收藏
	private String FMVPath;
	public String getFMVPath() {
		return FMVPath;
	}
	public void setFMVPath(String fMVPath) {
		FMVPath = fMVPath;
	}
	public int getMyCollection() {
		return MyCollection;
	}
	public void setMyCollection(int myCollection) {
		MyCollection = myCollection;
	}
	public int getFCollctions() {
		return FCollctions;
	}
	public void setFCollctions(int fCollctions) {
		FCollctions = fCollctions;
	}
	public int getFPlayTimes() {
		return FPlayTimes;
	}
	public void setFPlayTimes(int fPlayTimes) {
		FPlayTimes = fPlayTimes;
	}
	public String getFSongPath() {
		return FSongPath;
	}
	public void setFSongPath(String fSongPath) {
		FSongPath = fSongPath;
	}
	public String getFLyric() {
		return FLyric;
	}
	public void setFLyric(String fLyric) {
		FLyric = fLyric;
	}
	public String getFImgs() {
		return FImgs;
	}
	public void setFImgs(String fImgs) {
		FImgs = fImgs;
	}
	public String getFLength() {
		return FLength;
	}
	public void setFLength(String fLength) {
		FLength = fLength;
	}
}
