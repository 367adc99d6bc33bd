package com.android.SYEvlaTix.Extend.Dynamic.WebEntity;

/**
 * Parameter names of the dynamic (message centre) requests, in the order their values are passed.
 */
public class DynamicWebParam {
	public static String[] paramGetHvDynamicList = {"lastGetTime"};	// 获取动态消息列表
}
