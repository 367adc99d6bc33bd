/*
 * Declares what the country home screen's view must handle: the area title, the top, banner and
 * common module sections, weather text, a popup given all areas, recommended areas and a district
 * name, a tips view, video playback by URL, banner clicks and an advertisement list. Nothing is
 * implemented here, so how each call is rendered is left to the implementing view.
 */
package com.android.SYEvlaTix.Extend.Country.ui.v5_1;

import com.android.SYEvlaTix.Extend.Country.buyCommodity.bean.MciHvBrandBanner;
import com.android.SYEvlaTix.Extend.Country.webBean.MciActivityView;
import com.android.SYEvlaTix.Extend.Country.webBean.MciCustomerAreaList;
import com.android.SYEvlaTix.Extend.Country.webBean.MciCustomerModuleList;

import java.util.ArrayList;
import java.util.List;

public interface IMainCountryView {
	public void setAreaTitleBar(MciCustomerAreaList mciCustomerAreaList);
	public void showTopView(ArrayList<MciCustomerModuleList> moduleList);
	public void showBannerView(ArrayList<MciHvBrandBanner> moduleList);
	public void showCommonView(ArrayList<MciCustomerModuleList> moduleList);
	public void updateCommonView(ArrayList<MciCustomerModuleList> moduleList);
	public void setWeather(String weatherRealMsg, String weatherRealAirCond);
	public void showPopupWindow(List<MciCustomerAreaList> areaList, List<MciCustomerAreaList> recommendAreaList, String DistrictName);
	public void showTipsView();
	public void onRefresh();
	public void onPageClickResponse(MciHvBrandBanner currentInfo);
	public void PlayVideo(String playUrl);
	public void showAdvertisement(List<MciActivityView> activityList);
}
