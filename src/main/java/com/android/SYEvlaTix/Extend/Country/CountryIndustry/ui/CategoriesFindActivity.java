/*
 * Shows a pull-to-refresh list of specialty products that can be narrowed by a two-tab filter bar,
 * a keyword box and a sort toggle. Filter changes, searches, broadcasts and pulls reset or advance
 * the shared paging fields and then call getSpecialList, which posts the current rid, tid, type,
 * keyword and page to the list endpoint. Responses come back through onSuccess or onFailed, told
 * apart by the action name set on each request. In onSuccess, isLoadMore decides whether list rows
 * are appended or replace the adapter's rows. A second request at start-up loads the category list
 * into the middle filter tab.
 */
package com.android.SYEvlaTix.Extend.Country.CountryIndustry.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshBase;
import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshListView;
import com.EvlaTix.Core.Widget.Table.ExpandTabView;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Base.Views.ClearEditText;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.Country.CountryIndustry.Adapter.SpecialityAdapter;
import com.android.SYEvlaTix.Extend.Country.CountryIndustry.WebEntity.IndustryIntentFilter;
import com.android.SYEvlaTix.Extend.Country.CountryIndustry.WebEntity.IndustryWebInterface;
import com.android.SYEvlaTix.Extend.Country.CountryIndustry.WebEntity.IndustryWebParam;
import com.android.SYEvlaTix.Extend.Country.CountryIndustry.views.ViewLeft;
import com.android.SYEvlaTix.Extend.Country.CountryIndustry.views.ViewMiddle;
import com.android.SYEvlaTix.Extend.Country.buyCommodity.bean.McHvType;
import com.android.SYEvlaTix.Extend.Country.buyCommodity.bean.MciHvSpecialBase;
import com.android.SYEvlaTix.Extend.Main.ui.GetRegionDataTask;
import com.android.SYEvlaTix.Extend.User.NewApiService.NewApiRequestHelper;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 特色商品的列表界面
 */
public class CategoriesFindActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {
	private LinearLayout mllsearch;
	private TextView mtvCancel;
	private PullToRefreshListView mRefreshListView;
	private SpecialityAdapter mAdapter;
	private ExpandTabView expandTabView;
	private ToggleButton mToogleButton;
	private ImageView mNoDataImage;
	private ViewLeft viewLeft;
	private ViewMiddle viewMiddle;
	private ArrayList<View> mViewArray = new ArrayList<View>();

	private ClearEditText mcetSearch;
	/**
	 * Category list for the middle tab; replaced by the response content when the category request
	 * succeeds.
	 */
	private List<McHvType> typeList = new ArrayList<McHvType>();
	/**
	 * Sent as-is in the category request; nothing in this class assigns it, so it stays an empty
	 * string.
	 */
	private String lastGetTime = "";
	/**
	 * Region and category filters sent as rid and tid; both start empty and change only through
	 * onRefresh.
	 */
	private String rid = "";
	private String tid = "";
	private int type = 0;// 0 默认 1 人气
	private String keyword = "";
	/**
	 * Page number sent to the server, starting at 1; pull-up increments it and onFailed takes it
	 * back after a failed load-more.
	 */
	private int page = 1;
	private int pageSize = 20;
	/**
	 * Running count of rows loaded, compared with pageCount to decide whether pull-up may fetch
	 * another page; every reset puts it back to 20, the size of the first page.
	 */
	private int pageAddSize = 20;
	/**
	 * Total parsed from the list response's msg field; stays 0 until a list response carries one.
	 */
	private int pageCount = 0;
	private List<MciHvSpecialBase> specialList = new ArrayList<MciHvSpecialBase>();
	/**
	 * Set only by pull-down and cleared by a list response or any failure, so a second pull-down
	 * during a request just keeps the spinner showing.
	 */
	private boolean isLoading = false;
	/**
	 * Chooses in onSuccess between appending to the adapter (true) and replacing its rows (false).
	 */
	private boolean isLoadMore = false;

	private static final int LOAD_MORE_DATA_NOMORE = 2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		View view = loadContentView(R.layout.country_industry_categories_find_layout);
		// Content stays hidden behind the progress bar until the first onSuccess or onFailed makes
		// it visible again.
		setContentLayoutVisible(false);
		setProgressBarVisible(true);

		new GetRegionDataTask(CategoriesFindActivity.this).execute();// 获取城市

