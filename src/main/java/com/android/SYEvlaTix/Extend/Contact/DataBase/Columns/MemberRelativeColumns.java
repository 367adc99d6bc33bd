/*
 * Each constant's value is exactly its own name, so member relation rows are built and queried
 * through these keys. FName and FSCode carry the same text as in the site interfaces.
 */
package com.android.SYEvlaTix.Extend.Contact.DataBase.Columns;

/** Column names of the contact database (ContactDBUtil). */
public interface MemberRelativeColumns {
	String FIsDeleted = "FIsDeleted";
	String FMainSMID = "FMainSMID";
	String FMemo = "FMemo";
	String FName = "FName";
	String FOrderNo = "FOrderNo";
	String FPRID = "FPRID";
	String FSCode = "FSCode";
	String FSlaveHeadURL = "FSlaveHeadURL";
	String FSlaveSMID = "FSlaveSMID";
	String FUID = "FUID";
}
