package com.android.SYEvlaTix.Extend.User.LocalBean;

/**
 * A row of the confirmed-orders list: who confirmed, the name, and when.
 */
public class ConfirmOrdersInfo {
	private String who;
	private String whoName;
	private String time;

	public String getWho() {
		return who;
	}
	public void setWho(String who) {
		this.who = who;
	}
	public String getWhoName() {
		return whoName;
	}
	public void setWhoName(String whoName) {
		this.whoName = whoName;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
}
