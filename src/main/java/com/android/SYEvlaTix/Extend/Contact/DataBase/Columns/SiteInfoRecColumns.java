package com.android.SYEvlaTix.Extend.Contact.DataBase.Columns;

/** Column names of the contact database (ContactDBUtil). */
public interface SiteInfoRecColumns extends SiteInfoBaseColumns {
	String FIsIgnore = "FIsIgnore";
	String FRecType = "FRecType";
}
