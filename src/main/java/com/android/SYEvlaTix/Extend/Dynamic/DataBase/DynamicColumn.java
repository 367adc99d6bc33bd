/*
 * Column-name constants for the dynamic table, each value equal to the text after Column_; the
 * F-prefixed names match the getters the notice adapter calls on its items, such as getFType and
 * getFTitle.
 */
package com.android.SYEvlaTix.Extend.Dynamic.DataBase;

import com.android.SYEvlaTix.Base.DataBase.BaseColumn;

public class DynamicColumn extends BaseColumn {

	public static final String Column_FId = "FId";

	/**
	 * 类型
	 */
	public static final String Column_FType = "FType";

	/**
	 * 子类型
	 */
	public static final String Column_FSubType = "FSubType";

	/**
	 * 平台时间
	 */
	public static final String Column_FTime = "FTime";

	/**
	 * 标题
	 */
	public static final String Column_FTitle = "FTitle";

	/**
	 * 描述
	 */
	public static final String Column_FContent = "FContent";

	/**
	 * 头像
	 */
	public static final String Column_FHeadURL = "FHeadURL";

	public static final String Column_FUName = "FUName";

	public static final String Column_FOrgName = "FOrgName";

	public static final String Column_FOrgId = "FOrgId";

	public static final String Column_FCount = "FCount";
}
