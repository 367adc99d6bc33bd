/*
 * Shows one pull-to-refresh list of work reports, either sent (fromType 0) or received (fromType
 * 1), with reply, like and mark-read actions on each row. Each request goes through
 * NewApiRequestHelper with mWebService as callback, and its result comes back to onSuccess or
 * onFailed keyed by the action name. isLoading is the shared guard: request starters return early
 * while it is set, and both callbacks clear it. A successful PostMisson always reloads the list
 * from the first page. On the sent tab, local drafts from WorkSQLManager are listed ahead of
 * server items.
 */
package com.android.SYEvlaTix.Extend.Country.workReport.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshBase;
import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshListView;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseFragment;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Base.Views.BaseMainNoTitleContainerView;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Core.Utils.StringUtils;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.Country.workManager.DataBase.WorkSQLManager;
import com.android.SYEvlaTix.Extend.Country.workManager.WebEntity.WorkWebParam;
import com.android.SYEvlaTix.Extend.Country.workManager.bean.MciHvVOMisson;
import com.android.SYEvlaTix.Extend.Country.workManager.bean.MciPostMissonView;
import com.android.SYEvlaTix.Extend.Country.workManager.ui.PriorityListener;
import com.android.SYEvlaTix.Extend.Country.workManager.ui.WorkManagerDetailCommentDialog;
import com.android.SYEvlaTix.Extend.Country.workReport.adapter.WorkReportListAdapter;
import com.android.SYEvlaTix.Extend.User.LocalBean.UserUtil;
import com.android.SYEvlaTix.Extend.User.NewApiService.NewApiRequestHelper;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WorkReportMainFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView>
{
	private PullToRefreshListView listView;
	private WorkReportListAdapter adapter;
	private MciHvVOMisson selectMciHvVOMisson;
	private WorkManagerDetailCommentDialog mWorkManagerDetailCommentDialog;
	private MciHvVOMisson commentDialogItem;
	private boolean isPrepared = false;
	private boolean isFirst = true;
	private int width;
	private ImageView mIvNoData;
	/**
	 * Must be set through setColumnId before onCreateView, because initView and lazyLoad read it.
	 */
	private int fromType = 0;//0 发出汇报 1 收到汇报
	private int serchType = 0;//任务类型
	/**
	 * Paging cursor sent with each list request, reset to null on refresh and advanced after each
	 * successful load.
	 */
	private String lastGetTime = null;
	private int pageSize=10;
	/**
	 * page counts the pages loaded and is used only for the stop check in onPullUpToRefresh. The
	 * server reads lastGetTime, not page.
	 */
	private int page=1;
	/**
	 * Parsed from the result message in onSuccess.
	 */
	private int total=0;
	private boolean isLoading = false;
	/**
	 * Tells onSuccess whether to replace the list (pull-down) or append to it (pull-up).
	 */
	private boolean isRefresh = true;
	private boolean isHasData = true;
	/**
	 * Operation type of the pending PostMisson, kept so onSuccess can choose its toast. Reset to 0
	 * afterwards.
	 */
	private int ct = 0;
	protected BaseMainNoTitleContainerView containerView1;
	private List<MciHvVOMisson> list,localList;

	@Override
	public void onCreateView(Bundle savedInstanceState) {
		super.onCreateView(savedInstanceState);
		getActivity().getWindow().setBackgroundDrawable(null);
		View view = loadContentView(R.layout.country_special_village_fragment_layout);
		setTitleBarVisible(false);
		initView(view);
		// Runs after initView, because lazyLoad needs isPrepared, which initView sets last.
		lazyLoad();
		
		String filters[] = new String[] { "addwork_success", "RefreshWorkReportMainActivity" };
		registerReceiver(filters);
	}
	
	@Override
	protected void handleReceiver(Context context, Intent intent){
		super.handleReceiver(context, intent);
		if("addwork_success".equals(intent.getAction())){
			// A new report only changes the sent list, so only the fromType 0 tab refreshes on it.
			// The other action refreshes both tabs.
			if(fromType==0)
				onPullDownToRefresh(listView);
		} else if("RefreshWorkReportMainActivity".equals(intent.getAction())){
			onPullDownToRefresh(listView);
		}
	}
	
	public void setColumnId(int fromType) {
		this.fromType = fromType;
	}

	@SuppressWarnings("deprecation")
	private void initView(View view){
		list = new ArrayList<MciHvVOMisson>();
		// searchPlanInfo(1) returns the saved drafts, and only the sent tab shows them.
		localList = WorkSQLManager.getInstance().searchPlanInfo(1);
		if(localList!=null && localList.size()>0 && fromType==0){//如果选择的是“我发的汇报”，则可以加载本地草稿数据
			list.addAll(localList);
		}
		adapter = new WorkReportListAdapter(getActivity(),list);
		adapter.setOnMenuClickListener(new WorkReportListAdapter.OnMenuClickListener(){
			@Override
			public void onLeftClick(int position, MciHvVOMisson misson) {//回复
				if(misson==null) return;
				selectMciHvVOMisson = misson;
				showCommentDialog();
			}

			@Override
			public void onMiddleClick(int position, MciHvVOMisson misson) {//点赞
				if(misson==null) return;
				selectMciHvVOMisson = misson;
				// Likes are only allowed on the received tab, where they send exState 300 and
				// oType 302.
				if(fromType==0){
					ToastUtils.showMessage("不能在我发的汇报中进行点赞和阅，请到给我的汇报中进行操作");
					return;
				}
				else
					setMciPostMissonView(selectMciHvVOMisson.getFEID(),selectMciHvVOMisson.getFMID(),300,302,3,"");
			}

			@Override
			public void onRightClick(int position,MciHvVOMisson misson) {
				if(misson==null) return;
				selectMciHvVOMisson = misson;
				// FEXState 301 marks an item as already read. Otherwise the received tab sends
				// exState 301 with oType 303.
				if(selectMciHvVOMisson.getFEXState()==301){//已阅
					ToastUtils.showMessage("已阅无需重复操作");
					return;
				}else{
					if(fromType==1){
						setMciPostMissonView(selectMciHvVOMisson.getFEID(),selectMciHvVOMisson.getFMID(),301,303,3,"");
					}else{
						ToastUtils.showMessage("不能在我发的汇报中进行点赞和阅，请到给我的汇报中进行操作");
						return;
					}
				}
			}});
		mIvNoData = (ImageView) view.findViewById(R.id.no_data);
		listView = (PullToRefreshListView) view.findViewById(R.id.app_base_layout_listview);
		listView.setAdapter(adapter);
		// BOTH enables pull-down refresh and pull-up load-more.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(this);
		listView.setOnItemClickListener(this);
		listView.getRefreshableView().setDivider(getResources().getDrawable(R.drawable.work_listline_bg));
		listView.getRefreshableView().setDividerHeight(15);
		// Shows the time of the last refresh, stored under this key by getTimeText in
		// onPullDownToRefresh.
		String tag = SharedPreferencesUtil.getStringValueByKey("culturalHall_main_updateTime", "");
		if (!TextUtils.isEmpty(tag))
			listView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("上次刷新时间:" + tag);
		else
			setTextLabel(listView, true, false, "");
		setTextLabel(listView, false, true, "");
		isPrepared = true;
		width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
	}
	
	private void GetMyMissonList() {
		// The value order must match WorkWebParam.paraGetMyMissonList. lastGetTime is null after a
		// pull-down refresh, else the creation time of the last report received, so a pull-up asks
		// for the reports after it.
		Object[] objss = new Object[] { UserUtil.getFUID(), fromType, 3, lastGetTime, serchType, pageSize };
		String url = RequestHelper.appendNewApiUrl("WorkFlow/GetMyMissonList");
		String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
		String jsonStr = RequestHelper.getJsonParamByObject(WorkWebParam.paraGetMyMissonList, objss);
		NewApiRequestHelper<MciResult> helper = new NewApiRequestHelper<MciResult>(url, jsonStr, token, MciResult.class, mWebService,
				mWebService);
		helper.setActionName("WorkFlow/GetMyMissonList");
		helper.doRequest();
	}
	
	private void PostMisson(MciPostMissonView MciPostMissonView) {
		// A tap made while any request is in flight is dropped.
		if (isLoading) {
			return;// 防止点击过快
		}
		isLoading = true;
		// Saved before sending because the success callback only receives the action name.
		ct = MciPostMissonView.getFOType();
		Object[] objss = new Object[] { UserUtil.getFUID(), MciPostMissonView };
		String url = RequestHelper.appendNewApiUrl("WorkFlow/PostMisson");
		String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
		String jsonStr = RequestHelper.getJsonParamByObject(WorkWebParam.paraPostMisson, objss);
		NewApiRequestHelper<MciResult> helper = new NewApiRequestHelper<MciResult>(url, jsonStr, token, MciResult.class, mWebService,
				mWebService);
		helper.setActionName("WorkFlow/PostMisson");
		helper.doRequest();
	}
	
	private void PostRead(String FMID) {
		if(isLoading){
			return;//防止点击过快
		}
		isLoading = true;
		Object[] objss = new Object[] { FMID };
		String url = RequestHelper.appendNewApiUrl("WorkFlow/PostMissonRead");
		String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
		String jsonStr = RequestHelper.getJsonParamByObject(WorkWebParam.paraPostRead, objss);
		NewApiRequestHelper<MciResult> helper = new NewApiRequestHelper<MciResult>(url, jsonStr, token, MciResult.class, mWebService,
				mWebService);
		helper.setActionName("WorkFlow/PostMissonRead");
		helper.doRequest();
	}

	@Override
	public void onSuccess(String action , MciResult object){
		// Cleared first, so every branch below leaves the guard open.
		isLoading = false;
		if(action.equals("WorkFlow/GetMyMissonList")){
			dimissDialog();
			Type type = new TypeToken<List<MciHvVOMisson>>() {}.getType();
			if(object.getContent()!=null){
				// Converts the content into a List<MciHvVOMisson> in place, which is what makes
				// the cast below work.
				RequestHelper.pharseZipResult(object, type);
				List<MciHvVOMisson> o = (List<MciHvVOMisson>)object.getContent();
				try {
					// A message that is not a number leaves total unchanged.
					total = Integer.parseInt(object.getMsg());
				} catch (NumberFormatException e) {
				}
				if (isRefresh) {
					list.clear();
					// Drafts are re-read on each refresh, so deleted or newly saved drafts show
					// up.
					localList = WorkSQLManager.getInstance().searchPlanInfo(1);
					if(localList!=null && localList.size()>0 && fromType==0){//如果选择的是“我发的汇报”，则可以加载本地草稿数据
						list.addAll(localList);
					}
					if (o != null && o.size() > 0) {
						list.addAll(o);
						// The last item's creation time becomes the cursor for the next pull-up.
						lastGetTime = o.get(o.size() - 1).getFCreateTime();
						isHasData = true;
						mIvNoData.setVisibility(View.GONE);
						listView.setVisibility(View.VISIBLE);
					}else{
						isHasData = false;
						mIvNoData.setVisibility(View.VISIBLE);
						listView.setVisibility(View.GONE);
					}
					adapter.notifyDataSetChanged();
				} else {// 上拉加载更多则直接加入集合显示
					if (o != null && o.size() > 0) {
						list.addAll(o);
						lastGetTime = o.get(o.size() - 1).getFCreateTime();
						adapter.notifyDataSetChanged();
						isHasData = true;
					} else{
						ToastUtils.showMessage("没有更多数据");
						isHasData = false;
					}
				}
			}else if(!isRefresh){
				ToastUtils.showMessage("没有更多数据");
				isHasData = false;
			}else{
				total = 0;
				list.clear();
				isHasData = false;
				adapter.notifyDataSetChanged();
				mIvNoData.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			}
			listView.onRefreshComplete();
			setProgressBarVisible(false);
			setContentLayoutVisible(true);
			// The footer tip follows isHasData from this response.
			if(!isHasData){
				listView.setLoadMoreTips(PullToRefreshListView.LoadMoreType.NOMORE);
			}else{
				listView.setLoadMoreTips(PullToRefreshListView.LoadMoreType.MORE);
			}
		}else if(action.equals("WorkFlow/PostMisson")){
			// 301 is reply, 302 is like and 303 is read, matching the oType passed to
			// setMciPostMissonView. A reply also clears the dialog's text box.
			if(ct==301){
				ToastUtils.showMessage("回复成功");
				if(mWorkManagerDetailCommentDialog!=null){
					mWorkManagerDetailCommentDialog.setEditext("");
				}
			}else if(ct== 302){
				ToastUtils.showMessage("点赞成功");
			}else if(ct== 303){
				ToastUtils.showMessage("已阅");
			}
			ct = 0;
			// A fresh first-page load starts here, so isLoading is set again to block other
			// requests until it returns.
			isLoading = true;
			lastGetTime = null;
			page = 1;
			isRefresh = true;
			isHasData = true;
			GetMyMissonList();
		}
	}
	
	@Override
	public void onFailed(final String action , String throwable){
		if (action.equals("WorkFlow/GetMyMissonList")) {
			dimissDialog();
			// A failed pull-up gives its page back, so the next pull-up asks for it again.
			if(!isRefresh)
				page--;
			listView.onRefreshComplete();
			listView.showProgressBar(false);
			setProgressBarVisible(false);
			setContentLayoutVisible(true);
		}else if(action.equals("WorkFlow/PostMisson")){
			// Only the operation type is reset, and the list is left as it was.
			ct = 0;
		}
		// Cleared for every action, including actions not handled above.
		isLoading = false;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Ignored while a request is in flight, which is how broadcast-triggered refreshes are
		// dropped during a load.
		if(!isLoading){
			getTimeText("culturalHall_main_updateTime");
			isLoading = true;
			lastGetTime = null;
			page=1;
			isRefresh = true;
			isHasData = true;
			GetMyMissonList();
			listView.setRefreshing();
			listView.setMode(PullToRefreshBase.Mode.BOTH);
			Date date = new Date(System.currentTimeMillis());
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			listView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(getResources().getString(R.string.xlistview_header_last_time) + sdf.format(date));
		}
	}
	
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if(!isLoading){
			// Example with pageSize 10 and total 25: page 1 gives 10 < 25, so page 2 loads; page 2
			// gives 20 < 25, so page 3 loads; page 3 gives 30 >= 25, so loading stops.
			int cPage = page*pageSize;
			if(cPage>=total){
				ToastUtils.showMessage("没有更多数据");
				// Completion is posted through mHandler so it runs after this refresh callback
				// returns, not inside it.
				mHandler.sendEmptyMessage(0);
				return;
			}
			isLoading = true;
			isRefresh = false;
			page++;
			GetMyMissonList();
			listView.setRefreshing();
			listView.showProgressBar(true);
		}
	}
	
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg){
			if(msg.what==0){
				listView.onRefreshComplete();
			}
		}
	};
	
	@Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
		super.onItemClick(parent, view, position, id);
		// Positions count the list's header row, so the list index is position - 1. Every click
		// sends a read mark.
		PostRead(list.get(position-1).getFMID());
		// FMState 0 marks a local draft. Drafts sit first in list, so on the sent tab the same
		// index points into localList. The draft is removed from the store and reopened in the
		// editor with from = "caogao".
		if(list.get(position-1).getFMState()==0){
			WorkSQLManager.getInstance().deletePlanInfo(1,localList.get(position-1).getFMID());
			Intent itt = new Intent();
			itt.putExtra("from", "caogao");
			itt.putExtra("info", localList.get(position-1));
			startKLActivity(NewWorkReportActivity.class, itt);
		}else{
			Intent itt = new Intent();
			// The wrapped adapter accounts for the header itself, so it takes the raw position.
			itt.putExtra("MciHvVOMisson", (MciHvVOMisson) parent.getAdapter().getItem(position));
			itt.putExtra("isFromMy", fromType);
			startKLActivity(WorkReportDetailActivity.class, itt);
		}
    }

	@Override
	protected void lazyLoad() {
		// Loads only once, and only after the view is built and the page is visible. isVisible
		// comes from the base fragment.
		if (!isPrepared || !isVisible || !isFirst) {
			return;
		}else{
			GetMyMissonList();
			isFirst = false;
		}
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
	 * 回复功能对话框
	 */
	private void showCommentDialog() {
		if (!isPrepared || !isVisible) {
			return;
		}
		// Rebuilt when another mission is selected so the title matches it, and reused for the
		// same one; the send listener reads selectMciHvVOMisson when sending.
		if (mWorkManagerDetailCommentDialog == null || commentDialogItem != selectMciHvVOMisson) {
			// Records which mission the current dialog was built for, for the check above.
			commentDialogItem = selectMciHvVOMisson;
			mWorkManagerDetailCommentDialog = new WorkManagerDetailCommentDialog(getActivity(), width, selectMciHvVOMisson.getFTitle()
					+ "", new PriorityListener() {
				@Override
				public void refreshPriorityUI() {
					// Called back by the dialog to toggle the soft keyboard.
					peekDeco();
				}
			});
			mWorkManagerDetailCommentDialog.setOnSendCommentClick(new WorkManagerDetailCommentDialog.OnSendCommentListener() {
				@Override
				public void OnOnSendCommentClick(String comment, int fffType) {
					// An empty reply is rejected and the dialog stays open.
					if (StringUtils.isEmpty(comment)) {
						ToastUtils.showMessage("请输入回复内容");
						return;
					}
					// A reply sends exState 0 and oType 301, with the text as remark.
					setMciPostMissonView(selectMciHvVOMisson.getFEID(),selectMciHvVOMisson.getFMID(),0,301,3,comment);
					mWorkManagerDetailCommentDialog.dismiss();
				}
			});
		}
		mWorkManagerDetailCommentDialog.show();
	}
	
	public void peekDeco() {
		// The keyboard is only toggled once the window has a decor view.
		if (getActivity().getWindow().peekDecorView() != null) {
			InputMethodManager inputmanger = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
			inputmanger.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	/**
	 * 消息点赞，阅 , 回复
	 * 	@param feid  执行者
	 * 	@param fmid  消息ID
	 * 	@param exState 执行状态(301 已阅 ,300赞)
	 *  @param oType 执行者操作类型(301 回复 ,302 点赞, 303 已阅)
	 *  @param ffType 消息类型
	 *  @param remark (备注)
	 */
	private void setMciPostMissonView(String feid,String fmid,int exState,int oType,int ffType ,String remark) {
		MciPostMissonView mci = new MciPostMissonView();
		mci.setFEID(feid);
		mci.setFMID(fmid);
		mci.setFEXState(exState);
		mci.setFFType(ffType);
		mci.setFOType(oType);
		mci.setFRemark(remark);
		// The current tab type is sent with every operation, so the server knows whether it came
		// from the sent or received list.
		mci.setFCType(fromType);
		PostMisson(mci);
	}
	
	/* 隐藏输入法 */
	@Override
	public void HideInputToken(View unit) {
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
		imm.showSoftInput(unit, InputMethodManager.SHOW_FORCED);
		imm.hideSoftInputFromWindow(unit.getWindowToken(), 0);
	}
}
