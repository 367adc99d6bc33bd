/*
 * Holds base build constants inherited by Constant. getSharedUrl reads SIGNATURE_APP_PROD_CODE and
 * F_CHAN_CODE from here, so changing them changes every shared link.
 */
package com.android.SYEvlaTix;

public class Constant_base
	{
	public static final boolean	IS_SIMPLE						= false;
	public static final String	S_NOTICE_APP_CODE				= "";
	public static final String	S_CONTACT_APP_CODE				= "";
	public static final int		SIGNATURE_APP_PROD_CODE			= 1;
	public static final String	F_CHAN_CODE						= "LX";
	public static final String	F_CHAN__NAME					= "";
	public static final String	GEI_TUI_CODE					= "";
	}
