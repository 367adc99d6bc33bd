package com.android.SYEvlaTix;

/**
 * The names of the app's build flavors, as BuildConfig.FLAVOR gives them.
 */
public class FlavorValues {
	public static final String LX = "LX";
	public static final String SHT = "SHT";
	public static final String QY = "QY";
	public static final String CYKX = "CYKX";
}
