/*
 * A fragment that shows a pull-to-refresh list of village songs, with a header holding a banner of
 * recommended items, an area picker, a sort toggle and a search box. On creation it asks for the
 * first list page and the recommendation list, and both answers arrive in onSuccess or onFailed,
 * told apart by action name. With no search word the list pages by page number; with a search word
 * it pages by a time cursor that each response returns in its message. The isLoading flag lets
 * only one list request run at a time, and isPendingRefresh holds back a refresh asked for by
 * typing until that request ends. Tapping a song passes the list to MusicUtil, broadcasts
 * "ShowSeekbar" and asks MusicControl to change the music.
 */
package com.android.SYEvlaTix.Extend.Country.music.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshBase;
import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshListView;
import com.EvlaTix.Core.Widget.ViewPager.BannerViewPager;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseFragment;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Base.Views.ListViewDialog;
import com.android.SYEvlaTix.Core.Utils.MobileUtils;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Core.Utils.StringUtils;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.Country.buyCommodity.bean.MciHvBrandBanner;
import com.android.SYEvlaTix.Extend.Country.music.adapter.SongListAdapter;
import com.android.SYEvlaTix.Extend.Country.music.bean.MciHvVillageSongsListInfo;
import com.android.SYEvlaTix.Extend.Country.music.bean.MusicUtil;
import com.android.SYEvlaTix.Extend.Country.music.bean.SongsRecommendList;
import com.android.SYEvlaTix.Extend.Country.music.view.SearchEditText;
import com.android.SYEvlaTix.Extend.Country.music.webEntity.MusicWebParam;
import com.android.SYEvlaTix.Extend.Country.ui.CommonWebViewActivity;
import com.android.SYEvlaTix.Extend.Country.view.MediaBannerView;
import com.android.SYEvlaTix.Extend.User.NewApiService.NewApiRequestHelper;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 
 * <p>音乐列表</p>
 */
