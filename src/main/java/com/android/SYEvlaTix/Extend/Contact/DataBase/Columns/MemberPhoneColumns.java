/*
 * Each constant's value is exactly its own name, so code that reads or writes member phone rows
 * uses these keys instead of literals. FFieldCode also appears in MemberNameOrderColumns with the
 * same value.
 */
package com.android.SYEvlaTix.Extend.Contact.DataBase.Columns;

/** Column names of the contact database (ContactDBUtil). */
public interface MemberPhoneColumns {
	String FBindUID = "FBindUID";
	String FCName = "FCName";
	String FCreateTime = "FCreateTime";
	String FFieldCode = "FFieldCode";
	String FFirstPY = "FFirstPY";
	String FHeadImgUrl = "FHeadImgUrl";
	String FJob = "FJob";
	String FLastUpdateTime = "FLastUpdateTime";
	String FMemberName = "FMemberName";
	String FName = "FName";
	String FPhoneCode = "FPhoneCode";
	String FRegionName = "FRegionName";
	String FSMID = "FSMID";
}
