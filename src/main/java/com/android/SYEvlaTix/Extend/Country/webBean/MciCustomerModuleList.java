/*
 * Data holder for one customer module entry. Most fields are private with accessors, but FOrder,
 * time, localOrder and isShow are public, so they can be read or written directly as well as
 * through their accessors.
 */
package com.android.SYEvlaTix.Extend.Country.webBean;

public class MciCustomerModuleList {

	private String MId;
	private String AreaId;
	private String Name;
	private String Code;
	private String Logo;
	private String Url;
	private int Position;
	private boolean IsNew;
	private boolean IsEnabled;
	/**
	 * Public, so a direct write and setFOrder change the same value.
	 */
	public int FOrder;
	public String time;
	public String getUrl() {
		return Url;
	}
	public void setUrl(String url) {
		Url = url;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public int getLocalOrder() {
		return localOrder;
	}
	public void setLocalOrder(int localOrder) {
		this.localOrder = localOrder;
	}
	/**
	 * Accessor pair for the public isShow field. It follows boolean naming, so the getter is
	 * isShow and the setter is setShow.
	 */
	public boolean isShow() {
		return isShow;
	}
	public void setShow(boolean isShow) {
		this.isShow = isShow;
	}
	/**
	 * Declared below the accessors that use them. Field initializers run no matter where they
	 * appear, so new instances start with localOrder 0 and isShow false.
	 */
	public int localOrder=0;
	public boolean isShow=false;
	public String getMId() {
		return MId;
	}
	public void setMId(String mId) {
		MId = mId;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getCode() {
		return Code;
	}
	public void setCode(String code) {
		Code = code;
	}
	public String getLogo() {
		return Logo;
	}
	public void setLogo(String logo) {
		Logo = logo;
	}
	public int getPosition() {
		return Position;
	}
	public void setPosition(int position) {
		Position = position;
	}
	public boolean isIsNew() {
		return IsNew;
	}
	public void setIsNew(boolean isNew) {
		IsNew = isNew;
	}
	public boolean isIsEnabled() {
		return IsEnabled;
	}
	public void setIsEnabled(boolean isEnabled) {
		IsEnabled = isEnabled;
	}
	public int getFOrder() {
		return FOrder;
	}
	public void setFOrder(int fOrder) {
		FOrder = fOrder;
	}
	public String getAreaId() {
		return AreaId;
	}
	public void setAreaId(String areaId) {
		AreaId = areaId;
	}
	
}