		// Both requests are issued before the views are built; their results reach onSuccess or
		// onFailed through mWebService.
		getSpecialList();
		getVillageSpecialList();
		initTitleBar();
		initView(view);
		initVaule();
		initListener();
		registerReceiver(IndustryIntentFilter.IndustrySearchActivity);
	}

	private void initTitleBar() {
		showTitleBar(true, true, false);// 左按钮
		setLeftBackgroundResource(R.drawable.btn_bar_back);
		setTitleBarText("", "一村一品", "");
		setTitleBarVisible(true);
	}

	private void initView(View view) {
		expandTabView = (ExpandTabView) view.findViewById(R.id.categories_find_etv);
		mToogleButton = (ToggleButton) view.findViewById(R.id.categories_find_toggle_button);
		mNoDataImage = (ImageView) findViewById(R.id.no_data);
		mNoDataImage.setVisibility(View.GONE);
		mRefreshListView = (PullToRefreshListView) findViewById(R.id.app_base_layout_listview);
		mAdapter = new SpecialityAdapter(CategoriesFindActivity.this, specialList, 1);
		mRefreshListView.setAdapter(mAdapter);

		mRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mRefreshListView.setOnRefreshListener(this);

		// 列表下拉头显示数据
		String time = SharedPreferencesUtil.getStringValueByKey("categories_find_updateTime", "");
		// The pull-down header shows the last refresh time saved under this key, or an empty label
		// if none is stored.
		if (!TextUtils.isEmpty(time)) {
			mRefreshListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("上次刷新时间:" + time);
		} else {
			setTextLabel(mRefreshListView, true, false, "");
		}
		// 列表上拉头显示数据
		setTextLabel(mRefreshListView, false, true, "");
		mllsearch = (LinearLayout) view.findViewById(R.id.recommend_search_layout);
		mllsearch.setOnClickListener(this);

		mcetSearch = (ClearEditText) view.findViewById(R.id.media_search_find_et);
		mtvCancel = (TextView) view.findViewById(R.id.media_search_cancle);
		mtvCancel.setOnClickListener(this);
		mcetSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Every text change starts a new first-page request with the whole current text as
				// keyword, so typing five characters sends five requests.
				keyword = mcetSearch.getText().toString();
				page = 1;
				pageAddSize = 20;
				isLoadMore = false;
				getSpecialList();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		mcetSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		mcetSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Accepts the keyboard's search action or a hardware Enter; returning true
				// consumes the event.
				if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					keyword = mcetSearch.getText().toString();
					page = 1;
					pageAddSize = 20;
					isLoadMore = false;
					getSpecialList();
					HideInputToken(mcetSearch);
					return true;
				}
				return false;
			}
		});

		viewLeft = new ViewLeft(this);
		// The middle tab is built with the still-empty typeList and is filled later through
		// viewMiddle.getData once categories arrive.
		viewMiddle = new ViewMiddle(this, typeList);

		mToogleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Checked means popularity order (type 1), unchecked default order (type 0);
				// either change restarts from page 1.
				mToogleButton.setText(isChecked ? "人气排序    " : "默认排序    ");
				type = isChecked ? 1 : 0;
				page = 1;
				pageAddSize = 20;
				isLoadMore = false;
				getSpecialList();
			}
		});
	}

	private void initVaule() {
		// The order views are added here fixes the tab positions getPositon returns: 0 for
		// viewLeft, 1 for viewMiddle.
		mViewArray.add(viewLeft);
		mViewArray.add(viewMiddle);
		ArrayList<String> mTextArray = new ArrayList<String>();
		mTextArray.add("距离");
		mTextArray.add("区域");
		expandTabView.setValue(mTextArray, mViewArray);
		expandTabView.setTitle(viewLeft.getShowText(), 0);
		expandTabView.setTitle(viewMiddle.getShowText(), 1);
	}

	/**
	 * 获取特产列表
	 */
	private void getSpecialList() {
		// Values must stay in the same order as the names in
		// IndustryWebParam.paraGetHvSpecialList, which pairs them by position; the last value
		// fills chanCode.
		Object[] objParam = new Object[] { rid, tid, type, keyword, page, pageSize, "LX" };

		String httpURL = RequestHelper.appendNewApiUrl(IndustryWebInterface.METHOD_Get_HvSpecial_List);
		String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
		String httpParam = RequestHelper.getJsonParamByObject(IndustryWebParam.paraGetHvSpecialList, objParam);

		NewApiRequestHelper<MciResult> mRequestHelper = new NewApiRequestHelper<MciResult>(httpURL, httpParam, token, MciResult.class, this.mWebService, this.mWebService);
		// onSuccess and onFailed compare against this action name to recognise the list response.
		mRequestHelper.setActionName(IndustryWebInterface.METHOD_Get_HvSpecial_List);
		mRequestHelper.doRequest();
	}

	private void getVillageSpecialList() {
		Object[] objParam = new Object[] { lastGetTime };

		// Requests the category list; onSuccess matches it by the types action name.
		String httpURL = RequestHelper.appendNewApiUrl(IndustryWebInterface.METHOD_Get_HvSpecial_Types);
		String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
		String httpParam = RequestHelper.getJsonParamByObject(IndustryWebParam.paraGetHvSpecialTypes, objParam);

		NewApiRequestHelper<MciResult> mRequestHelper = new NewApiRequestHelper<MciResult>(httpURL, httpParam, token, MciResult.class, this.mWebService, this.mWebService);
		mRequestHelper.setActionName(IndustryWebInterface.METHOD_Get_HvSpecial_Types);
		mRequestHelper.doRequest();
	}

	private void initListener() {
		viewLeft.setOnSelectListener(new ViewLeft.OnSelectListener() {

			@Override
			public void getValue(String distance, String showText) {
				onRefresh(viewLeft, distance, showText, tid);
			}
		});

		viewMiddle.setOnSelectListener(new ViewMiddle.OnSelectListener() {

			@Override
			public void getValue(String distance, String showText) {
				onRefresh(viewMiddle, distance, rid, showText);
			}
		});
	}

	private void onRefresh(View view, String showText, String region, String type) {
		// Closes the open filter panel before the choice is applied.
		expandTabView.onPressBack();
		int position = getPositon(view);
		// Nothing is reloaded when the view is not one of the tabs or its title already equals the
		// new text.
		if (position >= 0 && !expandTabView.getTitle(position).equals(showText)) {
			// Titles longer than four characters are cut to four plus "...": a six-character label
			// shows its first four characters followed by the dots.
			if (showText.length() > 4) {
				expandTabView.setTitle(showText.substring(0, 4) + "...", position);
			} else
				expandTabView.setTitle(showText, position);
			// Both filters are replaced from the arguments, then paging restarts at page 1.
			this.rid = region;
			this.tid = type;
			page = 1;
			pageAddSize = 20;
			isLoadMore = false;
			getSpecialList();
		}

	}

	/**
	 * Compares by identity, so only the exact view instances stored in mViewArray match; any other
	 * view yields -1.
	 */
	private int getPositon(View tView) {
		for (int i = 0; i < mViewArray.size(); i++) {
			if (mViewArray.get(i) == tView) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open filter panel; the activity finishes only when onPressBack
		// returns false.
		if (!expandTabView.onPressBack()) {
			finish();
		}
	}

	@Override
	public void onSuccess(String actionName, MciResult resultObj) {
		if (actionName.equals(IndustryWebInterface.METHOD_Get_HvSpecial_List)) {
			if (resultObj.getContent() != null) {
				mNoDataImage.setVisibility(View.GONE);
				mRefreshListView.setVisibility(View.VISIBLE);
				// The content is decoded into a typed list by pharseZipResult before the cast
				// below.
				Type _type = new TypeToken<List<MciHvSpecialBase>>() {
				}.getType();
				RequestHelper.pharseZipResult(resultObj, _type);
				specialList = (List<MciHvSpecialBase>) resultObj.getContent();

				if (!TextUtils.isEmpty(resultObj.getMsg())) {
					// The msg field carries the total used for paging; an empty msg keeps the
					// previous pageCount.
					pageCount = Integer.parseInt(resultObj.getMsg());
				}
				if (isLoadMore) {
					// Example with pageCount 45: the page 2 response raises pageAddSize from 20 to
					// 40 and page 3 raises it to 45; once it reaches pageCount a load-more
					// response only shows the toast, while its rows are still appended.
					if (pageAddSize >= pageCount) {
						ToastUtils.showMessage("没有更多数据了");
					} else {
						pageAddSize = pageAddSize + specialList.size();
					}

					if (resultObj.getContent() != null) {
						mAdapter.addList(specialList);
					}
				} else {

					// A refresh result, even an empty one, replaces the adapter's current rows.
					if (specialList != null) {
						mAdapter.notifyDataSetChanged(specialList, 1, keyword);
					}
				}
			} else {
				// A list response without content hides the list and shows the empty-state image
				// instead.
				ToastUtils.showMessage("没有数据");
				mNoDataImage.setVisibility(View.VISIBLE);
				mRefreshListView.setVisibility(View.GONE);
			}
			isLoading = false;
			mRefreshListView.onRefreshComplete();

		}
		// 特产分类
		else if (actionName.equals(IndustryWebInterface.METHOD_Get_HvSpecial_Types)) {
			if (resultObj.getContent() != null) {
				Type _type = new TypeToken<List<McHvType>>() {
				}.getType();
				RequestHelper.pharseZipResult(resultObj, _type);
				typeList = (ArrayList<McHvType>) resultObj.getContent();

				// A non-empty category list is pushed into the middle tab; the product list is not
				// requested again here.
				if (typeList.size() > 0) {
					viewMiddle.getData(this, typeList);
				} else {
					ToastUtils.showMessage("没有数据");
				}
			} else {
				ToastUtils.showMessage("没有数据");
			}
		}

		// Runs for both actions. Example: pageSize 20, page 2 and pageCount 35 give 40 >= 35, so
		// the footer shows no-more; a category response arriving while pageCount is still 0 also
		// sets no-more.
		mRefreshListView.onRefreshComplete();
		if (pageSize * page >= pageCount) {
			mRefreshListView.setLoadMoreTips(PullToRefreshListView.LoadMoreType.NOMORE);
		} else {
			mRefreshListView.setLoadMoreTips(PullToRefreshListView.LoadMoreType.MORE);
		}
		setContentLayoutVisible(true);
		setProgressBarVisible(false);
		dimissDialog();
	}

	@Override
	public void onFailed(String actionName, String error) {
		if (actionName.equals(IndustryWebInterface.METHOD_Get_HvSpecial_List)) {
			if (!TextUtils.isEmpty(error)) {
				ToastUtils.showMessage("METHOD_Get_HvSpecial_List" + error);
			}
			// Undoes the increment from onPullUpToRefresh so the next pull-up asks for the same
			// page again.
			if (isLoadMore) {
				page--;
				isLoadMore = false;
			}
		} else if (actionName.equals(IndustryWebInterface.METHOD_Get_HvSpecial_Types)) {
			if (!TextUtils.isEmpty(error)) {
				ToastUtils.showMessage(error);
			}
		}
		// Cleared for either action, so a failed category request also ends a pending pull-down.
		isLoading = false;
		mRefreshListView.onRefreshComplete();
		mRefreshListView.showProgressBar(false);
		setContentLayoutVisible(true);
		setProgressBarVisible(false);
		dimissDialog();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.recommend_search_layout:
			// Tapping the search bar hides it; the cancel button brings it back.
			mllsearch.setVisibility(View.GONE);
			break;

		case R.id.media_search_cancle:
			// Clearing the text fires the text watcher, which reloads page 1 with an empty
			// keyword.
			mcetSearch.setText("");
			mllsearch.setVisibility(View.VISIBLE);
			HideInputToken(mcetSearch);
			break;
		}

	}

	@Override
	public void onLeftClick() {
		HideInputToken(mRefreshListView);
		finish();
	}

	@Override
	public void onMiddleClick() {

	}

	@Override
	public void onRightClick() {

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// While a refresh is pending, a second pull-down only keeps the header spinning and sends
		// no request.
		if (!isLoading) {
			// 下拉刷新
			getTimeText("categories_find_updateTime");
			isLoading = true;
			page = 1;
			pageSize = 20;
			pageAddSize = 20;
			getSpecialList();
			// isLoadMore must be false by the time the response is handled, so the rows replace
			// the list instead of being appended.
			isLoadMore = false;
			mRefreshListView.setRefreshing();
		} else {
			mRefreshListView.setRefreshing();
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		setTextLabel(mRefreshListView, false, true, "");
		// 上拉加载
		if (pageAddSize >= pageCount) {
			isLoadMore = false;
			sendEmptyMessage(mHandler, LOAD_MORE_DATA_NOMORE);
		} else {
			// Advances to the next page and marks the request as load-more so onSuccess appends
			// its rows.
			page++;
			isLoadMore = true;// 加载更多
			getSpecialList();
			mRefreshListView.setRefreshing();
			mRefreshListView.showProgressBar(true);
		}
	}

	@Override
	protected void handleReceiver(Context context, Intent intent) {
		super.handleReceiver(context, intent);
		String action = intent.getAction();
		// Only the first action of the search filter reloads; current filters, keyword and sort
		// are kept while paging restarts.
		if (action.equals(IndustryIntentFilter.IndustrySearchActivity[0])) {
			page = 1;
			pageSize = 20;
			pageAddSize = 20;
			isLoadMore = false;
			getSpecialList();

		}
	}

	/**
	 * Bound to the main looper, so the toast and list updates run on the UI thread wherever the
	 * message is sent from.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case LOAD_MORE_DATA_NOMORE:
				ToastUtils.showMessage("没有更多数据了");
				isLoading = false;
				// Setting refreshing and then completing it at once stops the pull-up footer
				// animation.
				mRefreshListView.setRefreshing();
				mRefreshListView.onRefreshComplete();
				isLoadMore = false;
				break;
			default:
				break;
			}
		}
	};
}
