/*
 * Contract a presenter implements for the country home screen. Every call returns nothing except
 * setclickRedButtonCallback, which returns a long.
 */
package com.android.SYEvlaTix.Extend.Country.ui.v5_1;

import com.android.SYEvlaTix.Extend.Country.webBean.MciCustomerAreaList;
import com.android.SYEvlaTix.Extend.Country.webBean.MciCustomerModuleList;

/**
 * Presenter contract for the country home screen, driven by events from the view.
 */
public interface  IMainCountryPresenter {
	public void showTopView();
	public void getBannerList(int versionCode);
	public void showCommonView();
	public void updateCommonView();
	public long setclickRedButtonCallback(MciCustomerModuleList module);
	/**
	 * Takes the same arguments as the model's updatelocalOrderByMid, which writes the order for a
	 * module id and area into the menu table.
	 */
	public void updatelocalOrderByMid(String mid, String areaid, int order);
	public void showTipsView();
	public void showPopupWindow();
	public void onAreaListItemClick(MciCustomerAreaList info);
	public void showBannerView();
	public void startRefresh();
	public void getVideoPlayUrl(String url);
	public void moveToNextActivity(String url, String type, String flag);
}