public class MusicListFragment extends BaseFragment 
implements BannerViewPager.OnPagerClickCallback, PullToRefreshBase.OnRefreshListener2<ListView>{
	
	/**
	 * Registered at the end of onCreateView; handleReceiver branches on these two actions.
	 */
	private String[] actions = new String[]{"chagemusic","clearSearch"};//注册广播类型
	//请求参数
	private int type = 0;//0代表 热门 1代表 时间
	private String aid;//地区id
	
	/**
	 * Cursor for search paging only: it is replaced by the message of every list response, and
	 * onPullDownToRefresh sets it to null in search mode to ask for the first page again.
	 */
	private String lastTime = "";//下次请求时间最后一条记录的左后访问时间
	private int pageSize = 20;//每次请求的数量
	/**
	 * One-based page for browsing: reset to 1 by a pull-down refresh and increased by a pull-up
	 * only when there is no search word.
	 */
	private int page = 1;//请求
	/**
	 * Set just before a list request is sent and cleared when a list response or list failure
	 * arrives; every refresh, load-more and header control checks it first.
	 */
	private boolean isLoading = false;//是否正在访问
	/**
	 * True means the next list response replaces mList; false means it is appended.
	 */
	private boolean isRefresh = true;//是否处于刷新
	/**
	 * Chooses the NOMORE or MORE load-more tip after each list response.
	 */
	private boolean isHasData = true;//是否有更多数据
	/**
	 * The first song sits at list position 2 while this header is attached and at 1 once a search
	 * result has removed it; handleReceiver and onItemClick both use this offset.
	 */
	private boolean ishasHeadView = true;//是否有头
	/**
	 * Set when the search text changes while a list request runs, because onPullDownToRefresh
	 * would drop that refresh; onSuccess and onFailed run it once the request ends.
	 */
	private boolean isPendingRefresh = false;
	//控件
	private ListViewDialog  mDialog;
	private PullToRefreshListView mListView;
	private SongListAdapter adapter;
	/**
	 * Backing list of the adapter, also handed to MusicUtil when a song is tapped, so it is
	 * cleared and refilled in place rather than replaced.
	 */
	private List<MciHvVillageSongsListInfo> mList;//列表数据
	private MediaBannerView mBannerView;//banner
	private SearchEditText mset;
	//头布局
	private View mHeadView;//头布局
	private LinearLayout mllArea;//切换地区布局
	private TextView mtvArea;
	private LinearLayout mllType;//切换热度布局
	private TextView mtvType;
	//搜索框
	private String searchWord;//搜索词
	
	private View view;

	@Override
	protected void onCreateView(Bundle savedInstanceState) {
		super.onCreateView(savedInstanceState);
		view = loadContentView(R.layout.musiclist);
		setTitleBarVisible(false);
		// The progress bar shows and the content stays hidden until the first response; onSuccess
		// and onFailed swap them back.
		setProgressBarVisible(true);
		setContentLayoutVisible(false);
		initView();
		// The list and banner requests are sent together; only the list request sets isLoading, so
		// the banner request never blocks it.
		getList();
		getSongsRecommendList();
		registerReceiver(actions);
	}
	
	@Override
	protected void handleReceiver(Context context, Intent intent) {
		super.handleReceiver(context, intent);
		// When MusicUtil.type is 0 (browse list) only the rows from the first song onward are
		// passed to updateVierw, with the header offset; any other type redraws the whole list.
		if("chagemusic".equals(intent.getAction())){
			//更新UI
			if(MusicUtil.type != 0){
				adapter.notifyDataSetChanged();
			}else{
				int position ;
				if(ishasHeadView){
					position = 2;
				}else{
					position = 1;
				}
				adapter.updateVierw(mListView.getRefreshableView(), position);
			}
		}else if("clearSearch".equals(intent.getAction())){
			// Clearing the text fires the TextWatcher, which refreshes the list back into browse
			// mode; with no search word there is nothing to clear.
			if(!StringUtils.isEmpty(searchWord)){
				mset.setText("");
				mset.gettip().setVisibility(View.VISIBLE); 
			}
		}
	}
	
	private void initView(){
		mList = new ArrayList<MciHvVillageSongsListInfo>();
		adapter = new SongListAdapter(getActivity(), mList);
		mListView = (PullToRefreshListView) view.findViewById(R.id.app_base_layout_listview);
		//搜索框
		mset = (SearchEditText) view.findViewById(R.id.ml_set);
		mset.setHint("中国好歌曲");
		mset.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Every edit restarts from the first page, once a request in flight has ended.
				searchWord = mset.getText().toString();
				if(isLoading){
					isPendingRefresh = true;
				}
				// isPendingRefresh is consumed at the end of onSuccess or onFailed, so the last
				// edit still gets a reload.
				onPullDownToRefresh(mListView);
			}
		});
		//头布局
		LayoutInflater inflater = (LayoutInflater)getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mHeadView = inflater.inflate(R.layout.musiclist_headview, null);
		mBannerView = (MediaBannerView) mHeadView.findViewById(R.id.mh_head);
		mllArea = (LinearLayout) mHeadView.findViewById(R.id.mh_area);
		mllArea.setOnClickListener(this);
		mllType = (LinearLayout) mHeadView.findViewById(R.id.mh_type);
		mllType.setOnClickListener(this);
		mtvArea = (TextView) mHeadView.findViewById(R.id.mh_area_tv);
		mtvType = (TextView) mHeadView.findViewById(R.id.mh_type_tv);
		
		int width=MobileUtils.getWidth(getActivity());
		// The banner fills the screen width at half that height, for example 1080 wide gives 540
		// high; the third argument is the layout weight.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, width/2, 17);
		mBannerView.setLayoutParams(layoutParams);
		// The header is attached before the adapter is set, which ListView on older Android
		// releases requires.
		mListView.getRefreshableView().addHeaderView(mHeadView);
		
		mListView.setAdapter(adapter);
		// BOTH enables pull-down refresh and pull-up load-more, which arrive in the two
		// OnRefreshListener2 callbacks.
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView.setOnRefreshListener(this);
		mListView.setOnItemClickListener(this);
	}
	
	/**
	 * 显示Banner
	 * @param list
	 */
	public void showBannerView(ArrayList<MciHvBrandBanner> list){
		// Passing this as the click callback routes taps to onPagerClick, whose index matches
		// mSongsRecommendList.
		mBannerView.notifyDataSetChange(list,this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if(mBannerView!=null){
			mBannerView.startRoll();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if(mBannerView!=null){
			mBannerView.stopRoll();
		}
	}
	
	/**
	 * 根据情况请求数据
	 */
	private void getList() {
		// An empty search word picks the page-number browse request; any other word picks the
		// search request paged by lastTime.
		if(StringUtils.isEmpty(searchWord)){
			getVillageSongsList();
		}else{
			GetSearchVillageSongsList();
		}
	}
	/**
	 * 请求获取推荐列表
	 */
	private void getSongsRecommendList() {
		// The recommendation request sends no values.
		Object[] datas = new Object[]{};
		String url = RequestHelper.appendNewApiUrl("VillageSongs/GetSongsRecommendList");
		String mToken = SharedPreferencesUtil.getStringValueByKey("Token","");
		String param = RequestHelper.getJsonParamByObject(MusicWebParam.paraGetSongsRecommendList, datas);
		NewApiRequestHelper<MciResult> doRequestByPostAndAuth = new NewApiRequestHelper<MciResult>(url,param,mToken,MciResult.class,
				mWebService,mWebService);
		doRequestByPostAndAuth.setActionName("VillageSongs/GetSongsRecommendList");
		doRequestByPostAndAuth.doRequest();
	}
	/**
	 * 获取村歌分页列表
	 */
	private void getVillageSongsList() {
		// A second call while a list request runs is dropped, not queued.
		if(isLoading){
			return;
		}
		isLoading = true;
		// The order must match the names in MusicWebParam.paraGetVillageSongsList, because the values
		// are paired by position.
		Object[] datas = new Object[]{type, aid, page,pageSize};
		String url = RequestHelper.appendNewApiUrl("VillageSongs/GetVillageSongsList");
		String mToken = SharedPreferencesUtil.getStringValueByKey("Token","");
		String param = RequestHelper.getJsonParamByObject(MusicWebParam.paraGetVillageSongsList, datas);
		NewApiRequestHelper<MciResult> doRequestByPostAndAuth = new NewApiRequestHelper<MciResult>(url,param,mToken,MciResult.class,
				mWebService,mWebService);
		doRequestByPostAndAuth.setActionName("VillageSongs/GetVillageSongsList");
		doRequestByPostAndAuth.doRequest();
	}
	/**
	 * 村歌搜索
	 */
	private void GetSearchVillageSongsList() {
		if(isLoading){
			return;
		}
		isLoading = true;
		// Values are paired by position with MusicWebParam.paraGetSearchVillageSongsList; a null
		// lastTime asks for the first page.
		Object[] datas = new Object[]{searchWord, lastTime, pageSize};
		String url = RequestHelper.appendNewApiUrl("VillageSongs/GetSearchVillageSongsList");
		String mToken = SharedPreferencesUtil.getStringValueByKey("Token","");
		String param = RequestHelper.getJsonParamByObject(MusicWebParam.paraGetSearchVillageSongsList, datas);
		NewApiRequestHelper<MciResult> doRequestByPostAndAuth = new NewApiRequestHelper<MciResult>(url,param,mToken,MciResult.class,
				mWebService,mWebService);
		doRequestByPostAndAuth.setActionName("VillageSongs/GetSearchVillageSongsList");
		doRequestByPostAndAuth.doRequest();
	}
	
	private List<SongsRecommendList> mSongsRecommendList;//推荐列表数据

	
	/**
	 * 请求成功处理
	 */
	@Override
	public void onSuccess(String what,MciResult result) {
		// Responses are told apart by the name given to setActionName when the request was built.
		if(what.equals("VillageSongs/GetSongsRecommendList")){
			Type pharseDataType = new TypeToken<List<SongsRecommendList>>(){}.getType();
			if(result.getContent()!=null){
				// After this call the content is read back as a typed list.
				RequestHelper.pharseZipResult(result, pharseDataType);
				mSongsRecommendList = (List<SongsRecommendList>)result.getContent();
				if(mSongsRecommendList!=null){
					ArrayList<MciHvBrandBanner> list = new ArrayList<MciHvBrandBanner>();
					// Banners keep the order of mSongsRecommendList, so a banner index can be
					// looked up there on click.
					for (SongsRecommendList s : mSongsRecommendList) {
						MciHvBrandBanner banner=new MciHvBrandBanner();
						banner.setId(s.getId());
						banner.setFRType(s.getFType());
						banner.setUrlOrTXId(s.getFPath());
						banner.setFTitleImgUrl(s.getFPUrl());
						list.add(banner);
						
					}
					showBannerView(list);
				}
			}
			// Returns before the shared tail, so a banner response never clears isLoading or ends
			// a refresh.
			return;
		}else if(what.equals("VillageSongs/GetVillageSongsList")||what.equals("VillageSongs/GetSearchVillageSongsList")){
			dimissDialog();
			Type pharseDataType = new TypeToken<List<MciHvVillageSongsListInfo>>(){}.getType();
			if(result.getContent()!=null){
				RequestHelper.pharseZipResult(result, pharseDataType);
				List<MciHvVillageSongsListInfo> list = (List<MciHvVillageSongsListInfo>)result.getContent();
				// A refresh also switches the header: search results remove it and set
				// MusicUtil.type to 2, browse results put it back and set type 0.
				if(isRefresh){//刷新
					if(!StringUtils.isEmpty(searchWord)){//编辑模式
						if(ishasHeadView){
							mListView.getRefreshableView().removeHeaderView(mHeadView);
							ishasHeadView = false;
						}
						MusicUtil.type = 2;
					}else{
						if(!ishasHeadView){
							mListView.getRefreshableView().addHeaderView(mHeadView);
							ishasHeadView = true;
						}
						MusicUtil.type = 0;
					}
					mList.clear();
					if(list!=null&&list.size()>0){
						mList.addAll(list);
						isHasData = true;
						// A short first page means no more data: with pageSize 20, 13 items set
						// isHasData false and 20 items leave it true.
						if(list.size()<pageSize){
							isHasData = false;
						}
					}else{
						isHasData = false;
					}
					adapter.notifyDataSetChanged();
				}else{//加载更多
					// On load-more only an empty page ends paging; a short but non-empty page
					// leaves isHasData true.
					if(list!=null&&list.size()>0){
						mList.addAll(list);
						adapter.notifyDataSetChanged();
						isHasData = true;
					}else{
						ToastUtils.showMessage("没有更多数据");
						isHasData = false;
					}
				}
			}
			// The message is stored even when content is null, so the next search page starts
			// after this response.
			lastTime = result.getMsg();
		}
		// This tail runs for every action except the recommend list.
		isLoading = false;
		mListView.onRefreshComplete();
		// For a list failure the tip is left as it was, since onFailed does not reach this code.
		if(!isHasData){
			mListView.setLoadMoreTips(PullToRefreshListView.LoadMoreType.NOMORE);
		}else{
			mListView.setLoadMoreTips(PullToRefreshListView.LoadMoreType.MORE);
		}
		setContentLayoutVisible(true);
		setProgressBarVisible(false);
		// Runs after isLoading is cleared, since onPullDownToRefresh returns at once while it is
		// set.
		if(isPendingRefresh){
			isPendingRefresh = false;
			onPullDownToRefresh(mListView);
		}
	}
	/**
	 * 请求失败处理
	 */
	@Override
	public void onFailed(String what,String msg) {
		dimissDialog();
		if(msg != null){
			ToastUtils.showMessage(msg);
		}
		// A failed banner request leaves the list loading state alone, as onSuccess does for a
		// banner response.
		if(!"VillageSongs/GetSongsRecommendList".equals(what)){
			isLoading = false;
			mListView.onRefreshComplete();
			mListView.showProgressBar(false);
		}
		setContentLayoutVisible(true);
		setProgressBarVisible(false);
		// isLoading is still true only when a banner failure arrives during a list request; the
		// pending refresh then waits for that list response.
		if(isPendingRefresh && !isLoading){
			isPendingRefresh = false;
			onPullDownToRefresh(mListView);
		}
	}
	/**
	 * 下拉刷新
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		if(isLoading){
			return;
		}
		isRefresh = true;
		mListView.setRefreshing();
		//刷新数据
		if(StringUtils.isEmpty(searchWord)){
			page = 1;
		}else{
			lastTime = null;
		}
		getList();
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		// The pull-down header label becomes the last-update string followed by the time as
		// "yyyy-MM-dd HH:mm".
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		mListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(
				getResources().getString(R.string.xlistview_header_last_time)
				+ formatter.format(date));
	}
	
	/**
	 * 上拉加载
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if(isLoading){
			return;
		}
		// Search pages continue from lastTime, so page is only advanced in browse mode.
		if(StringUtils.isEmpty(searchWord)){
			page++;
		}
		isRefresh = false;
		mListView.setRefreshing();
		getList();
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView.showProgressBar(true);
	}
	
	@Override
	protected void lazyLoad() {
		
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

	/**
	 * Item按钮点击事件
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.mh_area:
			// Ignored during a load, since the refresh would be dropped while the area or sort
			// label still changed.
			if(isLoading){
				return;
			}
			showdialog();
			break;
		case R.id.mh_type:
			if(isLoading){
				return;
			}
			// Each tap flips between 0 (label 热门) and 1 (label 时间) and reloads from the first
			// page.
			if(type == 0){
				type = 1;
				mtvType.setText("时间");
			}else{
				type = 0;
				mtvType.setText("热门");
			}
			onPullDownToRefresh(mListView);
			break;
		}
		
	}
	
	/**
	 * Item点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		super.onItemClick(parent, view, position, id);
		int typeposition;
		if(ishasHeadView){
			typeposition = 2;
		}else{
			typeposition = 1;
		}
		// Taps on header rows are ignored; with the header attached position 2 is the first song.
		if(position<typeposition){
			return;
		}
		MusicUtil.type = 0;
		MusicUtil.setList(mList);
		// The ListView's own adapter counts header rows, so the raw position is passed to getItem.
		MciHvVillageSongsListInfo song = (MciHvVillageSongsListInfo) mListView.getRefreshableView().getAdapter().getItem(position);
		Intent intent = new Intent("ShowSeekbar");
		intent.putExtra("music", song);
		LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
		// Only when nothing is playing does the tapped song become MusicUtil.music at once, with
		// its row redrawn.
		if(!MusicUtil.isPlaying){
			MusicUtil.music = song;
			adapter.updateVierw(mListView.getRefreshableView(), typeposition);
		}
		// Index within mList, for example position 3 with the header attached gives song index 1.
		MusicUtil.musicPosition = position - typeposition;
		MusicUtil.operation = 2;
		MusicControl.getInstance(getActivity()).changeMusic();
	}
	/**
	 * 这个Banner点击的回调
	 */
	@Override
	public void onPagerClick(int position) {
		// The index matches mSongsRecommendList because showBannerView built the banners in that
		// order.
		SongsRecommendList s = mSongsRecommendList.get(position);
		// FType 1 opens FPath as a web page and an empty path does nothing; any other type plays
		// the item as a single song, with MusicUtil.type 3 and a length of "00:00".
		if (s.getFType() == 1) {
			String PageUrl = s.getFPath();
			if (StringUtils.isEmpty(PageUrl)) {
				return;
			}
			Intent intent = new Intent();
			intent.putExtra("PageUrl", PageUrl);
			startKLActivity(CommonWebViewActivity.class, intent);

		} else {
			MciHvVillageSongsListInfo song = new MciHvVillageSongsListInfo();
			song.setFImgs(s.getFImgs());//图片
			song.setFLength("00:00");
			song.setFLyric(s.getFLyric());
			song.setFSName(s.getFSName());
			song.setFSongPath(s.getFPath());
			song.setFVName(s.getFVName());
			song.setId(s.getFSID());
			MusicUtil.musicPosition = 0;
			MusicUtil.type = 3;
			MusicUtil.setMusic(song);
			MusicUtil.music = song;
			Intent intent = new Intent("ShowSeekbar");
			intent.putExtra("music", song);
			LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
			MusicControl.getInstance(getActivity()).changeMusic();
		}
	}
	
	/**
	 * 切换地区弹框
	 */
	private void showdialog(){
		// The callback stores its first argument as aid, shows aname on the area button and
		// reloads from the first page.
		mDialog = new ListViewDialog(mContext, 0, new ListViewDialog.DialogCallBack() {
			
			@Override
			public void getName(String provinceName, String cityName,
					String aname) {//名称
				aid = provinceName;
				mtvArea.setText(aname);
				onPullDownToRefresh(mListView);
			}
		});
		mDialog.show();
	}
	
}
