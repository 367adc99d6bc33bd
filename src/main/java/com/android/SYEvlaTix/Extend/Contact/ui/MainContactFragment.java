/*
 * Shows the user's joined organizations in a pull-to-refresh expandable list with a pinned group
 * header, a top header of shortcut buttons and a swipe button on each child row. Rows are always
 * rebuilt from the local contact database by getSiteInfoFromDatabase. getSiteList refreshes that
 * database through the GetHvSiteList web call: its result is parsed and stored on a worker thread,
 * and onComplete then redraws on the UI thread. The isLoading flag lets only one list or site
 * request run at a time. A NET-type completion can start a one-time data download, which runs
 * DownLoadTask objects one after another from a queue and reports progress in a dialog.
 */
package com.android.SYEvlaTix.Extend.Contact.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.EvlaTix.Core.Widget.PopupWindow.ContentIcon;
import com.EvlaTix.Core.Widget.PopupWindow.PopupMenu;
import com.EvlaTix.Core.Widget.PopupWindow.PopupMenu.MenuAdapter.MenuItems;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseFragment;
import com.android.SYEvlaTix.Base.DataBase.SQLCallBackType;
import com.android.SYEvlaTix.Base.DataBase.SQLiteCallBack;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Base.Views.AppBaseDialog;
import com.android.SYEvlaTix.Base.Views.AppBaseDialog.DialogListener;
import com.android.SYEvlaTix.Base.Views.BottomMenuView;
import com.android.SYEvlaTix.Base.Views.widget.swipemenulistview.pulltoRefresh.PinnedHeaderExpandableListView;
import com.android.SYEvlaTix.Base.Views.widget.swipemenulistview.pulltoRefresh.PinnedHeaderExpandableListView.OnHeaderUpdateListener;
import com.android.SYEvlaTix.Base.Views.widget.swipemenulistview.pulltoRefresh.PinnedHeaderExpandableListView.OnMenuItemClickListenerForExpandable;
import com.android.SYEvlaTix.Base.Views.widget.swipemenulistview.pulltoRefresh.PullToRefreshBase;
import com.android.SYEvlaTix.Base.Views.widget.swipemenulistview.pulltoRefresh.PullToRefreshBase.Mode;
import com.android.SYEvlaTix.Base.Views.widget.swipemenulistview.pulltoRefresh.PullToRefreshBase.OnPullEventListener;
import com.android.SYEvlaTix.Base.Views.widget.swipemenulistview.pulltoRefresh.PullToRefreshBase.OnRefreshListener2;
import com.android.SYEvlaTix.Base.Views.widget.swipemenulistview.pulltoRefresh.PullToRefreshBase.State;
import com.android.SYEvlaTix.Base.Views.widget.swipemenulistview.pulltoRefresh.PullToRefreshExpandableListView;
import com.android.SYEvlaTix.Base.Views.widget.swipemenulistview.pulltoRefresh.SwipeMenu;
import com.android.SYEvlaTix.Base.Views.widget.swipemenulistview.pulltoRefresh.SwipeMenuExpandableCreator;
import com.android.SYEvlaTix.Base.Views.widget.swipemenulistview.pulltoRefresh.SwipeMenuItem;
import com.android.SYEvlaTix.Core.Utils.CallUtil;
import com.android.SYEvlaTix.Core.Utils.DensityUtil;
import com.android.SYEvlaTix.Core.Utils.LogUtil;
import com.android.SYEvlaTix.Core.Utils.MobileUtils;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Core.Utils.StringUtils;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.DeviceUtil;
import com.android.SYEvlaTix.Extend.Contact.Adapter.SiteExpandableAdapter;
import com.android.SYEvlaTix.Extend.Contact.Adapter.SiteExpandableAdapter.SiteWidgetClick;
import com.android.SYEvlaTix.Extend.Contact.DataBase.ContactSQLManager;
import com.android.SYEvlaTix.Extend.Contact.DownLoadTask.DownLoadTask;
import com.android.SYEvlaTix.Extend.Contact.DownLoadTask.DownLoadTask.DownloadListener;
import com.android.SYEvlaTix.Extend.Contact.LocalBean.SiteGroup;
import com.android.SYEvlaTix.Extend.Contact.WebEntity.ContactWebParam;
import com.android.SYEvlaTix.Extend.Contact.WebEntity.MciSiteInfoSearch;
import com.android.SYEvlaTix.Extend.Contact.WebEntity.MciSiteInfoUser;
import com.android.SYEvlaTix.Extend.Contact.WebEntity.MciSiteMemberRel;
import com.android.SYEvlaTix.Extend.Contact.WebEntity.SiteListItem;
import com.android.SYEvlaTix.Extend.Contact.ui.SiteDownloadChooseActivity.ListItemParcelable;
import com.android.SYEvlaTix.Extend.User.LocalBean.UserUtil;
import com.android.SYEvlaTix.KLApplication;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 通讯录首页，显示加入的组织列表
 */
