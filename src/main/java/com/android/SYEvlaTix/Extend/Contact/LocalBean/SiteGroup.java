package com.android.SYEvlaTix.Extend.Contact.LocalBean;

/**
 * A group header of the organisation and directory lists: its title and the kind of rows under
 * it (flag), e.g. 0 members, 1 directories or joined organisations, 2 organisations.
 */
public class SiteGroup {
	private String name;
	private int flag;
	private boolean expanded;

	public SiteGroup(String name, int flag, boolean expanded) {
		this.name = name;
		this.flag = flag;
		this.expanded = expanded;
	}

	public String getName() {
		return name;
	}

	public int getFlag() {
		return flag;
	}
}
