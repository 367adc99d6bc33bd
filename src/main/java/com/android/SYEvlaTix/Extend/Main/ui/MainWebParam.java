package com.android.SYEvlaTix.Extend.Main.ui;

import com.android.SYEvlaTix.Extend.User.WebEntity.UserWebParam;

/**
 * Parameter names of the main screen's requests, matched by position to the values sent.
 */
public class MainWebParam {

    public static final String[] paraGetSysRegion = UserWebParam.paraGetSysRegion;

}
