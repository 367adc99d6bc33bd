/*
 * Shows one organization site's contact directory as a pull-to-refresh expandable list, built from
 * the local database, whose groups hold directories, members or child sites, with a breadcrumb row
 * that records how far the user has drilled down. Tapping a directory or child site pushes a
 * breadcrumb and reloads from the database; back, home and breadcrumb taps pop breadcrumbs and
 * reload. Refreshes either run queued DownLoadTask objects one at a time, or chain paged web
 * requests for directories, then members, then member relations, storing each reply before asking
 * for the next page. The fields siteCode, fDataRight, groupSite, fIsOpenRemark and typeID hold the
 * current position and are shared by the click handlers, reloads and downloads. A menu switches to
 * a pinyin-sorted member list with a letter bar.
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
import android.widget.ExpandableListView.OnGroupClickListener;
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
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.Views.WebViewActivity;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Base.Views.AppBaseDialog;
import com.android.SYEvlaTix.Base.Views.AppBaseDialog.DialogListener;
import com.android.SYEvlaTix.Base.Views.MyLetterView;
import com.android.SYEvlaTix.Base.Views.MyLetterView.OnTouchingLetterChangedListener;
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
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.Contact.Adapter.SiteMemberSortAdapter;
import com.android.SYEvlaTix.Extend.Contact.Adapter.XFXCSiteDirExpandableAdapter;
import com.android.SYEvlaTix.Extend.Contact.Adapter.siteDirMemberAdapter;
import com.android.SYEvlaTix.Extend.Contact.DataBase.ContactSQLManager;
import com.android.SYEvlaTix.Extend.Contact.DownLoadTask.DownLoadTask;
import com.android.SYEvlaTix.Extend.Contact.DownLoadTask.DownLoadTask.DownloadListener;
import com.android.SYEvlaTix.Extend.Contact.LocalBean.PinyinComparator;
import com.android.SYEvlaTix.Extend.Contact.LocalBean.SiteDirListItem;
import com.android.SYEvlaTix.Extend.Contact.LocalBean.SiteGroup;
import com.android.SYEvlaTix.Extend.Contact.LocalBean.SiteMemberDetail;
import com.android.SYEvlaTix.Extend.Contact.WebEntity.ContactWebParam;
import com.android.SYEvlaTix.Extend.Contact.WebEntity.MciSiteDirData;
import com.android.SYEvlaTix.Extend.Contact.WebEntity.MciSiteMemberData;
import com.android.SYEvlaTix.Extend.Contact.WebEntity.MciSiteMemberRel;
import com.android.SYEvlaTix.Extend.Contact.WebEntity.SiteListItem;
import com.android.SYEvlaTix.Extend.User.LocalBean.UserUtil;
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

public class XFXCSiteMemberDirActivity extends BaseActivity implements OnChildClickListener,OnGroupClickListener,OnHeaderUpdateListener {

	/**
	 * Intent extra key under which the caller passes the root SiteListItem; initData reads it and
	 * needs it to be present.
	 */
	public final static String SHOW_MEMBER_DIR = "show_member_dir";
	/**
	 * Static, so one menu instance is shared by every instance of this activity;
	 * closedpopupWindow, onTouchEvent and onDestroy null it so showPopup builds a fresh one next
	 * time.
	 */
	private static PopupMenu popupWindow;
	private PullToRefreshExpandableListView mLvSite;
	private TextView mBtnHome,tvLetterDialog;
	private LinearLayout mBtnLL;
	/**
	 * Set when a child site has never been fetched or its rights code changed, and by initListData
	 * on a rights change; cleared only when a download chain ends, so until then every child-site
	 * click downloads instead of reading the database.
	 */
	public boolean isSiteDirChanged = false;
	private XFXCSiteDirExpandableAdapter adapter;
	/**
	 * currentSiteListItem is the site whose directory and member pages the onSuccess chain keeps
	 * requesting; mParentItem is the root item passed in and stays fixed.
	 */
	private SiteListItem currentSiteListItem, mParentItem;
	private siteDirMemberAdapter adapter_person;
	/* 或者屏幕相应页面的漂亮提示 */
	private View emptyView;
	private PersonalInformationDialog mPersonalDialog;
	/**
	 * One map per level, with keys FSCode, typeId, FName, groupSite and groupUser; an entry with
	 * an empty typeId stands for a site level, any other for a directory, and the last entry is
	 * the level on screen.
	 */
	private List<HashMap<String, Object>> listBtn;// 分类标签
	/**
	 * lGroup and lChild are parallel: the child list at index i belongs to the group at index i,
	 * and the child click handler relies on this pairing to cast children by the group's flag.
	 */
	private List<SiteGroup> lGroup;
	private List<List<?>> lChild;
	private ProgressDialog mypDialog;
	private AppBaseDialog dialog;
	private AppBaseDialog alertDialog;
	/**
	 * siteCode, groupSite, fDataRight and fIsOpenRemark describe the level being shown and change
	 * as the user drills down; firstSiteCode and firstIsOpenRemark keep the root values used for
	 * resets.
	 */
	private String siteCode;
	private boolean groupSite;
	private boolean groupUser;
	private String firstSiteCode;
	private boolean firstIsOpenRemark = true;
	private boolean fIsOpenRemark = true;
	private int fDataRight;
	private List<String> siteCodesForDir, firstCodesForDir;
	private List<String> siteCodesForMember, firstCodesForMember;
	private List<String> siteCodesForMemberRel, firstCodesForMemberRel;
	/**
	 * Directory id that getSiteDirDataFromDB reloads after a download finishes; empty means the
	 * site's top level.
	 */
	private String typeID = "";
	private RelativeLayout mRLMenu,rl_site_member_sort;
	private MyListView listView_person;
	private LinearLayout ll;
	
	private PinyinComparator pinyinComparator;
	private ListView list_sitemembers;
	private SiteMemberSortAdapter siteMemberSortAdapter;
	private List<SiteMemberDetail> siteMemberSortList;
	//滑动条
	private MyLetterView right_letter;//letter
	PopupWindow largepop;
	
	/**
	 * A reply with exactly this many items makes the chain ask for the next page; anything shorter
	 * ends that stage.
	 */
	private static int DEFAULT_PAGESIZE=1000;
	private static int MAX_SITEMEMBERCOUNT=10000;
	private int progress_value = 0;
	List<String> arrPhoneNumVlistList = new ArrayList<String>();
	/**
	 * True when the current level has no directories and shows its members group instead.
	 */
	private boolean isMemberList = false;
	/**
	 * Page indexes for the directory and member chains; DownChildSiteDir resets both to 0 and
	 * onSuccess increments one for each full page.
	 */
	private int SiteDirpageIndex=0;
	private int SiteDatapageIndex=0;
	private List<SiteMemberDetail> siteMemList = new ArrayList<SiteMemberDetail>();
	/**
	 * Set while a download runs so pull refreshes and getSiteDir ignore new requests; cleared on
	 * completion, error or failure of that download.
	 */
	private boolean isLoading = false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		initData();
	 
	}
	
	/**
	 * Only binds views; listeners that need data or adapters are attached in initData.
	 */
	private void initView() {
		
        View view = loadContentView(R.layout.site_member_dir_layout);
        TextView search = (TextView) view.findViewById(R.id.search);
		search.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				startKLActivity(SiteSearchActivity.class, new Intent());
			}
		});
        mBtnLL = (LinearLayout) view.findViewById(R.id.site_member_dir_buttons_ll);
        mLvSite = (PullToRefreshExpandableListView) view.findViewById(R.id.site_member_dir_lv);
        mLvSite.getRefreshableView().setOnHeaderUpdateListener(this);// 有这两句代码就能在顶部显示分组名了
        // This registration is replaced by the anonymous child click listener set in initData,
        // since the list keeps a single child click listener.
        mLvSite.getRefreshableView().setOnChildClickListener(this);
        mLvSite.getRefreshableView().setOnGroupClickListener(this);
        
        mBtnHome = (TextView) view.findViewById(R.id.btn_home);
        mRLMenu = (RelativeLayout) view.findViewById(R.id.site_member_dir_menu_rl);
        
		rl_site_member_sort = (RelativeLayout) view.findViewById(R.id.site_member_dir_sort_layout_list);
		list_sitemembers = (ListView) view.findViewById(R.id.site_member_dir_list_member);
        right_letter = (MyLetterView) view.findViewById(R.id.site_member_dir_right_letter);
        tvLetterDialog = (TextView) view.findViewById(R.id.site_member_dir_dialog);
        
    }
	 
    /**
     * Copies the root item's flags into the working fields, wires the listeners, builds the
     * adapter over lGroup and lChild, and calls initListData last so the adapter and refresh
     * listener exist before it loads data or starts a refresh.
     */
    private void initData() {
    	ShareManager.getInstance().configPlatforms(XFXCSiteMemberDirActivity.this);
    	// The title line tolerates a missing item, but the field reads that follow do not, so a
    	// SiteListItem must be present under SHOW_MEMBER_DIR.
    	mParentItem = (SiteListItem) getIntent().getSerializableExtra(SHOW_MEMBER_DIR);
    	currentSiteListItem = mParentItem;
    	setTitleBarText("", currentSiteListItem == null ? "" : mParentItem.getFName() + "", "");
    	showTitleBar(true, true, true);
    	getContainerView().setLeftBackgroundResource(R.drawable.btn_bar_back);
    	getContainerView().setRightBackgroundResource(R.drawable.btn_bar_more);
    	setContainerViewVisible(true, false, true);
		siteCode = mParentItem.getFSCode();
		firstSiteCode = mParentItem.getFSCode();
		firstIsOpenRemark = mParentItem.getFIsOpenRemark();
		fIsOpenRemark = firstIsOpenRemark;
		groupSite = mParentItem.getFIsGroupSite();
		fDataRight = mParentItem.getFDataRightCode();
		groupUser = mParentItem.isFIsGroupUser();
    	mypDialog = new ProgressDialog(this);
    	siteCodesForDir = new ArrayList<String>();
    	firstCodesForDir = new ArrayList<String>();
    	siteCodesForMember = new ArrayList<String>();
    	firstCodesForMember = new ArrayList<String>();
    	siteCodesForMemberRel = new ArrayList<String>();
    	firstCodesForMemberRel = new ArrayList<String>();
    	
    	//排序
    	pinyinComparator = new PinyinComparator();
		siteMemberSortList = new ArrayList<SiteMemberDetail>();
		// Returns to the root: clears every breadcrumb and restores the root's site code, rights,
		// group flags and remark flag before reloading the top level.
		mBtnHome.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				listBtn.clear();
				showButtonList();
				siteCode = firstSiteCode;
				fDataRight = mParentItem.getFDataRightCode();
				groupSite = mParentItem.getFIsGroupSite();
				groupUser = mParentItem.isFIsGroupUser();
				fIsOpenRemark = firstIsOpenRemark;
				getSiteDirDataFromDB("");
			}
		});
		
		listBtn = new ArrayList<HashMap<String, Object>>();

		lGroup = new ArrayList<SiteGroup>();
		lChild = new ArrayList<List<?>>();
		adapter = new XFXCSiteDirExpandableAdapter(this, lGroup, lChild,mLvSite);
		adapter.setOnWidgetClickListener(new XFXCSiteDirExpandableAdapter.OnWidgetClickListener() {
			@Override
			public void onImageHeadClick(String address) {
				showLargeIMG(address);
			}
		});
		mLvSite.setScrollingWhileRefreshingEnabled(true); // 刷新时允许滚动
		mLvSite.setMode(Mode.PULL_FROM_START); // 仅仅从顶下拉刷新

		ll = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.site_member_dir, null);
		listView_person = (MyListView) ll.findViewById(R.id.app_base_my_listview_id);

		mLvSite.getRefreshableView().setAdapter(adapter);
		mLvSite.setOnPullEventListener(new OnPullEventListener<PinnedHeaderExpandableListView>() {

			@Override
			public void onPullEvent(PullToRefreshBase<PinnedHeaderExpandableListView> refreshView, State state, Mode direction) {
				// The label is set only when the header enters the pull state, to the current time
				// in the resource's pattern, so it shows the time of the pull itself.
				if (state.equals(State.PULL_TO_REFRESH)){
					SimpleDateFormat sd = new SimpleDateFormat(XFXCSiteMemberDirActivity.this.getString(R.string.site_main_list_month_day_hour_mm));
					String dateTemp = sd.format(new Date());
					String lastUpdateTime = XFXCSiteMemberDirActivity.this.getString(R.string.site_main_list_pull_last_update_time_label) + dateTemp;
					refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(lastUpdateTime);
				}
			}
		});
		mLvSite.setOnRefreshListener(new OnRefreshListener<PinnedHeaderExpandableListView>() {

			// While idle, picks what to redisplay after the download: with no breadcrumbs it
			// resets to the root's site code and remark flag with an empty typeID, otherwise
			// typeID comes from the last breadcrumb; isMemberList does not change the outcome. The
			// download itself always covers the root item. Example: breadcrumbs for a site then a
			// directory give that directory's id.
			@Override
			public void onRefresh(PullToRefreshBase<PinnedHeaderExpandableListView> refreshView) {
				if (isLoading){
					return;
				}
				if (listBtn.size() >= 1&&!isMemberList){
					typeID = listBtn.get(listBtn.size() - 1).get("typeId").toString();
					getSiteDir();
				}
				else if (isMemberList && listBtn.size() == 0) {
					typeID = "";// typeid为空，表示：按照typeid == "" 再次查询
					siteCode = firstSiteCode;
					fIsOpenRemark = firstIsOpenRemark;
					getSiteDir();
				}
				else if (isMemberList && listBtn.size() >= 1) {
					typeID = listBtn.get(listBtn.size() - 1).get("typeId").toString();
					getSiteDir();
				}else if (listBtn.size() == 0){
					typeID = "";// typeid为空，表示：按照typeid == "" 再次查询
					siteCode = firstSiteCode;
					fIsOpenRemark = firstIsOpenRemark;
					getSiteDir();
				}
			}
		});
		
		//Listview Item点击事件
	    list_sitemembers.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				
				//这里要利用adapter.getItem(position)来获取当前position所对应的对象
				SiteMemberDetail datas=(SiteMemberDetail) siteMemberSortAdapter.getItem(position);
				viewDetail(datas);
			}
	    	
		});
		
		mLvSite.getRefreshableView().setOnChildClickListener(new OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
					int childPosition, long id) {
				// The group's flag tells what its children are, 0 members, 1 directories, 2 child
				// sites, and each cast below must match the list getSiteDirDataFromDB put at that
				// index.
				final SiteGroup sg = lGroup.get(groupPosition);
				int flag = sg.getFlag();
				switch (flag) {
				case 0: // 组织成员

					final SiteMemberDetail sm = (SiteMemberDetail) lChild.get(groupPosition).get(childPosition);
					viewDetail(sm);

					break;
				case 1: // 通讯录

					SiteDirListItem sdirI = (SiteDirListItem) lChild.get(groupPosition).get(childPosition);
					// Pushes a breadcrumb with the directory id as typeId and an empty site code,
					// then loads that directory; siteCode stays at the current site.
					addSwitchButton("", sdirI.getFName(), sdirI.getFSDID(),groupSite,groupUser);
					getSiteDirDataFromDB(sdirI.getFSDID());
					break;
				case 2: // 组织架构

					final SiteListItem sli = (SiteListItem) lChild.get(groupPosition).get(childPosition);
					// A child site can be entered only when its status code or its type is 2;
					// otherwise a dialog offers to call its contact.
					if (sli.getFStatusCode() == 2 || sli.getIType() == 2) {
						// 有下级组织的情况下，点击进去
						groupSite = sli.getFIsGroupSite();
						siteCode = sli.getFSCode();
						fDataRight = sli.getFDataRightCode();
						fIsOpenRemark = sli.getFIsOpenRemark();
						addSwitchButton(sli.getFSCode(), sli.getFName(), "",groupSite,groupUser);
						// Because && binds tighter than ||, this is true when both fetch times are
						// null or empty, or when the rights codes differ on their own. Example:
						// both times set, old code 1 and new code 3 gives true.
						if ( (sli.getFDirLastGetTime()==null || sli.getFDirLastGetTime().equals(""))&&
								(sli.getFMemberLastGetTime()==null|| sli.getFMemberLastGetTime().equals("")) ||
								sli.getFOldRightCode() != sli.getFDataRightCode()){
							//从网络获取数据的时间都为空，或权限已变更
								isSiteDirChanged = true;
						}
						// The download is asynchronous; typeID is reset so the reload at the end
						// of the chain shows the child site's top level.
						if (isSiteDirChanged) {
							DownChildSiteDir(sli);
							typeID = "";
						} else {
							getSiteDirDataFromDB("");
						}
					} else {
						dialog = new AppBaseDialog(mContext, "提示", R.style.MyDialog,
								getString(R.string.site_member_dir_audit) + sli.getFLinkPhone(), "立即联系", "以后再说", new DialogListener() {
									@Override
									public void onPositive() {
										// With no link phone, the digits are pulled out of the
										// memo text and dialed instead.
										if (sli.getFLinkPhone() == null) {
											String str = sli.getFMemo();
											str = StringUtils.getNumbers(str);
											CallUtil.DialPhone(mContext, str);
										} else {
											CallUtil.DialPhone(mContext, sli.getFLinkPhone());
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
				}

				// Returning false leaves the click to the list's default handling.
				return false;
			}
		});
		
		initListData();
	}

	//大图展示
	private void showLargeIMG(String address){
		// 获取屏幕宽度
		DisplayMetrics dm = new DisplayMetrics();
		// Shows the tapped avatar in a focusable popup centred on screen; tapping the image closes
		// it, as does a touch outside it.
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels + 0;

		LinearLayout layout = new LinearLayout(this);
		// addView below applies these params to the image in place of lp, so it sits in a square
		// four fifths of the screen width. Example: a 1080 px wide screen gives 864 by 864 with 10
		// px margins.
		LinearLayout.LayoutParams layoutParams = new LayoutParams(
				screenWidth * 4 / 5, screenWidth * 4 / 5);
		layoutParams.setMargins(10, 10, 10, 10);
		
		layout.setBackgroundResource(R.color.transparent_gray);

		ImageView img = new ImageView(this);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				screenWidth - 50, LayoutParams.WRAP_CONTENT);

		img.setLayoutParams(lp);
		AsyncImageLoader asyncImageLoaderH = new AsyncImageLoader(getApplicationContext());
		asyncImageLoaderH.LoadImage(img, address,R.drawable.icon_user_h2, 180, 180, 6f);
		img.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				largepop.dismiss();
			}
		});
		
		layout.addView(img, layoutParams);
		largepop = new PopupWindow(layout, LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT, true);
		// A background drawable is set so that the outside-touch setting can dismiss the popup.
		largepop.setBackgroundDrawable(new BitmapDrawable());

		largepop.setOutsideTouchable(true);
		largepop.showAtLocation(layout, Gravity.CENTER, 0, 0);
	}
	
	/**
	 * 名  称：viewDetail
	 * 功  能：根据FSMID到数据库里面查询电话字段是否有多个
	 *		       点击通讯录成员，进入详情页面
	 */
	private void viewDetail(SiteMemberDetail sm)
	{
		// Picks one target: the notice page when the member is flagged both as a notice and for
		// intro, a web page when URL display is on and a non-empty URL exists, otherwise the phone
		// picker or the detail screen.
		if(sm.isFNID() && sm.isFIsShowIntro()) {
			Intent intent = new Intent(mContext, SiteMemoDetailActivity.class);
			intent.putExtra("noticeID", sm.getFSMID());
			intent.putExtra("siteName", sm.getFName());
			mContext.startActivity(intent);
		}else if (sm.isFIsShowUrl() && sm.getFMicroUrl()!=null && !sm.getFMicroUrl().equals("")) {
			Intent intent = new Intent(mContext, WebViewActivity.class);
			intent.putExtra("url", sm.getFMicroUrl());
			startActivity(intent);
		}else{
			// Stored phones for the member open the picker dialog, but only when neither intro nor
			// URL display is flagged; with none stored the detail screen opens directly.
			arrPhoneNumVlistList = ContactSQLManager.getInstance().getSiteMemberPhoneByFSMID(sm.getFSMID());
			if(!arrPhoneNumVlistList.isEmpty() && arrPhoneNumVlistList!= null){
				if (!sm.isFIsShowIntro() && !sm.isFIsShowUrl()) {
					showPersonalDialog(sm);
				}
			}else {
				Intent intent = new Intent(mContext, XFXCSiteMemberDetailInfoActivity.class);
				Bundle bundle = new Bundle();
				// The remark flag only narrows: while true it takes the database value for the
				// member's site and directory, once false it stays false until the home button or
				// backing out to the root restores it. The result is written onto the member
				// before it is passed on.
				if (fIsOpenRemark) {
					if (ContactSQLManager.getInstance().getFIsOpenRemarkBySCodeAndFSDID(
							(sm).getFSCode(), (sm).getFSDID())) {
						fIsOpenRemark = true;
					} else {
						fIsOpenRemark = false;
					}
				}
				sm.setFIsOpenRemark(fIsOpenRemark);
				bundle.putSerializable("site_member_detailinfo_activity_show", sm);
				intent.putExtras(bundle);
				mContext.startActivity(intent);
			}
		}
	}

	/**
	 * 名称：DownChildSiteDir
	 * 功能：点击按钮里面的子按钮内容(子通讯录或者子单位)
	 * 参数：item 表示的是列表里面的内容
	 * **/
	private void DownChildSiteDir(SiteListItem item) {
		
		// Starts the paged chain for this child site from page 0, and onSuccess continues it
		// through currentSiteListItem. showType is 1 for item types 0, 5 and 6 and 2 for any
		// other, and isErpSite is true for site type 2. Example: type 5 gives showType 1.
		currentSiteListItem = item;
		SiteDirpageIndex = 0;
		SiteDatapageIndex = 0;
		getSiteDirListData(currentSiteListItem.getFSCode(),currentSiteListItem.getIType()==0 || 
				currentSiteListItem.getIType()==5 || currentSiteListItem.getIType()==6 ? 1: 2,
				currentSiteListItem.getFOldRightCode(),currentSiteListItem.getFDataRightCode(),currentSiteListItem.getFSiteType() == 2,
				SiteDirpageIndex, DEFAULT_PAGESIZE, currentSiteListItem.isFIsNeedRedown());
	}
	
	/**
	 * The sorted-list adapter is built once; its data is reloaded for the current site each time
	 * name sorting is chosen.
	 */
	private void initListMemberSortData() {
		if (siteMemberSortAdapter == null) {
			siteMemberSortAdapter = new SiteMemberSortAdapter(this, siteMemberSortList);
			siteMemberSortAdapter.setOnImageHeadClickListener(new SiteMemberSortAdapter.OnImageHeadClickListener() {
				@Override
				public void onImageHeadClick(String address) {
					showLargeIMG(address);
				}
			});
			list_sitemembers.setAdapter(siteMemberSortAdapter);
		}
		
		queryMemberListSortData();
		
		right_letter.setTextView(tvLetterDialog);
		right_letter.setOnTouchingLetterChangedListener(new LetterListViewListener());
	}
	
	/**
	 * Both branches anchor the menu under the right title button; only the first builds it.
	 */
	private void showPopup() { 
		if(popupWindow==null)
		{
			popupWindow = initPopupMenu(popupWindow);
			popupWindow.showAsDropDown(getContainerView().getRightTitleBar(), 0, 0); 
		}else{
			popupWindow.showAsDropDown(getContainerView().getRightTitleBar(), 0, 0); 			
		}
	}
	
	/**
	 * The two entries are told apart by their displayed text compared with the string resources.
	 * Type sort brings back the expandable list and the root's title; name sort hides it and loads
	 * the sorted list.
	 */
	private PopupMenu initPopupMenu(PopupMenu popupWindow) {
		List<ContentIcon> tempList = new ArrayList<ContentIcon>();
		tempList.add(new ContentIcon(R.string.site_member_dir_type_sort, R.drawable.icon_moremenu_category,0));
		tempList.add(new ContentIcon(R.string.site_member_dir_name_sort, R.drawable.icon_moremenu_name,1));
		
		popupWindow = new PopupMenu(this, R.layout.menu_select, R.id.lv_menu, tempList,
				new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						String name =((PopupMenu.MenuAdapter.MenuItems) view.getTag()).mName.getText().toString();
						
						if(name.equals(mContext.getString(R.string.site_member_dir_type_sort)))
						{
							mRLMenu.setVisibility(View.VISIBLE);
							mLvSite.setVisibility(View.VISIBLE);
							rl_site_member_sort.setVisibility(View.GONE);
							getContainerView().getMiddleTitleBar().setText(mParentItem.getFName());
						}
						
						if(name.equals(mContext.getString(R.string.site_member_dir_name_sort)))
						{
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
	 * Dismisses and drops the menu so showPopup rebuilds it; a menu that is not showing is kept.
	 */
	private void closedpopupWindow() {
		if(popupWindow!=null && popupWindow.isShowing())
		{
			popupWindow.dismiss();
			popupWindow=null;
		}		
	}

	/**
	 * Any touch the activity itself receives closes the menu first.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(popupWindow!=null && popupWindow.isShowing())
		{
			popupWindow.dismiss();
			popupWindow=null;
		}				
		return super.onTouchEvent(event);
	}
	
	/**
	 * The dialog's handler reads the member from the clicked view's tag, not from the argument,
	 * and applies the same remark rule as viewDetail before opening the detail screen.
	 */
	private void showPersonalDialog(SiteMemberDetail sm) {
		mPersonalDialog = new PersonalInformationDialog(this, sm, new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, XFXCSiteMemberDetailInfoActivity.class);
				Bundle bundle = new Bundle();
				SiteMemberDetail sm = (SiteMemberDetail) v.getTag();
				if (fIsOpenRemark) {
					if (ContactSQLManager.getInstance().getFIsOpenRemarkBySCodeAndFSDID(
							(sm).getFSCode(), (sm).getFSDID())) {
						fIsOpenRemark = true;
					} else {
						fIsOpenRemark = false;
					}
				}
				sm.setFIsOpenRemark(fIsOpenRemark);
				bundle.putSerializable("site_member_detailinfo_activity_show", sm);
				intent.putExtras(bundle);
				mContext.startActivity(intent);
				mPersonalDialog.dismiss();
			}
		});
		mPersonalDialog.show();
	}
	
	/**
	 * 名称：addSwitchButton
	 * 功能：点击列表中的下一级的时候，会出现新的按钮
	 */
	private synchronized void addSwitchButton(String fsCode, String name, String typeId,boolean groupSite,boolean groupUser) {
		// A breadcrumb is added when the list is empty or the last one differs in site code, type
		// id or name, so tapping the same level twice leaves one breadcrumb. The group flags are
		// stored so back and breadcrumb taps can restore them.
		HashMap<String, Object> map = new HashMap<String, Object>();
		boolean isNeedAdd = (listBtn.size() <= 0)
				|| (!(listBtn.get(listBtn.size() - 1).get("FSCode").equals(fsCode))
						|| !(listBtn.get(listBtn.size() - 1).get("typeId").equals(typeId))
						|| !(listBtn.get(listBtn.size() - 1).get("FName").equals(name)));
		//isNeedAdd 重复创建的时候，不用再创建
		if (isNeedAdd) {
			map.put("FSCode", fsCode);
			map.put("typeId", typeId);
			map.put("FName", name);
			map.put("groupSite", groupSite);
			map.put("groupUser", groupUser);
			listBtn.add(map);
		}
		showButtonList();
	}
	
	/**
	 * 名称：showButtonList
	 * 功能：显示listBtn里面的值
	 * */
	private void showButtonList() {
		// Rebuilds every breadcrumb button from listBtn and checks the last one; each button's id
		// is its index plus 1, which the change handler uses to trim the list.
		if (listBtn != null) {
			mBtnLL.removeAllViews();
			for (int i = 0; i < listBtn.size(); i++) {
				RelativeLayout v = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.site_title, null);
				RadioButton rb = (RadioButton) v.findViewById(R.id.btn_home);
				rb.setId(i + 1);
				rb.setSingleLine(true);
				rb.setTextColor(getResources().getColorStateList(R.color.btn_menu_title_textcolor));
				rb.setTextSize(17);
				rb.setButtonDrawable(android.R.color.transparent);
				rb.setEllipsize(TruncateAt.END);
				rb.setGravity(Gravity.CENTER);
				rb.setText(listBtn.get(i).get("FName").toString());
				// Only densities 1.5 and 2 get their own left padding on the first button; every
				// other density gets 45.
				if (i == 0) {
					// 顶部第一个按钮
					DisplayMetrics dm = new DisplayMetrics();
					getWindowManager().getDefaultDisplay().getMetrics(dm);
					if (dm.density == 1.5) {
						rb.setPadding(18, 0, 15, 0);
					} else if (dm.density == 2) {
						rb.setPadding(25, 0, 15, 0);
					} else {
						rb.setPadding(45, 0, 15, 0);
					}
				} else {
					rb.setPadding(10, 0, 15, 0);
				}
				// The tag is the site code, overwritten by typeId when that is non-empty, so a
				// directory breadcrumb is tagged with its directory id.
				if (listBtn.get(i).get("FSCode") != null && !listBtn.get(i).get("FSCode").toString().equals(""))
					rb.setTag(listBtn.get(i).get("FSCode").toString());
				if (listBtn.get(i).get("typeId") != null && !listBtn.get(i).get("typeId").toString().equals("")) {
					rb.setTag(listBtn.get(i).get("typeId").toString());
				}
				if (listBtn.get(i).get("groupSite") != null && !listBtn.get(i).get("groupSite").toString().equals("")) {
					// The hint carries the group flag as the text true or false, which the change
					// handler reads back.
					rb.setHint(listBtn.get(i).get("groupSite").toString());
				}

				LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				if (i == 0) {
					// Negative left margins make neighbouring buttons overlap.
					lp.leftMargin = -28;
				} else {
					lp.leftMargin = -30;
				}
				if (i == listBtn.size() - 1) {
					rb.setChecked(true);
				}
				mBtnLL.addView(v, lp);
				rb.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
						// A tag of six characters or fewer is taken as a site code: it becomes
						// siteCode and the reload uses an empty id for the site's top level; a
						// longer tag is a directory id and is passed on unchanged.
						String nameStr = arg0.getTag().toString();
						String strSite = arg0.getHint().toString();
						if (nameStr.length() <= 6) {
							// 代表当前的是按照組織架構地点击的
							siteCode = nameStr;
							if (strSite.equals("true")) {
								groupSite = true;                                //获取“按架构”按钮的相关属性
							} else {
								groupSite = false;
							}
							nameStr = "";
						}
						arg0.setChecked(true);
						// Removes every breadcrumb after the tapped one, rebuilding the row after
						// each removal. Example: four breadcrumbs and a tap on id 2 remove indices
						// 3 and 2, leaving two.
						for (int i = listBtn.size(); i > arg0.getId(); i--) {
							listBtn.remove(i - 1);
							showButtonList();
						}
						getSiteDirDataFromDB(nameStr);
					}
				});
			}
		}
	}

	/**
	 * Shows cached data first, then decides whether to download: no stored fetch time for the root
	 * means a first full download, after asking on a non-WiFi network; otherwise a rights change,
	 * or DateUtil.isNeedRefresh on the time stored after the last relation download, starts a
	 * refresh.
	 */
	private void initListData() {
		// 直接在所有用户的本地数据库里面查找
		getSiteDirDataFromDB("");
		String lastUpTime = ContactSQLManager.getInstance().getFSiteDirLastGetTime(mParentItem.getFSCode(), mParentItem.getIType());
		
		  SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		  String dateFormatStr = SharedPreferencesUtil.getStringValueByKey("SiteDirDateFormat", "");
		  
		  // When nothing is stored or the text fails to parse, the calendar stays at the current
		  // time.
		  Calendar c = Calendar.getInstance();
		  try {
			if(!TextUtils.isEmpty(dateFormatStr)){
				c.setTime(sdf.parse(dateFormatStr));
			}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		  
		if (lastUpTime == null || lastUpTime.equals("")) {
			// API判断是Wifi链接直接下载；如果是流量方式，弹框提示
			boolean isWifi = MobileUtils.isWIFIAvailable(mContext);
			if (isWifi) {
				startDownloadSet();
			} else {
				dialog = new AppBaseDialog(mContext, "提示", R.style.MyDialog,
						"您正在使用非WiFi网络，下载数据将产生流量费用。是否继续下载？", "确定", "取消", new DialogListener() {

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
		} else {
			if (mParentItem.getFOldRightCode() != mParentItem.getFDataRightCode()) {
				// 在网络下载重新下载数据
				isSiteDirChanged = true;
				// Scrolls to the top so the refreshing header is visible when the refresh starts.
				mLvSite.getRefreshableView().setSelection(0);
				/* 在这里加上上拉列表头部显示正在加载 */
				mLvSite.setRefreshing();
			} else if (DateUtil.isNeedRefresh(c, 60)&&!isSiteDirChanged) {
				// 在网络下载重新下载数据
				mLvSite.getRefreshableView().setSelection(0);
				/* 在这里加上上拉列表头部显示正在加载 */
				mLvSite.setRefreshing();

			}
		}
	}

	/**
	 * 名称：startDownloadSet()
	 * 功能：从网络下载数据
	 */
	private void startDownloadSet() {
		// Shows a spinner that back and outside touches cannot cancel; its button only hides the
		// dialog while the download goes on. Then runs one task for the root item.
		mypDialog = new ProgressDialog(mContext);
		mypDialog.setTitle("下载");
		mypDialog.setMessage("开始下载组织数据");
		mypDialog.setButton("在后台下载", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialogInterface, int i) {
				mypDialog.dismiss();
			}
		});
		mypDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mypDialog.setIndeterminate(true);
		mypDialog.setCancelable(false);
		mypDialog.show();
		Queue<DownLoadTask> queue = new ConcurrentLinkedQueue<DownLoadTask>();
		DownLoadTask task = new DownLoadTask(mContext);
		task.setSiteListItem(mParentItem);
		task.setSiteDataActionName("GetHvSiteData");
		queue.add(task);
		startDownLoad(queue);
	}
	
	/**
	 * 名称：startDownLoad
	 * 功能：开始自动下载，同一时刻只让一个DownLoadTask工作
	 * 参数：Queue<DownLoadTask> queue
	 * */
	private void startDownLoad(final Queue<DownLoadTask> queue) {
		// Each completed task re-enters with the same queue, so tasks run strictly one after
		// another. An error stops the run and leaves later tasks unstarted. The empty-queue pass
		// hides the dialog, ends the refresh and reloads typeID from the database.
		if (!queue.isEmpty()) {
			DownLoadTask task = queue.poll();
			task.setDownloadListener(new DownloadListener() {

				@Override
				public void onDownLoadComplete() {
					startDownLoad(queue);
				}

				@Override
				public void onDownLoadError() {
					// runOnUiThread lets these UI calls work whichever thread the listener is
					// called on.
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							if (mypDialog != null) {
								mypDialog.dismiss();
								mypDialog = null;
							}
							isLoading = false;
							mLvSite.onRefreshComplete();
						}
					});
				}

				@Override
				public void onProgress(int progress) {
				}

				@Override
				public void onUpdate(Object o) {
				}

			});
			task.startDownLoad();
		} else {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (mypDialog != null) {
						mypDialog.dismiss();
						mypDialog = null;
					}
					isLoading = false;
					mLvSite.onRefreshComplete();
					ToastUtils.showMessage("下载完成");
					getSiteDirDataFromDB(typeID);
				}
			});
		}

	}
	
	/***********************************读取当前组织的所有成员信息-按姓名排序************************************/
	/**
	 * 查询成员信息并排序根据fsCode
	 */
	private void queryMemberListSortData() {
		// Runs on the UI thread. Members are loaded for the current siteCode and rights and kept
		// only when fDataRight is 0 or more, so a negative value leaves the list empty; the kept
		// members get a sort letter and are sorted with PinyinComparator before the adapter is
		// updated.
		Runnable updateUIRunnable = new Runnable(){	
        	public void run(){
				Cursor cursor = ContactSQLManager.getInstance().getSiteInfoListByScode(siteCode);
				while (cursor.moveToNext()) {
					cursor.getString(cursor.getColumnIndex("FName"));
				}
				cursor.close();
				siteMemberSortList.clear();
				siteMemberSortList = ContactSQLManager.getInstance().getSiteMemberDataInfoBySiteCode(siteCode,fDataRight);
				List<SiteMemberDetail> tempList = new ArrayList<SiteMemberDetail>();
				if (siteMemberSortList != null && siteMemberSortList.size() > 0) {
					for (int i = 0; i < siteMemberSortList.size(); i++) {
						if (fDataRight >= 0) {
							String sort = siteMemberSortList.get(i).getFFirstPY();
							if(sort!=null && sort.length()>0){
								// This takes the first letter of the pinyin initials, upper-cased.
								// Anything outside A to Z, or a null or empty value, sorts under "#".
								// Example: "zs" gives "Z", and "3a" gives "#".
								String strtemp = sort.substring(0, 1);
								strtemp = strtemp.toUpperCase();
								if (strtemp.matches("[A-Z]")) {
									siteMemberSortList.get(i).setSortLetters(strtemp.toUpperCase());
									
								} else {
									siteMemberSortList.get(i).setSortLetters("#");
								}
							}else{
								siteMemberSortList.get(i).setSortLetters("#");
							}
							tempList.add(siteMemberSortList.get(i));
						}
					}
				}
				Collections.sort(tempList, pinyinComparator);
				siteMemberSortAdapter.updateListView(tempList);
        	}
		};
		runOnUiThread(updateUIRunnable);
	}
	
	/**
	 * 名称：getSiteDirDataFromDB
	 * 功能：根据点击的fsdid显示数据库里面相应的数据(fsdid=""的话，显示架构+成员)
	 * */
	private void getSiteDirDataFromDB(final String fsdid) {
		// Returns early when mContext is null, and does the work on the UI thread because it
		// rebuilds the lists the adapter reads. Directories come first; only when there are none
		// are members queried, which sets isMemberList. Child sites form a further group only at a
		// site's top level and only when groupSite and groupUser are both true. Example: three
		// directories and two child sites give two groups with counts 3 and 2.
		if(mContext == null){
			return;
		}
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(mContext == null){
					return;
				}
				isMemberList = false;
				lGroup.clear();
				lChild.clear();
				List<SiteMemberDetail> querylistSp = new ArrayList<SiteMemberDetail>();
				
				//组织节点fsdid为""，赋值变量为默认值
				String updateFSdid = (fsdid == null || fsdid.equals("")) ? "00000000-0000-0000-0000-000000000000" : fsdid;
				List<SiteListItem> querylistSi = new ArrayList<SiteListItem>();

				List<SiteDirListItem> sitediritems = ContactSQLManager.getInstance().getSiteDirInfoBysiteCodeAndTypeID(fsdid, siteCode, fDataRight);
				// 有直属通讯录情况下
				if (sitediritems != null && sitediritems.size() > 0) {
					lChild.add(sitediritems);
					lGroup.add(new SiteGroup(XFXCSiteMemberDirActivity.this.getString(R.string.site_classify_list)+"(" + sitediritems.size() + ")", 1, false));
				} 
				if (sitediritems.size() == 0) {
					// With no directories the extra member view is hidden and members become the
					// first group.
					ll.setVisibility(ViewGroup.GONE);
					querylistSp = ContactSQLManager.getInstance().getSiteMemberDataInfoBysiteCodeAndTypeID(updateFSdid, siteCode,fDataRight);
					isMemberList = true;
					lChild.add(querylistSp);
					lGroup.add(new SiteGroup(XFXCSiteMemberDirActivity.this.getString(R.string.site_member_list)+"(" + querylistSp.size() + ")", 0, false));
				} else {
					siteMemList = querylistSp;
					adapter_person = new siteDirMemberAdapter(mContext, siteMemList);
					listView_person.setAdapter(adapter_person);
					if (siteMemList.size() == 0) {
						ll.setVisibility(ViewGroup.GONE);
					} else {
						ll.setVisibility(ViewGroup.VISIBLE);
					}
					adapter_person.notifyDataSetChanged();
					adapter.notifyDataSetChanged();
				}

				//fsdid为空时，查找下级组织架构
				if ((fsdid == null || fsdid.equals("")) 
						&& groupSite && groupUser) {
					querylistSi = ContactSQLManager.getInstance().getChildSiteInfoBysiteCode(siteCode);
					// 有直属单位情况下 querylistSi
					if (querylistSi != null && querylistSi.size() > 0) {
						lChild.add(querylistSi);
						lGroup.add(new SiteGroup(XFXCSiteMemberDirActivity.this.getString(R.string.site_organization_list)+"(" + querylistSi.size() + ")", 2,false));
					}
				}

				// The empty view is created once and reused; when groups exist each is expanded so
				// its children show without a tap.
				if (lGroup.size() == 0) {
					// 没有分组时显示空页面
					if (emptyView == null) {
						emptyView = LayoutInflater.from(XFXCSiteMemberDirActivity.this).inflate(R.layout.site_expandable_empty, null);
						mLvSite.setEmptyView(emptyView);
					}
				} else {
					//当数据变动的时候，要重行更新
					for (int i = 0; i < lGroup.size(); i++) {
						mLvSite.getRefreshableView().expandGroup(i);
					}
							
				}
				adapter.notifyDataSetChanged();
			}
		});
	}
	
	/**
	 * 名称：getSiteDir()
	 * 功能：在线获取下面组织通讯录信息
	 */
	private void getSiteDir() {
		// Ignored while a download runs; otherwise marks loading and runs one task for the root
		// item, whatever level is on screen; startDownLoad clears the flag at the end or on error.
		if (isLoading){
			return;
		}
		isLoading = true;
		Queue<DownLoadTask> queue = new ConcurrentLinkedQueue<DownLoadTask>();
		DownLoadTask task = new DownLoadTask(mContext);
		task.setSiteListItem(mParentItem);
		task.setSiteDataActionName("GetHvSiteData");
		queue.add(task);
		startDownLoad(queue);
	}
	
	private void getSiteDirListData(String siteCode, int showType,
			int fOldRightCode, int fDataRightCode, boolean isErpSite, int pageIndex, int pageSize, boolean needReDown){
		String dateTime = "";
		// A forced redownload deletes local directories before its first page and sends an empty
		// time, which asks for a full fetch. Otherwise only changes since the last fetch time are
		// requested. showType 1 looks up time type 0; any other value looks up type 1.
		if(needReDown){
			if(pageIndex == 0){
				ContactSQLManager.getInstance().deleteSiteDir(siteCode);
			}
		}else{
			dateTime = ContactSQLManager.getInstance().getFSiteDirLastGetTime(siteCode,showType == 1 ? 0 : 1);
		}
		// Values are passed by position alongside the name list in ContactWebParam.paraGetSiteDir,
		// so their order has to stay in step with it; the reply comes back to onSuccess as
		// GetSiteDir.
		Object[] parameter = new Object[] { siteCode,
				showType,
				fOldRightCode,
				fDataRightCode,
				isErpSite,
				dateTime,
				pageIndex,
				pageSize};
		KLApplication.getInstance().doRequest(
				mContext,
				"GetSiteDir",
				ContactWebParam.paraGetSiteDir,
				parameter,
				mWebService,
				mWebService);
	}
	
	/**
	 * Like getSiteDirListData: a forced redownload deletes the site's members before page 0 and
	 * sends an empty time, otherwise the last member fetch time for type 0 or 1 is sent. The
	 * directory ids stored locally for the site go along, so the directories saved by the earlier
	 * pages are included.
	 */
	private void getSiteMemberListData(String siteCode, int showType,
			int fOldRightCode, int fDataRightCode, boolean isErpSite, int pageIndex, int pageSize, boolean needReDown){
		String dateTime = "";
		if(needReDown){
			if(pageIndex == 0){
				ContactSQLManager.getInstance().deleteSiteMember(siteCode);
			}
		}else{
			dateTime = ContactSQLManager.getInstance().getFSiteMemberLastGetTime(siteCode,showType == 1 ? 0 : 1);
		}
		List<String> dirs = new ArrayList<String>();
		dirs = ContactSQLManager.getInstance().getSiteDirList(siteCode);
		Object[] parameter = new Object[] { siteCode,
				showType,
				fOldRightCode,
				fDataRightCode,
				isErpSite,
				dirs,
				dateTime,
				pageIndex,
				pageSize};
		KLApplication.getInstance().doRequest(
				mContext,
				"GetHvSiteData",
				ContactWebParam.paraGetSiteData,
				parameter,
				mWebService,
				mWebService);
	}
	
	private void getSiteMemberRelData(int pageSize, boolean nextPage){
		String dateTime = "";
		// A redownload sends an empty time for its first page; a next page starts from the time
		// the page before it stored. The request always covers only the root item's site code.
		if(mParentItem.isFIsNeedRedown() && !nextPage){
			dateTime = "";
		}else{
			dateTime = ContactSQLManager.getInstance().getFSiteMemberRelLastGetTime(mParentItem.getFSCode());
		}
		siteCodesForMemberRel.clear();
		siteCodesForMemberRel.add(mParentItem.getFSCode());
		Object[] parameter = new Object[] { siteCodesForMemberRel,
				firstCodesForMemberRel,
				dateTime,
				pageSize };
		KLApplication.getInstance().doRequest(
				mContext,
				"GetSiteMemberRel",
				ContactWebParam.paraGetSiteMemberRel,
				parameter,
				mWebService,
				mWebService);
	}
	
	/**
	 * Back walks up the breadcrumbs: with two or more it pops one and restores the new last level,
	 * with one it resets to the root like the home button, and with none it closes the activity;
	 * super is not called for back in any case.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (listBtn.size() > 1) {
				listBtn.remove(listBtn.size() - 1);
				showButtonList();
				String nameStr = listBtn.get(listBtn.size() - 1).get("typeId").toString();
				// An empty typeId marks a site breadcrumb, so its site code becomes current; a
				// directory breadcrumb keeps the current site.
				if (nameStr.equals("")) {
					siteCode = listBtn.get(listBtn.size() - 1).get("FSCode").toString();
				}
				// The group flag is restored from the text stored in the breadcrumb map.
				if (listBtn.get(listBtn.size() - 1).get("groupSite").toString().equals("true")) {
					groupSite = true;
				} else {
					groupSite = false;
				}

				getSiteDirDataFromDB(nameStr);
			} else if (listBtn.size() == 1) {
				listBtn.clear();
				showButtonList();
				siteCode = firstSiteCode;
				fDataRight = mParentItem.getFDataRightCode();
				groupSite = mParentItem.getFIsGroupSite();
				fIsOpenRemark = firstIsOpenRemark;
				getSiteDirDataFromDB("");
			} else if (listBtn.size() == 0) {

				finish();
			}
			return false;
		}

		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onDestroy() {
		// The static menu is dismissed and cleared so it does not outlive this activity.
		if (popupWindow != null) {
			popupWindow.dismiss();
			popupWindow = null;
		}
		super.onDestroy();
	}
	
	/**
	 * Not reached for child clicks: initData installs another child click listener on the same
	 * list, which replaces this one.
	 */
	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		return false;
	}

	/**
	 * Returning false keeps the default expand and collapse on group clicks.
	 */
	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		return false;
	}

	/**
	 * Inflated with the list as parent for its layout params but not attached to it.
	 */
	@Override
	public View getPinnedHeader() {
		View headerView = (ViewGroup) getLayoutInflater().inflate(R.layout.site_group_layout,
				mLvSite.getRefreshableView(), false);
		headerView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		return headerView;
	}

	/**
	 * -1 means no group is visible and leaves the header unchanged; otherwise the header takes the
	 * name, count included, of the first visible group.
	 */
	@Override
	public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
		if (firstVisibleGroupPos == -1) {

			return;
		}
		SiteGroup groupData = (SiteGroup) adapter.getGroup(firstVisibleGroupPos);
		TextView textView = (TextView) headerView.findViewById(R.id.tv_title);
		textView.setText(groupData.getName());
		ImageView imgView = (ImageView) headerView.findViewById(R.id.group_indicator);
	}
	
	/**
	 * Drives the paged chain: each action decodes its zipped reply, stores it, then asks for its
	 * next page or the next action. The order is GetSiteDir, GetHvSiteData, then GetSiteMemberRel
	 * for a logged-in user; every branch that ends the chain clears isSiteDirChanged and isLoading
	 * and closes the refresh header.
	 */
	@Override
	public void onSuccess(String actionName, MciResult mciResult) {
		/*** 在同时，将添加好的内容显示到列表中 ******/
		if (actionName.equals("GetSiteDir")) {
			Type resultType = new TypeToken<MciSiteDirData>() {
			}.getType();
			RequestHelper.pharseZipResult(mciResult, resultType);
			MciSiteDirData data = (MciSiteDirData) mciResult.getContent();
			if (data != null) {
				ContactSQLManager.getInstance().insertSiteDir(
						data, mciResult.getMsg(), currentSiteListItem.getFSCode(),
						false);
				// A page of exactly DEFAULT_PAGESIZE asks for the next one. Example: 2350
				// directories arrive as 1000, 1000 and 350; exactly 2000 arrive as 1000, 1000 and
				// an empty third page.
				if (data.getLDirs() != null && data.getLDirs().size() == DEFAULT_PAGESIZE){
					SiteDirpageIndex++;
					getSiteDirListData(currentSiteListItem.getFSCode(), currentSiteListItem.getIType()==0 || 
							currentSiteListItem.getIType()==5 || currentSiteListItem.getIType()==6 ? 1: 2,
							currentSiteListItem.getFOldRightCode(), currentSiteListItem.getFDataRightCode(),
							currentSiteListItem.getFSiteType() == 2, SiteDirpageIndex, DEFAULT_PAGESIZE,currentSiteListItem.isFIsNeedRedown());
				}else{
					// The last directory page redraws from the database and starts the member
					// chain at SiteDatapageIndex, which DownChildSiteDir reset to 0.
					getSiteDirDataFromDB(typeID);
					progress_value += Math.ceil(33.33333207f);
					System.gc();
					//执行下一个方法
					getSiteMemberListData(currentSiteListItem.getFSCode(), currentSiteListItem.getIType()==0
							|| currentSiteListItem.getIType()==5 || currentSiteListItem.getIType()==6 ? 1: 2, currentSiteListItem.getFOldRightCode(),
							currentSiteListItem.getFDataRightCode(), currentSiteListItem.getFSiteType() == 2,SiteDatapageIndex, DEFAULT_PAGESIZE,
																currentSiteListItem.isFIsNeedRedown());
					
				}
			} else {
				// A reply with no content skips straight to the members stage.
				getSiteDirDataFromDB(typeID);
				System.gc();
				//执行下一个方法
				getSiteMemberListData(currentSiteListItem.getFSCode(), currentSiteListItem.getIType()==0 || 
						currentSiteListItem.getIType()==5 || currentSiteListItem.getIType()==6 ? 1: 2,
						currentSiteListItem.getFOldRightCode(), currentSiteListItem.getFDataRightCode(),
						currentSiteListItem.getFSiteType() == 2, SiteDatapageIndex, DEFAULT_PAGESIZE, currentSiteListItem.isFIsNeedRedown());
			}
			
		} else if(actionName.equals("GetHvSiteData")) {
			Type resultType = new TypeToken<MciSiteMemberData>() {
			}.getType();
			RequestHelper.pharseZipResult(mciResult, resultType);
			MciSiteMemberData data = (MciSiteMemberData) mciResult.getContent();
			if(data != null){
				// Members are stored under the current item's name.
				ContactSQLManager.getInstance().insertMemberData(
					currentSiteListItem.getFName(), data, mciResult.getMsg(), false);
				if (data.getLMembers() != null && data.getLMembers().size() == DEFAULT_PAGESIZE && true){
					SiteDatapageIndex++;
					getSiteMemberListData(currentSiteListItem.getFSCode(), currentSiteListItem.getIType()==0 || 
							currentSiteListItem.getIType()==5 || currentSiteListItem.getIType()==6 ? 1: 2,
							currentSiteListItem.getFOldRightCode(), currentSiteListItem.getFDataRightCode(), currentSiteListItem.getFSiteType() == 2,
											SiteDatapageIndex, DEFAULT_PAGESIZE, currentSiteListItem.isFIsNeedRedown());
				}else{
					progress_value += Math.ceil(33.33333207f);
					getSiteDirDataFromDB(typeID);
					System.gc();
					//执行下一个方法
					if(UserUtil.getInstance().isLogin()){
						getSiteMemberRelData(DEFAULT_PAGESIZE, false);
					}else{
						isSiteDirChanged = false;
						isLoading = false;
						mLvSite.onRefreshComplete();
					}
					
				}
			}
			else{
				getSiteDirDataFromDB(typeID);
				System.gc();
				//执行下一个方法
				if(UserUtil.getInstance().isLogin()){
					getSiteMemberRelData(DEFAULT_PAGESIZE, false);
				}else{
					isSiteDirChanged = false;
					isLoading = false;
					mLvSite.onRefreshComplete();
				}
			}
		}
		else if(actionName.equals("GetSiteMemberRel")){
			Type resultType = new TypeToken<List<MciSiteMemberRel>>() {
			}.getType();
			RequestHelper.pharseZipResult(mciResult, resultType);
			List<MciSiteMemberRel> datas = (List<MciSiteMemberRel>) mciResult.getContent();
			if(datas!=null){	
				// Each page is stored with the reply's time, from which a full page asks for the
				// next. A short page finishes the chain and stores the finish time in the pattern
				// that initListData parses.
				ContactSQLManager.getInstance().updateSiteMemberRel(datas, mciResult.getMsg());
				if(datas.size() == DEFAULT_PAGESIZE){
					getSiteMemberRelData(DEFAULT_PAGESIZE, true);
				}else{
					isSiteDirChanged = false;
					isLoading = false;
					mLvSite.onRefreshComplete();
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					SharedPreferencesUtil.setStringValueByKey("SiteDirDateFormat",sdf.format(new Date(System.currentTimeMillis())));
					System.gc();
				}
			}else{
				isSiteDirChanged = false;
				isLoading = false;
				mLvSite.onRefreshComplete();
				System.gc();
			}
		}
	}

	/**
	 * Any failed action ends the chain: loading and the header are cleared, but isSiteDirChanged
	 * keeps its value and no further page is requested.
	 */
	@Override
	public void onFailed(String actionName, String webReturnSb) {
		isLoading = false;
		mLvSite.onRefreshComplete();
		
	}

	/**
	 * The title-bar back button closes the activity at once, unlike the back key, which first
	 * walks up the breadcrumbs.
	 */
	@Override
	public void onLeftClick() {
		finish();
	}
	
	@Override
	public void onRightClick() {
		showPopup();
	}

	@Override
	public void onMiddleClick() {
		
	}

	/**
	 * Jumps the sorted list to the first member whose section matches the touched letter's first
	 * character; -1 means there is none and leaves the list where it is.
	 */
	private class LetterListViewListener implements OnTouchingLetterChangedListener {

		@Override
		public void onTouchingLetterChanged(final String s) {
			int position = siteMemberSortAdapter.getPositionForSection(s.charAt(0));
			if (position != -1) {
				list_sitemembers.setSelection(position);
			}

		}
	}
}
