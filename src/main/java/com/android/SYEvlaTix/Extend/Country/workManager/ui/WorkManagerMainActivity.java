/*
 * Shows the user's task list with two source tabs and five state filters, loading pages from the
 * WorkFlow/GetMyMissonList service into a pull-to-refresh list. Tab clicks and broadcasts go
 * through onPullDownToRefresh, which resets paging and sends the request; onSuccess tells
 * responses apart by action name and either replaces or appends to the shared list. Row menu
 * buttons build a MciPostMissonView with setMciPostMissonView and send it through PostMisson, and
 * a successful post reloads the first page. The draft filter makes no request and shows drafts
 * read from WorkSQLManager instead. A shared isLoading flag keeps PostMisson, PostRead and the
 * pull handlers from starting while a request is pending; onSuccess and onFailed clear it.
 */
package com.android.SYEvlaTix.Extend.Country.workManager.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshBase;
import com.EvlaTix.Core.Widget.PullToRefresh.library.PullToRefreshListView;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Base.Views.AppBaseDialog;
import com.android.SYEvlaTix.Core.Utils.DensityUtil;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Core.Utils.StringUtils;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.Country.workManager.DataBase.WorkSQLManager;
import com.android.SYEvlaTix.Extend.Country.workManager.WebEntity.WorkWebParam;
import com.android.SYEvlaTix.Extend.Country.workManager.adapter.WorkManagerListAdapter;
import com.android.SYEvlaTix.Extend.Country.workManager.bean.MciHvVOMisson;
import com.android.SYEvlaTix.Extend.Country.workManager.bean.MciPostMissonView;
import com.android.SYEvlaTix.Extend.User.LocalBean.UserUtil;
import com.android.SYEvlaTix.Extend.User.NewApiService.NewApiRequestHelper;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Description : 任务列表
 */

