package com.android.SYEvlaTix.Extend.User.LocalBean;

/**
 * A row of the Mine tab's lists: its name, its icon (a drawable resource id) and, for the grade
 * list, the text shown on the right.
 */
public class ButtomInfo {
	private String name;
	private int url;
	private String gradeName;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getUrl() {
		return url;
	}
	public void setUrl(int url) {
		this.url = url;
	}
	public String getGradeName() {
		return gradeName;
	}
	public void setGradeName(String gradeName) {
		this.gradeName = gradeName;
	}
}
