package com.android.SYEvlaTix.Extend.Media.WebEntity;

import java.util.List;

/**
 * A sale notice: the article and the goods it offers.
 */
public class MciMediaNoticeSale extends MciMediaNoticeText {
	private static final long serialVersionUID = 1L;
	private List<MciMediaNoticeSaleItem> LSaleItems;

	public List<MciMediaNoticeSaleItem> getLSaleItems() {
		return LSaleItems;
	}
}
