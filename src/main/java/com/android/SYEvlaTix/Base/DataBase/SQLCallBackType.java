package com.android.SYEvlaTix.Base.DataBase;

/**
 * Where the data of a finished database job came from: the local store or the network.
 */
public enum SQLCallBackType {
	defaultType, NET
}
