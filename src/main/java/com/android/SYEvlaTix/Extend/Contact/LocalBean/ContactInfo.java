package com.android.SYEvlaTix.Extend.Contact.LocalBean;

import java.io.Serializable;

/**
 * A phone number of the phone's own contacts, as the dial pad matches it: the name, the number
 * and the name's initials as keypad digits (t9Key).
 */
public class ContactInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private long contactId;
	private String name;
	private String phoneNum;
	private String sortKey;
	private String t9Key;

	public long getContactId() {
		return contactId;
	}

	public void setContactId(long contactId) {
		this.contactId = contactId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public String getSortKey() {
		return sortKey;
	}

	public void setSortKey(String sortKey) {
		this.sortKey = sortKey;
	}

	public String getT9Key() {
		return t9Key;
	}

	public void setT9Key(String t9Key) {
		this.t9Key = t9Key;
	}
}
