/*
 * Formats milliseconds as zero-padded minutes:seconds, with minutes wrapping at 60, so 3,725,000
 * becomes "02:05".
 */
package com.android.SYEvlaTix.Extend.Country.music.ui;

public class ToTime {

	public static String toTime(long time) {

		Long hours, minutes, seconds;
		seconds = time / 1000;
		minutes = seconds / 60 % 60;
		seconds = seconds % 60;
		hours = minutes / 60;
		return String.format("%02d:%02d", minutes, seconds);

	}
}