public class WorkManagerMainActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

	/**
	 * The selected flag of these views is also state: onPullDownToRefresh, onSuccess and
	 * onItemClick test isSelected() to detect the draft and all-states cases.
	 */
	private TextView tvTypeFrom;    //来自我的
	private TextView tvTypeTo;      //分配我的
	private TextView tvStateOverTime;   //已超时
	private TextView tvStateRun;    //执行中
	private TextView tvStatePlan;    //草稿
	private TextView tvStateFinish; //已完成
	private TextView tvStateAll;    //全部

	private LinearLayout llc;
	private LinearLayout lltype;
	private PullToRefreshListView listView;
	private ImageView ivEmpty;

	//0为来自我的  1为分配我的
	public static int source = 1;
	/**
	 * Sent as the filter value: 1 for running (the default, matching the tab selected in
	 * initView), 2 overtime, 3 finished, 0 all; choosing drafts leaves it unchanged.
	 */
	private int serchType = 1;

	private String lastGetTime = null;
	/**
	 * page counts pages loaded since the last pull-down and, with pageSize, is checked against
	 * total in onPullUpToRefresh; page itself is never sent to the server.
	 */
	private int pageSize = 10;
	private int page = 1;
	private int total = 0;
	/**
	 * Set by whoever starts a request and cleared by onSuccess and onFailed; it also blocks the
	 * header slide animations.
	 */
	private boolean isLoading = false;
	/**
	 * True makes the next list response replace list (pull-down); false makes it append (pull-up).
	 */
	private boolean isRefresh = true;
	/**
	 * Whether the last list response brought rows; it picks the NOMORE or MORE footer tip.
	 */
	private boolean isHasData = true;
	/**
	 * isShow is true while header and list sit at their resting place and false once slid up;
	 * isMoving is true while a slide runs, so in and out never start a second animation.
	 */
	private boolean isShow = true;
	private boolean isMoving = false;
	private WorkManagerListAdapter adapter;
	/**
	 * list holds server rows, plus drafts in the all-states from-me view; localList holds the
	 * drafts last read from WorkSQLManager and is what onItemClick indexes for drafts.
	 */
	private List<MciHvVOMisson> list;
	private List<MciHvVOMisson> localList;
	/**
	 * FOType sent when the comment dialog sends: 101 from the left menu button, 104 from the
	 * middle one.
	 */
	private int operateType = 0;
	private MciHvVOMisson selectMciHvVOMisson;

	/**
	 * FOType of the post in flight; onSuccess picks its toast from it and then resets it to 0.
	 */
	private int postType = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setBackgroundDrawable(null);
		loadContentView(R.layout.workmanager_main_layout);
		initView();
		setContentLayoutVisible(true);
		showTitleBar(true, true, true);
		setTitleBarText("", "任务事项","");
		setTitleBarVisible(true);
		setProgressBarVisible(false);
		setLeftBackgroundResource(R.drawable.btn_bar_back);
		setRightBackgroundResource(R.drawable.btn_bar_release);

		// First load with the default source 1 and serchType 1; lastGetTime is still null, so the
		// list starts from the beginning.
		GetMyMissonList();

		registerReceiver(new String[]{"addwork_success", "RefreshWorkManagerMainActivity", "frashLocalInfo"});
	}

	//定义接收到广播的处理方法
	@Override
	protected void handleReceiver(Context context, Intent intent) {
		super.handleReceiver(context, intent);
		// Both reload actions go through onPullDownToRefresh, so they are ignored while a request
		// is pending and turn into a draft reload when the draft filter is selected.
		if ("addwork_success".equals(intent.getAction())) {     //成功
			onPullDownToRefresh(listView);
		} else if ("RefreshWorkManagerMainActivity".equals(intent.getAction())) {     //成功
			onPullDownToRefresh(listView);
		}else if("frashLocalInfo".equals(intent.getAction())){
			frashLocalInfo();
		}
	}

	private void initView() {
		list = new ArrayList<>();
		adapter = new WorkManagerListAdapter(this, list);
		adapter.setOnMenuClickListener(new WorkManagerListAdapter.OnMenuClickListener() {
			@Override
			public void onLeftClick(int position, MciHvVOMisson item) {
				if (item == null) {
					return;
				}
				selectMciHvVOMisson = item;
				// FMState 102 marks a cancelled task, which every menu button refuses. The left
				// button opens the comment dialog for operation 101.
				if (selectMciHvVOMisson.getFMState() == 102) {
					showToast("已取消不可操作");
					return;
				}
				operateType = 101;
				showCommentDialog();
			}

			@Override
			public void onMiddleClick(int position, MciHvVOMisson item) {
				if (item == null) {
					return;
				}
				selectMciHvVOMisson = item;
				if (selectMciHvVOMisson.getFMState() == 102) {
					showToast("已取消不可操作");
					return;
				}
				// FMState 101 or FEXState 101 counts as finished. Own tasks (source 0) send
				// operation 102 at once with export state 100; assigned tasks open the comment
				// dialog for operation 104.
				if (selectMciHvVOMisson.getFMState() == 101
						|| selectMciHvVOMisson.getFEXState() == 101) {
					showToast("已完成不可操作");
				} else {
					if (source == 0) {
						setMciPostMissonView(selectMciHvVOMisson.getFEID(), selectMciHvVOMisson.getFMID(), 100, 102, 1, "");
					} else {
						operateType = 104;
						showCommentDialog();
					}
				}
			}

			@Override
			public void onRightClick(int position, MciHvVOMisson item) {
				if (item == null) {
					return;
				}
				selectMciHvVOMisson = item;
				if (selectMciHvVOMisson.getFMState() == 102) {
					showToast("已取消不可操作");
					return;
				}
				// Assigned tasks send operation 103 straight away; own tasks first ask for
				// confirmation, then send export state 102 with operation 105.
				if (source == 1) {
					setMciPostMissonView(selectMciHvVOMisson.getFEID(), selectMciHvVOMisson.getFMID(), 100, 103, 1, "");
				} else {
					// Held in a field so the listener can dismiss it; nulling it afterwards lets
					// the next cancel build a fresh dialog.
					cancelDialog = new AppBaseDialog(WorkManagerMainActivity.this, "提示", R.style.MyDialog,
							"确定取消？", "确定", "取消", new AppBaseDialog.DialogListener() {
						@Override
						public void onPositive() {
							setMciPostMissonView(selectMciHvVOMisson.getFEID(), selectMciHvVOMisson.getFMID(), 102, 105, 1, "");
							cancelDialog.dismiss();
							cancelDialog = null;
						}

						@Override
						public void onNegative() {
							cancelDialog.dismiss();
							cancelDialog = null;
						}
					});
					// The back key can't close it, so the dialog ends only through one of its two
					// buttons.
					cancelDialog.setCancelable(false);
					cancelDialog.show();
				}
			}
		});

		lltype = (LinearLayout) findViewById(R.id.workmanager_main_head);
		llc = (LinearLayout) findViewById(R.id.workmanager_main_ll);
		listView = (PullToRefreshListView) findViewById(R.id.app_base_layout_listview);
		ivEmpty = (ImageView) findViewById(R.id.orderhotelmy_imageview);

		tvTypeTo = (TextView) findViewById(R.id.workmanager_main_type_to);
		tvTypeFrom = (TextView) findViewById(R.id.workmanager_main_type_from);
		tvStateRun = (TextView) findViewById(R.id.workmanager_main_state_run);
		tvStatePlan = (TextView) findViewById(R.id.workmanager_main_state_plan);
		tvStateFinish = (TextView) findViewById(R.id.workmanager_main_state_finish);
		tvStateOverTime = (TextView) findViewById(R.id.workmanager_main_state_overtime);
		tvStateAll = (TextView) findViewById(R.id.workmanager_main_state_all);

		// The initial selection matches the defaults source 1 and serchType 1.
		tvTypeTo.setSelected(true);
		tvTypeTo.setTextColor(getResources().getColor(R.color.green));
		tvStateRun.setSelected(true);
		tvStateRun.setTextColor(getResources().getColor(R.color.green));

		tvTypeTo.setOnClickListener(this);
		tvTypeFrom.setOnClickListener(this);
		tvStateRun.setOnClickListener(this);
		tvStatePlan.setOnClickListener(this);
		tvStateFinish.setOnClickListener(this);
		tvStateOverTime.setOnClickListener(this);
		tvStateAll.setOnClickListener(this);

		// With both directions on, pulling down calls onPullDownToRefresh and pulling up calls
		// onPullUpToRefresh.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(this);
		listView.setAdapter(adapter);
		listView.setEmptyView(ivEmpty);
		listView.getRefreshableView().setDivider(getResources().getDrawable(R.drawable.work_listline_bg));
		listView.getRefreshableView().setDividerHeight(15);
		listView.setOnItemClickListener(this);

		// Screen width in pixels, later handed to the comment dialog.
		width = getWindowManager().getDefaultDisplay().getWidth();
		listView.setOnTouchScrollListener(new PullToRefreshBase.OnTouchScrollListener() {
			@Override
			public void onTouchScroll(MotionEvent event) {
				// Each move is measured from the DOWN position in pixels. Example: down at y=500,
				// move to y=460 gives 40 > 30, so out(300) slides the header away; repeated moves
				// are ignored by the isShow and isMoving checks in out and in.
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						downY = event.getY();
						break;
					case MotionEvent.ACTION_MOVE:
						moveY = event.getY();
						if (downY - moveY > FLING_MIN_DISTANCE) {
							out(300);// 向上滑动
						}
						if (moveY - downY > FLING_MIN_DISTANCE) {
							in(300);// 向下滑动
						}
						break;
					case MotionEvent.ACTION_CANCEL:
					case MotionEvent.ACTION_UP:
						moveY = event.getY();
						break;
				}
			}
		});
	}

	float downY;
	float moveY;
	// 触发标题栏隐藏/显示的最小滑动距离
	private final float FLING_MIN_DISTANCE = 30;
	private int width;
	/**
	 * Used when a pull ends without a network request; posting message 0 makes onRefreshComplete
	 * run after the current refresh callback returns.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				listView.onRefreshComplete();
			}
		}
	};

	/**
	 * Slides list and header up by 90dp together. It is skipped while loading, while a slide is
	 * running or when already hidden, and onAnimationEnd marks them hidden.
	 */
	private void out(long duration) {
		if (isLoading) {
			return;
		}
		if (isMoving) {
			return;
		}
		if (!isShow) {
			return;
		}
		AnimatorSet set = new AnimatorSet();
		set.playTogether(
				ObjectAnimator.ofFloat(listView, "translationY", 0, -DensityUtil.dip2px(90)),
				ObjectAnimator.ofFloat(lltype, "translationY", 0, -DensityUtil.dip2px(90))
		);
		set.setInterpolator(new AccelerateInterpolator());
		set.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animator) {
				isMoving = true;
			}

			@Override
			public void onAnimationCancel(Animator animator) {

			}

			@Override
			public void onAnimationEnd(Animator animator) {
				isMoving = false;
				isShow = false;
			}

			@Override
			public void onAnimationRepeat(Animator animator) {

			}
		});
		set.setDuration(duration).start();
	}

	/**
	 * Mirror of out: moves both views from -90dp back to 0 and marks them shown, and runs only
	 * when they are hidden.
	 */
	private void in(long duration) {
		if (isLoading) {
			return;
		}
		if (isMoving) {
			return;
		}
		if (isShow) {
			return;
		}
		AnimatorSet set = new AnimatorSet();
		set.playTogether(
				ObjectAnimator.ofFloat(listView, "translationY", -DensityUtil.dip2px(90), 0),
				ObjectAnimator.ofFloat(lltype, "translationY", -DensityUtil.dip2px(90), 0)
		);
		set.setInterpolator(new AccelerateInterpolator());
		set.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animator) {
				isMoving = true;
			}

			@Override
			public void onAnimationCancel(Animator animator) {

			}

			@Override
			public void onAnimationEnd(Animator animator) {
				isMoving = false;
				isShow = true;
			}

			@Override
			public void onAnimationRepeat(Animator animator) {

			}
		});
		set.setDuration(duration).start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// source is static and outlives this screen; resetting it to 1 makes the next instance
		// start on the assigned tab that initView selects.
		source = 1;
	}

	/**
	 * 我的任务列表
	 */
	private void GetMyMissonList() {
		// lastGetTime is null after a pull-down, asking for the list from the start, else the
		// creation time of the last task received, so a pull-up asks for the tasks after it.
		Object[] param = new Object[]{UserUtil.getFUID(),source, 1, lastGetTime, serchType, pageSize};
		// param is paired with WorkWebParam.paraGetMyMissonList to build the JSON body; its third
		// value is fixed at 1.
		String url = RequestHelper.appendNewApiUrl("WorkFlow/GetMyMissonList");
		String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
		String json = RequestHelper.getJsonParamByObject(WorkWebParam.paraGetMyMissonList, param);
		// The action name set next is what onSuccess and onFailed receive as uuid to tell the
		// responses apart.
		NewApiRequestHelper helper = new NewApiRequestHelper(url, json, token, MciResult.class, mWebService,mWebService);
		helper.setActionName("WorkFlow/GetMyMissonList");
		helper.doRequest();

	}


	//发布回复任务
	private void PostMisson(MciPostMissonView mMciPostMissonView) {
		// Dropped without notice while another request is pending; postType is kept for the
		// success toast.
		if (isLoading) {
			return;
		}
		isLoading = true;
		this.postType = mMciPostMissonView.getFOType();
		Object[] param = new Object[]{UserUtil.getFUID(), mMciPostMissonView};
		String url = RequestHelper.appendNewApiUrl("WorkFlow/PostMisson");
		String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
		String json = RequestHelper.getJsonParamByObject(WorkWebParam.paraPostMisson, param);
		NewApiRequestHelper helper = new NewApiRequestHelper(url, json, token, MciResult.class, mWebService,mWebService);
		helper.setActionName("WorkFlow/PostMisson");
		helper.doRequest();
	}

	@Override
	public void onSuccess(String uuid, MciResult result) {
		// Cleared for every response, including WorkFlow/PostMissonRead, which has no branch
		// below.
		isLoading = false;
		if (uuid.equals("WorkFlow/GetMyMissonList")) {

			dimissDialog();
			Type typeAdList = new TypeToken<List<MciHvVOMisson>>() {
			}.getType();
			if (result.getContent() != null) {
				// After this call getContent yields the List<MciHvVOMisson> described by
				// typeAdList, so the cast on the next line depends on it.
				RequestHelper.pharseZipResult(result, typeAdList);
				List<MciHvVOMisson> myMissonListData = (List<MciHvVOMisson>) result.getContent();
				try {
					// msg carries the total row count that onPullUpToRefresh compares with page *
					// pageSize.
					total = Integer.parseInt(result.getMsg());
				} catch (NumberFormatException e) {
					// 总数无法解析时保留原值
				}

				if (isRefresh) {
					list.clear();
					//全部状态下的来自我的也显示本地草稿
					if (tvStateAll.isSelected() && tvTypeFrom.isSelected()) {
						// Drafts go at the head of list, in the same order as localList, before
						// the server rows.
						localList = WorkSQLManager.getInstance().searchPlanInfo(0);
						list.addAll(localList);
					}
					if (myMissonListData != null && myMissonListData.size() > 0) {
						list.addAll(myMissonListData);
						lastGetTime = myMissonListData.get(myMissonListData.size() - 1).getFCreateTime();
						isHasData = true;
					} else {
						isHasData = false;
					}
					adapter.notifyDataSetChanged(list);
				} else {
					if (myMissonListData != null && myMissonListData.size() > 0) {
						list.addAll(myMissonListData);
						lastGetTime = myMissonListData.get(myMissonListData.size() - 1).getFCreateTime();
						adapter.notifyDataSetChanged(list);

						isHasData = true;
					} else {
						showToast("没有更多数据");
						isHasData = false;
					}
				}
			} else {
				// Null content counts as an empty result: total 0 and an empty list, whether
				// refreshing or paging.
				total = 0;
				list.clear();
				isHasData = false;
				adapter.notifyDataSetChanged(list);
			}
			listView.onRefreshComplete();
			setProgressBarVisible(false);
			setContentLayoutVisible(true);
			if (!isHasData) {
				listView.setLoadMoreTips(PullToRefreshListView.LoadMoreType.NOMORE);
			} else {
				listView.setLoadMoreTips(PullToRefreshListView.LoadMoreType.MORE);
			}

		} else if (uuid.equals("WorkFlow/PostMisson")) {


			// Content is read as a Boolean; false shows nothing and leaves the list as it is.
			if ((Boolean) result.getContent()) {
				if (postType == 101) {
					showToast("回复成功");
					// The dialog is reused for the same task, so its text is cleared after a
					// successful reply.
					if(mWorkManagerDetailCommentDialog!=null){
						mWorkManagerDetailCommentDialog.setEditext("");
					}
				} else if (postType == 102) {
					showToast("催促成功");
				} else if (postType == 103) {
					showToast("操作成功");
				} else if (postType == 104) {
					showToast("更新状态成功");
				} else if (postType == 105) {
					showToast("取消成功");
				}
				postType = 0;
				// Set again so no other request starts while this reload runs.
				isLoading = true;
				page = 1;
				isRefresh = true;
				GetMyMissonList();
			}

		}
	}

	@Override
	public void onFailed(String uuid, String errorMsg) {
		// A list failure closes every loading indicator; a post failure only drops postType. A
		// PostMissonRead failure falls through to the toast and the isLoading reset.
		if (uuid.equals("WorkFlow/GetMyMissonList")) {
			dimissDialog();
			listView.onRefreshComplete();
			setProgressBarVisible(false);
			setContentLayoutVisible(true);
			listView.showProgressBar(false);
		} else if (uuid.equals("WorkFlow/PostMisson")) {
			postType = 0;
		}
		if (errorMsg != null) {
			showToast(errorMsg);
		}
		isLoading = false;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

		// The draft filter never uses the network: it reloads drafts and closes the indicator
		// through mHandler, even while a request is pending.
		if (tvStatePlan.isSelected()) {
			frashLocalInfo();
			mHandler.sendEmptyMessage(0);
			return;
		}

		// Ignored while a request is pending; otherwise paging is reset so the response replaces
		// the list.
		if (!isLoading) {
			getTimeText("culturalHall_main_updateTime");
			isLoading = true;
			lastGetTime = null;
			page = 1;
			isRefresh = true;
			isHasData = true;
			GetMyMissonList();
			listView.setRefreshing();
			listView.setMode(PullToRefreshBase.Mode.BOTH);
			Date date = new Date(System.currentTimeMillis());
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			listView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(getResources().getString(R.string.xlistview_header_last_time) + df.format(date));
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (!isLoading) {
			// Stops once the loaded pages cover total. Example: total 15 and page 2 give 20 >= 15,
			// so only a toast and closing the indicator; total 25 gives 20 < 25, so page 3 is
			// requested. With total 0 it always stops here.
			if (page * pageSize >= total) {
				ToastUtils.showMessage("没有更多数据");
				mHandler.sendEmptyMessage(0);
				return;
			}
			isLoading = true;
			isRefresh = false;
			page = page + 1;
			GetMyMissonList();
			listView.setRefreshing();
			listView.showProgressBar(true);
		}
	}

	@Override
	public void onClick(View v) {

		super.onClick(v);
		switch (v.getId()) {

			// The draft filter exists only on this tab, so it becomes visible here.
			case R.id.workmanager_main_type_from://来自我的
				tvStatePlan.setVisibility(View.VISIBLE);
				tvTypeFrom.setSelected(true);
				tvTypeFrom.setTextColor(getResources().getColor(R.color.green));
				tvTypeTo.setSelected(false);
				tvTypeTo.setTextColor(getResources().getColor(R.color.user_binding_text_color));
				source = 0;
				onPullDownToRefresh(listView);
				break;
			case R.id.workmanager_main_type_to://分配我的
				tvStatePlan.setVisibility(View.GONE);
				tvTypeTo.setSelected(true);
				tvTypeTo.setTextColor(getResources().getColor(R.color.green));
				tvTypeFrom.setSelected(false);
				tvTypeFrom.setTextColor(getResources().getColor(R.color.user_binding_text_color));
				source = 1;
				// The draft filter is hidden on this tab, so if it was selected the filter falls
				// back to running (serchType 1) before reloading.
				if (tvStatePlan.isSelected()) {
					setUnSelect();
					tvStateRun.setSelected(true);
					tvStateRun.setTextColor(getResources().getColor(R.color.green));
					serchType = 1;
				}
				onPullDownToRefresh(listView);
				break;
			case R.id.workmanager_main_state_run://执行中
				setUnSelect();
				tvStateRun.setSelected(true);
				tvStateRun.setTextColor(getResources().getColor(R.color.green));
				serchType = 1;
				onPullDownToRefresh(listView);
				break;
			case R.id.workmanager_main_state_overtime://已超时
				setUnSelect();
				tvStateOverTime.setSelected(true);
				tvStateOverTime.setTextColor(getResources().getColor(R.color.green));
				serchType = 2;
				onPullDownToRefresh(listView);
				break;
			case R.id.workmanager_main_state_finish://已完成
				setUnSelect();
				tvStateFinish.setSelected(true);
				tvStateFinish.setTextColor(getResources().getColor(R.color.green));
				serchType = 3;
				onPullDownToRefresh(listView);
				break;
			// Unlike the other filters, this keeps serchType and sends no request.
			case R.id.workmanager_main_state_plan://草稿
				setUnSelect();
				tvStatePlan.setSelected(true);
				tvStatePlan.setTextColor(getResources().getColor(R.color.green));

				//读取本地草稿并显示
				frashLocalInfo();
				break;
			case R.id.workmanager_main_state_all://全部
				setUnSelect();
				tvStateAll.setSelected(true);
				tvStateAll.setTextColor(getResources().getColor(R.color.green));
				serchType = 0;
				onPullDownToRefresh(listView);
				break;
		}
	}

	/**
	 * Hands localList to the adapter instead of list, and list itself stays unchanged.
	 */
	private void frashLocalInfo() {
		// Forces the 来自我的 tab highlight and source, since drafts are only shown there.
		source = 0;
		tvTypeFrom.setSelected(true);
		tvTypeFrom.setTextColor(getResources().getColor(R.color.green));
		tvTypeTo.setSelected(false);
		tvTypeTo.setTextColor(getResources().getColor(R.color.user_binding_text_color));
		tvStatePlan.setVisibility(View.VISIBLE);

		setUnSelect();
		tvStatePlan.setSelected(true);
		tvStatePlan.setTextColor(getResources().getColor(R.color.green));
		//读取本地草稿并显示
		localList = WorkSQLManager.getInstance().searchPlanInfo(0);
		adapter.notifyDataSetChanged(localList);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		super.onItemClick(parent, view, position, id);
		// The position is shifted by one before indexing either list. Rows with FMState 0, and
		// every row in the draft view, take the draft branch and are looked up in localList; in
		// the all-states view drafts head list in localList's order, so the same index matches
		// both.
		if (!tvStatePlan.isSelected() && list.get(position - 1).getFMState() != 0) {

			// Marks the task read before opening details; PostRead is skipped while a request is
			// pending.
			PostRead(list.get(position - 1).getFMID());

			Intent intent = new Intent();
			intent.putExtra("MciHvVOMisson", (MciHvVOMisson) parent.getAdapter().getItem(position));
			intent.putExtra("isFromMy", source);
			startKLActivity(WorkManagerDetailActivity.class, intent);
		} else {
			//跳转草稿编辑页面
			WorkSQLManager.getInstance().deletePlanInfo(0, localList.get(position - 1).getFEID());
			Intent intent = new Intent();
			intent.putExtra("from", "caogao");
			intent.putExtra("info", localList.get(position - 1));
			startKLActivity(NewWorkActivity.class, intent);
		}
	}

	private void PostRead(String fmid) {
		if (isLoading) {
			return;
		}
		isLoading = true;
		Object[] param = new Object[]{fmid};
		String url = RequestHelper.appendNewApiUrl("WorkFlow/PostMissonRead");
		String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
		String json = RequestHelper.getJsonParamByObject(WorkWebParam.paraPostRead, param);
		NewApiRequestHelper helper = new NewApiRequestHelper(url, json, token, MciResult.class, mWebService,mWebService);
		helper.setActionName("WorkFlow/PostMissonRead");
		helper.doRequest();
	}

	/**
	 * Clears only the five state filters; callers handle the two source tabs.
	 */
	private void setUnSelect() {
		tvStateRun.setSelected(false);
		tvStateRun.setTextColor(getResources().getColor(R.color.user_binding_text_color));
		tvStatePlan.setSelected(false);
		tvStatePlan.setTextColor(getResources().getColor(R.color.user_binding_text_color));
		tvStateFinish.setSelected(false);
		tvStateFinish.setTextColor(getResources().getColor(R.color.user_binding_text_color));
		tvStateOverTime.setSelected(false);
		tvStateOverTime.setTextColor(getResources().getColor(R.color.user_binding_text_color));
		tvStateAll.setSelected(false);
		tvStateAll.setTextColor(getResources().getColor(R.color.user_binding_text_color));
	}

	@Override
	public void onLeftClick() {
		HideInputToken(ivEmpty);
		finish();
	}

	@Override
	public void onMiddleClick() {
	}

	@Override
	public void onRightClick() {
		startKLActivity(NewWorkActivity.class,new Intent());
	}


	private void showCommentDialog() {
		if (!this.isFinishing()) {

			// Rebuilt when another item is selected so the title matches it, and reused for the
			// same item; the send listener reads selectMciHvVOMisson and operateType when sending.
			if (mWorkManagerDetailCommentDialog == null || commentDialogItem != selectMciHvVOMisson) {
				commentDialogItem = selectMciHvVOMisson;
				mWorkManagerDetailCommentDialog = new WorkManagerDetailCommentDialog(
						WorkManagerMainActivity.this, width, selectMciHvVOMisson.getFTitle()+"",new PriorityListener() {
					@Override
					public void refreshPriorityUI() {
						// The dialog's priority callback toggles the soft keyboard through
						// peekDeco.
						peekDeco();
					}
				});

				mWorkManagerDetailCommentDialog.setOnSendCommentClick(new WorkManagerDetailCommentDialog.OnSendCommentListener() {
					@Override
					public void OnOnSendCommentClick(final String comments, int OrderId) {
						// An empty comment shows a toast and keeps the dialog open.
						if (StringUtils.isEmpty(comments)) {
							showToast("请输入回复内容");
							return;
						}
						// Sends export state 101 with whatever operateType the menu button set
						// (101 or 104), read at send time.
						setMciPostMissonView(selectMciHvVOMisson.getFEID(), selectMciHvVOMisson.getFMID(), 101, operateType, 1, comments);
						mWorkManagerDetailCommentDialog.dismiss();
					}
				});

			}
			mWorkManagerDetailCommentDialog.show();
		}
	}


	public void peekDeco() {
		// Runs only once the window's decor view exists; toggleSoftInput with HIDE_NOT_ALWAYS
		// switches the keyboard's current state.
		if (getWindow().peekDecorView() != null) {
			InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}


	/**
	 * Packs one post from the arguments, with FCType taken from the current source, and hands it
	 * to PostMisson. Calls here use export/operation pairs 102/105 for cancel, 100/102 for urging,
	 * 100/103 for the right button, and 101 with 101 or 104 from the comment dialog.
	 */
	private void setMciPostMissonView(final String feid, final String fmid, int FExportState, int FOperaType, int FReplyFeedBackType, String komment) {
		MciPostMissonView mMciPostMissonView = new MciPostMissonView();
		mMciPostMissonView.setFEID(feid);
		mMciPostMissonView.setFMID(fmid);
		mMciPostMissonView.setFEXState(FExportState);
		mMciPostMissonView.setFFType(FReplyFeedBackType);
		mMciPostMissonView.setFOType(FOperaType);
		mMciPostMissonView.setFRemark(komment);
		mMciPostMissonView.setFCType(source);
		PostMisson(mMciPostMissonView);
	}

	/**
	 * cancelDialog is non-null only while the cancel confirmation is open; commentDialogItem is
	 * the task the cached comment dialog was built for.
	 */
	private AppBaseDialog cancelDialog;
	private WorkManagerDetailCommentDialog mWorkManagerDetailCommentDialog;
	private MciHvVOMisson commentDialogItem;

}
