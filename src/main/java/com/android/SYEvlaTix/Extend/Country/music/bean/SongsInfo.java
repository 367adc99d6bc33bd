/*
 * Holds the details of one song: lyrics, composer, singer, application content, an integer
 * FQuality grade and an Id. It has only plain getters and setters, so its fields start as null or
 * 0, and the class is Serializable.
 */
package com.android.SYEvlaTix.Extend.Country.music.bean;

import java.io.Serializable;

public class SongsInfo  implements Serializable{
	private String FLyrics;//歌词
	private String FComposer;//作曲
	private String FSinger;//歌手
	private String FContent;//申请内容
	private int FQuality;//分级
	private String Id;
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public String getFLyrics() {
		return FLyrics;
	}
	public void setFLyrics(String fLyrics) {
		FLyrics = fLyrics;
	}
	public String getFComposer() {
		return FComposer;
	}
	public void setFComposer(String fComposer) {
		FComposer = fComposer;
	}
	public String getFSinger() {
		return FSinger;
	}
	public void setFSinger(String fSinger) {
		FSinger = fSinger;
	}
	public String getFContent() {
		return FContent;
	}
	public void setFContent(String fContent) {
		FContent = fContent;
	}
	public int getFQuality() {
		return FQuality;
	}
	public void setFQuality(int fQuality) {
		FQuality = fQuality;
	}

	
}
