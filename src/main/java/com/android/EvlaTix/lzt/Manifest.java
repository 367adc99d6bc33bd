/*
 * Holds one custom permission name as a compile-time string constant.
 */
package com.android.EvlaTix.lzt;

public final class Manifest
	{
	public static final class permission
		{
		public static final String lzt = "getui.permission.GetuiService.com.android.EvlaTix.lzt";
		}
	}
