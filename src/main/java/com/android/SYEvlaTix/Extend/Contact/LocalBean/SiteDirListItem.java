/*
 * Holds one directory entry as a Serializable bean: a name, codes, two ids, an order number and
 * three flags. Each is read and written by plain accessors with no checks. Strings start null,
 * ints 0 and booleans false.
 */
package com.android.SYEvlaTix.Extend.Contact.LocalBean;

import java.io.Serializable;

public class SiteDirListItem implements Serializable {
	/**
	 * Fixed id, so serialized instances still read back after compatible changes such as adding a
	 * field. Changing this value makes earlier serialized data fail with an InvalidClassException.
	 */
	private static final long serialVersionUID = -8245484064049655843L;
	private boolean FIsDeleted;
	private boolean FIsLeaf;
	private boolean FIsOpenRemark;
	private String FName;
	private int FOrderNo;
	private int FRightCode;
	private String FSCode;
	private String FSDID;
	private String FUpSDID;
	
	public boolean isFIsDeleted() {
		return FIsDeleted;
	}
	public void setFIsDeleted(boolean fIsDeleted) {
		FIsDeleted = fIsDeleted;
	}
	public boolean isFIsLeaf() {
		return FIsLeaf;
	}
	public void setFIsLeaf(boolean fIsLeaf) {
		FIsLeaf = fIsLeaf;
	}
	public boolean isFIsOpenRemark() {
		return FIsOpenRemark;
	}
	public void setFIsOpenRemark(boolean fIsOpenRemark) {
		FIsOpenRemark = fIsOpenRemark;
	}
	public String getFName() {
		return FName;
	}
	public void setFName(String fName) {
		FName = fName;
	}
	public int getFOrderNo() {
		return FOrderNo;
	}
	public void setFOrderNo(int fOrderNo) {
		FOrderNo = fOrderNo;
	}
	public int getFRightCode() {
		return FRightCode;
	}
	public void setFRightCode(int fRightCode) {
		FRightCode = fRightCode;
	}
	public String getFSCode() {
		return FSCode;
	}
	public void setFSCode(String fSCode) {
		FSCode = fSCode;
	}
	public String getFSDID() {
		return FSDID;
	}
	public void setFSDID(String fSDID) {
		FSDID = fSDID;
	}
	public String getFUpSDID() {
		return FUpSDID;
	}
	public void setFUpSDID(String fUpSDID) {
		FUpSDID = fUpSDID;
	}
	/**
	 * Static, so it is called on the class. It only returns the constant above and takes no part
	 * in serialization itself.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
}
