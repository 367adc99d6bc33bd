package com.android.SYEvlaTix.Extend.Country.refuseSorting.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holder with no validation; setters store values as given, null included.
 */
public class MciHvGarbageRule implements Parcelable {
	private String Id;
	private String FRName;
	/**
	 * FOInt and FRtype read 0 until they are set.
	 */
	private int FOInt;
	private int FRtype;
	private String FCreateTime;

	/**
	 * @return the id
	 */
	public String getId() {
		return Id;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(String id) {
		Id = id;
	}

	/**
	 * @return the fRName
	 */
	public String getFRName() {
		return FRName;
	}

	/**
	 * @param fRName
	 *            the fRName to set
	 */
	public void setFRName(String fRName) {
		FRName = fRName;
	}

	/**
	 * @return the fOInt
	 */
	public int getFOInt() {
		return FOInt;
	}

	/**
	 * @param fOInt
	 *            the fOInt to set
	 */
	public void setFOInt(int fOInt) {
		FOInt = fOInt;
	}

	/**
	 * @return the fRtype
	 */
	public int getFRtype() {
		return FRtype;
	}

	/**
	 * @param fRtype
	 *            the fRtype to set
	 */
	public void setFRtype(int fRtype) {
		FRtype = fRtype;
	}

	/**
	 * @return the fCreateTime
	 */
	public String getFCreateTime() {
		return FCreateTime;
	}

	/**
	 * @param fCreateTime
	 *            the fCreateTime to set
	 */
	public void setFCreateTime(String fCreateTime) {
		FCreateTime = fCreateTime;
	}

	/**
	 * 0 means none of the fields is a file descriptor; all of them are strings or ints.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}
}
