/*
 * Holds one area record as plain fields with getters and setters, and does no checks. The select
 * flag is separate from the record data and marks whether the area is chosen in a list.
 */
package com.android.SYEvlaTix.Base.LocalBean;

/**
 * An area (province, city, county, town) of the area data, and whether it is selected in a list.
 */
public class AreaInfo {
	private String FRID;
	private String FUpRID;
	private String FName;
	private String FFullName;
	/**
	 * The int fields start at 0 and the booleans at false until they are set.
	 */
	private int FGradeCode;
	private int FOrderNo;
	private boolean FIsDeleted;
	/**
	 * Holds UI state only: it is false for a new object until setSelect is called.
	 */
	private boolean select;

	public String getFRID() {
		return FRID;
	}

	public void setFRID(String FRID) {
		this.FRID = FRID;
	}

	public String getFUpRID() {
		return FUpRID;
	}

	public void setFUpRID(String FUpRID) {
		this.FUpRID = FUpRID;
	}

	public String getFName() {
		return FName;
	}

	public void setFName(String FName) {
		this.FName = FName;
	}

	public String getFFullName() {
		return FFullName;
	}

	public void setFFullName(String FFullName) {
		this.FFullName = FFullName;
	}

	public int getFGradeCode() {
		return FGradeCode;
	}

	public void setFGradeCode(int FGradeCode) {
		this.FGradeCode = FGradeCode;
	}

	public int getFOrderNo() {
		return FOrderNo;
	}

	public void setFOrderNo(int FOrderNo) {
		this.FOrderNo = FOrderNo;
	}

	public boolean isFIsDeleted() {
		return FIsDeleted;
	}

	public void setFIsDeleted(boolean FIsDeleted) {
		this.FIsDeleted = FIsDeleted;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}
}
