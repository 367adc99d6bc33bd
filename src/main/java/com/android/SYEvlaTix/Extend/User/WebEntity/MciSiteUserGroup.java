/*
 * Serializable pair of strings, FName and FSUGID, each stored exactly as given through a plain
 * getter and setter.
 */
package com.android.SYEvlaTix.Extend.User.WebEntity;

import java.io.Serializable;

public class MciSiteUserGroup implements Serializable{

	/**
	 * Keep this id fixed so stored instances still deserialize.
	 */
	private static final long serialVersionUID = 8072843829775952058L;
	
	private String FName;
	private String FSUGID;

	public String getFName() {
		return FName;
	}

	public void setFName(String fName) {
		FName = fName;
	}

	public String getFSUGID() {
		return FSUGID;
	}

	public void setFSUGID(String fSUGID) {
		FSUGID = fSUGID;
	}
}
