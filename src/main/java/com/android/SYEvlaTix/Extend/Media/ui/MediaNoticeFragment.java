/*
 * Shows one column's notices and specials in a pull-to-refresh list, with a search bar and an ad
 * banner added as list headers. A first load or pull-down sends a network request; on success the
 * result is written to the local database, then a background thread reads the ads and first page
 * back from the database and hands them to the main-thread handler, which refreshes the adapter,
 * banner and empty tip. A pull-up asks the server for rows older than the last row shown and
 * appends them. The isLoading flag is set before each request and cleared by every handler branch,
 * so only one pull runs at a time.
 */
package com.android.SYEvlaTix.Extend.Media.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshBase;
import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshListView;
import com.EvlaTix.Core.Widget.ViewPager.BannerViewPager;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseFragment;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Base.Views.BaseMainNoTitleContainerView;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.Media.Adapter.MediaListAdapter;
import com.android.SYEvlaTix.Extend.Media.Adapter.MediaNoticeListViewAdapter;
import com.android.SYEvlaTix.Extend.Media.Bean.ColumnParcelable;
import com.android.SYEvlaTix.Extend.Media.Bean.MciMediaNoticeAndSpecialList;
import com.android.SYEvlaTix.Extend.Media.Bean.MciMediaNoticeAndSpecialRow;
import com.android.SYEvlaTix.Extend.Media.Bean.MediaWebParam;
import com.android.SYEvlaTix.Extend.Media.DataBase.MainMediaSiteColumn;
import com.android.SYEvlaTix.Extend.Media.DataBase.MediaDBOperation;
import com.android.SYEvlaTix.Extend.Media.WebEntity.MciMediaNoticeAd;
import com.android.SYEvlaTix.Extend.Media.WebEntity.MciMediaNoticeRow;
import com.android.SYEvlaTix.Extend.User.LocalBean.UserUtil;
import com.android.SYEvlaTix.KLApplication;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 类说明:公告列表Fragment
 */
