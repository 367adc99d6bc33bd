package com.android.SYEvlaTix.Extend.Hotel.bean;

/**
 * A tenant (guest) as the tenant list and the order detail give it.
 */
public class MciHvTenantBase {
	private String Id;	// 租客Id
	private String FName;	// 姓名

	public String getId() {
		return Id;
	}

	public String getFName() {
		return FName;
	}

	public void setFName(String FName) {
		this.FName = FName;
	}
}
