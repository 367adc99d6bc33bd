/*
 * Shows an organization's contact directory as a pull-to-refresh expandable list, with a row of
 * breadcrumb buttons for the path taken through sites and directories, and an alternative
 * alphabetical member list. Every view is rebuilt from the local contact database by
 * getSiteDirDataFromDB, which reads the shared fields siteCode, fDataRight, groupSite and
 * groupUser. List clicks, breadcrumb taps, the home button and the back key change those fields
 * before reloading. Downloads run through DownLoadTask queues in startDownLoad, and each one ends
 * by reloading the database view for the typeID field. A paged member-relation request is handled
 * in onSuccess, which stores each page and saves the completion time that initListData compares on
 * the next start. initView must run before initData, and the starting intent must carry the entry
 * site.
 */
package com.android.SYEvlaTix.Extend.Contact.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.EvlaTix.Core.UmengShare.ShareManager;
import com.EvlaTix.Core.Widget.PopupWindow.ContentIcon;
import com.EvlaTix.Core.Widget.PopupWindow.PopupMenu;
import com.EvlaTix.Core.Widget.PopupWindow.PopupMenu.MenuAdapter.MenuItems;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.Views.WebViewActivity;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Base.Views.AppBaseDialog;
import com.android.SYEvlaTix.Base.Views.MyLetterView;
import com.android.SYEvlaTix.Base.Views.MyListView;
import com.android.SYEvlaTix.Base.Views.widget.swipemenulistview.pulltoRefresh.PinnedHeaderExpandableListView;
import com.android.SYEvlaTix.Base.Views.widget.swipemenulistview.pulltoRefresh.PinnedHeaderExpandableListView.OnHeaderUpdateListener;
import com.android.SYEvlaTix.Base.Views.widget.swipemenulistview.pulltoRefresh.PullToRefreshBase;
import com.android.SYEvlaTix.Base.Views.widget.swipemenulistview.pulltoRefresh.PullToRefreshBase.Mode;
import com.android.SYEvlaTix.Base.Views.widget.swipemenulistview.pulltoRefresh.PullToRefreshBase.OnPullEventListener;
import com.android.SYEvlaTix.Base.Views.widget.swipemenulistview.pulltoRefresh.PullToRefreshBase.OnRefreshListener;
import com.android.SYEvlaTix.Base.Views.widget.swipemenulistview.pulltoRefresh.PullToRefreshBase.State;
import com.android.SYEvlaTix.Base.Views.widget.swipemenulistview.pulltoRefresh.PullToRefreshExpandableListView;
import com.android.SYEvlaTix.Core.Utils.CallUtil;
import com.android.SYEvlaTix.Core.Utils.DateUtil;
import com.android.SYEvlaTix.Core.Utils.MobileUtils;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Core.Utils.StringUtils;
import com.android.SYEvlaTix.Extend.Contact.Adapter.SiteDirExpandableAdapter;
import com.android.SYEvlaTix.Extend.Contact.Adapter.SiteDirExpandableAdapter.OnWidgetClickListener;
import com.android.SYEvlaTix.Extend.Contact.Adapter.SiteMemberSortAdapter;
import com.android.SYEvlaTix.Extend.Contact.Adapter.siteDirMemberAdapter;
import com.android.SYEvlaTix.Extend.Contact.DataBase.ContactSQLManager;
import com.android.SYEvlaTix.Extend.Contact.DownLoadTask.DownLoadTask;
import com.android.SYEvlaTix.Extend.Contact.LocalBean.PinyinComparator;
import com.android.SYEvlaTix.Extend.Contact.LocalBean.SiteDirListItem;
import com.android.SYEvlaTix.Extend.Contact.LocalBean.SiteGroup;
import com.android.SYEvlaTix.Extend.Contact.LocalBean.SiteMemberDetail;
import com.android.SYEvlaTix.Extend.Contact.WebEntity.ContactWebParam;
import com.android.SYEvlaTix.Extend.Contact.WebEntity.MciSiteMemberRel;
import com.android.SYEvlaTix.Extend.Contact.WebEntity.SiteListItem;
import com.android.SYEvlaTix.Extend.User.view.AsyncImageLoader;
import com.android.SYEvlaTix.KLApplication;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Activity for the directory screen. It also supplies the pinned group header for the expandable
 * list and implements the child-click interface, although initData installs a separate child-click
 * listener that is the one in effect.
 */