public class MediaNoticeFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView>,
		BannerViewPager.OnPagerClickCallback, MediaListAdapter.onListItemClickListener
{
	protected BaseMainNoTitleContainerView containerView;
	/**
	 * Handler message codes. Code 1 means the network step has ended, with success or failure, and
	 * starts the database read; code 2 means that read is done and the screen can be redrawn.
	 */
	private static final int LOAD_DATA_NET_COMPLETE = 1; //从网络加载到数据
	private static final int LOAD_DATA_DB_COMPLETE = 2;//从网络加载到数据后，从数据库里加载了数据
	private static final int LOAD_MORE_DATA_COMPLETE = 3;
	private ProgressBar progressBar = null;
	private ImageView tipsImageView = null;
	private static final int LOAD_MORE_DATA_NOMORE = 4;

	SearchBar mSearchBar;

	private ColumnParcelable parcelable;// 从上个界面传过来的参数

	private MediaNoticeListViewAdapter noticeListAdapter;
	private PullToRefreshListView listView;

	private MediaNoticeBannerView bannerView;

	private ArrayList<MciMediaNoticeRow> mediaNoticeList = new ArrayList<MciMediaNoticeRow>();

	private ArrayList<MciMediaNoticeAd> mediaNoticeAdList = new ArrayList<MciMediaNoticeAd>();
	/**
	 * Backs the list adapter: the adapter gets this list when it is built and again on each
	 * database reload, and load-more rows are appended to it in place.
	 */
	private ArrayList<MciMediaNoticeAndSpecialRow> mediaNoticeAndSpecialRowList = new ArrayList<MciMediaNoticeAndSpecialRow>(); // 存放MciMediaNoticeAndSpecialRow类型的数据的集合
	private List<MainMediaSiteColumn> listData = new ArrayList<MainMediaSiteColumn>();
	/**
	 * Filled in onCreateView with the FSCode of every child column that the database holds under
	 * this column; the search bar passes it to the search screen.
	 */
	private List<String> scodes = new ArrayList<String>();
	/**
	 * Set by doRequest, so lazyLoad sends the automatic first request only once; later reloads
	 * come from pull-down.
	 */
	private boolean isFirst;//当前界面是否已发起过数据请求

	/** 获得公告列表默认条数 **/
	private static final int DEFAULTPAGESIZE = 20;//每次加载20条公告数据

	private DisplayImageOptions options;

	/**
	 * Page index for the database read in FetchDataFromDB.
	 */
	private int pageNum = 1;//加载数据时,第一页

	private boolean isLoading = false;
	private boolean isPrepared;
	/**
	 * isRefreshing and isRemoved track the search bar header through a pull: it is taken out when
	 * a refresh resets and put back on the next pull.
	 */
	private boolean isRefreshing = false; //标记是否正在刷新
	private boolean isRemoved = false;  //标记是否已经删除了headerView
	private int index = 0;

	/**
	 * Bound to the main looper so that results from the background database thread and from the
	 * request callbacks can all touch views here.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper())
	{
		public void handleMessage(android.os.Message msg)
		{
			super.handleMessage(msg);
			switch (msg.what)
			{
				case LOAD_DATA_NET_COMPLETE:
					// 从网络加载数据
					new Thread(new FetchDataFromDB()).start();
					break;
				case LOAD_DATA_DB_COMPLETE:
					//从网络加载到数据后，从数据库里加载了数据
					noticeListAdapter.setmNoticeRowList(mediaNoticeAndSpecialRowList);
					if (mediaNoticeAndSpecialRowList.size() == 0 && mediaNoticeAndSpecialRowList.size() == 0)
					{
						tipsImageView.setVisibility(View.VISIBLE);
					} else
					{
						tipsImageView.setVisibility(View.GONE);
					}

					// With no ads the banner header is removed. Otherwise it is removed and then
					// added again, so it is never in the header list twice and sits after the
					// search bar.
					if (bannerView != null && mediaNoticeAdList.size() == 0)
					{
						bannerView.setVisibility(View.GONE);
						listView.getRefreshableView().removeHeaderView(bannerView);
					} else
					{
						listView.getRefreshableView().removeHeaderView(bannerView);
						listView.getRefreshableView().addHeaderView(bannerView);
						bannerView.setVisibility(View.VISIBLE);
						bannerView.notifyDataSetChange(mediaNoticeAdList, MediaNoticeFragment.this);
					}

					progressBar.setVisibility(View.GONE);
					isLoading = false;
					listView.onRefreshComplete();
					// Clearing isLoading and calling onRefreshComplete here ends the spinner and
					// lets the next pull start a request.
					listView.setLoadMoreTips(PullToRefreshListView.LoadMoreType.MORE);
					break;
				case LOAD_MORE_DATA_COMPLETE:
					isLoading = false;
					listView.onRefreshComplete();
					listView.setLoadMoreTips(PullToRefreshListView.LoadMoreType.MORE);
					break;
				case LOAD_MORE_DATA_NOMORE:
					//没有更多
					ToastUtils.showMessage("没有更多");
					isLoading = false;
					listView.onRefreshComplete();
					// NOMORE changes the footer tip, unlike the other branches, which reset it to
					// MORE so that another pull-up can be tried.
					listView.setLoadMoreTips(PullToRefreshListView.LoadMoreType.NOMORE);
					break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if (mContext == null)
		{
			mContext = getActivity();
		}
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.detailpic_no) // 设置图片下载期间显示的图片
				.showImageForEmptyUri(R.drawable.detailpic_no) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.detailpic_no) // 设置图片加载或解码过程中发生错误显示的图片
				.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
				.cacheOnDisk(true) // 当SD卡存在缓存到SD卡
				.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
				.displayer(new RoundedBitmapDisplayer(1))// 是否设置为圆角，弧度为多少
				.build();
	}



	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState)
	{
		Bundle bundle = getArguments();
		// Requires the "Column" argument; parcelable supplies the column codes and order type used
		// by every request and database read.
		parcelable = bundle.getParcelable("Column");

		containerView = new BaseMainNoTitleContainerView(mContext, this);
		containerView.setProgressBarVisible(false);
		containerView.setContentLayoutVisible(true);

		View view = inflater.inflate(R.layout.media_notice_fragment, null);
		ViewGroup.LayoutParams layoutParameter = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		containerView.getContentLayout().addView(view, layoutParameter);
		// Reads this column's child columns from the database; only their FSCodes are kept, in
		// scodes, in the order returned.
		listData = MediaDBOperation.getColumn(parcelable.getFSCode());
		if(null != listData && listData.size() > 0){
			for(int i = 0; i < listData.size(); i++){
				scodes.add(listData.get(i).getFSCode());
			}
		}
		initView(view);
		return containerView;
	}

	private void initView(View view)
	{
		listView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
		progressBar = (ProgressBar) view.findViewById(R.id.fragment_mainTab_item_progressBar);
		tipsImageView = (ImageView) view.findViewById(R.id.loadTips_imageview);
		// Built with the same list object the handler and onSuccess change later, so
		// notifyDataSetChanged picks up rows appended in place.
		noticeListAdapter = new MediaNoticeListViewAdapter(mContext, mediaNoticeAndSpecialRowList,
					true, options, parcelable.getFOrderType(), listData);
		listView.setAdapter(noticeListAdapter);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ListView>()
		{
			@Override
			public void onPullEvent(PullToRefreshBase<ListView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode mode)
			{
				switch (state) {
					// When a refresh has finished and the list resets, the search bar header is
					// taken out, and isRemoved records this.
					case RESET:
						if (isRefreshing) {
							listView.getRefreshableView().removeHeaderView(mSearchBar);
							isRefreshing = false;
							isRemoved = true;
						}
						break;
					case PULL_TO_REFRESH:
						// On the next pull the search bar is added back. The banner is then
						// removed and added again so that it stays below the search bar, but only
						// while there are ads to show.
						if (isRemoved) {
							listView.scrollTo(-80, 0);
							listView.getRefreshableView().addHeaderView(mSearchBar);
							if (bannerView != null && mediaNoticeAdList.size() != 0) {
								listView.getRefreshableView().removeHeaderView(bannerView);
								listView.getRefreshableView().addHeaderView(bannerView);
							}
							isRemoved = false;
						}
						break;
					case REFRESHING:
						isRefreshing = true;
						break;
				}
			}
		});
		mSearchBar = new SearchBar(getActivity());
		mSearchBar.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent();
				intent.putStringArrayListExtra("scodes", (ArrayList)scodes);
				intent.setClass(mContext, MediaSearchActivity.class);
				mContext.startActivity(intent);
			}
				});
		listView.setOnRefreshListener(this);
		bannerView = new MediaNoticeBannerView(mContext);

		// Header order matters: search bar first, banner second, which the pull listener and
		// handler keep by re-adding the banner last.
		listView.getRefreshableView().addHeaderView(mSearchBar);
		listView.getRefreshableView().addHeaderView(bannerView);
		// The last refresh time is stored per user, under "Notice_updateTime" plus the user id,
		// and written by onPullDownToRefresh.
		String label = SharedPreferencesUtil.getStringValueByKey("Notice_updateTime"+ UserUtil.getFUID(),"");
		if (!TextUtils.isEmpty(label))
		{
			listView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(
					"上次刷新时间:" + label);
		}else{
			setTextLabel(listView, true, false,"");
		}
		setTextLabel(listView, false, true,"");
		// isPrepared must be set before lazyLoad, which returns at once until the views exist.
		isPrepared = true;
		lazyLoad();
	}

	@Override
	protected void lazyLoad()
	{
		// Loads only when the fragment is visible and its views are built; the first call that
		// passes both checks sends the request.
		if (!isVisible || !isPrepared)
		{
			return;
		}
		if (!isFirst)
		{
			doRequest();
		}

		registerReceiver(new String[]{"listUpdateReadStatus"});

	}

	@Override
	protected void handleReceiver(Context context, Intent intent) {
		super.handleReceiver(context, intent);
		// Another screen can broadcast this action; redrawing the list lets row read states update
		// without a new request.
		if (intent.getAction().equals("listUpdateReadStatus")) {
			if (null != noticeListAdapter) {
				noticeListAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
	{
		// 下拉刷新
		if (!isLoading)
		{
			isLoading = true;

			// The current time is formatted with date and time, abbreviated, saved for the next
			// launch and shown at once as the last refresh label.
			String label = DateUtils.formatDateTime(getApplicationContext(),
					System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
							| DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

			SharedPreferencesUtil.setStringValueByKey("Notice_updateTime"+ UserUtil.getFUID(),label);
			// 下拉刷新 Update the LastUpdatedLabel
			listView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(
					"上次刷新时间:" + label);
			setTextLabel(listView, true, false, label);

			doRequest();
			listView.setRefreshing();

		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
	{
		setTextLabel(listView, false, true, "");
		// Both lists must be below one page for the no-more case; for example, 20 special rows and
		// 0 notice rows still call loadMore.
		if (mediaNoticeList.size() < DEFAULTPAGESIZE && mediaNoticeAndSpecialRowList.size() < DEFAULTPAGESIZE)
		{
			sendEmptyMessage(mHandler, LOAD_MORE_DATA_NOMORE);

		} else
		{
			if (!isLoading)
			{
				isLoading = true;
				listView.setRefreshing();
				listView.showProgressBar(true);
				loadMore();
			}
		}
	}

	/**
	 * 请求数据
	 */
	private void doRequest()
	{
		if (parcelable != null)
		{
			isFirst = true;
			// An empty string is sent when the database has no last update time for this column.
			String lastDateTime = MediaDBOperation.getMidiaNoticeLastUpDateTime(parcelable.getFSCode());
			if (lastDateTime == null)
				lastDateTime = "";
			Object[] values = new Object[]{parcelable.getFSCode(),
					parcelable.getFSCID(), parcelable.getFOrderType(),
					DEFAULTPAGESIZE, lastDateTime};

			KLApplication.getInstance().doRequest(mContext, "GetSpecialAndNoticeList",
					MediaWebParam.paraGetNoticeList, values, mWebService, mWebService);
		}
	}

	/**
	 * 加载更多
	 */
	private void loadMore()
	{

		// Takes the last row on screen as the cursor, so the list must not be empty here;
		// onPullUpToRefresh calls this only when one list holds at least a full page.
		MciMediaNoticeAndSpecialRow mciMediaNoticeAndSpecialRow = mediaNoticeAndSpecialRowList.get(mediaNoticeAndSpecialRowList.size() - 1);
		
		String lastDateTime;

		// When the order type is 1 the cursor is the row's publish time; for any other type it is
		// the time of the row's last remark.
		if (parcelable.getFOrderType() == 1)
		{
			lastDateTime = mciMediaNoticeAndSpecialRow.getFPubTime();
		} else
		{
			lastDateTime = mciMediaNoticeAndSpecialRow.getFLastRemarkTime();
		}

		Object value[] = new Object[]
		{ parcelable.getFSCode(), parcelable.getFSCID(),
				parcelable.getFOrderType(), new ArrayList<Integer>(),
				DEFAULTPAGESIZE, lastDateTime };
		KLApplication.getInstance().doRequest(mContext, "GetSpecialAndNoticeListUp",
				MediaWebParam.paraGetNoticeListUp, value, mWebService,
				mWebService);
	}

	/***
	 *
	 * 广告图片viewpager 点击事件
	 *
	 * @param pagerPosition
	 */
	@Override
	public void onPagerClick(int pagerPosition)
	{
		Intent intent = new Intent();
		// pagerPosition indexes mediaNoticeAdList, the same list the handler gave the banner, so
		// pages and ads match one to one.
		intent.putExtra("noticeID", mediaNoticeAdList.get(pagerPosition).getFNID());
		intent.putExtra("siteName", parcelable.getSiteName());
		startKLActivity(MediaNoticeDetailActivity.class, intent);
	}

	@Override
	public void onListItemSelected(int position, MciMediaNoticeRow mediaNotice) {
		Intent intent = new Intent();
		intent.putExtra("noticeID", mediaNotice.getFNID());
		intent.putExtra("siteName", parcelable.getSiteName());
		startKLActivity(MediaNoticeDetailActivity.class, intent);
	}

	/**
	 * 从本地读取数据
	 */
	private final class FetchDataFromDB implements Runnable
	{
		@Override
		public void run()
		{
			// 执行耗时的操作
			final ArrayList<MciMediaNoticeAd> mciMediaNoticeAds = new ArrayList<MciMediaNoticeAd>(MediaDBOperation.getMediaNoticeAd(
					parcelable.getFSCode(), parcelable.getFSCID()));
			final ArrayList<MciMediaNoticeAndSpecialRow> mciMediaNoticeRowList = MediaDBOperation.getMediaNoticeRowAndSpecial(
					parcelable.getFSCode(),
					parcelable.getFSCID(),
					parcelable.getFOrderType(),
					pageNum,
					DEFAULTPAGESIZE);
			// 完成后执行的操作
			mHandler.post(new Runnable()
			{
				@Override
				public void run()
				{
					mediaNoticeAdList.clear();
					mediaNoticeAdList.addAll(mciMediaNoticeAds);
					mediaNoticeAndSpecialRowList.clear();
					mediaNoticeAndSpecialRowList.addAll(mciMediaNoticeRowList);
				}
			});
			// The Runnable and this message go to the same handler queue, posted in that order, so
			// the fields are filled before code 2 redraws the list.
			mHandler.sendEmptyMessage(LOAD_DATA_DB_COMPLETE);
		}
	}

	/**
	 * 处理从网络请求回来的
	 */
	@Override
	public void onSuccess(String methodName, MciResult mciResult)
	{
		if(methodName.toString().equals("GetNoticeList") || methodName.toString().equals("GetSpecialAndNoticeList")){
			if (mciResult.getContent() != null){
				// The second comma-separated field of the message is passed to the database write
				// together with the column FSCID.
				String result[] = mciResult.getMsg().split(",");
				//公告数据
				Type rusultType = new TypeToken<MciMediaNoticeAndSpecialList>()
				{
				}.getType();
				//解析ZIP后的messgae数据
				RequestHelper.pharseZipResult(mciResult, rusultType);
				MciMediaNoticeAndSpecialList mciMediaNoticeAndSpecialList = (MciMediaNoticeAndSpecialList) mciResult
						.getContent();

				// Network rows go only to the database; the screen shows them after the handler's
				// database read.
				MediaDBOperation.insertOrUpdateMediaNoticeAndSpecialHeadLine(result[1], parcelable.getFSCID(), mciMediaNoticeAndSpecialList);
			}
			// Sent even when the content is null, so the database read still runs and whatever is
			// cached gets shown.
			mHandler.sendEmptyMessage(LOAD_DATA_NET_COMPLETE);
		}else if (methodName.toString().equals("GetNoticeListUp"))
		{

			Type rusultType = new TypeToken<List<MciMediaNoticeRow>>()
			{
			}.getType();

			if (mciResult.getContent() != null)
			{

				//解析ZIP后的messgae数据
				RequestHelper.pharseZipResult(mciResult, rusultType);

				List<MciMediaNoticeRow> mciMediaNoticeRowList = (List<MciMediaNoticeRow>) mciResult.getContent();

				// Plain notice rows are added to mediaNoticeList, whose size onPullUpToRefresh
				// checks.
				mediaNoticeList.addAll(mciMediaNoticeRowList);

				mHandler.sendEmptyMessage(LOAD_MORE_DATA_COMPLETE);
			} else
			{
				mHandler.sendEmptyMessage(LOAD_MORE_DATA_NOMORE);
			}
		} else if (methodName.toString().equals("GetSpecialAndNoticeListUp"))
		{

			Type rusultType = new TypeToken<List<MciMediaNoticeAndSpecialRow>>()
			{
			}.getType();

			if (mciResult.getContent() != null)
			{
				//解析ZIP后的messgae数据
				RequestHelper.pharseZipResult(mciResult, rusultType);

				List<MciMediaNoticeAndSpecialRow> mciMediaNoticeAndSpecialRows = (List<MciMediaNoticeAndSpecialRow>) mciResult.getContent();

				mediaNoticeAndSpecialRowList.addAll(mciMediaNoticeAndSpecialRows);
				// Rows are appended in place and the adapter is told at once; the handler message
				// then only resets the loading state and footer.
				noticeListAdapter.notifyDataSetChanged();
				
				mHandler.sendEmptyMessage(LOAD_MORE_DATA_COMPLETE);
			} else
			{
				// A null content for a load-more is treated as the end of the list.
				mHandler.sendEmptyMessage(LOAD_MORE_DATA_NOMORE);
			}
		}
	}

	/**
	 * 处理失败后的业务
	 */
	@Override
	public void onFailed(String methodName, String error)
	{

		if (methodName.toString().equals("GetNoticeList") || methodName.toString().equals("GetSpecialAndNoticeList"))
		{
			// On a failed first load, code 1 still triggers the database read, so cached rows are
			// shown; the spinner and isLoading are reset here as well.
			mHandler.sendEmptyMessage(LOAD_DATA_NET_COMPLETE);
			progressBar.setVisibility(View.GONE);
			listView.onRefreshComplete();
			isLoading = false;
			listView.showProgressBar(false);
		} else if (methodName.toString().equals("GetNoticeListUp") || methodName.toString().equals("GetSpecialAndNoticeListUp"))
		{
			// A failed load-more resets isLoading and the footer to MORE, leaving the list
			// unchanged so the user can pull again.
			mHandler.sendEmptyMessage(LOAD_MORE_DATA_COMPLETE);
		}
	}



	/**
	 * onLeftClick, onMiddleClick and onRightClick are empty; this screen does nothing for them.
	 */
	@Override
	public void onLeftClick()
	{
	}

	@Override
	public void onMiddleClick()
	{
	}

	@Override
	public void onRightClick()
	{
	}
}
