package com.android.SYEvlaTix.Extend.Country.webBean;

/**
 * One play address of a video (Product/DescribeVodPlayUrls).
 */
public class MciHvPlaySet {
	private String Url;

	public String getUrl() {
		return Url;
	}

	public void setUrl(String value) {
		this.Url = value;
	}
}
