package com.android.SYEvlaTix.Extend.Media.WebEntity;

import java.io.Serializable;

/**
 * An image of a notice: its URL and tag name.
 */
public class MciMediaNoticeImage implements Serializable {
	private String FUrl;
	private String FTagName;

	public String getFUrl() {
		return FUrl;
	}

	public void setFUrl(String FUrl) {
		this.FUrl = FUrl;
	}

	public String getFTagName() {
		return FTagName;
	}

	public void setFTagName(String FTagName) {
		this.FTagName = FTagName;
	}
}
