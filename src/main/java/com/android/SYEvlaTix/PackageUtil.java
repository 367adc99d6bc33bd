package com.android.SYEvlaTix;

/**
 * Values of this build's package that every request carries.
 */
public class PackageUtil {

    /**
     * The app's security code (MciSignature.FSecurityCode). The server issues it per build; this
     * build has none, so it is sent empty.
     */
    public static final String SecurityCode = "";

}
