/*
 * Adds the site columns that track rights, sync times and list state to the inherited base set, so
 * code using this interface sees both sets. Each value equals its name, except that the lowercase
 * type constant is the only one without the F prefix.
 */
package com.android.SYEvlaTix.Extend.Contact.DataBase.Columns;

/** Column names of the contact database (ContactDBUtil). */
public interface SiteInfoColumns extends SiteInfoBaseColumns {
	String FDataRightCode = "FDataRightCode";
	String FDirLastGetTime = "FDirLastGetTime";
	String FGroupRightCode = "FGroupRightCode";
	String FIsGroupUser = "FIsGroupUser";
	String FIsOpenRemark = "FIsOpenRemark";
	String FIsVoiceUse = "FIsVoiceUse";
	String FLastUpdateTime = "FLastUpdateTime";
	String FMembCount = "FMembCount";
	String FMemberLastGetTime = "FMemberLastGetTime";
	String FMemberRelationLastGetTime = "FMemberRelationLastGetTime";
	String FOldDataRightCode = "FOldDataRightCode";
	String FOldGroupRightCode = "FOldGroupRightCode";
	String FStatusCode = "FStatusCode";
	String FStickDate = "FStickDate";
	String FUpSCode = "FUpSCode";
	String type = "type";
}
