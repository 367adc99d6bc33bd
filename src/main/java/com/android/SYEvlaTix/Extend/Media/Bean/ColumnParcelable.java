/*
 * Carries one site column between Android components as a Parcelable: seven fields with getters
 * and setters, flattened by writeToParcel and rebuilt by CREATOR.createFromParcel. The two methods
 * must handle the fields in the same order and with the same types: siteName, FOrderType, FName,
 * FOrderNo, FSCID, FType, FSCode, alternating string and int. A field added to or moved in one
 * method must be changed in the other too, or every later value is read into the wrong field.
 */
package com.android.SYEvlaTix.Extend.Media.Bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ColumnParcelable implements Parcelable {

	private String siteName = "";
	/**
	 * Starts at 1 for a freshly built object, but createFromParcel always replaces it with the
	 * value read from the parcel.
	 */
	private int FOrderType = 1;	//Relevance,CreateTime,LightUp(CreateTime)	1,2,3	排序方式
	private String FName;  //栏目名称
	private int FOrderNo; //排序 	
	private String FSCID;//所属微区
	private int FType;//栏目类型	
	private String FSCode;  //微区编号
	
	public String getSiteName() {
		return siteName;
	}
	public void setSiteName(String siteName) {
		this.siteName = siteName;
	}
	public int getFOrderType() {
		return FOrderType;
	}
	public void setFOrderType(int fOrderType) {
		FOrderType = fOrderType;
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
	public String getFSCID() {
		return FSCID;
	}
	public void setFSCID(String fSCID) {
		FSCID = fSCID;
	}
	public int getFType() {
		return FType;
	}
	public void setFType(int fType) {
		FType = fType;
	}
	public String getFSCode() {
		return FSCode;
	}
	public void setFSCode(String fSCode) {
		FSCode = fSCode;
	}
	public static Creator<ColumnParcelable> getCreator() {
		return CREATOR;
	}

	public static final Parcelable.Creator<ColumnParcelable> CREATOR = new Creator<ColumnParcelable>() {   
        @Override    
        public ColumnParcelable createFromParcel(Parcel in) {
  
        	// Builds through the no-argument constructor and the setters, so every field default
        	// is replaced by what the parcel holds.
        	ColumnParcelable _Info= new ColumnParcelable(); 
            _Info.setSiteName(in.readString());      
            _Info.setFOrderType(in.readInt());
            _Info.setFName(in.readString());
            _Info.setFOrderNo(in.readInt());
            _Info.setFSCID(in.readString());
            _Info.setFType(in.readInt());
            _Info.setFSCode(in.readString());
            return _Info;  
        }  
  
        @Override    
        public ColumnParcelable[] newArray( int size ) { 
        	
            return new ColumnParcelable[size];
        } 
    }; 
	@Override
	public int describeContents() {
		// Returns 0 because nothing with special contents, such as a file descriptor, is written.
		return 0;
	}
 
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(siteName);
		dest.writeInt(FOrderType);
		dest.writeString(FName);
		dest.writeInt(FOrderNo);
		dest.writeString(FSCID);
		dest.writeInt(FType);
		dest.writeString(FSCode);
 	}
}
