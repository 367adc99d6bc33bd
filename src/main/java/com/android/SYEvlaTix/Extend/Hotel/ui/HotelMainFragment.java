/*
 * Shows the homestay home list. One request fetches villages and featured stays together, and
 * later pages of stays are appended on pull-up. onCreateView builds the list, sets Frid from the
 * saved area and sends Hotel/GetHvVillageExhibitionList. Its reply rebuilds the adapter's
 * two-entry list and caches the model and the time in shared preferences. A pull-down resets the
 * paging and repeats that request, guarded by isLoading. A pull-up compares count * page with
 * pageCount, then either posts LOAD_MORE_DATA_NOMORE to mHandler or increases page and sends
 * Hotel/GetHvExhibitionList. onSuccess and onFailed branch on the action name, take pageCount from
 * msg and set the load-more tip.
 */
package com.android.SYEvlaTix.Extend.Hotel.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshBase;
import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshListView;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseFragment;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Core.Utils.DateUtil;
import com.android.SYEvlaTix.Core.Utils.JsonUtil;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Core.Utils.StringUtils;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.Country.CountryIndustry.LocalBean.MciHvVillageBase;
import com.android.SYEvlaTix.Extend.Country.buyCommodity.bean.MciHvSpecialBase;
import com.android.SYEvlaTix.Extend.Country.webBean.MciCustomerAreaList;
import com.android.SYEvlaTix.Extend.Hotel.WebEntity.HotelWebParam;
import com.android.SYEvlaTix.Extend.Hotel.adapter.HotelListViewAdapter;
import com.android.SYEvlaTix.Extend.Hotel.bean.MciHvExhibitionBase;
import com.android.SYEvlaTix.Extend.Hotel.bean.MciHvVillageExhibitionModel;
import com.android.SYEvlaTix.Extend.User.NewApiService.NewApiRequestHelper;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目名称：SmartAc 类名称：HotelMainFragment 类描述：乡村民宿模块主页面
 * 
 */
