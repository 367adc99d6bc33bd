/*
 * Wraps a single Id string behind a getter and setter.
 */
package com.android.SYEvlaTix.Extend.Hotel.bean;

public class MciHvTenantList {
	private String Id;

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}
}
