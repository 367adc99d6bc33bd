/*
 * Holds two global flags, searching and downloading, which both start as false.
 */
package com.android.SYEvlaTix.Extend.Country.music.bean;

public class LyricStatue 
{
	public static boolean searching = false;
	public static boolean downloading = false;
}