public class HotelMainFragment extends BaseFragment implements
		PullToRefreshBase.OnRefreshListener2<ListView> {

	private PullToRefreshListView mRefreshListView;
	private HotelListViewAdapter mAdapter;
	/**
	 * Stays null unless initView finds a saved area it accepts. It is sent as the first parameter
	 * of both requests.
	 */
	private String Frid;
	private String lastGetTime;
	/**
	 * pageSize is the number of venues a request asks for, 20. A pull-down resets it to 20.
	 */
	private int pageSize = 20;
	private String rid = "";
	private String tid = "";
	private int type = 0;
	private String keyword = "";
	/**
	 * page (the pages shown), count (venues a page) and pageCount (the total of venues, from the
	 * replies' msg) drive the "no more" check count * page >= pageCount. For example, with count
	 * 20, page 2 and pageCount 35, 40 >= 35, so loading stops.
	 */
	private int page = 1;
	/**
	 * pageCount starts at 20, so before any reply count * page is 20 >= 20 and a pull-up reports
	 * no more.
	 */
	private int pageCount = 20;
	private int count = 20;

	/**
	 * Holds the last home reply. villageSpecialModelList is the adapter's backing list and, after
	 * a reply, has two entries: villages, then stays.
	 */
	private MciHvVillageExhibitionModel villageSpecialModel = new MciHvVillageExhibitionModel();
	private ArrayList<MciHvVillageExhibitionModel> villageSpecialModelList = new ArrayList<MciHvVillageExhibitionModel>();
	/**
	 * Set while the home request is in flight, so pull-downs in that time send nothing new.
	 */
	private boolean isLoading = false;
	/**
	 * The what code mHandler handles to end a pull-up that has nothing left to load.
	 */
	private static final int LOAD_MORE_DATA_NOMORE = 2;

	@Override
	protected void onCreateView(Bundle savedInstanceState) {
		View v = loadContentView(R.layout.country_industry_layout);
		initTitleBar();
		initView(v);
		SharedPreferencesUtil.getLongValueByKey("Hmiantime_", 0L);
		// The first load starts as soon as the view is built. lazyLoad is empty, so no second
		// fetch is triggered.
		getVillageSpecialList();
		super.onCreateView(savedInstanceState);
	}

	@Override
	protected void lazyLoad() {

	}

	private void initTitleBar() {
		// 隐藏头部标题栏。
		setTitleBarVisible(false);
	}

	private void initView(View view) {
		mRefreshListView = (PullToRefreshListView) view
				.findViewById(R.id.app_base_layout_listview);
		ImageView emptyImg = new ImageView(mContext);
		emptyImg.setImageDrawable(getResources().getDrawable(
				R.drawable.smartinfo_meiyouneirong));
		AbsListView.LayoutParams lp_emptyImg = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT);
		emptyImg.setLayoutParams(lp_emptyImg);
		mRefreshListView.setEmptyView(emptyImg);
		// BOTH turns on the pull-down callback (refresh) and the pull-up callback (load more).
		mRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mRefreshListView.setOnRefreshListener(this);
		// This is the same key that onPullDownToRefresh passes to getTimeText.
		String updateTime = SharedPreferencesUtil.getStringValueByKey(
				"countryIndustry_updateTime", "");
		if (!TextUtils.isEmpty(updateTime)) {
			mRefreshListView.getLoadingLayoutProxy(true, false)
					.setLastUpdatedLabel("上次刷新时间:" + updateTime);
		} else {
			setTextLabel(mRefreshListView, true, false, "");
		}
		setTextLabel(mRefreshListView, false, true, "");
		// The adapter is given the same list instance that initAdapter and the empty-reply branch
		// clear and refill.
		mAdapter = new HotelListViewAdapter(mContext, villageSpecialModelList);
		mRefreshListView.setAdapter(mAdapter);
		// The saved area is stored as JSON and parsed back into an MciCustomerAreaList.
		String jsonAreaModelString = SharedPreferencesUtil
				.getStringValueByKey("keyCurrentAreaSelected", "");
		if (!StringUtils.isEmpty(jsonAreaModelString)) {
			MciCustomerAreaList cModel = (MciCustomerAreaList) JsonUtil.json2Any(
					jsonAreaModelString,
					new TypeToken<MciCustomerAreaList>() {
					}.getType());
			// 全零的 RID 表示未选择具体区域
			if (!"00000000-0000-0000-0000-000000000000".equals(cModel.getRID())) {
				Frid = cModel.getRID();
			}
		}
	}

	/**
	 * 获取乡村民宿首页lst
	 */
	private void getVillageSpecialList() {
		// While this is true, a pull-down sends no new request. A response, successful or failed,
		// or the no-more message clears it.
		isLoading = true;
		Object[] obj = new Object[] { // 参数的顺序要按照顺序传入
		   Frid, 		pageSize,       "LX" };
		// Values go by position into the names in HotelWebParam.paraGetHvVillageExhibitionList:
		// Frid, pageSize, then "LX".
		String url = RequestHelper.appendNewApiUrl("Hotel/GetHvVillageExhibitionList");
		String token = SharedPreferencesUtil.getStringValueByKey("Token",
				"");
		String param = RequestHelper.getJsonParamByObject(
				HotelWebParam.paraGetHvVillageExhibitionList, obj);
		NewApiRequestHelper<MciResult> helper = new NewApiRequestHelper<MciResult>(
				url, param, token, MciResult.class, mWebService, mWebService);
		// onSuccess and onFailed compare against this action name to tell the two requests apart.
		helper.setActionName("Hotel/GetHvVillageExhibitionList");
		helper.doRequest();
	}

	/**
	 * 获取乡村民宿列表
	 */
	private void getSpecialList() {
		// The action takes the page (see HotelWebParam), the one onPullUpToRefresh advanced to.
		Object[] param_obj = new Object[] { // 参数的顺序要按照顺序传入
		   Frid,	page,			pageSize };
		String url = RequestHelper
				.appendNewApiUrl("Hotel/GetHvExhibitionList");
		String token = SharedPreferencesUtil.getStringValueByKey("Token",
				"");
		// Frid, page and pageSize are matched by position to
		// HotelWebParam.paraGetHvExhibitionList.
		String param = RequestHelper.getJsonParamByObject(
				HotelWebParam.paraGetHvExhibitionList, param_obj);
		NewApiRequestHelper<MciResult> helper = new NewApiRequestHelper<MciResult>(
				url, param, token, MciResult.class, mWebService, mWebService);
		helper.setActionName("Hotel/GetHvExhibitionList");
		helper.doRequest();
	}

	@Override
	public void onLeftClick() {

	}

	@Override
	public void onMiddleClick() {

	}

	@Override
	public void onRightClick() {

	}

	@Override
	public void onSuccess(String actionName, MciResult content) {
		if (actionName.equals("Hotel/GetHvVillageExhibitionList")) {
			if (content.getContent() != null) {
				// The content is parsed with the target type before getContent is cast to the
				// model below.
				RequestHelper.pharseZipResult(
						content,
						new TypeToken<MciHvVillageExhibitionModel>() {
						}.getType());
				villageSpecialModel = (MciHvVillageExhibitionModel) content
						.getContent();
				if (villageSpecialModel != null) {
					// The reply carries villages and stays in one model. initAdapter splits them
					// into the two list entries.
					initAdapter(villageSpecialModel.getLVillages(),
							villageSpecialModel.getLSpecials());
				}
				if (!TextUtils.isEmpty(content.getMsg())) {
					// msg must be a plain integer, because Integer.parseInt throws
					// NumberFormatException on anything else. The parsed value is the total of
					// venues, which the load-more check reads.
					pageCount = Integer.parseInt(content.getMsg());
					SharedPreferencesUtil.setIntValueByKey(
							"HmianpageCount_", pageCount);
				}
				// The model is cached under Hmian_ and the fetch time in milliseconds under
				// Hmiantime_, which is the key onCreateView reads.
				SharedPreferencesUtil.setStringValueByKey("Hmian_",
						JsonUtil.toJson(villageSpecialModel));
				SharedPreferencesUtil.setLongValueByKey("Hmiantime_",
						System.currentTimeMillis());
			} else { // 当content为空的时候，也需要刷新一下，否则旧的数据源删除后，新的数据源为空的时候会显示之前的数据。
				villageSpecialModelList.clear();
				pageCount = 0;
				mAdapter.notifyDataSetChanged();
			}
			// Cleared on both branches, so the next pull-down can send again.
			isLoading = false;
			mRefreshListView.onRefreshComplete();
			// 当count * page >= pageCount时 不再请求新的数据。
			if (count * page >= pageCount) {
				mRefreshListView
						.setLoadMoreTips(PullToRefreshListView.LoadMoreType.NOMORE);
			} else {
				mRefreshListView.setLoadMoreTips(PullToRefreshListView.LoadMoreType.MORE);
			}
		} else if (actionName.equals("Hotel/GetHvExhibitionList")) {
			if (content.getContent() != null) {
				RequestHelper.pharseZipResult(content,
						new TypeToken<List<MciHvExhibitionBase>>() {
						}.getType());
				List<MciHvExhibitionBase> specialList = (List<MciHvExhibitionBase>) content
						.getContent();
				// The msg is the total of venues, parsed as pageCount below; the request does not
				// send it back.
				SharedPreferencesUtil.setStringValueByKey("hotel_LastTime",
						content.getMsg());
				if (specialList != null) {
					if (specialList.size() > 0) {
						// Non-empty pages go to addList. A null or empty list leaves the adapter
						// as it was.
						mAdapter.addList(specialList, true);
					}
				}
				if (!TextUtils.isEmpty(content.getMsg())) {
					// pageCount is refreshed from every page reply, so the next pull-up check uses
					// the latest total.
					pageCount = Integer.parseInt(content.getMsg());
					// 当count * page >= pageCount时 不再请求新的数据。
					if (count * page >= pageCount) {
						mRefreshListView
								.setLoadMoreTips(PullToRefreshListView.LoadMoreType.NOMORE);
					} else {
						mRefreshListView
								.setLoadMoreTips(PullToRefreshListView.LoadMoreType.MORE);
					}
				}
			}
			// The refresh state ends even when content is null, but in that case the load-more tip
			// is left unchanged.
			mRefreshListView.onRefreshComplete();
		}
		setProgressBarVisible(false);
		setContentLayoutVisible(true);
	}
	/**
	 * 拼接adapter数据源。
	 * 
	 * @param mciHvVillageBaseList 乡村列表
	 * @param mciHvExhibitionBaseList 民宿列表
	 */
	private void initAdapter(List<MciHvVillageBase> mciHvVillageBaseList,
			List<MciHvExhibitionBase> mciHvExhibitionBaseList) {
		// Clearing first makes a home reply replace the whole list instead of appending to it.
		villageSpecialModelList.clear();
		// Each model carries only one of the two lists, so the adapter receives villages and stays
		// as separate entries.
		MciHvVillageExhibitionModel villagesModel = new MciHvVillageExhibitionModel();
		villagesModel.setLVillages(mciHvVillageBaseList);
		MciHvVillageExhibitionModel specialsModel = new MciHvVillageExhibitionModel();
		specialsModel.setLSpecials(mciHvExhibitionBaseList);
		villageSpecialModelList.add(villagesModel);
		villageSpecialModelList.add(specialsModel);
		mAdapter.notifyDataSetChanged(villageSpecialModelList);
	}
	@Override
	public void onFailed(String actionName, String message) {
		// Failure paths mirror success: the home request clears isLoading, while a page request
		// rolls page back.
		if (actionName.equals("Hotel/GetHvVillageExhibitionList")) {
			if (message != null) {
				ToastUtils.showMessage(message);
			}
			isLoading = false;
			mRefreshListView.onRefreshComplete();
		} else if (actionName.equals("Hotel/GetHvExhibitionList")) {
			if (message != null) {
				ToastUtils.showMessage(message);
			}
			// This undoes the increase made in onPullUpToRefresh, so the next pull-up asks for the
			// same page again. For example, if page 2 fails, page returns to 1.
			page--;
			mRefreshListView.onRefreshComplete();
		}
		mRefreshListView.showProgressBar(false);
		setProgressBarVisible(false);
		setContentLayoutVisible(true);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// While a load is already in flight, only the refreshing indicator is shown and no request
		// is sent.
		if (!isLoading) {
			getTimeText("countryIndustry_updateTime");
			isLoading = true;
			// The page is reset to 1, the first page that this refresh loads.
			page = 1;
			// The home request sends pageSize, so it is restored to 20 together with page.
			pageSize = 20;
			getVillageSpecialList();
			mRefreshListView.setRefreshing();
		} else {
			mRefreshListView.setRefreshing();
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The check counts the venues already shown, and the page is increased only for a request.
		// Starting from 1 with count 20 and pageCount 45, the first pull-up gives 20 < 45, so page
		// 2 is asked for.
		lastGetTime = DateUtil.currentDateTimeToString();
		// 当count * page >= pageCount时 提示加载完成。
		if (count * page >= pageCount) {
			// The no-more case is posted to mHandler, so this callback returns before the
			// refreshing state is ended.
			sendEmptyMessage(mHandler, LOAD_MORE_DATA_NOMORE);
		} else {
			page++;
			getSpecialList();
			mRefreshListView.setRefreshing();
			mRefreshListView.showProgressBar(true);
		}
	}

	/**
	 * Bound to the main looper, so the toast and list calls run on the UI thread.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case LOAD_MORE_DATA_NOMORE:
				ToastUtils.showMessage("没有更多数据了");
				// Clearing isLoading here lets the next pull-down send a request.
				isLoading = false;
				mRefreshListView.setRefreshing();
				mRefreshListView.onRefreshComplete();
				break;

			default:
				break;
			}
		}
	};
}
