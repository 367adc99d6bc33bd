package com.android.SYEvlaTix.Extend.Media.WebEntity;

import java.util.List;

/**
 * An event notice: the article, the options one signs up for and the rules of the sign-up form.
 */
public class MciMediaNoticeActive extends MciMediaNoticeText {
	private static final long serialVersionUID = 1L;
	private boolean FIsSigned;
	private boolean FIsUsePrice;
	private boolean FIsUseStock;
	private int FMaxSelect;
	private List<MciMediaNoticeActiveItem> LAddItems;

	public boolean isFIsUsePrice() {
		return FIsUsePrice;
	}

	public boolean isFIsUseStock() {
		return FIsUseStock;
	}

	public int getFMaxSelect() {
		return FMaxSelect;
	}

	public List<MciMediaNoticeActiveItem> getLAddItems() {
		return LAddItems;
	}
}
