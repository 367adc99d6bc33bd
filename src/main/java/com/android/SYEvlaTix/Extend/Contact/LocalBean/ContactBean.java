/*
 * Plain state with getters and setters and no logic of its own. Nothing here fills or checks it,
 * so phoneCount and the two number lists agree only if whoever sets them keeps them in step.
 */
package com.android.SYEvlaTix.Extend.Contact.LocalBean;

import java.util.List;

/**
 * A contact of the phone's own address book, read from ContactsContract for the local contact
 * list: its name, sort key, first number and its numbers split into cell and ordinary phones.
 */
public class ContactBean {
	/**
	 * Stored as an int, while ContactInfo holds its contact id as a long.
	 */
	private int contactId;
	private String displayName;
	private String phoneNum;
	private String sortKey;
	/**
	 * Boxed, so it can be null, unlike the primitive id and count fields.
	 */
	private Long photoId;
	private String lookUpKey;
	/**
	 * Set on its own rather than derived from the sizes of the lists below, so it can differ from
	 * them.
	 */
	private int phoneCount;
	private List<String> cellPhoneNumberList;
	private List<String> ordinaryPhoneNumberList;

	public int getContactId() {
		return contactId;
	}

	public void setContactId(int contactId) {
		this.contactId = contactId;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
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

	public Long getPhotoId() {
		return photoId;
	}

	public void setPhotoId(Long photoId) {
		this.photoId = photoId;
	}

	public String getLookUpKey() {
		return lookUpKey;
	}

	public void setLookUpKey(String lookUpKey) {
		this.lookUpKey = lookUpKey;
	}

	public int getPhoneCount() {
		return phoneCount;
	}

	public void setPhoneCount(int phoneCount) {
		this.phoneCount = phoneCount;
	}

	public List<String> getCellPhoneNumberList() {
		return cellPhoneNumberList;
	}

	public void setCellPhoneNumberList(List<String> cellPhoneNumberList) {
		this.cellPhoneNumberList = cellPhoneNumberList;
	}

	public List<String> getOrdinaryPhoneNumberList() {
		return ordinaryPhoneNumberList;
	}

	public void setOrdinaryPhoneNumberList(List<String> ordinaryPhoneNumberList) {
		this.ordinaryPhoneNumberList = ordinaryPhoneNumberList;
	}
}
