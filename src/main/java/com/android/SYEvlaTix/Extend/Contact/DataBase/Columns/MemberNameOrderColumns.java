/*
 * Each constant's value is exactly its own name, so queries and inserts can refer to these member
 * name order columns without repeating string literals.
 */
package com.android.SYEvlaTix.Extend.Contact.DataBase.Columns;

/** Column names of the contact database (ContactDBUtil). */
public interface MemberNameOrderColumns {
	String FByIndex = "FByIndex";
	String FByName = "FByName";
	String FFieldCode = "FFieldCode";
	String FIsSearch = "FIsSearch";
	String FIsShowList = "FIsShowList";
	String FIsShowWin = "FIsShowWin";
	String FSCode = "FSCode";
}
