/*
 * Holds one parsed lyric line: its start offset in ms, the time until the next line as computed by
 * IndexLrc, and its text.
 */
package com.android.SYEvlaTix.Extend.Country.music.bean;

public class LyricObject {
	/** 歌词距离视频开始的时间 **/
	public int begintime;
	/** 歌词在视频中的停留时间 **/

	public int timeline;
	public int endtime;
	/** 歌词内容 **/
	public String lrc;

	
}