public class SiteMemberDirActivity extends BaseActivity implements
		OnChildClickListener, OnHeaderUpdateListener {
	/**
	 * Set when a site has no cached directory or member times, or when its old and current data
	 * right codes differ. A finished download clears it. While it is true, initListData does not
	 * start a time-based refresh.
	 */
	public boolean isSiteDirChanged = false;// 组织目录号是否变更，变更重新下载数据

	private RelativeLayout mRLMenu;
	private SiteDirExpandableAdapter adapter;
	private siteDirMemberAdapter adapter_person;
	private MyListView listView_person;
	private View emptyView;
	private AppBaseDialog dialog;
	private AppBaseDialog alertDialog;
	/**
	 * A member-relation reply with exactly this many items counts as a full page, so onSuccess
	 * asks for another page.
	 */
	private static int DEFAULT_PAGESIZE = 1000;// 成员关系每页默认获取成员个数
	private static int MAX_SITEMEMBERCOUNT = 10000;

	private ProgressDialog mypDialog;
	private int progress_value = 0;
	private boolean groupSite;// 默认根据网站设置进行
	private boolean groupUser;// 是否显示组织的组织结构
	/**
	 * Data right code of the site now on screen. Every directory and member query is filtered by
	 * it, and the alphabetical list includes members only when it is zero or more.
	 */
	private int fDataRight;
	private TextView mBtnHome;
	private LinearLayout mBtnLL;
	// 弹出的popupwindow
	PopupWindow largepop;
	/**
	 * Static, so one menu is shared by all instances of this activity. It is set to null whenever
	 * it is dismissed, so the next showPopup builds a new one.
	 */
	private static PopupMenu popupWindow;
	/**
	 * Entry site read from the intent. getSiteDir, startDownloadSet, getSiteMemberRelData and
	 * every reset to the root read their values from it.
	 */
	private SiteListItem mParentItem;// 传入的默认界面,需要保存该网站页面信息
	private boolean firstIsOpenRemark = true;// 初始进入activity获取值
	/**
	 * Remark switch for the current level. Once a database lookup turns it false, it stays false
	 * until the home button, the back key at the last entry or a refresh restores
	 * firstIsOpenRemark.
	 */
	private boolean fIsOpenRemark = true;// 是否可以启用通讯录，判断通讯录数据是否显示不同信息
	private String siteCode;
	/**
	 * Directory id that startDownLoad reloads from the database once a download ends. An empty
	 * value means the site root.
	 */
	private String typeID = "";
	private String firstSiteCode;
	List<String> arrPhoneNumVlistList = new ArrayList<String>();
	/**
	 * Breadcrumb stack. Each entry is a map with the keys FSCode, typeId, FName, groupSite and
	 * groupUser, and the last entry is the level on screen. An empty stack means the entry site
	 * root.
	 */
	private List<HashMap<String, Object>> listBtn;
	private PullToRefreshExpandableListView mLvSite;
	private SiteListItem currentSiteListItem;
	private PersonalInformationDialog mPersonalDialog;
	/**
	 * lGroup and lChild are parallel lists. Group i of the expandable list is described by
	 * lGroup.get(i), and its rows are lChild.get(i).
	 */
	private List<SiteGroup> lGroup;
	private List<List<?>> lChild;
	// 成员列表
	private TextView tvLetterDialog;
	private MyLetterView right_letter; // 右方字母索引index
	private ListView list_sitemembers;// 成员列表listview
	private List<SiteMemberDetail> siteMemberSortList;
	private RelativeLayout rl_site_member_sort;
	// 数据集合
	private SiteMemberSortAdapter siteMemberSortAdapter;
	private PinyinComparator pinyinComparator; // 汉字转拼音字典比较器
	/**
	 * True only when the last database load found no directories and listed members instead.
	 * onRefresh uses it to choose the directory to reload.
	 */
	private boolean isMemberList = false;// 用于判断是不是人员还是组织
	private int SiteDirpageIndex = 0;
	private int SiteDatapageIndex = 0;
	private LinearLayout ll;
	private List<SiteMemberDetail> siteMemList = new ArrayList<SiteMemberDetail>();// 保存人员的数据
	/**
	 * Guards onRefresh so that a pull during a running download starts nothing new.
	 */
	private boolean isLoading = false;
	private List<String> firstCodesForDir;
	private List<String> siteCodesForDir;
	private List<String> firstCodesForMember;
	private List<String> siteCodesForMember;
	private List<String> siteCodesForMemberRel;
	private List<String> firstCodesForMemberRel;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views must be found first, because initData attaches adapters and listeners to them.
		initView();
		initData();
	}

	private void initView() {
		View view = loadContentView(R.layout.site_member_dir_layout);
		mBtnLL = (LinearLayout) view.findViewById(R.id.site_member_dir_buttons_ll);
		mLvSite = (PullToRefreshExpandableListView) view.findViewById(R.id.site_member_dir_lv);
		TextView mSearch = (TextView) view.findViewById(R.id.search);
		mSearch.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startKLActivity(SiteSearchActivity.class, new Intent());
			}
		});
		mLvSite.getRefreshableView().setOnHeaderUpdateListener(this);
		// The child-click listener set here is replaced by the anonymous one that initData sets
		// later on the same list.
		mLvSite.getRefreshableView().setOnChildClickListener(this);
		mBtnHome = (TextView) view.findViewById(R.id.btn_home);
		mBtnHome.setText("我的组织");
		// 成员列表
		mRLMenu = (RelativeLayout) view.findViewById(R.id.site_member_dir_menu_rl);
		rl_site_member_sort = (RelativeLayout) view.findViewById(R.id.site_member_dir_sort_layout_list);
		list_sitemembers = (ListView) view.findViewById(R.id.site_member_dir_list_member);
		right_letter = (MyLetterView) view.findViewById(R.id.site_member_dir_right_letter);
		tvLetterDialog = (TextView) view.findViewById(R.id.site_member_dir_dialog);
	}

	private void initData() {
		ShareManager.getInstance().configPlatforms(this);
		Intent akIntent = getIntent();
		// The intent must carry a SiteListItem under SHOW_MEMBER_DIR, because the next line reads
		// its name at once.
		mParentItem = (SiteListItem) akIntent
				.getSerializableExtra(SHOW_MEMBER_DIR);
		setTitleBarText("", mParentItem.getFName(), "");
		currentSiteListItem = mParentItem;
		showTitleBar(true, true, true);
		getContainerView().setLeftBackgroundResource(R.drawable.btn_bar_back);
		getContainerView().setRightBackgroundResource(R.drawable.btn_bar_more);
		// 设置标题右侧按钮可见
		setContainerViewVisible(true, false, true);
		siteCode = mParentItem.getFSCode();
		// The entry site's code and flags are also kept in the first* fields, so the home button,
		// the back key and refresh can return to the root state.
		firstSiteCode = mParentItem.getFSCode();
		firstIsOpenRemark = mParentItem.getFIsOpenRemark();
		fIsOpenRemark = firstIsOpenRemark;
		groupSite = mParentItem.getFIsGroupSite();
		fDataRight = mParentItem.getFDataRightCode();
		groupUser = mParentItem.isFIsGroupUser();

		mypDialog = new ProgressDialog(this);
		firstCodesForDir = new ArrayList<String>();
		siteCodesForDir = new ArrayList<String>();
		firstCodesForMember = new ArrayList<String>();
		siteCodesForMember = new ArrayList<String>();
		firstCodesForMemberRel = new ArrayList<String>();
		siteCodesForMemberRel = new ArrayList<String>();
		// 名称排序
		pinyinComparator = new PinyinComparator();
		siteMemberSortList = new ArrayList<SiteMemberDetail>();
		// 首页按钮
		mBtnHome.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clears the breadcrumbs and restores siteCode, groupSite, groupUser, fDataRight
				// and the remark switch from the entry site, then reloads the root from the
				// database.
				listBtn.clear();
				showButtonList();
				siteCode = firstSiteCode;
				groupSite = mParentItem.getFIsGroupSite();
				groupUser = mParentItem.isFIsGroupUser();
				fDataRight = mParentItem.getFDataRightCode();
				fIsOpenRemark = firstIsOpenRemark;
				getSiteDirDataFromDB("");
			}
		});
		listBtn = new ArrayList<HashMap<String, Object>>();
		lGroup = new ArrayList<SiteGroup>();
		lChild = new ArrayList<List<?>>();

		// The adapter is given lGroup and lChild. getSiteDirDataFromDB clears and refills these
		// same list objects, then calls notifyDataSetChanged.
		adapter = new SiteDirExpandableAdapter(this, lGroup, lChild, mLvSite);
		adapter.setOnWidgetClickListener(new OnWidgetClickListener() {
			@Override
			public void onImageHeadClick(String imgURL) {
				showLargeIMG(imgURL);
			}
		});
		mLvSite.setScrollingWhileRefreshingEnabled(true);
		// Refresh is only started by pulling down from the top, and the list stays scrollable
		// while it runs.
		mLvSite.setMode(Mode.PULL_FROM_START);
		// Footer holding a second member list. getSiteDirDataFromDB sets its adapter and decides
		// whether it is visible.
		ll = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.site_member_dir, null);
		
		listView_person = (MyListView) ll.findViewById(R.id.app_base_my_listview_id);
		mLvSite.getRefreshableView().addFooterView(ll);
		mLvSite.getRefreshableView().setAdapter(adapter);
		mLvSite.setOnPullEventListener(new OnPullEventListener<PinnedHeaderExpandableListView>() {
					@Override
					public void onPullEvent(
							PullToRefreshBase<PinnedHeaderExpandableListView> refreshView,
							State state, Mode direction) {
						// While the user pulls, the last-updated label shows the current time,
						// formatted with the pattern from string resources.
						if (state.equals(State.PULL_TO_REFRESH)) {
							SimpleDateFormat sdf = new SimpleDateFormat(
									getString(R.string.site_main_list_month_day_hour_mm));
							String currentDate = sdf.format(new Date());
							String lastUpdateText = getString(R.string.site_main_list_pull_last_update_time_label)
									+ currentDate;
							refreshView.getLoadingLayoutProxy()
									.setLastUpdatedLabel(lastUpdateText);
						}
					}
				});
		mLvSite.setOnRefreshListener(new OnRefreshListener<PinnedHeaderExpandableListView>() {

					@Override
					public void onRefresh(
							PullToRefreshBase<PinnedHeaderExpandableListView> refreshView) {
						// Each branch sets typeID and then calls getSiteDir. typeID only decides
						// which directory startDownLoad reloads when the download ends, because
						// getSiteDir always downloads the entry site.
						if (isLoading) {// 判断当前状态是否正在下载中
							return;
						} else {
							// With breadcrumbs present, the target is the top entry's typeId,
							// which is empty when the top entry is a site button.
							if (listBtn.size() >= 1 && !isMemberList) {// 有按钮无成员

								typeID = listBtn.get(listBtn.size() - 1)
										.get("typeId").toString();
								getSiteDir();// 获取组织目录数据
							} else if (isMemberList && listBtn.size() == 0) {//有成员无任何按钮
								typeID = "";
								siteCode = firstSiteCode;
								fIsOpenRemark = firstIsOpenRemark;
								getSiteDir();
							} else if (isMemberList && listBtn.size() >= 1) {
								typeID = listBtn.get(listBtn.size() - 1)
										.get("typeId").toString();
								getSiteDir();
							} else {
								if (listBtn.size() == 0) {//无成员无按钮
									typeID = "";
									siteCode = firstSiteCode;
									fIsOpenRemark = firstIsOpenRemark;
									getSiteDir();
								}
							}

						}
					}
				});
		// 成员按钮的点击事件
		list_sitemembers.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 这里要利用adapter.getItem(position)来获取当前position所对应的对象
				SiteMemberDetail memberDetail = (SiteMemberDetail) siteMemberSortAdapter
						.getItem(position);
				viewDetail(memberDetail);
			}
		});
		//组织目录的点击事件
		mLvSite.getRefreshableView().setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, final int groupPosition, final int childPosition, long id) {
				// The flag comes from getSiteDirDataFromDB: 0 for members, 1 for directories and 2
				// for child sites. Each cast below depends on that pairing.
				int flag = lGroup.get(groupPosition).getFlag();
				switch (flag) {
				case 0:
					final SiteMemberDetail memData = (SiteMemberDetail) lChild.get(groupPosition).get(childPosition);
					viewDetail(memData);
					break;
				case 1:
					// Opening a directory pushes a breadcrumb with an empty FSCode and the
					// directory's FSDID as typeId. It then loads that directory under the current
					// siteCode.
					final SiteDirListItem item = (SiteDirListItem) lChild.get(groupPosition).get(childPosition);
					addSwitchButton("", item.getFName(), item.getFSDID(),
							groupSite, groupUser);
					getSiteDirDataFromDB(item.getFSDID());
					break;
				case 2:
					final SiteListItem siteListItem = (SiteListItem) lChild.get(groupPosition).get(childPosition);
					// A child site opens only when its status code or iType is 2. Any other child
					// site gets a dialog offering to call its link phone.
					if (siteListItem.getFStatusCode() == 2 || siteListItem.getIType() == 2) {
						// Shared state switches to the child site before its breadcrumb is pushed;
						// the empty typeId marks the entry as a site button. groupUser keeps its
						// current value.
						groupSite = siteListItem.getFIsGroupSite();
						siteCode = siteListItem.getFSCode();
						fDataRight = siteListItem.getFDataRightCode();
						fIsOpenRemark = siteListItem.getFIsOpenRemark();
						addSwitchButton(siteListItem.getFSCode(),
								siteListItem.getFName(), "", groupSite,
								groupUser);
						// A download is needed when both the directory and the member last-get
						// times are null or empty. It is also needed when the old and current data
						// right codes differ. For example, an empty directory time with a stored
						// member time starts no download unless the rights differ.
						if (!(siteListItem.getFDirLastGetTime() != null && !siteListItem
								.getFDirLastGetTime().equals(""))
								&& !(siteListItem.getFMemberLastGetTime() != null && !siteListItem
										.getFMemberLastGetTime().equals(""))) {
							isSiteDirChanged = true;
						} else {
							if (siteListItem.getFOldRightCode() != siteListItem
									.getFDataRightCode()) {
								isSiteDirChanged = true;
							}
						}
						// The download ends by reloading for typeID. Resetting it to "" here makes
						// the child site's root appear afterwards.
						if (isSiteDirChanged) {
							DownChildSiteDir(siteListItem);
							typeID = "";
						} else {
							getSiteDirDataFromDB("");
						}
					} else {
						dialog = new AppBaseDialog(SiteMemberDirActivity.this,
								"提示", R.style.MyDialog,
								getString(R.string.site_member_dir_audit)
										+ siteListItem.getFLinkPhone(),
								"立即联系", "以后再说",
								new AppBaseDialog.DialogListener() {
									@Override
									public void onPositive() {
										// If there is no link phone, the number to dial is taken
										// from the memo with StringUtils.getNumbers.
										if (siteListItem.getFLinkPhone() == null) {
											String num = StringUtils.getNumbers(siteListItem.getFMemo());
											CallUtil.DialPhone(SiteMemberDirActivity.this, num);
										} else {
											CallUtil.DialPhone(SiteMemberDirActivity.this, siteListItem.getFLinkPhone());
										}
									}

									@Override
									public void onNegative() {
										dialog.dismiss();
									}
								});
						dialog.show();
					}
					break;
				default:
					break;
				}
				// Returning false leaves the click unconsumed.
				return false;
			}
			
		});
		initListData();

	}

	/**
	 * 根据网站的siteCode，dataRight去下载组织目录和成员信息
	 */

	private void getSiteDir() {
		isLoading = true;
		Queue<DownLoadTask> queue = new ConcurrentLinkedQueue<DownLoadTask>();
		// The task always targets the entry site mParentItem, whatever level is on screen.
		// isLoading stays true until startDownLoad runs out of tasks or onFailed runs.
		DownLoadTask downLoadTask = new DownLoadTask(mContext);
		downLoadTask.setSiteListItem(mParentItem);
		queue.add(downLoadTask);
		startDownLoad(queue);

	}

	private void viewDetail(final SiteMemberDetail memData) {
		// A member with a notice id and the intro flag opens the memo screen, keyed by FSMID.
		// Otherwise a member with the URL flag and a non-empty micro URL opens the web view. All
		// remaining members are decided by their stored phone numbers.
		if (memData.isFNID() && memData.isFIsShowIntro()) {
			Intent intent = new Intent(SiteMemberDirActivity.this, SiteMemoDetailActivity.class);
			intent.putExtra("noticeID", memData.getFSMID());
			intent.putExtra("siteName", memData.getFName());
			startActivity(intent);
		} else if (memData.isFIsShowUrl() && memData.getFMicroUrl() != null
				&& !memData.getFMicroUrl().equals("")) {
			Intent intent = new Intent(SiteMemberDirActivity.this, WebViewActivity.class);
			intent.putExtra("url", memData.getFMicroUrl());
			startActivity(intent);
		} else {
			// Members without phone numbers in the database open the detail screen directly.
			arrPhoneNumVlistList = ContactSQLManager.getInstance().getSiteMemberPhoneByFSMID(memData.getFSMID());
			// 判断联系方式是否为空
			if (arrPhoneNumVlistList.isEmpty() || arrPhoneNumVlistList == null) {
				Intent intent = new Intent(SiteMemberDirActivity.this, SiteMemberDetailInfoActivity.class);
				Bundle bundle = new Bundle();
				// The switch is checked against the database only while it is still true. The
				// answer is stored back into the field, so a false answer also applies to members
				// opened later.
				if (fIsOpenRemark) {
					fIsOpenRemark = ContactSQLManager.getInstance().getFIsOpenRemarkBySCodeAndFSDID(memData.getFSCode(), memData.getFSDID());
				}
				memData.setFIsOpenRemark(fIsOpenRemark);
				bundle.putSerializable("site_member_detailinfo_activity_show", memData);

				intent.putExtras(bundle);
				startActivity(intent);

			} else {
				// A member with phone numbers gets the personal dialog only when neither the intro
				// nor the URL flag is set. Otherwise nothing opens.
				if (memData.isFIsShowIntro() == false && memData.isFIsShowUrl() == false) {
					showPersonalDialog(memData);
				}

			}
		}
	}
	private void showLargeIMG(String imgURL) {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);// 获取手机的分辨率
		int screenWidth = dm.widthPixels;// 找到屏宽
		LinearLayout layout = new LinearLayout(this);// 父级视图
		// The image area is a square four-fifths of the screen width. For example, a 1080 px wide
		// screen gives 864 by 864 px, with 10 px margins.
		LayoutParams imagelayoutParams = new LayoutParams(screenWidth * 4 / 5,// 子级视图，即父级视图里面的视图
				screenWidth * 4 / 5);
		imagelayoutParams.setMargins(10, 10, 10, 10);
		layout.setBackgroundResource(R.color.transparent_gray);
		// 设置半透明
		ImageView imageView = new ImageView(this);

		// These params are replaced by imagelayoutParams, because addView with a params argument
		// sets them on the child.
		LayoutParams layoutParams = new LayoutParams(screenWidth - 50,
				LayoutParams.WRAP_CONTENT);
		imageView.setLayoutParams(layoutParams);
		AsyncImageLoader asyncImageLoader = new AsyncImageLoader(getApplicationContext());
		// icon_user_h2 is shown as the placeholder while the image loads.
		asyncImageLoader.LoadImage(imageView, imgURL, R.drawable.icon_user_h2,
				180, 180, 6.0F);
		imageView.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				largepop.dismiss();
			}
		});
		layout.addView(imageView, imagelayoutParams);
		// The last argument makes the popup focusable, so it takes key and touch focus while
		// shown.
		largepop = new PopupWindow(layout, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, true);
		// 上边是pop的设置
		largepop.setBackgroundDrawable(new BitmapDrawable());
		// 设置点击窗口外边窗口消失
		largepop.setOutsideTouchable(true);
		largepop.showAtLocation(layout, Gravity.CENTER, 0, 0);
	}

	/**
	 * 处理当前点击的单位没有下载数据的情况
	 */
	private void DownChildSiteDir(SiteListItem item) {
		// The tapped child site becomes currentSiteListItem, and that item, not the entry site, is
		// the one downloaded.
		currentSiteListItem = item;
		if (mypDialog == null) {
			mypDialog = new ProgressDialog(this);
		}
		mypDialog.setTitle("提示");
		mypDialog.setMessage("开始准备下载数据");
		mypDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		// The button reloads whatever the database holds for typeID and requests garbage
		// collection.
		mypDialog.setButton("取消下载", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				getSiteDirDataFromDB(typeID);
				System.gc();
			}
		});
		// Back-key cancelling is turned off, so the dialog stays until its button is pressed or
		// startDownLoad dismisses it at the end.
		mypDialog.setCancelable(false);
		mypDialog.show();
		
		if (mypDialog != null && mypDialog.isShowing()) {
			mypDialog.setMessage("当前" + currentSiteListItem.getFName()
					+ ",正在下载");
		}
		Queue<DownLoadTask> queue = new ConcurrentLinkedQueue<DownLoadTask>();
		DownLoadTask downLoadTask = new DownLoadTask(mContext);
		downLoadTask.setSiteListItem(currentSiteListItem);
		queue.add(downLoadTask);
		startDownLoad(queue);
	}

	private void initListMemberSortData() {
		// The adapter and its avatar-click listener are built once. Later calls only re-query the
		// members and rebind the letter bar.
		if(siteMemberSortAdapter == null) {
			siteMemberSortAdapter = new SiteMemberSortAdapter(this, siteMemberSortList);
			siteMemberSortAdapter.setOnImageHeadClickListener(new SiteMemberSortAdapter.OnImageHeadClickListener() {
				@Override
				public void onImageHeadClick(String imgURL) {
					showLargeIMG(imgURL);
				}
			});
			list_sitemembers.setAdapter(siteMemberSortAdapter);
		}
		queryMemberListSortData();
		right_letter.setTextView(tvLetterDialog);
		right_letter
				.setOnTouchingLetterChangedListener(new LetterListViewListener());
	}

	/**
	 * showPopup， 菜单里面的选项 初始化选项
	 */
	private void showPopup() {
		// Dismissing the menu nulls the static field, so a menu is built again after each close.
		// An existing menu is only shown again.
		if (popupWindow==null) {
			popupWindow = initPopupMenu(popupWindow);
			popupWindow.showAsDropDown(getContainerView().getRightTitleBar(), 0, 0);
		}else {
			popupWindow.showAsDropDown(getContainerView().getRightTitleBar(), 0, 0);
		}
	}

	/**
	 * 
	 * initPopupMenu，初始化popuwindows，添加菜单选项 showAsDropDown：popupWindow位置
	 * lv_menu.setOnItemClickListener：popupWindow点击事宜
	 */
	private PopupMenu initPopupMenu(PopupMenu popupWindow) {
		// Two entries: category order with id 0 and name order with id 1.
		List<ContentIcon> list = new ArrayList<ContentIcon>();
		list.add(new ContentIcon(R.string.site_member_dir_type_sort,R.drawable.icon_moremenu_category, 0));
		list.add(new ContentIcon(R.string.site_member_dir_name_sort,R.drawable.icon_moremenu_name,1));
		popupWindow = new PopupMenu(this, R.layout.menu_select, R.id.lv_menu,
				list, new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The chosen entry is identified by its displayed text, compared with the
						// same string resources used to build it.
						MenuItems tag = (MenuItems) view.getTag();
						String string = tag.mName.getText().toString();
						// Category view: shows the breadcrumb row and the directory list, hides
						// the alphabetical list and restores the entry site's name as the title.
						if (string.equals(getString(R.string.site_member_dir_type_sort))) {
							mRLMenu.setVisibility(View.VISIBLE);
							mLvSite.setVisibility(View.VISIBLE);
							rl_site_member_sort.setVisibility(View.GONE);
							getContainerView().getMiddleTitleBar().setText(mParentItem.getFName());
						}
						if (string.equals(getString(R.string.site_member_dir_name_sort))) {
							// Name view: hides the directory list and shows the alphabetical list,
							// reloaded for the current siteCode.
							mRLMenu.setVisibility(View.GONE);
							mLvSite.setVisibility(View.GONE);
							rl_site_member_sort.setVisibility(View.VISIBLE);
							initListMemberSortData();
						}
						closedpopupWindow();
					}
				});
		return popupWindow;
	}

	/**
	 * 关闭popupWindow
	 */
	private void closedpopupWindow() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			popupWindow = null;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch that reaches the activity closes the menu and clears the static field.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			popupWindow = null;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Key of the intent extra. Whoever starts this activity must put the entry SiteListItem under
	 * it.
	 */
	public static final String SHOW_MEMBER_DIR = "show_member_dir";

	// 个人信息框
	private void showPersonalDialog(final SiteMemberDetail memData) {
		// The dialog's button passes the member back as the view's tag. The remark switch is then
		// handled as in viewDetail before the detail screen opens.
		mPersonalDialog = new PersonalInformationDialog(
				SiteMemberDirActivity.this, memData, new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(SiteMemberDirActivity.this,
								SiteMemberDetailInfoActivity.class);
						Bundle bundle = new Bundle();
						SiteMemberDetail detail = (SiteMemberDetail) v.getTag();
						if (fIsOpenRemark) {
							fIsOpenRemark = ContactSQLManager.getInstance()
									.getFIsOpenRemarkBySCodeAndFSDID(
											detail.getFSCode(),
											detail.getFSDID());
						}
						detail.setFIsOpenRemark(fIsOpenRemark);
						bundle.putSerializable(
								"site_member_detailinfo_activity_show",
								detail);

						intent.putExtras(bundle);
						startActivity(intent);
						mPersonalDialog.dismiss();
					}
				});
		mPersonalDialog.show();
	}

	/**
	 * 加载按钮
	 */

	private synchronized void addSwitchButton(String siteCodebtn,
			String siteName, String typeId, boolean groupSitebtn,
			boolean groupUserbtn) {

		// Only the top entry is compared: a new entry is pushed unless FSCode, typeId and FName
		// all match it. For example, opening the same directory twice in a row leaves one entry.
		boolean isAdd = true;
		if (listBtn.size() > 0) {
			if (listBtn.get(listBtn.size() - 1).get("FSCode")
					.equals(siteCodebtn)
					&& listBtn.get(listBtn.size() - 1).get("typeId")
							.equals(typeId)
					&& listBtn.get(listBtn.size() - 1).get("FName")
							.equals(siteName)) {
				isAdd = false;
			}
		}
		if (isAdd) {
			HashMap<String, Object> newLocSite = new HashMap<String, Object>();
			newLocSite.put("FSCode", siteCodebtn);
			newLocSite.put("typeId", typeId);
			newLocSite.put("FName", siteName);
			newLocSite.put("groupSite", groupSitebtn);
			newLocSite.put("groupUser", groupUserbtn);
			listBtn.add(newLocSite);
		}

		// The row is redrawn even when nothing was pushed.
		showButtonList();
	}

	/**
	 * 加载按钮
	 */

	private void showButtonList() {
		if (listBtn != null) {
			// The whole row is rebuilt from listBtn on every call.
			mBtnLL.removeAllViews();
			for (int i = 0; i < listBtn.size(); i++) {
				RelativeLayout rl = (RelativeLayout) LayoutInflater.from(
						mContext).inflate(R.layout.site_title, null);
				RadioButton rltv = (RadioButton) rl.findViewById(R.id.btn_home);
				// The button id is index plus one, so the check listener knows how many entries to
				// keep.
				rltv.setId(i + 1);
				rltv.setSingleLine(true);
				rltv.setTextColor(this.getResources().getColorStateList(
						R.color.btn_menu_title_textcolor));
				rltv.setTextSize(17);
				rltv.setButtonDrawable(android.R.color.transparent);
				rltv.setEllipsize(TruncateAt.END);
				rltv.setGravity(Gravity.CENTER);
				String siteName = listBtn.get(i).get("FName").toString();
				rltv.setText(siteName);
				// The first button's left padding depends on screen density: 18 at 1.5, 25 at 2
				// and 45 otherwise. Every later button gets 10.
				if (i == 0) {
					DisplayMetrics dm = new DisplayMetrics();
					getWindowManager().getDefaultDisplay().getMetrics(dm);// 获取手机的分辨率
					double density = dm.density;// 获取手机密度
					if (density == 1.5) {
						rltv.setPadding(18, 0, 15, 0);
					} else {
						if (density == 2) {
							rltv.setPadding(25, 0, 15, 0);
						} else {
							rltv.setPadding(45, 0, 15, 0);
						}
					}
				} else {
					rltv.setPadding(10, 0, 15, 0);
				}
				// The tag holds FSCode, but a non-empty typeId overwrites it. Directory buttons
				// therefore carry their typeId and site buttons their site code.
				if (listBtn.get(i).get("FSCode") != null
						&& !listBtn.get(i).get("FSCode").toString().equals("")) {
					rltv.setTag(listBtn.get(i).get("FSCode").toString());
				}
				if (listBtn.get(i).get("typeId") != null
						&& !listBtn.get(i).get("typeId").toString().equals("")) {
					rltv.setTag(listBtn.get(i).get("typeId").toString());
				}

				// The groupSite flag is kept as hint text, "true" or "false", for the check
				// listener to read back.
				if (listBtn.get(i).get("groupSite") != null
						&& !listBtn.get(i).get("groupSite").toString()
								.equals("")) {
					rltv.setHint(listBtn.get(i).get("groupSite").toString());
				}

				LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				// Negative left margins make each button overlap the one before it.
				if (i == 0) {
					lp.leftMargin = -28;
				} else {
					lp.leftMargin = -30;
				}
				// The top entry is checked, so it shows as the current level.
				if (i == listBtn.size() - 1) {
					rltv.setChecked(true);
				}
				mBtnLL.addView(rl, lp);
				rltv.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton button,
							boolean isChecked) {
						// For a site tag, siteCode and groupSite are switched and typeId is
						// emptied, so the site root loads.
						String typeId = button.getTag().toString();
						String groupSiteHint = button.getHint().toString();
						// 长度不超过6位的标签为组织编码
						if (typeId.length() <= 6) {
							siteCode = typeId;
							if (groupSiteHint.equals("true")) {
								groupSite = true;
							} else {
								groupSite = false;
							}
							typeId = "";
						}
						button.setChecked(true);
						// Drops every entry above the tapped one. For example, with 4 entries,
						// tapping id 2 removes index 3 and then index 2, leaving 2 entries with
						// the tapped button on top.
						for (int i = listBtn.size(); i > button.getId(); i--) {
							listBtn.remove(i - 1);
							showButtonList();
						}
						// fDataRight, groupUser and the remark switch keep their current values
						// for the reloaded level.
						getSiteDirDataFromDB(typeId);
					}
				});

			}
		}
	}

	private void initListData() {
		// Cached data is shown first. The rest of the method decides whether a download is needed.
		getSiteDirDataFromDB("");
		String dirTime = ContactSQLManager
				.getInstance()
				.getFSiteDirLastGetTime(mParentItem.getFSCode(),
						mParentItem.getIType());
		Calendar now = Calendar.getInstance();
		// Time of the last completed member download, as saved by onSuccess. If it is missing or
		// does not parse, now stays the current time.
		String format = SharedPreferencesUtil.getStringValueByKey(
				"SiteDirDateFormat", "");
		try {
			if (!TextUtils.isEmpty(format)) {
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				now.setTime(simpleDateFormat.parse(format));
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// With a cached directory time, a refresh starts when the rights changed. Otherwise it
		// starts when DateUtil.isNeedRefresh(now, 60) says so and no change is already flagged.
		if (dirTime != null && !dirTime.equals("")) {
			if (mParentItem.getFOldRightCode() != mParentItem
					.getFDataRightCode()) {
				isSiteDirChanged = true;
				mLvSite.getRefreshableView().setSelection(0);
				mLvSite.setRefreshing();
			} else {
				if (DateUtil.isNeedRefresh(now,
						60) && !isSiteDirChanged) {
					isSiteDirChanged = true;
					mLvSite.getRefreshableView().setSelection(0);
					mLvSite.setRefreshing();
				}
			}
		} else {
			// With no cached directory time, the first download starts at once on Wi-Fi. On other
			// networks it starts only after the user confirms the data charges.
			if (MobileUtils.isWIFIAvailable(mContext)) {
				startDownloadSet();
			} else {
				dialog = new AppBaseDialog(
						mContext,
						"提示",
						R.style.MyDialog,
						"您正在使用非WiFi网络，下载数据将产生流量费用。是否继续下载？",
						"确定", "取消", new AppBaseDialog.DialogListener() {

							@Override
							public void onPositive() {
								startDownloadSet();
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

	}
	/**
	 * Indeterminate spinner. Its button only dismisses the dialog; the download continues, and
	 * startDownLoad dismisses the dialog again at the end if it is still referenced.
	 */
	private void startDownloadSet() {
		mypDialog = new ProgressDialog(mContext);
		mypDialog.setTitle("下载");
		mypDialog.setMessage("开始下载组织数据");
		mypDialog.setButton("在后台下载",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						mypDialog.dismiss();
					}
				});
		mypDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mypDialog.setIndeterminate(true);
		mypDialog.setCancelable(false);
		mypDialog.show();
		Queue<DownLoadTask> queue = new ConcurrentLinkedQueue<DownLoadTask>();
		DownLoadTask downLoadTask = new DownLoadTask(mContext);
		downLoadTask.setSiteListItem(mParentItem);
		queue.add(downLoadTask);
		startDownLoad(queue);
	}

	/**
	 * Runs the tasks one at a time. poll removes the head, each completion calls back here for the
	 * next task, and an empty queue finishes the load. getSiteDir, DownChildSiteDir and
	 * startDownloadSet each pass a queue holding one task.
	 */
	private void startDownLoad(final Queue<DownLoadTask> queue) {
		if (!queue.isEmpty()) {
			final DownLoadTask task = queue.poll();
			task.setDownloadListener(new DownLoadTask.DownloadListener() {
				@Override
				public void onUpdate(Object arg0) {
				}

				@Override
				public void onProgress(int progress) {

				}

				@Override
				public void onDownLoadError() {
					// The error dialog is shown only while the context is set. Continuing resumes
					// the same task, whose listener stays attached. Cancelling clears the queue
					// and calls back here, which reaches the finishing branch.
					if (mContext != null) {
						dialog = new AppBaseDialog(mContext, "提示",
								R.style.MyDialog,
								"下载中断，是否继续下载",
								"继续下载", "取消", new AppBaseDialog.DialogListener() {
									@Override
									public void onPositive() {
										task.continueDownLoad();
									}

									@Override
									public void onNegative() {
										queue.clear();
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
					startDownLoad(queue);
				}
			});
			task.startDownLoad();
		} else {
			// Finishing is posted with runOnUiThread because it dismisses the dialog and updates
			// the list.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (mypDialog != null) {
						mypDialog.dismiss();
						mypDialog = null;
					}
					// Clears both flags and ends the pull-to-refresh before reloading the database
					// view for the typeID field.
					isLoading = false;
					isSiteDirChanged = false;
					mLvSite.onRefreshComplete();
					// 重新获取本地数据
					getSiteDirDataFromDB(typeID);
					queue.clear();
				}
			});
		}
	}

	// 成员数据查询
	private void queryMemberListSortData() {
		// The database query runs inside this Runnable on the UI thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				String stFullName = "";
				Cursor c = ContactSQLManager.getInstance()
						.getSiteInfoListByScode(siteCode);
				while (c.moveToNext()) {
					stFullName = c.getString(c.getColumnIndex("FName"));
				}
				c.close();
				siteMemberSortList.clear();
				// The field is replaced by the query result. The sorted copy reaches the adapter
				// through updateListView.
				siteMemberSortList = ContactSQLManager.getInstance()
						.getSiteMemberDataInfoBySiteCode(siteCode, fDataRight);
				List<SiteMemberDetail> arrList = new ArrayList<>();
				if (siteMemberSortList != null && siteMemberSortList.size() > 0) {
					for (SiteMemberDetail siteMemberDetail : siteMemberSortList) {
						// Members are kept only when fDataRight is zero or more. A negative value
						// gives an empty list.
						if (fDataRight>=0) {
							// The index letter is the upper-cased first character of FFirstPY. For
							// example, "zhang" gives "Z", "8ab" gives "#", and a null or empty
							// value gives "#".
							String firstPY = siteMemberDetail.getFFirstPY();
							if (firstPY != null && firstPY.length() > 0) {
								String substring = firstPY.substring(0, 1)
										.toUpperCase();
								// 正则表达式，判断首字母是否是英文字母
								if (substring.matches("[A-Z]")) {
									siteMemberDetail.setSortLetters(substring
											.toUpperCase());
								} else {
									siteMemberDetail.setSortLetters("#");
								}
							} else {
								siteMemberDetail.setSortLetters("#");
							}
							arrList.add(siteMemberDetail);
						}
					}
				}
				Collections.sort(arrList, pinyinComparator);
				siteMemberSortAdapter.updateListView(arrList);
			}
		});
	}

	// 根据dir标识获取目录列表
	/**
	 * 
	 * @param typeid
	 *            目录标识
	 */
	private void getSiteDirDataFromDB(final String typeid) {
		// Runs on the UI thread and rebuilds lGroup and lChild together, so group indices stay
		// paired with their rows.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mContext == null) {
					return;
				}
				isMemberList = false;
				lGroup.clear();
				lChild.clear();
				List<SiteMemberDetail> list = new ArrayList<SiteMemberDetail>();
				
				// 获取该网站的组织数据
				String typeID = "";
				// A null or empty typeid is replaced by a fixed default key. That substitute goes
				// only to the member query; the directory query receives typeid as given.
				if (typeid == null || typeid.equals("")) {
					typeID = "00000000-0000-0000-0000-000000000000";
				} else {
					typeID = typeid;
				}
				List<SiteDirListItem> siteCodeData = ContactSQLManager
						.getInstance().getSiteDirInfoBysiteCodeAndTypeID(
								typeid, siteCode,fDataRight);
				// Directories form a group with flag 1, labelled with their count, for example
				// "(3)".
				if (siteCodeData != null && siteCodeData.size() > 0) {
					lChild.add(siteCodeData);
					lGroup.add(new SiteGroup(getString(R.string.site_classify_list)
							+ "(" + siteCodeData.size() + ")", 1, false));
				}
				// With no directories, members form a group with flag 0, the footer is hidden and
				// isMemberList is set.
				if(siteCodeData.size()==0){
					ll.setVisibility(View.GONE);
					List<SiteMemberDetail> memData = ContactSQLManager
							.getInstance()
							.getSiteMemberDataInfoBysiteCodeAndTypeID(typeID,
									siteCode,fDataRight);

					isMemberList = true;
					lChild.add(memData);
					lGroup.add(new SiteGroup(getString(R.string.site_member_list)
							+ "(" + memData.size() + ")", 0, false));
				}else{
					siteMemList = list;
					if(mContext!=null){
						adapter_person = new siteDirMemberAdapter(mContext, siteMemList);
					}
					listView_person.setAdapter(adapter_person);
					if (siteMemList.size()==0) {
						ll.setVisibility(View.GONE);
					}else{
						ll.setVisibility(View.VISIBLE);
					}
					adapter_person.notifyDataSetChanged();
					adapter.notifyDataSetChanged();
				}
				// Child sites form a group with flag 2, but only at a site root and only when both
				// groupSite and groupUser are true.
				if ((typeid == null || typeid.equals(""))
						&& groupSite == true && groupUser == true) {

					List<SiteListItem> childSite = ContactSQLManager
							.getInstance().getChildSiteInfoBysiteCode(siteCode);
					if (childSite != null && childSite.size() > 0) {
						lChild.add(childSite);
						lGroup.add(new SiteGroup(getString(R.string.site_organization_list)
								+ "(" + childSite.size() + ")", 2, false));
					}
				}
				// The empty view is inflated and set once, then reused on later empty loads.
				if (lGroup.size() == 0) {
					if (emptyView == null) {
						emptyView = LayoutInflater.from(
								SiteMemberDirActivity.this).inflate(
								R.layout.site_expandable_empty, null);
						mLvSite.setEmptyView(emptyView);
					}
				} else {
					// Every group is expanded after each load.
					for (int i = 0; i < lGroup.size(); i++) {
						(mLvSite.getRefreshableView()).expandGroup(i);// 这一句用来展开整个列表
					}
				}
				adapter.notifyDataSetChanged();
			}
		});

	}

	private void getSiteMemberRelData(int pageIndex, boolean nextPage) {
		String lastGetTime = "";
		// When the entry item needs a re-download, its first page sends "" instead of the stored
		// member-relation fetch time; a next page starts from the time the page before it stored.
		if (mParentItem.isFIsNeedRedown() && !nextPage) {
			lastGetTime = "";
		} else {
			lastGetTime = ContactSQLManager.getInstance()
					.getFSiteMemberRelLastGetTime(mParentItem.getFSCode());
		}

		// Only the entry site's code is sent. The parameters go in the order site codes, first
		// codes, last-get time and page index.
		siteCodesForMemberRel.clear();
		siteCodesForMemberRel.add(mParentItem.getFSCode());
		Object[] params = new Object[] { siteCodesForMemberRel,
				firstCodesForMemberRel, lastGetTime, pageIndex };
		// onSuccess recognises the reply by the command name "GetSiteMemberRel".
		KLApplication.getInstance().doRequest(mContext, "GetSiteMemberRel",
				ContactWebParam.paraGetSiteMemberRel, params, mWebService, mWebService);// 下载网络成员关系信息
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back pops one breadcrumb. If the new top entry is a site button (empty typeId), its
			// code becomes siteCode; groupSite comes from the stored flag. For example, [site A,
			// directory D] becomes [site A] and shows A's root.
			if (listBtn.size() > 1) {
				listBtn.remove(listBtn.size() - 1);
				showButtonList();
				String typeid = listBtn.get(listBtn.size() - 1).get("typeId")
						.toString();
				if (typeid.equals("")) {
					siteCode = listBtn.get(listBtn.size() - 1).get("FSCode")
							.toString();
				}
				if (listBtn.get(listBtn.size() - 1).get("groupSite")
						.toString().equals("true")) {
					groupSite = true;
				} else {
					groupSite = false;
				}
				getSiteDirDataFromDB(typeid);
			} else {
				// Popping the last entry restores the root fields from the entry site and reloads
				// the root.
				if (listBtn.size() == 1) {
					listBtn.clear();
					showButtonList();
					siteCode = firstSiteCode;
					groupSite = mParentItem.getFIsGroupSite();
					fDataRight = mParentItem.getFDataRightCode();
					fIsOpenRemark = firstIsOpenRemark;
					getSiteDirDataFromDB("");
				} else {
					// With no breadcrumbs the activity finishes. For the back key the method
					// returns false without calling super.
					if (listBtn.size() == 0) {
						finish();
					}
				}
			}
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onDestroy() {
		// The static menu is dismissed and cleared so that it does not outlive this activity.
		if (popupWindow != null) {
			popupWindow.dismiss();
			popupWindow = null;
		}
		super.onDestroy();
	}

	@Override
	public View getPinnedHeader() {
		// The header is inflated with the list as parent for layout params but is not attached,
		// then given full width.
		View view = (ViewGroup) getLayoutInflater().inflate(
				R.layout.site_group_layout, mLvSite.getRefreshableView(), false);
		view.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
		return view;
	}

	@Override
	public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
		// -1 means no group is visible, so the header is left unchanged.
		if (firstVisibleGroupPos != -1) {
			SiteGroup firstVisibleGroup = (SiteGroup) adapter
					.getGroup(firstVisibleGroupPos);
			TextView textView = (TextView) headerView
					.findViewById(R.id.tv_title);
			textView.setText(firstVisibleGroup.getName());
			ImageView imageView = (ImageView) headerView
					.findViewById(R.id.group_indicator);

		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(String command, MciResult result) {
		if (command.equals("GetSiteMemberRel")) {
			// TypeToken captures the generic list type. pharseZipResult fills the result's
			// content, which is cast below.
			final Type type = new TypeToken<List<MciSiteMemberRel>>() {
			}.getType();
			RequestHelper.pharseZipResult(result, type);
			List<MciSiteMemberRel> listItems = (List<MciSiteMemberRel>) result
					.getContent();
			if (listItems != null) {
				// Each page is stored with the reply's time. A full page of DEFAULT_PAGESIZE items
				// means more may remain, so the page after it is requested. A shorter page ends the
				// download.
				ContactSQLManager.getInstance().updateSiteMemberRel(listItems, result.getMsg());
				if (listItems.size() == DEFAULT_PAGESIZE) {
					// The follow-up request passes DEFAULT_PAGESIZE as the page index and nextPage
					// as true, so getSiteMemberRelData reads the stored last-get time.
					int pageIndex = DEFAULT_PAGESIZE;
					getSiteMemberRelData(pageIndex, true);
				} else {
					// A short page ends the download: the dialog closes, both flags clear, the
					// refresh ends and the completion time is saved.
					if (mypDialog != null && mypDialog.isShowing()) {
						mypDialog.dismiss();
						mypDialog = null;
					}
					isSiteDirChanged = false;
					isLoading = false;
					mLvSite.onRefreshComplete();
					// 记录当前请求时间
					SimpleDateFormat sdf = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
					String fmtTimeStr = sdf.format(new Date(System
							.currentTimeMillis()));
					// initListData reads this time on the next start to decide whether to refresh.
					SharedPreferencesUtil.setStringValueByKey(
							"SiteDirDateFormat", fmtTimeStr);
					System.gc();
					
				}

			} else {
				// Null content gets the same cleanup, but no time is saved.
				if (mypDialog != null && mypDialog.isShowing()) {
					mypDialog.dismiss();
					mypDialog = null;
				}
				isSiteDirChanged = false;
				isLoading = false;
				mLvSite.onRefreshComplete();
				System.gc();
			}

		}
	}

	@Override
	public void onFailed(String command, String result) {
		// Runs for any failed command without checking its name. It closes the dialog, clears
		// isLoading and ends the refresh.
		if (mypDialog != null && mypDialog.isShowing()) {
			mypDialog.dismiss();
			mypDialog = null;
		}
		isLoading = false;
		mLvSite.onRefreshComplete();
	}

	@Override
	public void onLeftClick() {
		finish();
	}

	@Override
	public void onRightClick() {
		showPopup();
	}

	/**
	 * Not in effect, because the anonymous listener set in initData replaces this one on the list.
	 */
	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		return false;
	}

	@Override
	public void onMiddleClick() {
	}

	// ------------------- 点击事件开始---------------------
	// 成员列表
	private class LetterListViewListener implements
			MyLetterView.OnTouchingLetterChangedListener {

		@Override
		public void onTouchingLetterChanged(String s) {
			// The adapter maps the touched letter's first character to the first matching row, or
			// -1 when no member has that letter.
			int position = siteMemberSortAdapter.getPositionForSection(s
					.charAt(0));
			if (position != -1) {
				list_sitemembers.setSelection(position);
			}
		}
	}
}
