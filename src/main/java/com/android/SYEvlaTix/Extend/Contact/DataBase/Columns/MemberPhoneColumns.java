package com.android.SYEvlaTix.Extend.Contact.DataBase.Columns;

/**
 * Column names of the member phone table; each value is the column name in SQL.
 */
public class MemberPhoneColumns {
	public static final String FSMID = "FSMID";
	public static final String FBindUID = "FBindUID";
	public static final String FCreateTime = "FCreateTime";
	public static final String FFieldCode = "FFieldCode";
	public static final String FLastUpdateTime = "FLastUpdateTime";
	public static final String FPhoneCode = "FPhoneCode";
	public static final String FRegionName = "FRegionName";
	public static final String FJob = "FJob";
	public static final String FFirstPY = "FFirstPY";
	public static final String FName = "FName";
	public static final String FCName = "FCName";
	public static final String FHeadImgUrl = "FHeadImgUrl";
	public static final String FMemberName = "FMemberName";
}
