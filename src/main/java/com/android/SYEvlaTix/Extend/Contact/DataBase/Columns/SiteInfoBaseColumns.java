/*
 * Each constant's value is exactly its own name. SiteInfoColumns and SiteInfoRecColumns both
 * extend this interface, so every column declared here is shared by both kinds of site row, and a
 * change here changes both.
 */
package com.android.SYEvlaTix.Extend.Contact.DataBase.Columns;

/** Column names of the contact database (ContactDBUtil). */
public interface SiteInfoBaseColumns {
	String FCreator = "FCreator";
	String FHasIntro = "FHasIntro";
	String FHeadBigURL = "FHeadBigURL";
	String FHeadURL = "FHeadURL";
	String FIsGroupSite = "FIsGroupSite";
	String FIsRealAudit = "FIsRealAudit";
	String FJoinNeedField = "FJoinNeedField";
	String FLinkEmail = "FLinkEmail";
	String FLinkPerson = "FLinkPerson";
	String FLinkPhone = "FLinkPhone";
	String FMemo = "FMemo";
	String FName = "FName";
	String FRecommCode = "FRecommCode";
	String FRegionName = "FRegionName";
	String FSCode = "FSCode";
	String FSiteType = "FSiteType";
	String FUID = "FUID";
	String FVerifyCode = "FVerifyCode";
}
