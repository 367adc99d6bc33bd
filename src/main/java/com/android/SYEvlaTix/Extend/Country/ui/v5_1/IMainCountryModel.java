/*
 * Declares the data contract for the country home screen, as implemented by MainCountryModel. It
 * covers local area and module reads, the saved current area, network fetches that report through
 * ICallBack, the banner cache and the tips-view flag.
 */
package com.android.SYEvlaTix.Extend.Country.ui.v5_1;

import com.android.SYEvlaTix.Extend.Country.buyCommodity.bean.MciHvBrandBanner;
import com.android.SYEvlaTix.Extend.Country.webBean.MciCustomerAreaList;
import com.android.SYEvlaTix.Extend.Country.webBean.MciCustomerModuleList;

import java.util.ArrayList;
import java.util.List;

public interface IMainCountryModel {
	/**
	 * MainCountryModel calls this once both the module fetch and the banner fetch have finished,
	 * whether each succeeded or failed.
	 */
	public interface onRefreshListener {
		void onRefresh();
	}
	public interface ICallBack {
		/**
		 * In MainCountryModel, getVideoPlayUrlFromNet passes the chosen play URL in info, and the
		 * other fetches pass an empty string.
		 */
		void onResult(boolean success, String info);
	}
	public List<MciCustomerAreaList> getAreaList();
	public List<MciCustomerAreaList> getRecommendAreaList();
	public void createDefaultArea();
	public ArrayList<MciCustomerModuleList> getModuleList(String areaId, int appType);
	public long updateTimeAndLocalOrder(MciCustomerModuleList moduleList);
	public boolean getIsRefreshing();
	public MciCustomerAreaList getCurrentArea();
	public void saveCurrentArea(MciCustomerAreaList mciCustomerAreaList);
	public void getAreaListFromNet(ICallBack callBack);
	public void getModuleListFromNet(String areaId, ICallBack callBack);
	public void getVideoPlayUrlFromNet(String vid, ICallBack callBack);
	public void GetBannerListFromNet(String areaId, String code, ICallBack callBack);
	public void GetIsVillageOfficerFromNet();
	public void GetSiteIdFromNet();
	public void GetTownIdFromNet();
	public boolean isTipsViewShow();
	public void setIsTipsViewShow(boolean isTipsViewShow);
	/**
	 * The int overload reads the in-memory banner cache by index, while the String overload
	 * reloads that cache from the JSON stored for an area.
	 */
	public MciHvBrandBanner getBannerList(int position);
	public ArrayList<MciHvBrandBanner> getBannerList(String areaId);
	public void updatelocalOrderByMid(String mid, String areaId, int order);
	public void getAdvertisement(ICallBack callBack);
}
