/*
 * Plain data holder for one customer area entry, with paired getters and setters and no logic of
 * its own.
 */
package com.android.SYEvlaTix.Extend.Country.webBean;

public class MciCustomerAreaList {
	
	/**
	 * The only field with an initializer: getId returns "0000" until setId is called. The other
	 * strings start as null, Order as 0 and the booleans as false.
	 */
	private String Id="0000";
	private String Name;
	private String RID;
	private String CustomerCode;
	private String Logo;
	private int Order;
	private boolean IsDeleted;
	private boolean IsDefault;
	private boolean IsRecommend;
	
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getRID() {
		return RID;
	}
	public void setRID(String rID) {
		RID = rID;
	}
	public String getCustomerCode() {
		return CustomerCode;
	}
	public void setCustomerCode(String customerCode) {
		CustomerCode = customerCode;
	}
	public String getLogo() {
		return Logo;
	}
	public void setLogo(String logo) {
		Logo = logo;
	}
	public int getOrder() {
		return Order;
	}
	public void setOrder(int order) {
		Order = order;
	}
	public boolean isIsDeleted() {
		return IsDeleted;
	}
	public void setIsDeleted(boolean isDeleted) {
		IsDeleted = isDeleted;
	}
	public boolean isIsDefault() {
		return IsDefault;
	}
	public void setIsDefault(boolean isDefault) {
		IsDefault = isDefault;
	}
	public boolean isIsRecommend() {
		return IsRecommend;
	}
	public void setIsRecommend(boolean isRecommend) {
		IsRecommend = isRecommend;
	}
	
	
	
}
