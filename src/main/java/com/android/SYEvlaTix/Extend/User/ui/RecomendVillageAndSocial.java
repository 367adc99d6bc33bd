/*
 * Shows a paged list of recommended sites, with organisation and village counts, fetched through
 * KLApplication.doRequest as "GetHvHotSites". onCreate builds the views and adapter, sends the
 * first page request and registers broadcasts. Pull-down, pull-up and the "myhotelclct.refresh"
 * broadcast request further pages through the shared page, isRefresh and isLoading fields. Tapping
 * a row while logged in sends "GetHvSiteInfo" for the row's FScode, and that reply is copied into
 * a SiteListItem and opened in SiteDetailActivity. The "setSite1" broadcast closes the screen.
 */
package com.android.SYEvlaTix.Extend.User.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshBase;
import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshListView;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Core.Utils.DensityUtil;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.Contact.WebEntity.MciSiteInfoSearch;
import com.android.SYEvlaTix.Extend.Contact.WebEntity.SiteListItem;
import com.android.SYEvlaTix.Extend.Contact.ui.SiteDetailActivity;
import com.android.SYEvlaTix.Extend.Contact.ui.SiteSearchListActivity2;
import com.android.SYEvlaTix.Extend.User.LocalBean.UserUtil;
import com.android.SYEvlaTix.Extend.User.WebEntity.MciHvHotSites;
import com.android.SYEvlaTix.Extend.User.WebEntity.MciHvSite;
import com.android.SYEvlaTix.Extend.User.WebEntity.UserWebParam;
import com.android.SYEvlaTix.Extend.User.adapter.RecomendVillageAndSocialAdapter;
import com.android.SYEvlaTix.KLApplication;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 推荐的村庄或组织界面
 */
public class RecomendVillageAndSocial extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener2<ListView>{

	private RecomendVillageAndSocialAdapter mAdapter;

	/**
	 * Root returned by loadContentView; it is hidden when a hot-sites reply has no site list and
	 * shown again on the next reply that has one.
	 */
	private View view;
	private List<MciHvSite> mList;
	private PullToRefreshListView mListView;
	private int page = 1;
	private int pageSize = 20;
	private TextView tvSnum;
	private TextView tvVnum;
	/**
	 * Last parsed hot-sites reply.
	 */
	private MciHvHotSites info;
	private boolean isLoading = false;
	private boolean isRefresh = true;
	private String lastGetTime;
	private String villageId;
	
	/**
	 * sNum plus vNum from the latest reply; onPullUpToRefresh stops requesting once mList holds at
	 * least this many rows.
	 */
	private int totalNum;

	private int sNum;
	private int vNum;

