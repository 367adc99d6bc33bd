package com.android.SYEvlaTix.Extend.Media.WebEntity;

import java.io.Serializable;

/**
 * A goods item of a sale notice; FUrl is its page.
 */
public class MciMediaNoticeSaleItem implements Serializable {
	private static final long serialVersionUID = 1L;
	private String FName;
	private String FImgUrl;
	private String FPrice;
	private String FUrl;

	public String getFName() {
		return FName;
	}

	public String getFImgUrl() {
		return FImgUrl;
	}
}
