/*
 * Groups one headline response: a single headline ad with a list of ads, and a single top row with
 * a list of notice rows. The fields are public and also have getters and setters. None is
 * initialized, so each stays null until it is set.
 */
package com.android.SYEvlaTix.Extend.Media.Bean;

import com.android.SYEvlaTix.Extend.Media.WebEntity.MciMediaNoticeAd;

import java.util.List;

public class MciMediaNoticeAndSpecialList { 
	public  MciMediaNoticeAd  OHeadline;  	
 	public List<MciMediaNoticeAd> LAds;
 	/**
 	 * Same row type as the entries of LNotices, but held apart from that list.
 	 */
 	public  MciMediaNoticeAndSpecialRow   OTopline ;
 	public List<MciMediaNoticeAndSpecialRow>  LNotices;
 	
 	
	public MciMediaNoticeAd getOHeadline() {
		return OHeadline;
	}
	public void setOHeadline(MciMediaNoticeAd oHeadline) {
		OHeadline = oHeadline;
	}
	public List<MciMediaNoticeAd> getLAds() {
		return LAds;
	}
	public void setLAds(List<MciMediaNoticeAd> lAds) {
		LAds = lAds;
	}
	public MciMediaNoticeAndSpecialRow getOTopline() {
		return OTopline;
	}
	public void setOTopline(MciMediaNoticeAndSpecialRow oTopline) {
		OTopline = oTopline;
	}
	public List<MciMediaNoticeAndSpecialRow> getLNotices() {
		return LNotices;
	}
	public void setLNotices(List<MciMediaNoticeAndSpecialRow> lNotices) {
		LNotices = lNotices;
	}
 	
 	
 	
}
