/*
 * Shows one of two lists of notice sites, chosen by the FRAGMENTTYPE argument: type 0 lists sites
 * the user has subscribed to, and type 1 lists the rest as recommendations. Loading is lazy:
 * lazyLoad does nothing until the views exist and the page is visible, and its first pass builds
 * the adapter and fetches the site list. Each fetch splits the response by its subscribed flag and
 * hands the matching half to the adapter. A pull-to-refresh, a broadcast or a flag on
 * MediaSubManageActivity starts a new fetch. Tapping subscribe in a row posts a book or unbook
 * request, whose result is toasted through mHandler and raises MediaSubManageActivity flags so the
 * other list reloads too.
 */
package com.android.SYEvlaTix.Extend.Media.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshBase;
import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshListView;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseFragment;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.Media.Adapter.MediaSubManagerListAdapter;
import com.android.SYEvlaTix.Extend.Media.Bean.MediaWebParam;
import com.android.SYEvlaTix.Extend.Media.WebEntity.MciMediaLeftSiteList;
import com.android.SYEvlaTix.Extend.Media.WebEntity.MciNoticeSite;
import com.android.SYEvlaTix.Extend.User.LocalBean.UserUtil;
import com.android.SYEvlaTix.KLApplication;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class MediaSubManagerFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<ListView> {

	private ProgressBar progressBar = null; // 加载进度条
	private PullToRefreshListView mSubPullToRefreshListView; // 下拉刷新控件
	private MediaSubManagerListAdapter mediaSubManagerListAdapter; // 自定义适配器
	private ImageView tipsImageView = null; // 无数据时的提示image
	/**
	 * Set on the first visible lazyLoad, so the type lookup, adapter setup and first request
	 * happen once per fragment instance.
	 */
	private boolean isFirst = false;
	/**
	 * True while the site-list request is in flight; onRefresh checks it so that a pull during a
	 * load only ends the animation instead of sending a second request.
	 */
	private boolean isLoading = false; // 正在加载
	private int type; // 我的公告 还是 推荐公告
	/**
	 * Broadcast actions registered in lazyLoad and matched in handleReceiver.
	 */
	private String[] actionArray = { "RefreshRecommandSiteActivity" };
	/**
	 * Set once initView has looked up the views; lazyLoad returns early until then.
	 */
	private boolean isPrepared;
	/**
	 * Last posted subscription direction, 1 to subscribe and 2 to unsubscribe; onSuccess reads it
	 * to pick which toast to show.
	 */
	private int direction;
	private List<MciNoticeSite> mciNoticeSites; // 站点数据集
	/**
	 * Sites from the last response whose subscribed flag is true; shown when type is 0.
	 */
	private List<MciNoticeSite> mhasSubMciNoticeSites;
	/**
	 * Sites from the last response that are not subscribed; shown when type is 1.
	 */
	private List<MciNoticeSite> mrecomMciNoticeSites;

	@Override
	protected void onCreateView(Bundle savedInstanceState) {
		super.onCreateView(savedInstanceState);
		initView();
		lazyLoad();
	}

	private void initView() {
		setTitleBarVisible(false);
		setProgressBarVisible(false);
		setContentLayoutVisible(true);
		View view = loadContentView(R.layout.media_notice_fragment);
		progressBar = ((ProgressBar) view.findViewById(R.id.fragment_mainTab_item_progressBar));
		tipsImageView = (ImageView) view.findViewById(R.id.loadTips_imageview);
		mSubPullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
		mSubPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mSubPullToRefreshListView.setOnItemClickListener(this);
		mSubPullToRefreshListView.setOnRefreshListener(this);
		isPrepared = true;
		// The last-refresh time is stored per user, because the key is the prefix plus the user
		// id, so each account keeps its own label.
		String updateTime = SharedPreferencesUtil.getStringValueByKey("MediaSubManager_updateTime" + UserUtil.getFUID(), "");
		if (!TextUtils.isEmpty(updateTime)) {
			// 显示最后更新的时间
			mSubPullToRefreshListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("上次刷新时间:" + updateTime);
		} else {
			setTextLabel(mSubPullToRefreshListView, true, false, "");
		}
		setTextLabel(mSubPullToRefreshListView, false, true, "");
		mciNoticeSites = new ArrayList<MciNoticeSite>();
		mhasSubMciNoticeSites = new ArrayList<MciNoticeSite>();
		mrecomMciNoticeSites = new ArrayList<MciNoticeSite>();
		
	}

	@Override
	protected void lazyLoad() {
		// isVisible comes from the base class; an early return here loads nothing, and a later
		// visible call tries again.
		if (!isPrepared || !isVisible) {
			return;
		}
		if (!isFirst) {
			isFirst = true;
			// Requires FRAGMENTTYPE in the fragment arguments; 0 and 1 are the only types
			// onSuccess shows data for.
			type = getArguments().getInt("FRAGMENTTYPE");
			// 初始化适配器
			setAdapter(type);
			doRequest();
		}
		// A subscription change in the other list sets this static flag; the first list to become
		// visible afterwards clears it and pulls a fresh copy.
		if (MediaSubManageActivity.isRefreshBookSite) {
			MediaSubManageActivity.isRefreshBookSite = false;
			mSubPullToRefreshListView.setRefreshing();
		}
		// Registration happens on every visible pass, not only the first.
		registerReceiver(actionArray); // 注册广播
	}

	@Override
	protected void handleReceiver(Context context, Intent intent) {
		super.handleReceiver(context, intent);
		if (intent.getAction().equals("RefreshRecommandSiteActivity")) {
			mSubPullToRefreshListView.setRefreshing();
		}
	}

	private void setAdapter(int type) {
		mediaSubManagerListAdapter = new MediaSubManagerListAdapter(mContext, type);
		// Each row's subscribe button calls back here with its site.
		mediaSubManagerListAdapter.setBookSiteClick(new MediaSubManagerListAdapter.BookSiteClick() {
			@Override
			public void onBookSite(MciNoticeSite mciNoticeSite) {
				postBook(mciNoticeSite);
			}
		});
		mSubPullToRefreshListView.setAdapter(mediaSubManagerListAdapter);
	}

	private void postBook(MciNoticeSite mciNoticeSite) {
		// 已订阅则取消订阅(2)，否则订阅(1)
		direction = mciNoticeSite.isFIsBook() ? 2 : 1;
		// Example: a site whose isFIsBook() is true gives direction 2, so the request carries
		// {siteCode, siteType, "2"}, and a later success shows the unsubscribe toast.
		String paraValue[] = new String[] { mciNoticeSite.getFSCode(), "" + mciNoticeSite.getFSiteType(), "" + direction };
		// The action name is what onSuccess and onFailed match on to tell this request from the
		// list fetch.
		KLApplication.getInstance().doRequest(mContext, "PostNoticeSiteBook", new String[] { "siteCode", "type", "direction" }, paraValue, mWebService, mWebService);
	}

	private void doRequest() {
		// 设置正在加载
		isLoading = true;
		// 请求网络数据
		String paraValue[] = new String[] { "" };
		// A single empty value is sent against the keys in MediaWebParam.paraGetMediaLefSiteList.
		KLApplication.getInstance().doRequest(mContext, "GetNoticeLeftSiteList", MediaWebParam.paraGetMediaLefSiteList, paraValue, mWebService,
				mWebService);
	}

	@Override
	public void onSuccess(String action, MciResult content) {
		if (action.equals("GetNoticeLeftSiteList")) {
			if (content.getContent() != null) {
				tipsImageView.setVisibility(View.GONE);
				// The cast below relies on this call having replaced the raw content with a parsed
				// MciMediaLeftSiteList.
				RequestHelper.pharseZipResult(content, new TypeToken<MciMediaLeftSiteList>() {
				}.getType());
				MciMediaLeftSiteList mciMediaLeftSiteList = (MciMediaLeftSiteList) content.getContent();
				if (mciNoticeSites != null) {
					mciNoticeSites.clear();
				}
				// The two split lists are emptied and refilled in place rather than replaced, so
				// the adapter is always given the same list objects.
				mhasSubMciNoticeSites.clear();
				mrecomMciNoticeSites.clear();
				mciNoticeSites = mciMediaLeftSiteList.getLNoticeSites();
				if (mciNoticeSites != null && mciNoticeSites.size() > 0) {
					for (MciNoticeSite mciNoticeSite : mciNoticeSites) {
						// Sites with an empty code are left out of both lists.
						if (mciNoticeSite.getFSCode().equals("")) {
							continue;
						}
						if (mciNoticeSite.isFIsBook()) {
							mhasSubMciNoticeSites.add(mciNoticeSite);
						} else {
							mrecomMciNoticeSites.add(mciNoticeSite);
						}
					}
					// Only types 0 and 1 update the adapter; any other type keeps the old rows and
					// leaves the tips image hidden, as set above.
					switch (type) {
					case 0: // 我的公告
						if (mhasSubMciNoticeSites != null && mhasSubMciNoticeSites.size() > 0) {
							tipsImageView.setVisibility(View.GONE);
						} else {
							tipsImageView.setVisibility(View.VISIBLE);
						}
						if (mediaSubManagerListAdapter != null){
							mediaSubManagerListAdapter.notifyDataSetChange(mhasSubMciNoticeSites);
						}
						break;
					case 1: // 推荐公告
						if (mrecomMciNoticeSites != null && mrecomMciNoticeSites.size() > 0) {
							tipsImageView.setVisibility(View.GONE);
						} else {
							tipsImageView.setVisibility(View.VISIBLE);
						}
						if (mediaSubManagerListAdapter != null){
							mediaSubManagerListAdapter.notifyDataSetChange(mrecomMciNoticeSites);
						}
						break;
					}
				} else {
					// An empty or missing site list shows the no-data image but leaves the
					// adapter's rows as they were.
					tipsImageView.setVisibility(View.VISIBLE);
				}
			} else {
				tipsImageView.setVisibility(View.VISIBLE);
			}
			// 设置加载完成
			isLoading = false;
			// Every success path of the list request ends here, clearing the loading flag and
			// stopping the spinner and the refresh header.
			progressBar.setVisibility(View.GONE);
			mSubPullToRefreshListView.onRefreshComplete();
		} else if (action.equals("PostNoticeSiteBook")) {
			// After a book change the list is pulled again so the row shows its new state;
			// isRefreshBookSite makes the other list reload when it next becomes visible.
			isLoading = false;
			mSubPullToRefreshListView.setRefreshing();
			MediaSubManageActivity.isChangedBook = true;
			MediaSubManageActivity.isRefreshBookSite = true;
			if (direction == 2) {
				mHandler.sendEmptyMessage(UNBOOK_REQUEST_SUEECSS);
			} else {
				mHandler.sendEmptyMessage(BOOK_REQUEST_SUEECSS);
			}
		}
	}

	@Override
	public void onFailed(String wIdentity, String errorString) {
		if (wIdentity.toString().equals("GetNoticeLeftSiteList")) {
			ToastUtils.showMessage(errorString);
			isLoading = false;
			progressBar.setVisibility(View.GONE);
			mSubPullToRefreshListView.onRefreshComplete();
		} else if(wIdentity.equals("PostNoticeSiteBook")){
			// The error text is passed on only when it is non-empty; otherwise the handler falls
			// back to a generic message.
			Message msg = mHandler.obtainMessage();
			msg.what = REQUEST_FAILED;
			if (errorString != null && !errorString.equals("")) {
				msg.obj = errorString;
			} 
			mHandler.sendMessage(msg);
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// If a load is already running, the pull just closes its header, so no duplicate request
		// is sent.
		if (!isLoading) {
			String updateTime = SharedPreferencesUtil.getStringValueByKey("MediaSubManager_updateTime" + UserUtil.getFUID(), "");
			if (!TextUtils.isEmpty(updateTime)) {
				// 显示最后更新的时间
				mSubPullToRefreshListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("上次刷新时间:" + updateTime);
			} else {
				setTextLabel(mSubPullToRefreshListView, true, false, "");
			}
			setTextLabel(mSubPullToRefreshListView, false, true, "");
			/**
			 * 进行网络请求
			 */
			doRequest();
			mSubPullToRefreshListView.setRefreshing();
		} else {
			mSubPullToRefreshListView.onRefreshComplete();
		}
	}

	/**
	 * Message codes for mHandler; onSuccess picks between the two success codes from direction.
	 */
	private final int BOOK_REQUEST_SUEECSS = 0;
	private final int UNBOOK_REQUEST_SUEECSS = 1;
	private final int REQUEST_FAILED = 2;

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UNBOOK_REQUEST_SUEECSS:
				ToastUtils.showMessage("取消订阅成功");
				break;
			case BOOK_REQUEST_SUEECSS:
				ToastUtils.showMessage("订阅成功");
				break;
			case REQUEST_FAILED:
				ToastUtils.showMessage(msg.obj != null ? (String)msg.obj : "操作失败");
				break;
			}
		}
	};

	@Override
	public void onLeftClick() {

	}

	@Override
	public void onMiddleClick() {

	}

	@Override
	public void onRightClick() {

	}
}
