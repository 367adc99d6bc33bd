/*
 * Searches hotels through the Hotel/SearchHvHotel API and shows them in a pull-to-refresh list,
 * with filters for region, price and room type, a sort toggle and a keyword box. Every filter,
 * sort or keyword change resets paging and re-requests page 1, while pulling up asks for the next
 * page. Both API calls answer through onSuccess and onFailed, which branch on the action name,
 * replace or append rows and update the shared paging state in page, pageAddSize, pageCount and
 * isLoadMore. A main-looper Handler and two broadcast actions also drive the search box and fresh
 * searches.
 */
package com.android.SYEvlaTix.Extend.Hotel.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshBase;
import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshBase.Mode;
import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshListView;
import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshListView.LoadMoreType;
import com.EvlaTix.Core.Widget.Table.ExpandTabView;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseFragment;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Base.Views.ClearEditText;
import com.android.SYEvlaTix.Core.Utils.LogUtil;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.Country.CountryIndustry.WebEntity.IndustryIntentFilter;
import com.android.SYEvlaTix.Extend.Country.CountryIndustry.views.ViewLeft;
import com.android.SYEvlaTix.Extend.Country.buyCommodity.bean.McHvType;
import com.android.SYEvlaTix.Extend.Hotel.View.HotelLeftView;
import com.android.SYEvlaTix.Extend.Hotel.View.HotelMiddleView;
import com.android.SYEvlaTix.Extend.Hotel.WebEntity.HotelWebParam;
import com.android.SYEvlaTix.Extend.Hotel.adapter.MyHotelCollectAdapter;
import com.android.SYEvlaTix.Extend.Hotel.bean.MciHvHotelItem;
import com.android.SYEvlaTix.Extend.Main.ui.GetRegionDataTask;
import com.android.SYEvlaTix.Extend.User.NewApiService.NewApiRequestHelper;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class HotelFindFragment extends BaseFragment implements OnRefreshListener2<ListView> {
	private ExpandTabView expandTabView;
	private ToggleButton mToogleButton;
	/**
	 * Tab content views in tab order: region, price, type. getPositon matches a view against this
	 * list, so its order defines each tab's index.
	 */
	private ArrayList<View> mViewArray = new ArrayList<View>();
	private HotelMiddleView viewMiddle;
	private ViewLeft viewRegion;// 区域
	private HotelLeftView viewPrice;// 价格
	private ImageView mNoDataImage;
	private PullToRefreshListView mRefreshListView;
	private MyHotelCollectAdapter mAdapter;
	private String lastGetTime = "";
	private View view;

	private LinearLayout mllsearch;// 搜索
	private ClearEditText mcetSearch;// 搜索框
	private TextView mtvCancel;// 取消按钮


	/**
	 * Starts empty and is handed to HotelMiddleView at construction; the types response later
	 * replaces the field with the parsed list and passes that to viewMiddle.getData.
	 */
	private List<McHvType> typeList = new ArrayList<>();

	/**
	 * Region and type filter ids sent with every search; onRefresh replaces both, and each filter
	 * listener passes the other's current value so choosing one keeps the other.
	 */
	private String rid = "";
	private String tid = "";
	private int type = 0; // 0 默认排序, 1 人气排序

	private String keyword = "";

	/**
	 * page is the 1-based page requested next; pageAddSize counts the rows taken as loaded so far,
	 * starting at one full page; pageCount is the total read from the search response's message
	 * text. Paging stops once pageAddSize reaches pageCount.
	 */
	private int page = 1;
	private int pageSize = 20;
	private int pageAddSize = 20;
	private int pageCount = 0;

	private List<MciHvHotelItem> specialList = new ArrayList<MciHvHotelItem>();

	private static final int LOAD_MORE_DATA_NOMORE = 2;

	// 防止连续点击网络请求
	private boolean isLoading = false;

	/**
	 * True while the pending search is a next-page load, which makes onSuccess append rows and
	 * onFailed step page back.
	 */
	private boolean isLoadMore = false;

	/**
	 * Price bounds sent with each search; 0 to 1000 is the unfiltered default that the price
	 * listener restores.
	 */
	private float minPrice = 0;
	private float maxPrice = 1000;

	@Override
	protected void onCreateView(Bundle savedInstanceState) {
		super.onCreateView(savedInstanceState);
		view = loadContentView(R.layout.country_industry_categories_find_layout);
		setProgressBarVisible(true);
		setContentLayoutVisible(false);

		new GetRegionDataTask(mContext).execute();
		getSpecialList();
		getVillageSpecialList();
		initTitleBar();
		initView(view);
		// After a 100 ms pause a background thread posts SHOW_WINDOW; mHandler is a field set at
		// construction and runs on the main looper, so the search strip is hidden and the keyboard
		// opened on the UI thread.
		new Thread() {
			public void run() {
				try {
					sleep(100);
					mHandler.sendEmptyMessage(SHOW_WINDOW);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

			}
		}.start();

		initVaule();
		initListener();
		// handleReceiver reacts to the first IndustrySearchActivity action and to "findHotel".
		registerReceiver(IndustryIntentFilter.IndustrySearchActivity);
		String[] strArray={"findHotel"};
		registerReceiver(strArray);
	}

	private void initTitleBar() {
		showTitleBar(true, true, false);
		setLeftBackgroundResource(R.drawable.btn_bar_back);
		setTitleBarText("", "民宿查询", "");
		setTitleBarVisible(false);
		setProgressBarVisible(true);
	}

	private void initView(View view) {
		expandTabView = (ExpandTabView) view.findViewById(R.id.categories_find_etv);
		// Weight 3 sizes the tab strip within its LinearLayout parent.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 3);
		expandTabView.setLayoutParams(lp);
		mToogleButton = (ToggleButton) view.findViewById(R.id.categories_find_toggle_button);
		mNoDataImage = (ImageView) view.findViewById(R.id.no_data);
		mNoDataImage.setVisibility(View.GONE);
		mRefreshListView = (PullToRefreshListView) view.findViewById(R.id.app_base_layout_listview);
		mAdapter = new MyHotelCollectAdapter(mContext, specialList,"");
		ImageView imageView = new ImageView(mContext);
		imageView.setImageDrawable(getResources().getDrawable(R.drawable.smartinfo_meiyouneirong));
		imageView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		// An empty adapter shows this placeholder image instead of rows.
		mRefreshListView.setEmptyView(imageView);
		mRefreshListView.setOnItemClickListener(this);
		mRefreshListView.setAdapter(mAdapter);
		// BOTH enables pull-down, which reloads page 1, and pull-up, which loads the next page.
		mRefreshListView.setMode(Mode.BOTH);
		mRefreshListView.setOnRefreshListener(this);
		String lastTime = SharedPreferencesUtil.getStringValueByKey("HotelFindActivity_updateTime", "");
		// The pull-down header shows the last refresh time saved under
		// HotelFindActivity_updateTime, the key onPullDownToRefresh passes to getTimeText; with no
		// saved time, or no header proxy, the label is left empty.
		if (TextUtils.isEmpty(lastTime) || null == mRefreshListView.getLoadingLayoutProxy(true, false)) {
			setTextLabel(mRefreshListView, true, false, "");
		} else {
			mRefreshListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("上次刷新时间:" + lastTime);
		}

		setTextLabel(mRefreshListView, false, true, "");

		mllsearch = (LinearLayout) view.findViewById(R.id.recommend_search_layout);
		mllsearch.setOnClickListener(this);
		mcetSearch = (ClearEditText) view.findViewById(R.id.media_search_find_et);
		mtvCancel = (TextView) view.findViewById(R.id.media_search_cancle);
		mtvCancel.setOnClickListener(this);


		mcetSearch.addTextChangedListener(new TextWatcher() {
			// 这段话在输入框text改变前调用
			@Override
			public void beforeTextChanged(CharSequence s, int start,
										  int count, int after) {


			}

			// 在输入框内容改变的时候调用
			@Override
			public void onTextChanged(CharSequence s, int start,
									  int before, int count) {
				// Each keystroke sends a new search from the first page.
				keyword = mcetSearch.getText().toString();
				resetPaging();
				getSpecialList();
			};

			// 这段话在改变后调用
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		mcetSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		mcetSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
										  KeyEvent event) {
				// Handles both the keyboard's search action and a hardware Enter key; returning
				// true consumes the event.
				if ((actionId == EditorInfo.IME_ACTION_SEARCH) || ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
					keyword = mcetSearch.getText().toString();
					resetPaging();
					getSpecialList();
					HideInputToken(mcetSearch);
					return true;
				}
				return false;
			}
		});

		viewRegion = new ViewLeft(mContext);
		viewPrice = new HotelLeftView(mContext);
		viewMiddle = new HotelMiddleView(mContext, typeList);
		mToogleButton.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				mToogleButton.setText(isChecked ? "人气排序" : "默认排序");
				// type 1 asks for popularity order and 0 for default order; flipping either way
				// restarts from page 1.
				type = isChecked ? 1 : 0;
				resetPaging();
				getSpecialList();
			}
		});
	}


	/**
	 * ListView的点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int position, long rowId) {
		// The click position is one greater than the specialList index, so list row 1 maps to
		// specialList.get(0).
		MciHvHotelItem mciHvHotelItem = specialList.get(position - 1);
		String id = mciHvHotelItem.getId();
		Intent intent = new Intent(mContext, HotelDetailsActivity.class);
		intent.putExtra("id",id);
		startActivity(intent);
	}

	private void initVaule() {
		mViewArray.add(viewRegion);
		mViewArray.add(viewPrice);
		mViewArray.add(viewMiddle);

		ArrayList<String> mTextArray = new ArrayList<String>();
		mTextArray.add("全部区域");
		mTextArray.add("距离  ");
		mTextArray.add("区域  ");
		// Tab labels come from mTextArray first and are then overwritten by each view's own
		// getShowText, in the same order as mViewArray.
		expandTabView.setValue(mTextArray, mViewArray);
		expandTabView.setTitle(viewRegion.getShowText(), 0);
		expandTabView.setTitle(viewPrice.getShowText(), 1);
		expandTabView.setTitle(viewMiddle.getShowText(), 2);
	}

	private void getSpecialList() {
		// Arguments go in a fixed order: price range, region id, type id, sort type, keyword, page
		// and page size. They are read from the fields at call time, so callers must update
		// filters and paging before calling.
		Object[] obj = new Object[]{minPrice,maxPrice,rid, tid,type,keyword,page,pageSize};
		String url = RequestHelper.appendNewApiUrl("Hotel/SearchHvHotel");
		String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
		String jsonParam = RequestHelper.getJsonParamByObject(HotelWebParam.paraSearchHvHotel, obj);
		NewApiRequestHelper<MciResult> helper = new NewApiRequestHelper<MciResult>(url, jsonParam, token, MciResult.class, mWebService, mWebService);
		// onSuccess and onFailed tell replies apart by this action name, so it must stay equal to
		// the strings they compare against.
		helper.setActionName("Hotel/SearchHvHotel");
		helper.doRequest();
	}

	private void getVillageSpecialList(){
		lastGetTime = SharedPreferencesUtil.getStringValueByKey( "HotelFindActivity_LastTime", "");
		Object[] obj = new Object[] { "" };
		String url = RequestHelper.appendNewApiUrl("Public/GetHvHotelTypes");
		String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
		String jsonParam = RequestHelper.getJsonParamByObject(HotelWebParam.paraGetHvHotelTypes, obj);
		NewApiRequestHelper<MciResult> helper = new NewApiRequestHelper<MciResult>(url, jsonParam, token, MciResult.class, mWebService, mWebService);
		helper.setActionName("Public/GetHvHotelTypes");
		helper.doRequest();
	}

	private void initListener() {
		viewRegion.setOnSelectListener(new ViewLeft.OnSelectListener() {
			@Override
			public void getValue(String showText, String showRid) {
				onRefresh(viewRegion, showText, showRid, tid);
			}
		});
		viewMiddle.setOnSelectListener(new HotelMiddleView.OnSelectListener() {

			@Override
			public void getValue(String distance, String showTid) {
				onRefresh(viewMiddle, distance, rid, showTid);
			}
		});

		viewPrice.setOnSelectListener(new HotelLeftView.OnSelectListener() {

			@Override
			public void getValue(String priceRange) {
				// ">500" gives 500 to 1000, and "100-300" gives 100 to 300. Any other text sets
				// the unfiltered 0 to 1000. Non-numeric parts make parseFloat throw NumberFormatException.
				if(priceRange.contains(">") || priceRange.contains("-"))
				{
					if(priceRange.contains(">"))
					{
						minPrice = Float.parseFloat(priceRange.substring(1));
						maxPrice = 1000;
					}
					else {
						minPrice =  Float.parseFloat(priceRange.substring(0, priceRange.indexOf("-")));
						maxPrice = Float.parseFloat(priceRange.substring(priceRange.indexOf("-") + 1));
					}
				}
				else {
					minPrice = 0;
					maxPrice = 1000;
				}
				onRefresh(viewPrice, priceRange, rid, tid);
			}
		});
	}

	/**
	 * Closes the open tab, then acts only when the picked label differs from that tab's title, so
	 * re-picking the current choice sends no request; a view not in mViewArray gives -1 and is
	 * ignored.
	 */
	private void onRefresh(View view, String showText, String showRid, String showTid) {
		expandTabView.onPressBack();
		int position = getPositon(view);
		if (position >= 0 && !expandTabView.getTitle(position).equals(showText)) {
			expandTabView.setTitle(showText, position);
			rid = showRid;
			tid = showTid;
			resetPaging();
			getSpecialList();
		}
	}

	/**
	 * Returns to page 1 with one page counted as loaded and leaves load-more mode; pageCount keeps
	 * its last value until the next response.
	 */
	private void resetPaging() {
		page = 1;
		pageAddSize = pageSize;
		isLoadMore = false;
	}

	private int getPositon(View tView) {
		for (int i = 0; i < mViewArray.size(); i++) {
			if (mViewArray.get(i) == tView) {
				return i;
			}
		}
		return -1;
	}


	@Override
	public void onSuccess(String actionName, MciResult result) {
		if (actionName.equals("Hotel/SearchHvHotel")) {
			if(result.getContent() != null){
				mNoDataImage.setVisibility(View.GONE);
				mRefreshListView.setVisibility(View.VISIBLE);
				Type typeList = new TypeToken<List<MciHvHotelItem>>() {}.getType();
				RequestHelper.pharseZipResult(result, typeList);
				List<MciHvHotelItem> shownList = specialList;
				// specialList holds the page just received until it is merged below.
				specialList =  (List<MciHvHotelItem>) result.getContent();
				
				if (!TextUtils.isEmpty(result.getMsg())) {
					// The response message holds the total row count; empty text keeps the
					// previous pageCount, and non-numeric text makes parseInt throw
					// NumberFormatException.
					pageCount = Integer.parseInt(result.getMsg());
				}
				if (isLoadMore) {
					// With pageCount 45 and pageSize 20: page 2 finds 20 < 45 and adds its 20 rows
					// for 40; page 3 finds 40 < 45 and adds 5 for 45; the footer then shows NOMORE
					// and the next pull-up stops in onPullUpToRefresh.
					if (pageAddSize >= pageCount) {
						ToastUtils.showMessage("没有更多数据了");
					} else {
						pageAddSize += specialList.size();
					}
					if (result.getContent() != null) {
						List<MciHvHotelItem> pageList = specialList;
						// A fresh list of the rows shown before plus the new page becomes
						// specialList, so item clicks index into everything displayed, while the
						// adapter receives only the new page.
						specialList = new ArrayList<MciHvHotelItem>(shownList);
						specialList.addAll(pageList);
						mAdapter.addList(pageList);
					}
				} else {
					// A non-null result replaces the adapter's rows, even when empty.
					if (specialList != null) {
						mAdapter.notifyDataSetChanged(specialList, keyword);	
					}
				}
			}else{
				ToastUtils.showMessage("没有数据");
				mNoDataImage.setVisibility(View.VISIBLE);
				mRefreshListView.setVisibility(View.GONE);
			}
			// Clears the pull-down guard and sets the footer from the same pageAddSize and
			// pageCount test that onPullUpToRefresh uses.
			isLoading = false;
			mRefreshListView.onRefreshComplete();
			// 设置上拉刷新文本
			if (pageAddSize >= pageCount) {
				mRefreshListView.setLoadMoreTips(LoadMoreType.NOMORE);
			} else {
				mRefreshListView.setLoadMoreTips(LoadMoreType.MORE);
			}
			setProgressBarVisible(false);
			setContentLayoutVisible(true);
		}else if(actionName.equals("Public/GetHvHotelTypes")){
			if(result.getContent() != null){
				Type listType = new TypeToken<List<McHvType>>() {}.getType();
				RequestHelper.pharseZipResult(result, listType);
				typeList =  (List<McHvType>) result.getContent();
				// The message text saved here is what getVillageSpecialList reads back into
				// lastGetTime.
				SharedPreferencesUtil.setStringValueByKey("HotelFindActivity_LastTime", result.getMsg());
				LogUtil.e("hotel", "typeList.size()"+typeList.size());
				if(typeList.size() > 0){
					viewMiddle.getData(mContext,typeList);
				}else{
					ToastUtils.showMessage("没有更多房屋类型数据");
				}
			}else{
				ToastUtils.showMessage("没有更多房屋类型数据");
			}
		}
		// Runs for every action name, including ones matching neither branch, to end the refresh
		// animation and hide progress and dialog.
		mRefreshListView.onRefreshComplete();
		setProgressBarVisible(false);
		dimissDialog();

	}

	@Override
	public void onFailed(String actionName, String errMsg) {
		if (actionName.equals("Hotel/SearchHvHotel")) {
			if (!TextUtils.isEmpty(errMsg)) {
				ToastUtils.showMessage(errMsg);

				setProgressBarVisible(false);
				setContentLayoutVisible(true);
			}
			if (isLoadMore) {
				// A failed next-page load steps page back, so the next pull-up asks for the same
				// page; if page 3 fails, page returns to 2 and the retry requests 3 again.
				page--;
			}
		}else if(actionName.equals("Public/GetHvHotelTypes")){
			if (!TextUtils.isEmpty(errMsg)) {
				ToastUtils.showMessage(errMsg);
			}
		}
		// This cleanup runs for any action name.
		isLoading = false;
		mRefreshListView.onRefreshComplete();
		mRefreshListView.showProgressBar(false);
		setProgressBarVisible(false);
		dimissDialog();
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		int id = view.getId();
		// Tapping the search strip hides it and opens the keyboard; cancel clears the text, which
		// through the TextWatcher starts a first-page search with an empty keyword, then restores
		// the strip and hides the keyboard.
		if(id == R.id.recommend_search_layout) {
			mllsearch.setVisibility(View.GONE);
			showInput(mcetSearch);	
		}else if(id == R.id.media_search_cancle) {
			// 清空输入框
			mcetSearch.setText("");

			mllsearch.setVisibility(View.VISIBLE);

			HideInputToken(mcetSearch);
		}
	}

	@Override
	protected void lazyLoad() {

	}

	@Override
	public void onLeftClick() {
		// Hides the soft keyboard when the title bar's left button is pressed.
		HideInputToken(mRefreshListView);
	}

	@Override
	public void onMiddleClick() {

	}

	@Override
	public void onRightClick() {

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

		// isLoading is set only here and cleared on every response or failure, so a second
		// pull-down during a request keeps the indicator showing without sending another.
		if (!isLoading) {
			getTimeText("HotelFindActivity_updateTime");
			isLoading = true;
			page = 1;
			pageSize = 20;
			// pageSize goes back to 20 and pageAddSize starts at one full page.
			pageAddSize = pageSize;
			getSpecialList();
			isLoadMore = false;
			mRefreshListView.setRefreshing();

		} else {
			mRefreshListView.setRefreshing();
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		setTextLabel(mRefreshListView, false, true, "");
		// When every row is counted as loaded, no request goes out; the handler message shows the
		// no-more toast and ends the pull-up animation instead.
		if (pageAddSize >= pageCount) {
			isLoadMore = false;
			sendEmptyMessage(mHandler, LOAD_MORE_DATA_NOMORE);
		} else {
			// The page number advances before getSpecialList reads it.
			page += 1;
			isLoadMore = true;
			getSpecialList();
			mRefreshListView.setRefreshing();
			mRefreshListView.showProgressBar(true);
		}

	}

	private static final int SHOW_WINDOW = 0;
	/**
	 * Bound to the main looper so the delayed SHOW_WINDOW from the background thread and
	 * LOAD_MORE_DATA_NOMORE both touch views on the UI thread.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case SHOW_WINDOW:
					mllsearch.setVisibility(View.GONE);
					showInput(mcetSearch);
					break;
				case LOAD_MORE_DATA_NOMORE:
					ToastUtils.showMessage("没有更多数据了");
					isLoading = false;
					mRefreshListView.setRefreshing();
					mRefreshListView.onRefreshComplete();
					isLoadMore = false;
					break;

				default:
					break;
			}
		}
	};

	@Override
	protected void handleReceiver(Context context, Intent intent) {
		super.handleReceiver(context, intent);
		// Reruns the current search from page 1 with the existing filters and keyword.
		if (intent.getAction()
				.equals(IndustryIntentFilter.IndustrySearchActivity[0])) {
			resetPaging();
			pageSize = 20;
			getSpecialList();
		} else if (intent.getAction()
				.equals("findHotel")) {
			if(specialList!=null) {
				// Clearing the text fires the TextWatcher, which starts a fresh search with an
				// empty keyword, before the current rows are removed.
				mcetSearch.setText("");
				specialList.clear();
				mAdapter.notifyDataSetChanged();
			}
			// The search strip is hidden and the keyboard opened whether or not specialList was
			// null.
			mllsearch.setVisibility(View.GONE);
			showInput(mcetSearch);
		}
	}

}
