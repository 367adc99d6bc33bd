package com.android.SYEvlaTix.Extend.Media.WebEntity;

import java.util.List;

/**
 * One reply of GetNoticeList: the headline ad, the banner ads, the top notice and the notices.
 */
public class MciMediaNoticeList {
	private MciMediaNoticeAd OHeadline;
	private List<MciMediaNoticeAd> LAds;
	private MciMediaNoticeRow OTopline;
	private List<MciMediaNoticeRow> LNotices;

	public MciMediaNoticeAd getOHeadline() {
		return OHeadline;
	}

	public List<MciMediaNoticeAd> getLAds() {
		return LAds;
	}

	public MciMediaNoticeRow getOTopline() {
		return OTopline;
	}

	public List<MciMediaNoticeRow> getLNotices() {
		return LNotices;
	}
}
