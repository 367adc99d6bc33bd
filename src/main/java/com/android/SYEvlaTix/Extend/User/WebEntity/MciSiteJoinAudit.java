/*
 * Holds a site under review along with two lists of other types. The whole object serializes only
 * if MciSiteUserGroup, MciSiteJoinApply and the list implementations are serializable too, and
 * their own code decides that.
 */
package com.android.SYEvlaTix.Extend.User.WebEntity;

import java.io.Serializable;
import java.util.List;

/**
 * One site awaiting join review (GetHvSiteJoinAudit): the site, whether it uses group rights, its
 * user groups and the pending applications.
 */
public class MciSiteJoinAudit implements Serializable {

	private static final long serialVersionUID = 1L;

	private String FSCode;
	private String FSiteName;
	/**
	 * Defaults to false when never set.
	 */
	private boolean FIsGroupSite;
	private List<MciSiteUserGroup> LUserGroups;
	private List<MciSiteJoinApply> LJoinUsers;

	public String getFSCode() {
		return FSCode;
	}
	public void setFSCode(String fSCode) {
		FSCode = fSCode;
	}
	public String getFSiteName() {
		return FSiteName;
	}
	public void setFSiteName(String fSiteName) {
		FSiteName = fSiteName;
	}
	/**
	 * The getter is named getIsFIsGroupSite, not isFIsGroupSite or getFIsGroupSite. Code that
	 * pairs bean accessors by name will therefore not match it with setFIsGroupSite.
	 */
	public boolean getIsFIsGroupSite() {
		return FIsGroupSite;
	}
	public void setFIsGroupSite(boolean fIsGroupSite) {
		FIsGroupSite = fIsGroupSite;
	}
	public List<MciSiteUserGroup> getLUserGroups() {
		return LUserGroups;
	}
	public void setLUserGroups(List<MciSiteUserGroup> lUserGroups) {
		LUserGroups = lUserGroups;
	}
	public List<MciSiteJoinApply> getLJoinUsers() {
		return LJoinUsers;
	}
	public void setLJoinUsers(List<MciSiteJoinApply> lJoinUsers) {
		LJoinUsers = lJoinUsers;
	}
}
