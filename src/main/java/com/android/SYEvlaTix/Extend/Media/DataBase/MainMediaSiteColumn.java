package com.android.SYEvlaTix.Extend.Media.DataBase;

import com.android.SYEvlaTix.Extend.Media.WebEntity.MciMediaSiteColumn;

/**
 * A column as the Media tab shows it: the stored column plus the name and order type of its site,
 * which the column's notice list needs.
 */
public class MainMediaSiteColumn extends MciMediaSiteColumn {
	private String siteName = "";
	private int FOrderType = 1;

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
}
