/*
 * Names the columns of the contact data, each string equal to its field name. As interface fields
 * they are implicitly public static final, and a class that implements the interface can use them
 * without qualification, which keeps column names spelled in one place.
 */
package com.android.SYEvlaTix.Extend.Contact.DataBase.Columns;

/** Column names of the contact database (ContactDBUtil). */
public interface MemberColumns {
	String FAddress = "FAddress";
	String FAverCons = "FAverCons";
	String FAverScore = "FAverScore";
	String FBlookType = "FBlookType";
	String FCName = "FCName";
	String FCarNumber = "FCarNumber";
	String FEmail = "FEmail";
	String FFavorite = "FFavorite";
	String FHeadBackURL = "FHeadBackURL";
	String FHeadBigURL = "FHeadBigURL";
	String FHeadURL = "FHeadURL";
	String FIsCollect = "FIsCollect";
	String FIsDeleted = "FIsDeleted";
	String FIsOpenRemark = "FIsOpenRemark";
	String FIsRemark = "FIsRemark";
	String FIsShowIntro = "FIsShowIntro";
	String FIsShowUrl = "FIsShowUrl";
	String FJob = "FJob";
	String FJobLetter = "FJobLetter";
	String FMSN = "FMSN";
	String FMemo = "FMemo";
	String FMicroUrl = "FMicroUrl";
	String FNID = "FNID";
	String FName = "FName";
	String FOrderNo = "FOrderNo";
	String FPhoneRightCode = "FPhoneRightCode";
	String FPosXY = "FPosXY";
	String FQQ = "FQQ";
	String FRightCode = "FRightCode";
	String FSCode = "FSCode";
	String FSDID = "FSDID";
	String FSMID = "FSMID";
	String FSName = "FSName";
	String FSex = "FSex";
}
