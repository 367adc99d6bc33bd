/*
 * Operation names passed to doRequest and matched against opName in success callbacks.
 */
package com.android.SYEvlaTix.Extend.Main.ui;

public class MainWebInterface {

    public static final String METHOD_GET_SYS_REGION = "GetSysData";
    public static final String METHOD_GET_SYS_USER_TAG="GetSysUserTag";
    public static final String METHOD_POST_SYS_TAG = "PostSysUserTag";

}
