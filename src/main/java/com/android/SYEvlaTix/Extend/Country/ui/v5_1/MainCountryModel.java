/*
 * Supplies data to the country home screen by reading areas and modules through AreaSQLManager and
 * MenuSQLManager and keeping the current area, banner cache, tips flag and several user flags in
 * shared preferences. It fetches fresh data on two request paths: KLApplication.doRequest with
 * named actions, and NewApiRequestHelper with path-style actions and the stored Token as header.
 * Module and banner fetches each clear a loaded flag when they start and set it when they finish,
 * either way. updateOnRefreshStatus fires the refresh listener when both flags are set, so it
 * never fires until each fetch has finished at least once. Results reach callers through
 * ICallBack, and fetched data is written to the database or preferences for the getters to read
 * later.
 */
package com.android.SYEvlaTix.Extend.Country.ui.v5_1;

import android.content.Context;

import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Base.Net.WebService.WebService;
import com.android.SYEvlaTix.Core.Utils.JsonUtil;
import com.android.SYEvlaTix.Core.Utils.LogUtil;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Core.Utils.StringUtils;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.Country.becomerich.webentry.BecomeRichWebParam;
import com.android.SYEvlaTix.Extend.Country.buyCommodity.bean.MciHvBrandBanner;
import com.android.SYEvlaTix.Extend.Country.ui.AreaSQLManager;
import com.android.SYEvlaTix.Extend.Country.ui.MenuSQLManager;
import com.android.SYEvlaTix.Extend.Country.webBean.MciActivityView;
import com.android.SYEvlaTix.Extend.Country.webBean.MciCustomerAreaList;
import com.android.SYEvlaTix.Extend.Country.webBean.MciCustomerModuleList;
import com.android.SYEvlaTix.Extend.Country.webBean.MciHvPlaySet;
import com.android.SYEvlaTix.Extend.Country.workManager.WebEntity.WorkWebParam;
import com.android.SYEvlaTix.Extend.Country.workManager.bean.MciUserTown;
import com.android.SYEvlaTix.Extend.User.LocalBean.UserUtil;
import com.android.SYEvlaTix.Extend.User.NewApiService.NewApiRequestHelper;
import com.android.SYEvlaTix.Extend.User.WebEntity.UserWebParam;
import com.android.SYEvlaTix.KLApplication;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MainCountryModel implements IMainCountryModel {
	private boolean isRefreshing = false;
	/**
	 * Cleared by GetBannerListFromNet at start and set again in both its success and failure
	 * paths, so a failed banner fetch never blocks the refresh notification.
	 */
	private boolean isBannerLoaded = false;
	/**
	 * Cleared by getModuleListFromNet and set again in both its success and failure handlers.
	 */
	private boolean isModuleLoaded = false; 
	/**
	 * Blocks overlapping video URL requests; it is cleared only when the pending request succeeds
	 * or fails.
	 */
	private boolean isLoading = false;
	/**
	 * Shared banner cache filled by GetBannerListFromNet or getBannerList(String), and read by
	 * index through getBannerList(int). It is refilled in place with clear and addAll rather than
	 * replaced, so a list reference handed out earlier sees later updates.
	 */
	private ArrayList<MciHvBrandBanner> bannerList = new ArrayList<MciHvBrandBanner>();
	private Context mContext;
	private onRefreshListener mOnRefreshListener;
	private static final String KEY_AREA_LAST_UPDATE_TIME = "keyAreaLastUpdateTime";
	/**
	 * Combined with areaId and the app version, so each area and version keeps its own module
	 * timestamp; areaId "a1" gives "keyModuleLastUpdateTimea1_" followed by the current version.
	 */
	private static final String KEY_MODULE_LAST_UPDATE_TIME = "keyModuleLastUpdateTime";
	public static final String KEY_CURRENT_AREA_SELECTED = "keyCurrentAreaSelected";
	/**
	 * Suffixed with areaId so that each area caches its own banner JSON.
	 */
	private static final String SP_BANNER_LIST_DATA = "sp_banner_list_data";
	/**
	 * The listener may be null, since updateOnRefreshStatus checks for it before calling.
	 */
	public MainCountryModel(Context context, onRefreshListener mOnRefreshListener){
		this.mContext = context;
		this.mOnRefreshListener = mOnRefreshListener;
	}
	
	@Override
	public List<MciCustomerAreaList> getAreaList(){
		return AreaSQLManager.getInstance().getAreaList();
	}
	
	@Override
	public List<MciCustomerAreaList> getRecommendAreaList(){
		return AreaSQLManager.getInstance().getAreaList(1, 1);
	}
	@Override
	public void createDefaultArea() {
	}
	
	@Override
	public ArrayList<MciCustomerModuleList> getModuleList(String areaId, int appType){
		return MenuSQLManager.getInstance().getModuleList(appType, areaId);
	}
	
	/**
	 * Sets the module's table to MenuSQLManager.MORE, stamps the current time in milliseconds as a
	 * string, and resets its local order to 0, each keyed by mid and areaId; only the first
	 * update's result is returned.
	 */
	@Override
	public long updateTimeAndLocalOrder(MciCustomerModuleList moduleList){
		long res = MenuSQLManager.getInstance().updateMenuTableByMid(moduleList.getMId(), moduleList.getAreaId(), MenuSQLManager.MORE);
		MenuSQLManager.getInstance().updateMenuTimeByMid(moduleList.getMId(), moduleList.getAreaId(), "" + System.currentTimeMillis());
		MenuSQLManager.getInstance().updatelocalOrderByMid(moduleList.getMId(), moduleList.getAreaId(), 0);
		return res;
	}
	
	@Override
	public boolean getIsRefreshing() {
		return this.isRefreshing;
	}
	
	/**
	 * Synchronized because both network handlers call it; the listener fires only when the second
	 * of the two fetches finishes.
	 */
	private synchronized void updateOnRefreshStatus(){
		if(this.isBannerLoaded && this.isModuleLoaded){
			this.isRefreshing = false;
			if(mOnRefreshListener != null){
				mOnRefreshListener.onRefresh();
			}
		}
	}

	/**
	 * Reads the JSON written by saveCurrentArea; callers such as getAdvertisement and the
	 * area-fetch failure handler treat a null result as no area chosen.
	 */
	@Override
	public MciCustomerAreaList getCurrentArea() {
		String json = SharedPreferencesUtil.getStringValueByKey(KEY_CURRENT_AREA_SELECTED, "");
		return (MciCustomerAreaList) JsonUtil.json2Any(json, new TypeToken<MciCustomerAreaList>() {}.getType());
	}

	@Override
	public void saveCurrentArea(MciCustomerAreaList mciCustomerAreaList) {
		String json = JsonUtil.toJson(mciCustomerAreaList);
		SharedPreferencesUtil.setStringValueByKey(KEY_CURRENT_AREA_SELECTED, json);
	}
	
	@Override
	public void getAreaListFromNet(final ICallBack callBack) {
		// Builds the position parameter as province.city.district from the stored location values,
		// for example "P.C.D".
		StringBuffer sBuffer = new StringBuffer();
		sBuffer.append(SharedPreferencesUtil.getFuidValueByKey("current_province", ""));
		sBuffer.append(".");
		sBuffer.append(SharedPreferencesUtil.getFuidValueByKey("current_city", ""));
		sBuffer.append(".");
		sBuffer.append(SharedPreferencesUtil.getFuidValueByKey("current_district", ""));
		LogUtil.e("Location", sBuffer.toString());
		final String[] paramNames = new String[]{"appType", "lastGetTime", "position"};
		// lastGetTime is always sent as an empty string here, even though the success handler
		// stores a last update time.
		final Object[] paramValues = new Object[]{1, "", sBuffer.toString()};
		WebService web = new WebService(mContext, new WebService.NetListener() {

			@Override
			public void onSuccess(String action, MciResult result) {
				if (result.getContent() != null) {
					RequestHelper.pharseZipResult(result, new TypeToken<List<MciCustomerAreaList>>() {}.getType());
					@SuppressWarnings("unchecked")
					List<MciCustomerAreaList> areaList = (List<MciCustomerAreaList>) result.getContent();
						// The server's message is stored as the area list's last update time.
						SharedPreferencesUtil.setStringValueByKey(KEY_AREA_LAST_UPDATE_TIME, result.getMsg());
					// An empty or null list leaves the stored areas untouched, but the caller is
					// still told the fetch succeeded.
					if(areaList != null && areaList.size() > 0){
						AreaSQLManager.getInstance().saveAreaList(areaList);
					}
					if(callBack != null){
						callBack.onResult(true, "");
					}
				}
			}
			@Override
			public void onFailed(String code,String message)
			{
				// When no area has been saved yet, a failed fetch is still reported as success so
				// that the caller is notified; when an area is saved, no callback runs on failure.
				if(getCurrentArea() == null){
					if(callBack != null){
						callBack.onResult(true, "");
					}
				}
			}
		});
		KLApplication.getInstance().doRequest(mContext, "GetCustomerAreas", paramNames, paramValues, web, web);
	}
	
	@Override
	public void getModuleListFromNet(final String areaId, final ICallBack callBack){
		this.isModuleLoaded = false;
		// The stored timestamp is sent as lastGetTime so that the request is relative to the last
		// fetch for this area and version.
		String preDate = SharedPreferencesUtil.getStringValueByKey(KEY_MODULE_LAST_UPDATE_TIME + areaId + "_" + KLApplication.getCurrentVersion(), "");
		List<MciCustomerModuleList> mList = MenuSQLManager.getInstance().getModuleList(MenuSQLManager.COMMON, areaId);
		// With one or no common modules stored locally, an empty lastGetTime is sent instead of
		// the stored one.
		if(mList.size() <= 1){
			preDate = "";
		}
		String[] paramNames = new String[]{"customerCode", "appType", "lastGetTime", "areaId"};
		Object[] paramValues = new Object[]{"LX", 1, preDate, areaId};
		WebService getModuleList = new WebService(mContext, new WebService.NetListener() {
			@Override
			public void onSuccess(String action, MciResult result) {
				String lastUpdateTime = result.getMsg();
				// An empty message keeps the previous timestamp, so the next request still uses
				// the last good value.
				if(!StringUtils.isEmpty(lastUpdateTime)){
					SharedPreferencesUtil.setStringValueByKey(KEY_MODULE_LAST_UPDATE_TIME + areaId + "_" + KLApplication.getCurrentVersion(), lastUpdateTime);
				}
				// The callback runs only when content arrives, but the loaded flag and refresh
				// check below run in every success case.
				if (result.getContent() != null) {
					RequestHelper.pharseZipResult(result, new TypeToken<ArrayList<MciCustomerModuleList>>() {}.getType());
					ArrayList<MciCustomerModuleList> mList = (ArrayList<MciCustomerModuleList>) result.getContent();
					MenuSQLManager.getInstance().saveMenuList(mList);
					if(callBack != null){
						callBack.onResult(true, "");
					}
				}
				isModuleLoaded = true;
				updateOnRefreshStatus();
			}
			@Override
			public void onFailed(String code, String message) {
					// Marking the fetch done on failure lets the banner fetch alone complete the
					// refresh notification.
					isModuleLoaded = true;
					updateOnRefreshStatus();
			}
		});
		KLApplication.getInstance().doRequest(mContext, "GetCustomerModules", paramNames, paramValues, getModuleList, getModuleList);
	}
	
	@Override
	public void getVideoPlayUrlFromNet(final String vid, final ICallBack callBack){
		// A second call while one is pending returns without sending a request or invoking its
		// callback.
		if(isLoading){
			return;
		}
		isLoading = true;
		final String[] params = { "vid" };
		Object [] paramValues = new Object[]{vid};
		final String url = RequestHelper.appendNewApiUrl("Product/DescribeVodPlayUrls");
		final String header = SharedPreferencesUtil.getStringValueByKey("Token", "");
		final String content =RequestHelper.getJsonParamByObject(params, paramValues);
		final Class mClass = MciResult.class;
		WebService getVideoUrl = new WebService(mContext, new WebService.NetListener() {

			@Override
			public void onSuccess(String action, MciResult mciResult) {
				// Cleared first so that every outcome below, including the toasts, leaves the
				// model ready for the next request.
				isLoading = false;
				if (mciResult.getContent() != null) 
				{
					RequestHelper.pharseZipResult(mciResult, new TypeToken<ArrayList<MciHvPlaySet>>(){}.getType());
					ArrayList<MciHvPlaySet> result = (ArrayList<MciHvPlaySet>) mciResult.getContent();
					if(result != null && result.size() > 0){
						try{
							String decodeurl = result.get(0).getUrl();
							String format = "";
							// Scans the play sets in order and returns the first URL ending,
							// case-insensitively, in .mp4, .3gp, .mov or .wmv; for [a.flv, b.MP4]
							// the first is skipped and "b.MP4" is passed to the callback
							// unchanged. If no URL matches, no callback is made.
							for(int i = 0; i < result.size(); i++){
								String url = result.get(i).getUrl();
								if(url.toLowerCase().endsWith(".mp4")){
									format = "mp4";
								}else if(url.toLowerCase().endsWith(".3gp")) {
									format = "3gp";
								}else if(url.toLowerCase().endsWith(".mov")){
									format = "mov";
								}else if(url.toLowerCase().endsWith(".wmv")){
									format = "wmv";
								}
								LogUtil.e(format + " " + url);
								if(!StringUtils.isEmpty(format)){
									decodeurl = url;
									if(callBack != null){
										callBack.onResult(true, decodeurl);
									}
									break;
								}
							}
						}catch(Exception e) {
							ToastUtils.showMessage("播放器不支持该格式");
						}
					}else{
						ToastUtils.showMessage("获取播放地址失败");
					}
				}else{
					ToastUtils.showMessage("获取播放地址失败");
				}
			}
			
			@Override
			public void onFailed(String code, String message) {
				isLoading = false;
			}
			
		});
		NewApiRequestHelper mApiRequestHelper = new NewApiRequestHelper<MciResult>(url, content, header, mClass, getVideoUrl, getVideoUrl);
		mApiRequestHelper.setActionName("Product/DescribeVodPlayUrls");
		mApiRequestHelper.doRequest();
	}
	
	@Override
	public void GetBannerListFromNet(final String areaId, final String code, final ICallBack callBack) {
		// areaId is used only as the cache key suffix and is not sent; the request carries "LX"
		// and code.
		this.isBannerLoaded = false;
		Object [] paramValues = new Object[]{"LX", code};
		final String url = RequestHelper.appendNewApiUrl("Product/GetHvRecommendBrandList");
		final String header = SharedPreferencesUtil.getStringValueByKey("Token", "");
		final String content =RequestHelper.getJsonParamByObject(UserWebParam.para_Get_HvRecommendBrandList, paramValues);
		final Class mClass = MciResult.class;
		WebService mRequestListener = new WebService(mContext, new WebService.NetListener() {
			@Override
			public synchronized void onSuccess(final String action, final MciResult result) {
				if (result.getContent() != null) {
					RequestHelper.pharseZipResult(result, new TypeToken<List<MciHvBrandBanner>>() {}.getType());
					ArrayList<MciHvBrandBanner> mBannerList = (ArrayList<MciHvBrandBanner>) result.getContent();
					// Only a non-empty reply replaces the stored JSON and the in-memory cache, so
					// an empty reply keeps the banners shown earlier.
					if(mBannerList != null && mBannerList.size() > 0){
						SharedPreferencesUtil.setStringValueByKey(SP_BANNER_LIST_DATA + areaId, JsonUtil.toJson(mBannerList));
						if(bannerList == null){
							bannerList = new ArrayList<MciHvBrandBanner>();
						}else{
							bannerList.clear();
						}
						bannerList.addAll(mBannerList);
					}				
				}
				// The callback reports success whenever the request succeeds, even if no banners
				// came back.
				if(callBack != null){
					callBack.onResult(true, "");
				}
				isBannerLoaded = true;
				updateOnRefreshStatus();
			}
			
			@Override
			public void onFailed(String code, String message) {
				isBannerLoaded = true;
				updateOnRefreshStatus();
			}
		});
		NewApiRequestHelper mApiRequestHelper = new NewApiRequestHelper<MciResult>(url, content, header, mClass, mRequestListener, mRequestListener);
		mApiRequestHelper.setActionName("Product/GetHvRecommendBrandList");
		mApiRequestHelper.doRequest();
	};
	
	@Override
	public void GetIsVillageOfficerFromNet(){
		Object [] paramValues = new Object[]{UserUtil.getFUID()};
		final String url = RequestHelper.appendNewApiUrl("Performance/GetIsVillageOfficer");
		final String header = SharedPreferencesUtil.getStringValueByKey("Token", "");
		final String content =RequestHelper.getJsonParamByObject(UserWebParam.paraGetIsVillageOfficer, paramValues);
		final Class mClass = MciResult.class;
		WebService mRequestListener = new WebService(mContext, new WebService.NetListener() {
			@Override
			public void onSuccess(final String action, final MciResult result) {
				if (result.getContent() != null) {
					RequestHelper.pharseZipResult(result, new TypeToken<Integer>() {}.getType());
					int flag = (Integer)result.getContent();
					// On failure this preference is left as it was.
					SharedPreferencesUtil.setIntValueByKey("IsVillageOfficer", flag);
				}
			}
			
			@Override
			public void onFailed(String code, String message) {
			}
		});
		NewApiRequestHelper mApiRequestHelper = new NewApiRequestHelper<MciResult>(url, content, header, mClass, mRequestListener, mRequestListener);
		mApiRequestHelper.setActionName("Performance/GetIsVillageOfficer");
		mApiRequestHelper.doRequest();
	}
	
	/**
	 * 是否乡镇人员
	 */
	@Override
	public void GetSiteIdFromNet() {
		Object [] paramValues = new Object[]{UserUtil.getInstance().getFMobiPhone()};
		final String url = RequestHelper.appendNewApiUrl("public/IsSiteMember");
		final String header = SharedPreferencesUtil.getStringValueByKey("Token", "");
		final String content =RequestHelper.getJsonParamByObject(UserWebParam.paraIsSiteMember, paramValues);
		final Class mClass = MciResult.class;
		WebService mRequestListener = new WebService(mContext, new WebService.NetListener() {
			@Override
			public void onSuccess(final String action, final MciResult result) {
				Type type=new TypeToken<MciUserTown>(){}.getType();
				// 2 is the fallback value, stored when there is no content or the message is not
				// an integer.
				int flag = 2;
				if (result.getContent() != null) {					
					// The content is parsed as MciUserTown but is not used; the flag is taken from
					// the result message.
					RequestHelper.pharseZipResult(result, type);
					try{
						flag = Integer.parseInt(result.getMsg());						
					}catch(Exception e){		
						flag = 2;		
					}
					SharedPreferencesUtil.setIntValueByKey("IsTownPerson", flag);
				}else{
					SharedPreferencesUtil.setIntValueByKey("IsTownPerson", 2);
				}
			}
			@Override
			public void onFailed(String code, String message) {
			}
		});
		NewApiRequestHelper mApiRequestHelper = new NewApiRequestHelper<MciResult>(url, content, header, mClass, mRequestListener, mRequestListener);
		mApiRequestHelper.setActionName("WorkFlow/GetTownId");
		mApiRequestHelper.doRequest();
	}
	
	/**
	 * 获取用户所在乡镇ID
	 */
	@Override
	public void GetTownIdFromNet() {
		Object [] paramValues = new Object[]{UserUtil.getFUID()};
		final String url = RequestHelper.appendNewApiUrl("WorkFlow/GetTownId");
		final String header = SharedPreferencesUtil.getStringValueByKey("Token", "");
		final String content =RequestHelper.getJsonParamByObject(WorkWebParam.paraGetTownId, paramValues);
		final Class mClass = MciResult.class;
		WebService mRequestListener = new WebService(mContext, new WebService.NetListener() {
			@Override
			public void onSuccess(final String action, final MciResult result) {
				Type type=new TypeToken<MciUserTown>(){}.getType();
				// A missing content or a null parsed town both store an empty TownId, while a
				// network failure leaves the previous value in place.
				if (result.getContent() != null) {
					RequestHelper.pharseZipResult(result, type);
					MciUserTown mMciUserTown = (MciUserTown) result.getContent();
					if(mMciUserTown != null){
						SharedPreferencesUtil.setStringValueByKey("TownId", mMciUserTown.getFVID());
					}else{
						SharedPreferencesUtil.setStringValueByKey("TownId", "");
					}
				}else{
					SharedPreferencesUtil.setStringValueByKey("TownId", "");
				}
			}
			
			@Override
			public void onFailed(String code, String message) {
			}
		});
		NewApiRequestHelper mApiRequestHelper = new NewApiRequestHelper<MciResult>(url, content, header, mClass, mRequestListener, mRequestListener);
		mApiRequestHelper.setActionName("WorkFlow/GetTownId");
		mApiRequestHelper.doRequest();
	}


	@Override
	public boolean isTipsViewShow() {
		// Defaults to true until setIsTipsViewShow stores a value.
		return SharedPreferencesUtil.getBLValueByKey("isShowTips", true);
	}
	@Override
	public void setIsTipsViewShow(boolean isTipsViewShow){
		SharedPreferencesUtil.setBLValueByKey("isShowTips", isTipsViewShow);
	}

	@Override
	public MciHvBrandBanner getBannerList(int position) {
		MciHvBrandBanner mBanner = null;
		// An out-of-range position returns null instead of throwing; with three banners, position
		// 3 raises IndexOutOfBoundsException, which is caught and printed.
		try {
			mBanner = bannerList.get(position);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mBanner;
	}
	
	@Override
	public synchronized ArrayList<MciHvBrandBanner> getBannerList(String areaId) {
		String mBannerList = SharedPreferencesUtil.getStringValueByKey(SP_BANNER_LIST_DATA + areaId, "");
		ArrayList<MciHvBrandBanner> mBanner = new ArrayList<MciHvBrandBanner>();
		mBanner = (ArrayList<MciHvBrandBanner>) JsonUtil.json2Any(mBannerList, new TypeToken<ArrayList<MciHvBrandBanner>>() {}.getType());
		if(bannerList == null){
			bannerList = new ArrayList<MciHvBrandBanner>();
		}else{
			bannerList.clear();
		}
		if(mBanner != null){
			bannerList.addAll(mBanner);
		}
		return this.bannerList;
	}

	@Override
	public void updatelocalOrderByMid(String mid, String areaid, int order) {
		MenuSQLManager.getInstance().updatelocalOrderByMid(mid, areaid ,order);
	}

	@Override
	public void getAdvertisement(final ICallBack callBack) {
		// Without a saved area or with an empty RID, nothing is requested and the callback is
		// never invoked. The RID only gates the request; the body sends the fixed values 1 and
		// "LX".
		MciCustomerAreaList area = getCurrentArea();
		String PID = area != null ?  area.getRID() : "";
		if(StringUtils.isEmpty(PID)){
			return;
		}
		Object [] paramValues = new Object[]{1, "LX"};
		final String url = RequestHelper.appendNewApiUrl("Activity/GetNewActivity");
		final String header = SharedPreferencesUtil.getStringValueByKey("Token", "");
		final String content =RequestHelper.getJsonParamByObject(BecomeRichWebParam.paraGetActivity, paramValues);
		final Class mClass = MciResult.class;
		WebService mListener = new WebService(mContext, new WebService.NetListener() {
			
			@Override
			public void onSuccess(String action, MciResult result) {
				Type type=new TypeToken<List<MciActivityView>>(){}.getType();
				if(result.getContent() != null){
					RequestHelper.pharseZipResult(result, type);
					List<MciActivityView> advertisementList = (List<MciActivityView>) result.getContent();
					// The callback runs whenever content is present, even if parsing yields null
					// and nothing is stored.
					if(advertisementList != null){
						SharedPreferencesUtil.setStringValueByKey("AdvertisementInfoList", JsonUtil.toJson(advertisementList));
					}
					if(callBack != null){
						callBack.onResult(true, "");
					}
				}
			}
			
			@Override
			public void onFailed(String code, String message) {
				// On failure the server message is shown as a toast and the callback is not
				// invoked.
				ToastUtils.showMessage(message);
			}
			
		});
		NewApiRequestHelper mApiRequestHelper = new NewApiRequestHelper<MciResult>(url, content, header, mClass, mListener, mListener);
		mApiRequestHelper.setActionName("Activity/GetNewActivity");
		mApiRequestHelper.doRequest();
	}
}