public class MainContactFragment extends BaseFragment implements
		OnRefreshListener2<PinnedHeaderExpandableListView>,
		OnHeaderUpdateListener, SQLiteCallBack, SiteWidgetClick,
		ContactListHeaderView.ContactListViewHeaderClick {
	/** SharedPreferences的key，用于存放最后一次请求组织数据的时间 */
	private static final String KEY_LAST_UPDATE_TIME = "lastUpdateTime";

	/** SharedPreferences的key，存放最后一次获取组织成员关系的时间 */
	private static final String KEY_MEMBER_REL_LAST_UDPATE_TIME = "FSiteMemberRelLastGetTime";

	/** 是否首次下载组织数据，默认true，第一次进入组织页面自动下载 */
	private static final String KEY_FIRST_DOWNLOAD_SITE = "firstDownLoadSite";
	/**
	 * Pull-to-refresh wrapper. getRefreshableView returns the pinned-header list that holds the
	 * header view, the adapter, the swipe menu and the click listeners.
	 */
	private PullToRefreshExpandableListView listView;
	/**
	 * Built over lGroup and lChild themselves. getSiteInfoFromDatabase clears and refills those
	 * same list objects and then calls notifyDataSetChanged, so they must be refilled rather than
	 * replaced.
	 */
	private SiteExpandableAdapter adapter;
	/**
	 * One child list per group, at the same index as its group in lGroup. getSiteInfoFromDatabase
	 * adds one list, for group 0, holding the joined organizations or a single empty-code
	 * placeholder.
	 */
	private ArrayList<List<SiteListItem>> lChild;
	/**
	 * Group headers, kept in step with lChild. updatePinnedHeader reads them through the adapter.
	 */
	private ArrayList<SiteGroup> lGroup;
	/** 更多面板 */
	private PopupMenu popupWindow;
	/** 是否正在请求组织列表 */
	private boolean isLoading;
	/**
	 * Holds whichever prompt is open: the verify, mobile-data, download-error or ignore dialog.
	 * Each negative handler dismisses it and sets it to null.
	 */
	private AppBaseDialog dialog;
	/**
	 * Modal spinner shown by PostUNBind and PostSiteOut. The PostHvSetDefaultSite and
	 * PostHvSiteOut branches of onSuccess and onFailed close it and set it to null.
	 */
	private ProgressDialog progressDialog;
	
	private boolean isPrepared;
	/**
	 * Set on the first lazyLoad call, so the content view, list and timers are built only once
	 * however often lazyLoad runs.
	 */
	private boolean isFirst;

	// 加入的组织列表,拖动排序用
	private ArrayList<SiteListItem> mSiteHasJoinList;

	/**
	 * Broadcast actions registered in onCreateView. handleReceiver sends a download action to
	 * onDownloadConfirm, a database action to an onComplete redraw, and a net action to
	 * getSiteList.
	 */
	public static final String ACTION_DOWNLOAD_SITE_DATA = "actionDownloadSiteData";
	public static final String ACTION_RELOAD_DATABASE = "actionReLoadDataBase";
	public static final String ACTION_RELOAD_NET = "actionReLoadNet";
	/**
	 * Horizontal progress dialog for the download queue. The finish branch of startDownLoad and
	 * onDestroy set it back to null, and updateProgress checks it for null first.
	 */
	private ProgressDialog mypDialog;
	/**
	 * Site code most recently passed to PostSiteOut.
	 */
	private String tmpSiteCode;
	
	@Override
	protected void onCreateView(Bundle savedInstanceState) {
		// Set before lazyLoad runs. The receivers are registered only after the content view
		// exists, so a broadcast never finds listView missing.
		isPrepared = true;
		lazyLoad();
		LogUtil.w("onCreateView");
		registerReceiver(new String[] { ACTION_DOWNLOAD_SITE_DATA,
				ACTION_RELOAD_DATABASE, ACTION_RELOAD_NET });
	}

	@Override
	protected void lazyLoad() {
		// Any later call skips the whole block, so the list and header are added only once.
		if(!isFirst){
			isFirst = true;
			View contentView = loadContentView(R.layout.contact_main_fragment);
			// 有了一个组织列表
			listView = (PullToRefreshExpandableListView) contentView
					.findViewById(R.id.site_main_list_lv);
			// initListView, which runs next, sets this back to true, so scrolling during a refresh
			// ends up enabled.
			listView.setScrollingWhileRefreshingEnabled(false);
			initListView();
			setTitleBar();
			// The 100 ms delay lets the new view settle first. Cached database rows are then drawn
			// through onComplete before the network fetch begins. defaultType does not trigger the
			// first-download check, because only NET does.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					onComplete(SQLCallBackType.defaultType);
					getSiteList();
				}
			}, 100);
		}
	}

	private void setTitleBar() {
		// Shows only the middle title, with empty left and right text, set to the contact tab's
		// label.
		showTitleBar(false, true, false); // 设置标题
		setTitleBarText("", getResources().getString(
				R.string.bottom_bar_contact_sht), "");
	}

	private void initListView() {
		lGroup = new ArrayList<SiteGroup>();
		lChild = new ArrayList<List<SiteListItem>>();
		mSiteHasJoinList = new ArrayList<SiteListItem>();
		// The adapter reports row widget actions (detail, join, ignore, bind) back through the
		// SiteWidgetClick methods below.
		adapter = new SiteExpandableAdapter(mContext, lGroup, lChild, listView);
		adapter.setClick(this);
		ContactListHeaderView view = new ContactListHeaderView(mContext);
		view.setmClickListener(this);
		// This header row carries the search, add, collect, sort and dial buttons. They call
		// onSearch, onAdd, onCollect, onSort and onDial.
		listView.getRefreshableView().addHeaderView(view);
		// Header height is 120.8 dp, converted to pixels for the pinned-header list.
		listView.getRefreshableView().setmHeaderViewHeight(
				DensityUtil.dip2px(120.8f));
		listView.getRefreshableView().setAdapter(adapter);
		listView.setOnRefreshListener(this);

		listView.getRefreshableView().setOnHeaderUpdateListener(this);
		listView.setScrollingWhileRefreshingEnabled(true);
		// Only pulling down from the top refreshes, so onPullUpToRefresh has no work to do.
		listView.setMode(Mode.PULL_FROM_START);

		// 侧边按钮
		SwipeMenuExpandableCreator creator = new SwipeMenuExpandableCreator() {

			// Group rows get no swipe items. Only child rows get the swipe button built by
			// createMenu1.
			@Override
			public void createGroup(SwipeMenu menu) {
			}

			@Override
			public void createChild(SwipeMenu menu) {
				createMenu1(menu);
			}

			/**
			 * 侧边按钮 1：设为默认
			 */
			private void createMenu1(SwipeMenu menu) {
				// One red button, 50 dp wide, with a two-line white title of size 16.
				SwipeMenuItem item1 = new SwipeMenuItem(mContext);
				item1.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F,
						0x25)));
				item1.setWidth(DensityUtil.dip2px(50));
				item1.setTitle("设为\n默认");
				item1.setTitleSize(16);
				item1.setTitleColor(Color.WHITE);
				menu.addMenuItem(item1);
			}

		};

		listView.getRefreshableView().setMenuCreator(creator);
		// 侧边按钮点击：设为默认村庄
		listView.getRefreshableView().setOnMenuItemClickListener(
				new OnMenuItemClickListenerForExpandable() {

					@Override
					public boolean onMenuItemClick(int groupPosition,
							int childPosition, SwipeMenu menu, int index) {
						// Finds the swiped row by its group and child index and sends its site
						// code to PostUNBind, which makes the PostHvSetDefaultSite request.
						SiteListItem item = lChild.get(groupPosition).get(
								childPosition);
						PostUNBind(item.getFSCode());
						return false;
					}
				});

		listView.setOnPullEventListener(new OnPullEventListener<PinnedHeaderExpandableListView>() {
			@Override
			public void onPullEvent(
					PullToRefreshBase<PinnedHeaderExpandableListView> refreshView,
					State state, Mode direction) {
				// 下拉时显示最后更新时间
				if (state.equals(PullToRefreshBase.State.PULL_TO_REFRESH)) {
					// Formatted from the current clock each time the pull enters the
					// PULL_TO_REFRESH state, using the month/day/hour pattern from resources.
					SimpleDateFormat format = new SimpleDateFormat(
							mContext.getString(R.string.site_main_list_month_day_hour_mm));
					String time = format.format(new Date());
					String label = mContext
							.getString(R.string.site_main_list_pull_last_update_time_label)
							+ time;
					refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
							label);
				}
			}
		});

		listView.getRefreshableView().setOnChildClickListener(
				new OnChildClickListener() {

					@Override
					public boolean onChildClick(ExpandableListView parent,
							View v, int groupPosition, int childPosition,
							long id) {
						// Group 0 holds joined organizations. A row that has a site code, a status
						// other than 2 and a bind state of 0 opens the verify dialog. Otherwise
						// only a status-2 row opens the member directory. Because of the && order,
						// the login prompt from checkIfLogined appears only for status-2 rows. The
						// empty placeholder row, for example, does nothing unless its status is 2.
						if (groupPosition == 0) {
							// 我的组织
							SiteListItem item = lChild.get(groupPosition).get(
									childPosition);
							// 假如是认证组织的话，需要首先进行审核
							if (!item.getFSCode().equals("")
									&& item.getFStatusCode() != 2
									&& item.getFUserBindState() == 0) {
								showVerifyOrgDialog(item);
							} else {
								if (item.getFStatusCode() == 2
										&& checkIfLogined()) {
									// 进入组织成员 仅仅是成员
									Intent intent = new Intent(mContext,
											XFXCSiteMemberDirActivity.class);
									Bundle mBundle = new Bundle();
									mBundle.putSerializable(
											"show_member_dir", item);
									intent.putExtras(mBundle);
									getActivity().startActivity(intent);
								}
							}
						} else if (groupPosition == 1) {
							// 未加入组织
							SiteListItem item = lChild.get(groupPosition).get(
									childPosition);
							// 假如是认证组织的话，需要首先进行审核
							if (!item.getFSCode().equals("")
									&& item.getFStatusCode() == 0) {
								showVerifyOrgDialog(item);
							} else {
								// For an approved row, type 6 opens XFXCSiteMemberDirActivity and
								// any other type opens SiteMemberDirActivity. Both pass the item
								// under the key "show_member_dir".
								if (item.getFStatusCode() == 2
										&& checkIfLogined()) {
									Bundle mBundle = new Bundle();
									Intent intent;
									if (item.getIType() != 6) {
										// 组织
										intent = new Intent(mContext,
												SiteMemberDirActivity.class);
										// 将成员模型类带过去,加载数据
										mBundle.putSerializable(
												"show_member_dir", item);
									} else {
										// 惠联村
										intent = new Intent(mContext,
												XFXCSiteMemberDirActivity.class);
										// 将成员模型类带过去,加载数据
										mBundle.putSerializable(
												"show_member_dir", item);
									}
									intent.putExtras(mBundle);
									getActivity().startActivity(intent);

								}
							}
						} else if (groupPosition == 2) {
							// 推荐部门
							if (!lChild.get(groupPosition).get(childPosition)
									.getFSCode().equals("")) {
								// In group 2, a row with a site code only shows a toast. The
								// empty-code placeholder opens SiteInterestActivity after the
								// login check.
								ToastUtils.showMessage(R.string.recommend_site_toast);
							} else {
								if (checkIfLogined()) {
									Intent intent = new Intent(mContext,
											SiteInterestActivity.class);
									getActivity().startActivity(intent);
								}
							}
						}
						// Returning false tells ExpandableListView the click was not consumed, so
						// its default child handling still runs.
						return false;
					}
				});
		listView.getRefreshableView().setOnItemLongClickListener(
				new OnItemLongClickListener() {

					@Override
					public boolean onItemLongClick(AdapterView<?> parent,
							View view, int position, long id) {
						// Long presses outside a child row return false and stay unconsumed. That
						// covers invalid positions and group rows.
						if (position == AdapterView.INVALID_POSITION) {
							return false;
						}

						if (ExpandableListView.getPackedPositionType(id) != ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
							return false;
						}

						ExpandableListView lv = (ExpandableListView) parent;
						// The flat list position is converted to a packed group/child position and
						// split. Any negative index is clamped to 0 before lChild is read.
						long expandablePos = lv
								.getExpandableListPosition(position);
						int groupPos = ExpandableListView
								.getPackedPositionGroup(expandablePos);
						int childPos = ExpandableListView
								.getPackedPositionChild(expandablePos);

						// Nothing happens unless at least one real organization is joined. From
						// here on the press is consumed and returns true, even if no menu opens.
						if (mSiteHasJoinList != null
								&& mSiteHasJoinList.size() > 0) {
							if (groupPos < 0) {
								groupPos = 0;
							}
							if (childPos < 0) {
								childPos = 0;
							}
							SiteListItem item = lChild.get(groupPos).get(
									childPos);
							if (!StringUtils.isEmpty(item.getFSCode())) {
								// A site the database reports as local (built in) cannot be left.
								// The toast explains this and no menu is shown.
								if (ContactSQLManager.getInstance().ifSiteLocal(item.getFSCode())) {
									ToastUtils.showMessage("该组织为内置组织，不允许退出该组织！");
									return false;
								}
							}
							// Only status 0 or 2 rows outside group 2 get the bottom "exit
							// organization" menu.
							if (item.getFStatusCode() == 2
									|| item.getFStatusCode() == 0) {
								if (groupPos == 2) {
									// 推荐组织

								} else {
									showChoiceWin(item);
								}
							}
						}
						return true;
					}
				});
	}

	/**
	 * Rebuilds the group and child lists from the database and refreshes the adapter. It touches
	 * views and the adapter, so callers must be on the UI thread; onComplete makes sure of this.
	 */
	private void getSiteInfoFromDatabase() {
		if (lGroup != null) {
			lGroup.clear();
		} else {
			lGroup = new ArrayList<SiteGroup>();
		}
		if (lChild != null) {
			lChild.clear();
		} else {
			lChild = new ArrayList<List<SiteListItem>>();
		}
		List<SiteListItem> listSiteJoin = new ArrayList<SiteListItem>();
		// The empty list made on the line above is replaced by the database result straight away.
		listSiteJoin = ContactSQLManager.getInstance().getSiteJoinListItem();
		ContactSQLManager.getInstance().getSiteRecListItem();

		ArrayList<SiteListItem> tempSiteJoin = new ArrayList<SiteListItem>();
		ArrayList<SiteListItem> sitCZ = new ArrayList<SiteListItem>();
		// Both binding preferences are reset before the loop, so they describe only the sites read
		// in this pass.
		SharedPreferencesUtil.setBooleanValueByKey("checkUserisBind", false);

		SharedPreferencesUtil.setStringValueByKey("getCheckUserBind", null);
		for (SiteListItem item : listSiteJoin) {
			// 惠联村
			if (item.getIType() == 6) {
				// For a type-6 site that is bound with bind state 1, the preferences record that
				// site and the site is put at the front of sitCZ. With two bound sites A then B,
				// the preference ends up holding B's code and sitCZ begins B, A.
				if (item.isFIsUserBind() && item.getFUserBindState() == 1) {
					// 已经绑定
					SharedPreferencesUtil.setBooleanValueByKey(
							"checkUserisBind", true);
					SharedPreferencesUtil.setStringValueByKey(
							"getCheckUserBind", item.getFSCode());
					sitCZ.add(0, item);
				} else {
					sitCZ.add(item);
				}
			} else {
				// Every type other than 6 goes to the "my organizations" list.
				tempSiteJoin.add(item);
			}
		}

		if (mSiteHasJoinList != null) {
			mSiteHasJoinList.clear();
		} else {
			mSiteHasJoinList = new ArrayList<SiteListItem>();
		}
		// Copied before any placeholder is added, so mSiteHasJoinList holds only real joined
		// sites. Sorting, download selection and the long-press check read it.
		mSiteHasJoinList.addAll(tempSiteJoin);

		// 惠联村
		if (sitCZ.size() == 0) {
			SiteListItem item = new SiteListItem();
			item.setFSCode("");
			sitCZ.add(item);
		} else {
			// 惠联村数量
			String strCount = "(" + sitCZ.size() + ")";
		}
		// 我的组织
		if (tempSiteJoin.size() == 0) {
			// The empty-code placeholder keeps group 0 at one or more child rows. The click
			// handlers treat an empty code as this placeholder.
			SiteListItem item = new SiteListItem();
			item.setFSCode("");
			tempSiteJoin.add(item);
		}
		lChild.add(tempSiteJoin);

		// If the only row is the placeholder, the title shows "(0)" and the group collapses.
		// Otherwise it shows the real count and expands: three joined organizations give "(3)".
		if (tempSiteJoin.size() == 1
				&& tempSiteJoin.get(0).getFSCode() == "") {
			lGroup.add(new SiteGroup(mContext
					.getString(R.string.site_my_site) + "(0)", 1, false));
			// 合上组织
			listView.getRefreshableView().collapseGroup(0);
		} else {
			lGroup.add(new SiteGroup(mContext
					.getString(R.string.site_my_site)
					+ "(" + tempSiteJoin.size() + ")", 1, false));
			// 展开组织
			listView.getRefreshableView().expandGroup(0);
		}

		adapter.notifyDataSetChanged();
	}

	private void getSiteList() {
		// Drops the call while another list or site request is running. onComplete and onFailed
		// clear the flag again.
		if (isLoading) {
			return;
		}
		if (listView != null) {
			// Scrolls to the top and shows the refresh indicator, so a fetch started by code looks
			// the same as a pull.
			listView.getRefreshableView().setSelection(0);
			listView.setRefreshing();
		}
		isLoading = true;
		// 请求组织信息
		String FLastGetTime = SharedPreferencesUtil.getStringValueByKey(
				KEY_LAST_UPDATE_TIME, "");
		// 每次请求加入的组织
		Object[] params = new Object[] {
				ContactSQLManager.getInstance().getJoinedSiteParams(), "",
				FLastGetTime };
		// The result comes back in onSuccess or onFailed under the method name "GetHvSiteList".
		KLApplication.getInstance().doRequest(mContext, "GetHvSiteList",
				ContactWebParam.paraGetSiteList, params, mWebService,
				mWebService);
	}

	/*
	 * 拖动排序
	 */
	private void startSortActivity() {
		if (checkIfLogined()) {
			Intent intent = new Intent(mContext, SiteOrderActivity.class);
			// Passes the ordered joined list, without the placeholder, as a serializable extra.
			intent.putExtra("listSiteJoin", mSiteHasJoinList);
			getActivity().startActivity(intent);
		}
	}

	/**
	 * 添加组织的activity
	 */
	private void addNewOrgActivity() {
		if (checkIfLogined()) {
			getActivity().startActivity(new Intent(mContext, SiteSearchListActivity2.class));
		}
	}

	@Override
	protected void handleReceiver(Context context, Intent intent) {
		// Lets the base class handle the intent first, then dispatches on the action. Each action
		// is compared with its constant through equals.
		super.handleReceiver(context, intent);
		if (intent.getAction().equals(ACTION_DOWNLOAD_SITE_DATA)) {
			onDownloadConfirm(intent);
		} else if (intent.getAction().equals(ACTION_RELOAD_DATABASE)) {
			onComplete(SQLCallBackType.defaultType);
		} else if (intent.getAction().equals(ACTION_RELOAD_NET)) {
			getSiteList();
		}
	}

	@Override
	public void onSuccess(String mMethod, final MciResult response) {

		// Each branch is chosen by the request's method name. A name not matched here is ignored.
		if (mMethod.equals("GetHvSiteList")) {
			if (response.getContent() != null) {
				// Parsing and storing run on a new thread. The database manager gets this fragment
				// as its SQLiteCallBack, and onComplete moves the redraw to the UI thread itself.
				new Thread() {
					public void run() {
						Type type = new TypeToken<MciSiteInfoUser>() {
						}.getType();
						// After this call, getContent is read as a MciSiteInfoUser.
						RequestHelper.pharseZipResult(response, type);
						MciSiteInfoUser siteInfo = (MciSiteInfoUser) response
								.getContent();
						if (siteInfo != null) {
							// 保存上次获取数据的时间
							SharedPreferencesUtil
									.setStringValueByKey(
											KEY_LAST_UPDATE_TIME,
											siteInfo.getFLastGetTime());
							ContactSQLManager.getInstance().insertSiteBaseInfo(
									siteInfo, "0000", MainContactFragment.this);
						} else {
							// With no parsed content, the list is redrawn from the current
							// database, which also clears isLoading.
							onComplete(SQLCallBackType.defaultType);
						}
					}
				}.start();
			} else {
				onComplete(SQLCallBackType.defaultType);
			}
			// 刷新消息列表
			LocalBroadcastManager.getInstance(mContext).sendBroadcast(
					new Intent("mediaSiteRefresh"));
		} else if (mMethod.equals("PostHvSiteOut")) {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
				progressDialog = null;
			}
			// Cleared before getSiteList, whose isLoading guard would otherwise drop the refresh
			// that follows the exit.
			isLoading = false;
			ToastUtils.showMessage(getString(R.string.string_exited));
			getSiteList();

			// 刷新消息列表
			LocalBroadcastManager.getInstance(mContext).sendBroadcast(
					new Intent("mediaSiteRefresh"));
		} else if (mMethod.equals("PostSiteIgnoreRecom")) {
			ToastUtils.showMessage(getString(R.string.site_ignore_suc));
			// Same order as the exit branch: clear the guard, then refetch so the ignored site
			// drops out.
			isLoading = false;
			getSiteList();
		}
		// 设置默认村庄
		else if (mMethod.equals("PostHvSetDefaultSite")) {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
				progressDialog = null;
			}
			isLoading = false;
			ToastUtils.showMessage("设置默认村庄成功");
            //本地数据库设置默认村庄
			ContactSQLManager.getInstance().updateDefaultVillage();
			getSiteList();

		} else if (mMethod.equals("GetSiteMemberRel")
				&& response.getContent() != null) {
			// The response message carries the new last-fetch time, saved as an empty string when
			// absent. Member relations are stored on this worker thread. getSiteList below runs at
			// once on the calling thread, without waiting for the store.
			new Thread() {
				public void run() {
					Type type = new TypeToken<List<MciSiteMemberRel>>() {
					}.getType();
					RequestHelper.pharseZipResult(response, type);
					@SuppressWarnings("unchecked")
					List<MciSiteMemberRel> modelList = (List<MciSiteMemberRel>) response
							.getContent();
					// 保存lasttime
					String time = response.getMsg() == null ? "" : response
							.getMsg();
					SharedPreferencesUtil.setStringValueByKey(
							KEY_MEMBER_REL_LAST_UDPATE_TIME, time);
					if (modelList != null) {
						ContactSQLManager.getInstance()
								.updateSiteMemberRel(modelList, time);
					}
				}
			}.start();
			getSiteList();
		}
	}

	@Override
	public void onFailed(String mMethod, String errMsg) {
		// Every branch falls through to the database redraw and the isLoading reset at the end, so
		// a failure still ends the refresh spinner.
		if (mMethod.equals("GetHvSiteList")) {
			if (errMsg != null) {
				ToastUtils.showMessage(errMsg);
			}
		} else if (mMethod.equals("GetSiteMemberRel")) {
			// A failed relation fetch still goes on to refetch the organization list.
			getSiteList();
		} else if (mMethod.equals("PostHvSiteOut")
				|| mMethod.equals("PostHvSetDefaultSite")) {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
				progressDialog = null;
			}
			isLoading = false;
			if (errMsg != null) {
				ToastUtils.showMessage(errMsg);
			}
		}
		// The redraw is posted to the UI thread. The isLoading reset on the next line happens at
		// once, before that redraw runs.
		onComplete(SQLCallBackType.defaultType);
		isLoading = false;
	}

	@Override
	public void onSearchMember(int position) {
	}

	@Override
	public void onLeftClick() {
	}

	@Override
	public void onMiddleClick() {
	}

	@Override
	public void onRightClick() {
		// The title bar's right button opens the add-organization screen.
		addNewOrgActivity();
	}

	/** 显示popupwindow菜单 */
	private void showPopup() {
		// Menu item ids 1 and 2 map to the switch in the click listener: add organization and
		// sort.
		List<ContentIcon> menuItems = new ArrayList<ContentIcon>();
		ContentIcon item1 = new ContentIcon(
				R.string.site_main_menu_add_site,
				R.drawable.icon_moremenu_add, 1);
		menuItems.add(item1);
		ContentIcon item3 = new ContentIcon(R.string.site_main_menu_sort,
				R.drawable.icon_moremenu_sort, 2);
		menuItems.add(item3);
		popupWindow = new PopupMenu(mContext,
				R.layout.menu_select, R.id.lv_menu, menuItems,
				new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View view,
							int arg2, long arg3) {
						MenuItems item = (MenuItems) view.getTag();
						switch (item.mID) {
						case 1:
							if (checkIfLogined()) {
								Intent intent = new Intent(mContext,
										SiteSearchListActivity2.class);
								getActivity().startActivity(intent);
							}
							// The popup closes whether or not the login check passed.
							popupWindow.dismiss();
							break;

						case 2:
							if (checkIfLogined()) {
								Intent intent3 = new Intent(mContext,
										SiteOrderActivity.class);
								intent3.putExtra("listSiteJoin",
										mSiteHasJoinList);
								getActivity().startActivity(intent3);
							}
							popupWindow.dismiss();
							break;
						}
					}
				});
		// Drops down under the right-hand title bar item, offset 10 downward.
		popupWindow.showAsDropDown(getBaseContainerView()
				.getRightTitleBar(), 0, 10);
	}

	/**
	 * 本机联系人
	 */
	private void startLocalContactActivity() {
		// Opens without a login check, unlike the other shortcut screens.
		startKLActivity(SiteLocalContactActivity.class, new Intent());
	}

	/**
	 * 常用联系人
	 */
	private void startCollectionActivity() {
		if (checkIfLogined()) {
			startKLActivity(ContactCollectActivity.class, new Intent());
		}
	}

	/**
	 * 找组织
	 */
	private void startJoinActivity() {
		if (checkIfLogined()) {
			startKLActivity(SiteFindingSiteActivity.class, new Intent());
		}
	}

	/**
	 * @param siteListItem
	 *            长按弹出选择
	 */
	private void showChoiceWin(final SiteListItem siteListItem) {
		// The title reads "name(code)" for the long-pressed site.
		final BottomMenuView bottomMenuView = new BottomMenuView(mContext,
				siteListItem.getFName() + "(" + siteListItem.getFSCode() + ")",
				"退出组织");
		bottomMenuView.show();
		bottomMenuView.btnMenu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The exit request starts before the menu closes. PostSiteOut ignores the tap if a
				// request is already running.
				PostSiteOut(siteListItem.getFSCode());
				bottomMenuView.dismiss();
			}
		});
	}

	@Override
	public View getPinnedHeader() {
		// Inflated against the list so its layout parameters resolve, but not attached (false).
		// The parameters are then replaced with match-parent width and wrap-content height.
		ViewGroup headerView = (ViewGroup) mContext.getLayoutInflater()
				.inflate(R.layout.contact_group_header_layout,
						listView.getRefreshableView(), false);
		headerView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		return headerView;
	}

	@Override
	public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {

		// -1 means no group is visible, so the header text is left as it is.
		if (firstVisibleGroupPos != -1) {
			SiteGroup firstVisibleGroup = (SiteGroup) adapter
					.getGroup(firstVisibleGroupPos);
			TextView textView = (TextView) headerView.findViewById(R.id.tv_title);
			textView.setText(firstVisibleGroup.getName());
			ImageView iv = (ImageView) headerView
					.findViewById(R.id.group_indicator);
		}
	}

	@Override
	public void onComplete(final SQLCallBackType type) {
		// Database callbacks can arrive on worker threads, so all view work is posted to the UI
		// thread. The order is: rebuild rows, clear the guard, stop the refresh animation, close
		// the loading dialog, then show the container.
		mContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				getSiteInfoFromDatabase();
				isLoading = false;
				if (listView != null) {
					listView.onRefreshComplete();
				}
				dimissDialog();
				setContainerViewVisible(true, false, true);
				// 如果是来自第一次进入组织首页，自动下载组织数据
				if (type == SQLCallBackType.NET) {
					if (SharedPreferencesUtil.getBooleanValueByKey(
							KEY_FIRST_DOWNLOAD_SITE, true)) {
						// On Wi-Fi the download check starts at once. On any other network the
						// user must confirm the data use first.
						if (MobileUtils.isWIFIAvailable(mContext)) {
							// 网络连接类型,Wi-Fi
							startSiteDownloadCheck();
						} else {
							// 提示
							dialog = new AppBaseDialog(mContext, "提示",
									R.style.MyDialog,
									"您正在使用非WiFi网络，下载数据将产生流量费用。是否继续下载？", "确定", "取消",
									new DialogListener() {

										@Override
										public void onPositive() {
											startSiteDownloadCheck();
										}

										@Override
										public void onNegative() {
											dialog.dismiss();
											dialog = null;
										}
									});

							// Any exception from show is swallowed, so the callback still
							// finishes.
							try {
								dialog.show();
							} catch (Exception e) {
							}
						}
					}
				}
			}
		});
	}

	/**
	 * 下载组织逻辑
	 */
	public void onDownloadConfirm(Intent data) {
		// A null intent is ignored.
		if (data == null) {
			return;
		}
		ArrayList<ListItemParcelable> downloadList = data
				.getParcelableArrayListExtra("joinSiteList");
		// 要下载的组织列表
		ArrayList<SiteListItem> downloadSiteList = new ArrayList<SiteListItem>();

		// 先从加入的组织列表中根据code取出组织实例
		for (SiteListItem siteItem : mSiteHasJoinList) {
			// Selected codes are matched against the joined list, so the download order follows
			// mSiteHasJoinList. A code that appears twice in the extra queues that site twice.
			for (ListItemParcelable item : downloadList) {
				if (item.getSiteCode().equals(siteItem.getFSCode())) {
					// 有勾选，加入下载列表
					downloadSiteList.add(siteItem);
				}
			}
		}

		if (downloadSiteList.size() > 0) {
			startDownLoadSet(downloadSiteList);
		}
	}

	/**
	 * Sets up the progress dialog and a queue of tasks numbered 0 to n-1, then starts the first
	 * task.
	 */
	private void startDownLoadSet(ArrayList<SiteListItem> downloadSiteList) {
		mypDialog = new ProgressDialog(mContext);
		mypDialog.setCancelable(false);
		mypDialog.setTitle("下载");
		mypDialog.setMessage("开始下载组织数据");
		mypDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		// This button only closes the dialog. The queued tasks keep running.
		mypDialog.setButton("在后台下载", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				mypDialog.dismiss();
			}
		});
		mypDialog.setCancelable(false);
		mypDialog.show();
		taskSize = 0;
		// Reset for each batch, so a cancel in an earlier batch does not hide this batch's
		// completion toast.
		downloadCancelled = false;
		Queue<DownLoadTask> queue = new ConcurrentLinkedQueue<DownLoadTask>();
		int index = 0;
		for (SiteListItem item : downloadSiteList) {
			DownLoadTask task = new DownLoadTask(mContext);
			task.setTaskIndex(index);
			task.setSiteListItem(item);
			// 加入队列
			queue.add(task);
			index++;
		}
		// Used as the divisor for progress. Set before the first task starts so the progress maths
		// never divides by a stale count.
		taskSize = queue.size();
		startDownLoad(queue);
	}

	/**
	 * Number of tasks in the current batch.
	 */
	int taskSize = 0;
	/**
	 * Counts every task started. startDownLoadSet does not reset it.
	 */
	int taskCount = 0;
	/**
	 * Set when the user cancels after an error. It hides the "download complete" toast.
	 */
	private boolean downloadCancelled;

	/**
	 * Starts at most one task per call. The next task starts only from that task's completion or
	 * cancel handler, so tasks run strictly one after another.
	 */
	private void startDownLoad(final Queue<DownLoadTask> queue) {
		if (!queue.isEmpty()) {
			final DownLoadTask task = queue.poll();
			task.setDownloadListener(new DownloadListener() {

				@Override
				public void onProgress(int progress) {
					// 当前任务进行中，按任务序号加半个任务的比例显示进度
					int pro = (int) Math.ceil(100f / taskSize * task.getTaskIndex() + 100f / taskSize / 2);
					updateProgress(task.getItem().getFName(), pro);
				}

				@Override
				public void onDownLoadError() {
					// 弹出对话框，是否继续下载
					if (getActivity() != null) {
						// If the fragment is detached, no prompt is shown here. Continuing resumes
						// the same task, whose listener is still attached. Cancelling empties the
						// queue and calls startDownLoad so the finish branch runs.
						dialog = new AppBaseDialog(getActivity(), "提示",
								R.style.MyDialog, "下载中断，是否继续下载", "继续下载", "取消",
								new DialogListener() {

									@Override
									public void onPositive() {
										// 继续下载
										task.continueDownLoad();
									}

									@Override
									public void onNegative() {
										// 取消
										// 清空剩余任务项
										downloadCancelled = true;
										queue.clear();
										// 队列继续下载
										startDownLoad(queue);
										dialog.dismiss();
										dialog = null;
									}
								});
						dialog.show();
					}
				}

				@Override
				public void onDownLoadComplete() {
					// A finished task moves the bar to the end of its share. With 4 tasks, task
					// index 1 gives 50 and the last index, 3, gives 100.
					int pro = (int) Math.ceil(100f / taskSize * (task.getTaskIndex() + 1));
					updateProgress(task.getItem().getFName(), pro);
					// 队列继续下载
					startDownLoad(queue);
				}

				@Override
				public void onUpdate(Object album) {
				}
			});
			taskCount++;
			// Started after its listener is set, so no callback is missed.
			task.startDownLoad();
		} else {
			// 下载完成
			// The finish branch is also reached from onDownLoadComplete, so dismissing the dialog
			// is posted, 500 ms later, to the UI thread without blocking the calling thread.
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				@Override
				public void run() {
					if (mypDialog != null) {
						mypDialog.dismiss();
						mypDialog = null;
					}
				}
			}, 500);
			// The toast appears only for a non-empty batch that was not cancelled. The
			// first-download flag is cleared either way, so the automatic offer comes only once,
			// even after a cancel.
			if (!downloadCancelled && taskSize > 0) {
				ToastUtils.showMessage("下载完成");
			}
			SharedPreferencesUtil.setBooleanValueByKey(KEY_FIRST_DOWNLOAD_SITE,
					false);
		}
	}

	private void updateProgress(final String siteName, final int progress) {
		// Download callbacks may run off the UI thread, so the update is posted there. The null
		// check covers a dialog already cleared by the finish branch or onDestroy.
		mContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mypDialog != null) {
					mypDialog.setMessage("正在下载组织" + siteName);
					mypDialog.setProgress(progress);
				}
			}
		});
	}

	/**
	 * 已加入组织超过10个或成员总数超过20000时，先让用户选择要下载的组织，否则直接下载
	 */
	private void startSiteDownloadCheck() {
		// Returns quietly when logged out. Unlike checkIfLogined, it shows no login prompt, since
		// this runs automatically.
		if (!checkIfLogined2()) {
			return;
		}
		ArrayList<ListItemParcelable> joinedlist = new ArrayList<ListItemParcelable>();
		ArrayList<SiteListItem> downloadSiteList = new ArrayList<SiteListItem>();
		int patrolMembCount = 0;
		// 注意：此处使用mSiteHasJoinList，而非getSiteJoinListItem，因为这个可以按顺序
		for (SiteListItem siteItem : mSiteHasJoinList) {
			// 没认证也不能下载
			if (siteItem.getFStatusCode() == 2) {
				// 已加入
				patrolMembCount += siteItem.getFMembCount();
				ListItemParcelable item = new ListItemParcelable();
				item.setSiteCode(siteItem.getFSCode());
				item.setSiteName(siteItem.getFName());
				item.setFMembCount(siteItem.getFMembCount());
				item.setIsSelected(0);// 非选择
				joinedlist.add(item);
				downloadSiteList.add(siteItem);
			}
		}
		// For example, 12 approved sites, or 5 sites with 25000 members in total, open the
		// chooser. 5 sites with 3000 members download directly.
		if (joinedlist.size() > 10 || patrolMembCount > 20000) {
			// 进入选择页面，选择要下载的组织
			Intent intent = new Intent();
			Bundle mBundle = new Bundle();
			mBundle.putParcelableArrayList("joinSiteList", joinedlist);
			intent.setClass(mContext, SiteDownloadChooseActivity.class);
			intent.putExtras(mBundle);
			// onDownloadConfirm reads a list under the same "joinSiteList" key from an
			// ACTION_DOWNLOAD_SITE_DATA broadcast.
			getActivity().startActivity(intent);
		} else {
			startDownLoadSet(downloadSiteList);
		}
	}

	/**
	 * @param siteCode
	 *            设置默认村庄
	 */
	private void PostUNBind(final String siteCode) {
		// Ignored while any list or site request is running. The flag and the spinner are cleared
		// in the PostHvSetDefaultSite branches of onSuccess and onFailed.
		if (isLoading) {
			return;
		}
		isLoading = true;
		progressDialog = ProgressDialog.show(mContext, null, "正在设置为默认村庄，请稍候...");
		Object[] params = new Object[] { siteCode };
		KLApplication.getInstance().doRequest(mContext, "PostHvSetDefaultSite",
				ContactWebParam.paraXFXCPostDefaultSite, params, mWebService,
				mWebService);
	}

	/**
	 * 退出组织
	 */
	private void PostSiteOut(final String siteCode) {
		if (isLoading) {
			return;
		}
		// Remembered before the request. The request sends the device id and the site code.
		tmpSiteCode = siteCode;
		isLoading = true;
		progressDialog = ProgressDialog.show(mContext, null, "正在退出该组织，请稍候...");
		Object[] params = new Object[] { new DeviceUtil().getDeviceId(),
				siteCode };
		KLApplication.getInstance().doRequest(mContext, "PostHvSiteOut",
				ContactWebParam.paraPostSiteOut, params, mWebService,
				mWebService);
	}

	/**
	 * 忽略推荐
	 */
	private void PostSiteIgnoreRecom(final String siteCode) {
		if (isLoading) {
			return;
		}
		isLoading = true;
		// A local site is dropped from recommendations in the database alone and redrawn at once,
		// so the guard is cleared here. Otherwise the request's onSuccess or onFailed clears it.
		if (ContactSQLManager.getInstance().ifSiteLocal(siteCode)) {
			ContactSQLManager.getInstance().ignoreRecSites(siteCode);

			getSiteInfoFromDatabase();
			isLoading = false;
		} else {
			Object[] params = new Object[] { siteCode };
			KLApplication.getInstance().doRequest(mContext,
					"PostSiteIgnoreRecom", ContactWebParam.paraPostSiteIgnoreRecom, params, mWebService,
					mWebService);
		}
	}

	private void getSysRegionData() {
	}

	/**
	 * 先从数据库中查SiteMemberRel表，获取所有的FSiteCode和FMemberCode，然后发往服务器，获取相应的
	 */
	private void getSiteMemberRelData() {
		// Sends the stored relation codes, the last relation-fetch time and 1500 to
		// GetSiteMemberRel. The "loading" text shown afterwards is closed by dimissDialog in
		// onComplete.
		String time = SharedPreferencesUtil.getStringValueByKey(
				KEY_MEMBER_REL_LAST_UDPATE_TIME, "");
		List<String> FSiteCodes = ContactSQLManager.getInstance()
				.getSiteCodesForMemberRel();
		List<String> FMemberCodes = ContactSQLManager.getInstance()
				.getFirstSiteCodesForMemberRel();
		Object[] params = new Object[] { FSiteCodes, FMemberCodes, time, 1500 };
		KLApplication.getInstance().doRequest(mContext, "GetSiteMemberRel",
				ContactWebParam.paraGetSiteMemberRel, params, mWebService,
				mWebService);
		FSiteCodes.clear();
		FMemberCodes.clear();
		showDialogByStr("正在加载数据");
	}

	@Override
	public void onShowDetail(int groupPosition, int childPosition, View view) {
		// 进入组织详情
		if (checkIfLogined()) {
			Intent intent = new Intent(mContext, SiteDetailActivity.class);
			Bundle mBundle = new Bundle();
			SiteListItem site = (SiteListItem) view.getTag();
			// Changes the tagged item itself: status 0, 1 or 2 counts as joined unless the type is
			// 2. Status 1 with type 6 becomes joined; status 2 with type 2 does not.
			if ((site.getFStatusCode() == 2
					|| site.getFStatusCode() == 0 || site
					.getFStatusCode() == 1)
					&& site.getIType() != 2) {
				site.setFIsJoined(true);
			} else {
				site.setFIsJoined(false);
			}
			mBundle.putSerializable("site_detail_activity_show", site);
			intent.putExtras(mBundle);
			getActivity().startActivity(intent);
		}
	}

	@Override
	public void onJoinSite(int groupPosition, int childPosition) {
		if (checkIfLogined()) {
			// Copies the row's fields into a search model for the join screen. Verified joining is
			// allowed only when FRecommCode is 2. "from" = "1" marks that the join screen was
			// opened from this list.
			SiteListItem site = lChild.get(groupPosition).get(
					childPosition);
			// 进入加入组织页面
			Intent intent = new Intent(mContext, JoinSiteActivity.class);
			Bundle mBundle = new Bundle();
			MciSiteInfoSearch site2 = new MciSiteInfoSearch();
			site2.setFName(site.getFName());
			site2.setFSCode(site.getFSCode());
			site2.setFVerifyCode(site.getFVerifyCode());
			site2.setFIsAllowVerifyJoin(site.getFRecommCode() == 2);
			site2.setFJoinNeedField(site.getFJoinNeedField());
			site2.setFRecommCode(site.getFRecommCode());
			site2.setFHeadBigURL(site.getFHeadBigURL());
			site2.setFHeadURL(site.getFHeadURL());
			site2.setFIsGroupSite(site.getFIsGroupSite());
			site2.setFRecType(site.getFRecType());

			mBundle.putSerializable("site_join_activity_show", site2);
			intent.putExtras(mBundle);
			intent.putExtra("from", "1");// 从列表页进入
			mContext.startActivity(intent);
		}
	}

	@Override
	public void onIgnore(final String siteCode) {
		if (checkIfLogined()) {
			// The ignore request is sent only after the user confirms.
			dialog = new AppBaseDialog(getActivity(), "提示", R.style.MyDialog,
					getString(R.string.site_ignore_toast), "确认", "取消",
					new DialogListener() {

						@Override
						public void onPositive() {
							PostSiteIgnoreRecom(siteCode);
						}

						@Override
						public void onNegative() {
							dialog.dismiss();
							dialog = null;
						}
					});
			dialog.show();
		}
	}

	/**
	 * 绑定村庄
	 */
	@Override
	public void onBindingCZ() {
		if (checkIfLogined()) {
			// Binding a village opens the same search screen as adding an organization.
			getActivity().startActivity(new Intent(mContext, SiteSearchListActivity2.class));
		}
	}

	/**
	 * Returns false and opens the login prompt when the user is not logged in. Callers put it last
	 * in their && chains so the prompt appears only when the other conditions pass.
	 */
	private boolean checkIfLogined() {
		UserUtil userUtil = UserUtil.getInstance();
		if (userUtil.isLogin()) {
			return true;
		} else {
			KLApplication.getInstance().pleaseLogin(mContext);
			return false;
		}
	}

	/**
	 * Same check without the login prompt.
	 */
	private boolean checkIfLogined2() {
		UserUtil userUtil = UserUtil.getInstance();
		if (userUtil.isLogin()) {
			return true;
		} else {
			return false;
		}
	}

	private void showVerifyOrgDialog(final SiteListItem siteListItem2) {
		dialog = new AppBaseDialog(getActivity(), "提示", R.style.MyDialog,
				getString(R.string.site_member_dir_audit)
						+ siteListItem2.getFLinkPhone(), "立即联系", "以后再说",
				new DialogListener() {

					@Override
					public void onPositive() {
						// With no link phone, the digits are taken from the memo text and dialled.
						// Otherwise the link phone is dialled.
						if (siteListItem2.getFLinkPhone() == null) {
							String phone = siteListItem2.getFMemo();
							phone = StringUtils.getNumbers(phone);
							CallUtil.DialPhone(mContext, phone);
						} else {
							CallUtil.DialPhone(mContext,
									siteListItem2.getFLinkPhone());
						}
					}

					@Override
					public void onNegative() {
						if (dialog != null) {
							dialog.dismiss();
							dialog = null;
						}
					}
				});
		dialog.show();
	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<PinnedHeaderExpandableListView> refreshView) {
		// If a request is already running, getSiteList returns early. The spinner then stops when
		// that request's onComplete runs.
		getSiteList();
	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<PinnedHeaderExpandableListView> refreshView) {
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page timing for analytics, ended in onPause.
		MobclickAgent.onPageStart("云通讯");//统计页面
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("云通讯");
	}

	@Override
	public void onDestroy() {
		// The dialogs are dismissed and their references dropped before super.onDestroy, so later
		// callbacks that check for null skip them.
		if (mypDialog != null && mypDialog.isShowing()) {
			mypDialog.dismiss();
		}
		mypDialog = null;
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		progressDialog = null;
		super.onDestroy();
	}

	@Override
	public void onSearch() {
		// Opens search without a login check.
		getActivity().startActivity(new Intent(mContext, SiteSearchActivity.class));
	}

	@Override
	public void onAdd() {
		addNewOrgActivity();
	}

	@Override
	public void onCollect() {
		startCollectionActivity();
	}

	@Override
	public void onSort() {
		startSortActivity();
	}

	@Override
	public void onDial() {
		// Opens the call screen without a login check.
		Intent intent = new Intent();
		intent.setClass(getActivity(), ContactCallFragmentActivity.class);
		getActivity().startActivity(intent);
	}

}
