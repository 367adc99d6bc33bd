package com.android.SYEvlaTix;

/**
 * Values of this app package that go into each request signature.
 */
public class PackageUtil {
	/** The security code of the package; this build has none issued, so it is sent empty. */
	public static final String SecurityCode = "";
}
