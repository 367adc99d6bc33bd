package com.android.EvlaTix.lzt;

import com.android.SYEvlaTix.FlavorValues;

/**
 * The build's settings: this Maven build is the LX flavor (channel code "LX" of the signatures).
 */
public final class BuildConfig {
	public static final String FLAVOR = FlavorValues.LX;
}
