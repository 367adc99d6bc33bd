/*
 * Holds one administrative region record as public fields with getters and setters, and flattens
 * it into an Android Parcel so it can travel between components. writeToParcel and
 * CREATOR.createFromParcel must stay in step, since both walk the same field order, which differs
 * from the declaration order.
 */
package com.android.SYEvlaTix.Base.LocalBean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 行政区对象
 * 
 */
public class MciRegionInfo implements Parcelable{
	/**
	 * 地区画像ID
	 */
	public String FRID;
	/**
	 * 画像名称
	 */
	public String FName;

	/**
	 * 排序号
	 */
	public int FOrderNo;

	/**
	 * 画像所在的完整名称
	 */
	public String FFullName;

	/**
	 * 级别的位码
	 */
	public int FGradeCode;

	/**
	 * 上级ID
	 */
	public String FUpRID;


	/**
	 * 是否已删除
	 */
	public boolean FIsDeleted;

	public String getFFullName() {
		return FFullName;
	}

	public void setFFullName(String fFullName) {
		FFullName = fFullName;
	}

	public int getFGradeCode() {
		return FGradeCode;
	}

	public void setFGradeCode(int fGradeCode) {
		FGradeCode = fGradeCode;
	}

	public boolean getIsFIsDeleted() {
		return FIsDeleted;
	}

	public void setFIsDeleted(boolean fIsDeleted) {
		FIsDeleted = fIsDeleted;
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

	public String getFRID() {
		return FRID;
	}

	public void setFRID(String fRID) {
		FRID = fRID;
	}

	public String getFUpRID() {
		return FUpRID;
	}

	public void setFUpRID(String fUpRID) {
		FUpRID = fUpRID;
	}

	/**
	 * Nothing here holds file descriptors, so the content flags are 0.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int arg1) {
		// Written as FRID, FName, FFullName, FGradeCode, FUpRID, FOrderNo, FIsDeleted.
		// createFromParcel reads in exactly this order, so adding or moving a field needs the same
		// change there.
		dest.writeString(FRID);
		dest.writeString(FName);
		dest.writeString(FFullName);
		dest.writeInt(FGradeCode);
		dest.writeString(FUpRID);
		dest.writeInt(FOrderNo);
		// The flag is stored as an int, 1 for true and 0 for false.
		dest.writeInt(FIsDeleted ? 1 : 0);
	}

	/**
	 * Parcelable.Creator
	 */
	public static final Parcelable.Creator<MciRegionInfo> CREATOR = new Creator<MciRegionInfo>(){

		@Override
		public MciRegionInfo createFromParcel(Parcel source) {
			MciRegionInfo info =  new MciRegionInfo();
			info.FRID = source.readString();
			info.FName = source.readString();
			info.FFullName = source.readString();
			info.FGradeCode = source.readInt();
			info.FUpRID = source.readString();
			info.FOrderNo = source.readInt();
			// Any non-zero int reads back as true.
			info.FIsDeleted = source.readInt() != 0;
			return info;
		}

		@Override
		public MciRegionInfo[] newArray(int size) {
			// The array holds nulls until Parcel fills it.
			return new MciRegionInfo[size];
		}
		
	};

}