	/**
	 * Registered in onCreate; the first action triggers a pull-down refresh and the second closes
	 * the activity.
	 */
	private String actions[] = { "myhotelclct.refresh","setSite1" };
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView must run before initData, because initData attaches the adapter to the
		// mListView that initView finds; both must run before getData, whose reply updates them.
		view = loadContentView(R.layout.recomend_village_social);
		initView();
		initData();
		getData();
		registerReceiver(actions);
		setListener();	
	}
	
	private void setListener() {	
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				// When not logged in, the login prompt is shown instead of requesting site
				// details.
				if(!UserUtil.getInstance().isLogin()){
					KLApplication.getInstance().pleaseLogin(RecomendVillageAndSocial.this);
					return;
				}
				MciHvSite item = (MciHvSite) parent.getItemAtPosition(pos);
				String FSCode = item.getFScode();
				// The row's FScode is sent as "GetHvSiteInfo"; onSuccess handles the reply and
				// opens SiteDetailActivity.
				KLApplication.getInstance().doRequest(RecomendVillageAndSocial.this,"GetHvSiteInfo", UserWebParam.paraGetHvSiteInfo, new Object[]{FSCode},mWebService,mWebService);
			}
		});
	}
	

	@Override
	protected void handleReceiver(Context context, Intent intent) {
		super.handleReceiver(context, intent);
		if ("myhotelclct.refresh".equals(intent.getAction())) {
			onPullDownToRefresh(mListView);
		} else if ("setSite1".equals(intent.getAction())) {
			finish();
		}
	}

	private void initData() {
		mList = new ArrayList<MciHvSite>();
		mAdapter = new RecomendVillageAndSocialAdapter(RecomendVillageAndSocial.this, mList);
		mListView.setAdapter(mAdapter);
		
	}

	private void initView() {
		showTitleBar(true, true,true);
		this.setTitleBarVisible(true);
		this.setTitleBarText("", "他们也在用", "");	
		this.setLeftBackgroundResource(R.drawable.btn_bar_back);
		this.setRightBackgroundResource(R.drawable.btn_bar_search);
		tvSnum = (TextView) findViewById(R.id.recomend_village_social_socialNum);
		tvVnum = (TextView) findViewById(R.id.recomend_village_social_villageNum);
		mListView = (PullToRefreshListView) findViewById(R.id.app_base_layout_listview);
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView.setOnRefreshListener(this);
		this.setContentLayoutVisible(false);
		this.setProgressBarVisible(true);
		
		// 设置listview的头部
		LinearLayout headerLayout = new LinearLayout(this);
		// Header strip 11dp tall with 10dp top padding, which leaves about 1dp for the divider
		// line added as its child.
		AbsListView.LayoutParams headerLp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(11));
		headerLayout.setLayoutParams(headerLp);
		headerLayout.setPadding(0, DensityUtil.dip2px(10), 0, 0);
		headerLayout.setBackgroundColor(Color.parseColor("#f4f4f4"));
		LinearLayout ll = new LinearLayout(this);
		AbsListView.LayoutParams llLp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(1));
		ll.setLayoutParams(llLp);
		ll.setBackgroundColor(Color.parseColor("#e4e4e4"));
		headerLayout.addView(ll);
		// The header is added to the inner ListView, so list positions include it; onItemClick
		// reads items through parent.getItemAtPosition, which accounts for header rows.
		mListView.getRefreshableView().addHeaderView(headerLayout);
	}
	
	private void getData() {
		
		// getData does not check isLoading itself; the pull handlers check it before calling.
		isLoading = true;
		KLApplication.getInstance().doRequest(RecomendVillageAndSocial.this,
				"GetHvHotSites", 
				UserWebParam.paraGetHvHotSites,
				new Object[]{0,page,pageSize}, 
				mWebService, 
				mWebService);
	}

	@Override
	public void onSuccess(String sMethod, MciResult result) {
		if (sMethod.equals("GetHvHotSites")) {
			if (result.getContent() != null) {
	
				RequestHelper.pharseZipResult(result,
						new TypeToken<MciHvHotSites>() {
						}.getType());
				
				info = (MciHvHotSites) result.getContent();
				// With no reply body or site list, the content is hidden, loading state is reset
				// and the method returns early, skipping the shared cleanup and empty-list toast
				// below.
				if(info == null || info.getFSiteList() == null){
					view.setVisibility(View.GONE);
					showToast("暂时还没有推荐的数据哦~");
					isLoading = false;
					dimissDialog();
					setProgressBarVisible(false);
					mListView.onRefreshComplete();
					return;
				}
				
				view.setVisibility(View.VISIBLE);
				List<MciHvSite> list = info.getFSiteList();
				sNum = info.getFSiteCount();
				vNum = info.getFVillageCount();
				// Example: 12 organisations and 30 villages give totalNum 42, so after two pages
				// of 20 (40 rows) one more pull-up is allowed, and at 42 rows pull-up stops.
				totalNum = sNum + vNum;
				// Counts are rendered as HTML, with a large coloured number above a small grey
				// label.
				String sNumOfHtml = "<font color='#09b992'><big><big>"+ sNum + 
						"</big></big></font><br/><font color='#999999'><small>组织</small></font>";
				tvSnum.setText(Html.fromHtml(sNumOfHtml));
				String vNumOfHtml = "<font color='#09b992'><big><big>"+ vNum + 
						"</big></big></font><br/><font color='#999999'><small>村庄</small></font>";
				tvVnum.setText(Html.fromHtml(vNumOfHtml));
			
				// A refresh replaces the list: a full page of 20 sets MORE and fewer sets NOMORE;
				// an empty page leaves the tip unchanged but still clears the rows.
				if (isRefresh) {
					mList.clear();
					if (list != null && list.size() > 0) {
						mList.addAll(list);
						// 服务端返回不足一页，没有更多信息
						if (list.size() < pageSize) {
							mListView.setLoadMoreTips(PullToRefreshListView.LoadMoreType.NOMORE);
						} else {
							mListView.setLoadMoreTips(PullToRefreshListView.LoadMoreType.MORE);
						}
					}
					mAdapter.notifyDataSetChanged();
				} else {
					// Load-more appends; an empty page shows the no-more toast and sets NOMORE.
					if (list != null && list.size() > 0) {
						mList.addAll(list);
						mAdapter.notifyDataSetChanged();
						mListView
								.setLoadMoreTips(PullToRefreshListView.LoadMoreType.MORE);
					} else {
						showToast("没有更多数据");
						mListView
								.setLoadMoreTips(PullToRefreshListView.LoadMoreType.NOMORE);
					}
				}
			}else{
				showToast("没有更多数据");
			}
			// Runs for replies with and without content, but not after the early return above.
			isLoading = false;
			dimissDialog();
			setProgressBarVisible(false);
			setContentLayoutVisible(true);
			mListView.onRefreshComplete();
			// The empty-data check runs after every hot-sites reply, including load-more replies.
			if(mList.size()==0)
				showToast("没有数据哦~");
		} else if (sMethod.equals("GetHvSiteInfo")) {
			if (result.getContent() != null) {
				RequestHelper.pharseZipResult(result,
						new TypeToken<MciSiteInfoSearch>(){}.getType());
				
				MciSiteInfoSearch search = (MciSiteInfoSearch) result.getContent();
				
				SiteListItem item = new SiteListItem();
				item.setFSCode(search.getFSCode()); // 组织代码
				item.setFName(search.getFName()); // 组织名称
				// The memo is set only when it is non-empty, and it is trimmed.
				if (search.getFMemo() != null && !search.getFMemo().equals("")) {
					item.setFMemo(search.getFMemo().trim()); // 组织简介
				}
				item.setFHeadURL(search.getFHeadURL()); // 组织图标
				item.setFHeadBigURL(search.getFHeadBigURL()); // 组织大图标
				item.setFJoinNeedField(search.getFJoinNeedField()); // 组织加入类型
				item.setFRecommCode(search.getFRecommCode()); // 组织推荐代码
				item.setFVerifyCode(search.getFVerifyCode()); // 组织验证码
				item.setFRecType(search.getFRecType()); // 组织性质
				item.setFCreator(search.getFCreator()); // 组织创建人
				item.setFHasIntro(search.getFHasIntro()); // 组织分享图文标志
				item.setFIsGroupSite(search.getFIsGroupSite()); // 是否集团站点
				item.setFIsRealAudit(search.getFIsRealAudit()); // 是否实名站点
				item.setFRegionName(search.getFRegionName()); // 组织所属区域
				item.setFSiteType(search.getFSiteType());
				item.setFDirLastGetTime(search.getFDirLastGetTime());
				item.setFMemberLastGetTime(search.getFMemberLastGetTime());
				item.setFLinkEmail(search.getFLinkEmail());
				item.setFLinkPerson(search.getFLinkPerson());
				item.setFLinkPhone(search.getFLinkPhone());
				item.setFAppVerCode(search.getFAppVerCode());
				item.setFIsUserBind(search.isFIsUserBind());
				item.setFUserBindState(search.getFUserBindState());
				item.setFIsJoined(search.isFIsJoined());
				// startActivity is skipped when mContext is null.
				if(mContext!=null){
					Intent intent = new Intent(this.mContext,SiteDetailActivity.class);
					intent.putExtra("isGone", true);
					Bundle bundle = new Bundle();
					bundle.putSerializable("site_detail_activity_show", item);
					intent.putExtras(bundle);
					this.startActivity(intent);
				}
			}
		}
	}

	@Override
	public void onFailed(String sMethod, String err) {
		if (sMethod.equals("GetHvHotSites")) {
			ToastUtils.showMessage(err);
			// Undoes the pull-up increment; for example, page 3 fails and drops back to 2, so the
			// next pull-up asks for 3 again.
			if (!isRefresh) {
				--page;
			}
			isLoading = false;
			mListView.onRefreshComplete();
			setContentLayoutVisible(true);
			setProgressBarVisible(false);
			mListView.showProgressBar(false);
		}
	}

	@Override
	public void onLeftClick() {
		finish();
	}

	@Override
	public void onRightClick() {
		// Search requires login, as opening a row does.
		if(!UserUtil.getInstance().isLogin()){
			KLApplication.getInstance().pleaseLogin(this);
		}else{
			startKLActivity(SiteSearchListActivity2.class,new Intent());
		}
	}

	/**
	 * 下拉刷新事件(刷新推荐列表)
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Ignored while loading; otherwise page 1 is reloaded and the last-updated label is
		// stamped with the current time.
		if (!isLoading) {
			page = 1;
			isRefresh = true;
			mListView.setRefreshing();
			getData();
			Date d = new Date(System.currentTimeMillis());
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			String label = getResources().getString(
					R.string.xlistview_header_last_time)
					+ sdf.format(d);
			mListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(
					label);
		}
	}

	/**
	 * 上拉加载事件(加载下一页推荐列表)
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

		if (!isLoading) {
			
			// While totalNum is still 0 because no reply has succeeded yet, a pull-up only shows
			// the no-more toast.
			if (mList.size() >= this.totalNum){
				showToast("没有更多数据");
				return;
			}
				
			// page is incremented before the request and rolled back in onFailed.
			++page;
			isRefresh = false;
			mListView.setRefreshing();
			mListView.showProgressBar(true);
			getData();
		}
	}
	

	@Override
	public void onMiddleClick() {
		
	}

}
