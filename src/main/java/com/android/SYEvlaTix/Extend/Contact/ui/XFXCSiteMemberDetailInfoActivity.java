/*
 * Builds the detail screen for one site member from the SiteMemberDetail passed in the launching
 * intent. initData merges that object with local database rows (site info, field order, phone
 * numbers) into parallel label/value/code/region lists, and showMemberInfo turns each entry into
 * an inflated row in the content layout. Network requests go through KLApplication.doRequest and
 * come back to onSuccess/onFailed, which dispatch on the method name to set the admin and
 * family-permission flags read by the overflow menu, the collect state and the member tags. Tag
 * edits broadcast "MemberTagChange", which handleReceiver answers by reloading the tags. Scrolling
 * fades the title bar in over the header image.
 */
package com.android.SYEvlaTix.Extend.Contact.ui;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.SmsManager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.EvlaTix.Core.UmengShare.ShareManager;
import com.EvlaTix.Core.Widget.PopupWindow.ContentIcon;
import com.EvlaTix.Core.Widget.PopupWindow.PopupMenu;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Extend.Country.buyCommodity.ui.RecommendMapActivity;
import com.android.SYEvlaTix.Base.Views.WebViewActivity;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Base.Net.WebService.WebService;
import com.android.SYEvlaTix.Base.Views.AppBaseDialog;
import com.android.SYEvlaTix.Base.Views.CircleImageView;
import com.android.SYEvlaTix.Base.Views.TitleBar;
import com.android.SYEvlaTix.Base.zoomScrollView.HeadZoomScrollView;
import com.android.SYEvlaTix.Core.Utils.CallUtil;
import com.android.SYEvlaTix.Core.Utils.DensityUtil;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Core.Utils.StringUtils;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.Contact.DataBase.ContactSQLManager;
import com.android.SYEvlaTix.Extend.Contact.LocalBean.MciMailTags;
import com.android.SYEvlaTix.Extend.Contact.LocalBean.SiteMemberDetail;
import com.android.SYEvlaTix.Extend.Contact.WebEntity.ContactWebParam;
import com.android.SYEvlaTix.Extend.Contact.WebEntity.MciCloVoipInfo;
import com.android.SYEvlaTix.Extend.Contact.WebEntity.MciHvMemberKeyValue;
import com.android.SYEvlaTix.Extend.Country.refuseSorting.ui.RefuseSortingPublicActivity;
import com.android.SYEvlaTix.Extend.User.WebEntity.UserWebParam;
import com.android.SYEvlaTix.Extend.User.view.AsyncImageLoader;
import com.android.SYEvlaTix.Extend.User.view.GetPhotoView;
import com.android.SYEvlaTix.Extend.User.view.ShowImageView;
import com.android.SYEvlaTix.KLApplication;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements SharedCallBack so a completed share lands in onSharedComplete, and OnScrollListener
 * so the zoom scroll view drives the title bar colour in onScroll.
 */
public class XFXCSiteMemberDetailInfoActivity extends BaseActivity implements
        ShareManager.SharedCallBack, HeadZoomScrollView.OnScrollListener{

	protected static final String stringUtils = null;
	/**
	 * One listener instance serves every popup menu built in showPopupMenu; it reads the chosen
	 * item's ID back from the row tag.
	 */
	private siteMenuOnItemClickListener mSiteMenuOnItemClickListener = new siteMenuOnItemClickListener();
	public static final String APP_ID = "YOUR_WECHAT_APP_ID";

	/**
	 * Message codes for mHandler. FAILED is posted both from the GetSysCloVoipInfo response and
	 * directly by getVoipUserInfoFromNet.
	 */
	protected static final int SUCCESS = 0;
	protected static final int FAILED = 1;
	/**
	 * Menu item IDs stored in each ContentIcon and matched in
	 * siteMenuOnItemClickListener.onItemClick.
	 */
	private static final int siteCorrectID = 2;
	private static final int SearchFaminlyDetailsID = 5;
	private static final int GiveRubbishID = 6;
	/**
	 * Static, so it holds the remark flag of whichever instance last ran initData, not a
	 * per-screen value.
	 */
	public static boolean isFIsRemark;

    /**
	 * 下一页跳转标记
	 */
	public static final String SHOW_MEMBER_DETAIL_INFORMATION = "site_member_detailinfo_activity_show";
	private TitleBar mTitleBar;
	private TextView tvTag;
	private LinearLayout mItemLinearLayout;
	/**
	 * Set from the intent extra in onCreate. Almost every method dereferences it, so all work
	 * after the null check in onCreate assumes it is non-null.
	 */
	private SiteMemberDetail mbDetailItem;
	private CircleImageView mHeadIcon;// 头像
	private TextView mMemberName;// 名称
	private ImageView cbCollect;// 收藏
	private ImageView mBackUrlLayout;
	/**
	 * Kept as fields so the dialog listeners can dismiss the dialog that owns them.
	 */
	private AppBaseDialog dialog;
	private AppBaseDialog sdialog;
	private IWXAPI wxApi;
	SiteCreateSiteCompletedDialog mDialog;

	private GetPhotoView getPhotoView;
	private PopupWindow popupMenu;

	/**
	 * Most recently created instance, returned by getInstance; cleared in onDestroy only when it
	 * still points at that activity.
	 */
	private static XFXCSiteMemberDetailInfoActivity instance;
	/**
	 * FDataRightCode of the member's site, read from the local site rows; initData compares it
	 * with dataAccess to decide isShowNumber.
	 */
	private int icodespecialno = 0;

	public SiteMemberDetail getMbDetailItem() {
		return mbDetailItem;
	}

	public void setMbDetailItem(SiteMemberDetail mbDetailItem) {
		this.mbDetailItem = mbDetailItem;
	}

	/**
	 * Both flags start false and are set only by the IsGarbageAdmin and HasFamilyInfoPermission
	 * responses. The menu is rebuilt on every right-button click, so it reflects whatever
	 * responses have arrived by then.
	 */
	private boolean isAdmin = false;
	private boolean hasFamilyPermission = false;

	/**
	 * 访问网络请求
	 */

	private void initTask(final int type, final Context context) {

		// Uses its own WebService rather than mWebService, so the score response never reaches
		// this activity's onSuccess. On success the content is parsed as a String and toasted
		// whatever the type; with no content only type 2 toasts; a failed result toasts the server
		// message; transport failures are ignored.
		WebService mWebService2 = new WebService(context,
				new WebService.NetListener() {

					@Override
					public void onSuccess(String method, MciResult mciResult) {

						if (mciResult.getSuccess()) {
							if (mciResult.getContent() != null) {
								// After pharseZipResult the content is read back and cast to
								// String, so the parse is relied on to leave the converted value
								// in the result.
								Type type1 = new TypeToken<String>() {
								}.getType();

								RequestHelper.pharseZipResult(
										mciResult, type1);
								String content = (String) mciResult.getContent();
								if (type == 2) {
									ToastUtils.showMessage(content);
								} else {
									ToastUtils.showMessage(content);
								}
							} else {
								// Without content, a toast appears only for type 2.
								if (type == 2) {
									ToastUtils.showMessage("邀请成功");
								}
							}
						} else {
							ToastUtils.showMessage(mciResult.getMsg());
						}

					}

					@Override
					public void onFailed(String method, String error) {

					}
				});
		// The type is sent as the score action: 2 after a completed share, 3 after a sent SMS.
		Object[] objects = { type, 1 };
		// Sends the "PostSysUpdateUserScore" request with the parameter names in
		// UserWebParam.paraPosetUpdateUserScor and the values {type, 1}.
		KLApplication.getInstance().doRequest(context,
				"PostSysUpdateUserScore",
				UserWebParam.paraPosetUpdateUserScor, objects, mWebService2,
				mWebService2);

	}

	/**
	 * Reads the member from the intent and finishes at once if it is missing, before any view
	 * exists. The order of the later calls matters: initView creates the views and taglist,
	 * initData fills the rows, and only then are the extend, family-permission, collect-state and
	 * tag requests sent. Their responses touch those views and lists.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		mbDetailItem = (SiteMemberDetail) getIntent().getSerializableExtra(
				SHOW_MEMBER_DETAIL_INFORMATION);
		if (mbDetailItem == null) {

			finish();
			return;

		}
		// Set only after the null check, so a finished-early launch never becomes the static
		// instance.
		instance = this;

		// configPlatforms runs here and again at the start of initData.
		ShareManager.getInstance().configPlatforms(XFXCSiteMemberDetailInfoActivity.this);
		initView();
		initData();
		initWindow(true, Color.parseColor("#00000000"));
		getMemberExtend();
		checkHasFamilyPermission(mbDetailItem.getFSCode());
		IsMailMember();
		GetMemberTages();
		// Subscribes to the same action this activity broadcasts after collect or tag changes, so
		// its own edits also trigger a tag reload.
		registerReceiver(new String[]{"MemberTagChange"});
	}

	/**
	 * On "MemberTagChange" the tags are fetched again, and the GetMemberTages response refreshes
	 * tvTag and the open tag popup.
	 */
	@Override
	protected void handleReceiver(Context context, Intent intent) {
		if ("MemberTagChange".equals(intent.getAction())) {
			GetMemberTages();
		}
	}

	public static XFXCSiteMemberDetailInfoActivity getInstance() {

		return instance;

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The check keeps an older instance being destroyed from clearing a newer one that has
		// already replaced it.
		if (instance == this) {
			instance = null;
		}
	}

	/**
	 * Phone right code the member requires; when the site's icodespecialno is lower, numbers are
	 * treated as hidden.
	 */
	int dataAccess;

	private void initView() {
		// taglist must exist before any GetMemberTages response, since that response clear()s and
		// refills it in place.
		taglist = new ArrayList<>();
		setContentView(R.layout.site_member_detail_info_layout_xfxc);
		tvTag = (TextView) findViewById(R.id.smd_tag);
		ivTips = (ImageView) findViewById(R.id.smd_tips);
		tvTag.setOnClickListener(this);
		// The tip image and text appear only on the first visit; the preference is set straight
		// away, so later visits skip this block.
		if (!SharedPreferencesUtil.getBooleanValueByKey("isInfoShowTips", false)) {
			ivTips.setVisibility(View.VISIBLE);
			tvTag.setText("收藏好友查找更方便 ＞");
			SharedPreferencesUtil.setBooleanValueByKey("isInfoShowTips",true);
		}

		mMemberName = (TextView) findViewById(R.id.site_member_detail_info_member_name);
		mMemberName.setOnClickListener(this);
		ivisfa = (ImageView) findViewById(R.id.site_member_detail_info_member_isfa);
		mItemLinearLayout = (LinearLayout) findViewById(R.id.site_member_detail_info_content_ll);
		mBackUrlLayout = (ImageView) findViewById(R.id.site_member_detail_info_ll_bg);
		WindowManager wm = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		// The header image takes the full screen width and half of it as height, e.g. 1080 px wide
		// gives 540 px high.
		int width = wm.getDefaultDisplay().getWidth();
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mBackUrlLayout.getLayoutParams();
		lp.width = width;
		lp.height = width * 1 / 2;
		mBackUrlLayout.setLayoutParams(lp);
		// 头像
		mHeadIcon = (CircleImageView) findViewById(R.id.site_member_detail_info_member_icon);
		cbCollect = (ImageView) findViewById(R.id.site_member_detail_info_collect_cb);
		myScrollView = (HeadZoomScrollView) findViewById(R.id.site_member_detail_info_myscrollview);
		// The scroll view zooms this image on over-scroll and reports scroll positions to
		// onScroll.
		myScrollView.setZoomView(mBackUrlLayout);
		myScrollView.setOnScrollListener(this);

		mTitleBar = (TitleBar) findViewById(R.id.app_base_layout_titleBar);
		mTitleBar.setBackgroundColor(Color.parseColor("#00000000"));
		mTitleBar.showBar(true, true, true);
		mTitleBar.setLeftBackgroundResource(R.drawable.btn_bar_back);
		mTitleBar.setRightBackgroundResource(R.drawable.btn_bar_more);


		RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) mTitleBar
				.getRightBtn().getLayoutParams();
		params2.setMargins(0, 0, DensityUtil.dip2px(12), 0);
		mTitleBar.getRightBtn().setLayoutParams(params2);
		// On API 14 and later the title bar gets a top margin equal to the system
		// status_bar_height dimension, so it sits below the status bar. If the dimension is not
		// found, result stays -1 and that becomes the margin. The bar is fixed at 48 dp tall.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			int result = -1;
			int resourceId = getResources()
					.getIdentifier("status_bar_height", "dimen", "android");
			if (resourceId > 0) {
				result = getResources().getDimensionPixelSize(resourceId);
			}

			RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) mTitleBar
					.getLayoutParams();
			params3.setMargins(0, result, 0, 0);
			params3.width = RelativeLayout.LayoutParams.FILL_PARENT;
			params3.height = DensityUtil.dip2px(48);
			mTitleBar.setLayoutParams(params3);
		}

		mTitleBar.setLeftOnclickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mTitleBar.setRightOnclickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onRightClick();
			}
		});

	}

	/**
	 * Names of tags created on this screen, newest first (PostAddMailTags success inserts at index
	 * 0); used to preselect new tags in the popup.
	 */
	private List<String> tagNames = new ArrayList<>();

	/**
	 * Fills the header and then builds the row data in two passes. The first pass turns the
	 * field-order rows into arrlist; the second maps each arrlist entry to display lists and
	 * correction lists. It ends by storing the position, score and caller info, then renders the
	 * rows and asks whether the user is a garbage admin.
	 */
	private void initData() {

		ShareManager.getInstance().configPlatforms(
				XFXCSiteMemberDetailInfoActivity.this);

		cbCollect.setOnClickListener(this);
		mHeadIcon.setOnClickListener(this);

		// Receives every displayed number followed by "{*}" in insertNumPanel, so it must exist
		// before showMemberInfo runs.
		sbNums = new StringBuffer();
		if (null != mbDetailItem) {
			mMemberName.setText(mbDetailItem.getFName());
			// The indicator next to the name appears only when FActivited is exactly 1.
			if (mbDetailItem.getFActivited() == 1)
				ivisfa.setVisibility(View.VISIBLE);

			isFIsRemark = mbDetailItem.isFIsRemark();

			new ShowImageView(mContext).setPicture(mHeadIcon,
					mbDetailItem.getFHeadURL(), R.drawable.icon_user_xfxc2);
			if (!StringUtils.isEmpty(mbDetailItem.getFHeadBackURL())) {
				new ShowImageView(mContext).setPicture(mBackUrlLayout,
						mbDetailItem.getFHeadBackURL(),
						R.drawable.bg_face_background);
			} else {
				// Java's % can return a negative value for a negative hashCode, so adding 4 and
				// taking % 4 again keeps the index in 0..3. For example, a hash of -7 gives -3,
				// then 1, which selects p3. The default branch cannot be reached.
				switch ((mbDetailItem.getFSMID().hashCode() % 4 + 4) % 4) {
					case 0:
						mBackUrlLayout.setImageResource(R.drawable.p0);
						break;
					case 2:
						mBackUrlLayout.setImageResource(R.drawable.p1);
						break;
					case 3:
						mBackUrlLayout.setImageResource(R.drawable.p2);
						break;
					case 1:
						mBackUrlLayout.setImageResource(R.drawable.p3);
						break;
					default:
						mBackUrlLayout.setImageResource(R.drawable.p0);

				}

			}
			// Across the site rows, isGruop becomes true if any row has both group flags set to 1.
			// icodespecialno and its stored preference keep the last row's value, and
			// isCanCorrectCName becomes true as soon as any row exists.
			Cursor cursor = ContactSQLManager.getInstance().getSiteInfoListByScode(
					mbDetailItem.getFSCode());
			if (null != cursor) {
				while (cursor.moveToNext()) {

					int FIsGroupSite = cursor.getInt(cursor
							.getColumnIndex("FIsGroupSite"));
					int FIsGroupUser = cursor.getInt(cursor
							.getColumnIndex("FIsGroupUser"));

					if (FIsGroupSite == 1 && FIsGroupUser == 1)
						isGruop = true;

					icodespecialno = cursor.getInt(cursor
							.getColumnIndex("FDataRightCode"));
					SharedPreferencesUtil.setIntValueByKey("iCodeSpecialNo",
							icodespecialno);

					cursor.getInt(cursor
							.getColumnIndex("FSiteType"));
					isCanCorrectCName = true;
				}
				cursor.close();
			}
			// Rows arrive in the site's field order. Before the real row for code 2 the "所属" and
			// "与户主关系" entries are inserted, before code 17 the ID-number entry, and before code 5
			// the skill entry. These added entries carry an empty code and are matched by label
			// later.
			Cursor cursor2 = ContactSQLManager.getInstance()
					.getSiteMembNameOrderBySiteCode(mbDetailItem.getFSCode());
			if (null != cursor2) {
				while (cursor2.moveToNext()) {
					String FByIndex = cursor2.getString(cursor2
							.getColumnIndex("FByIndex"));
					String FByName = cursor2.getString(cursor2
							.getColumnIndex("FByName"));
					String FFieldCode = cursor2.getString(cursor2
							.getColumnIndex("FFieldCode"));

					if (FFieldCode.equals("2")) {
						arrlist.add(new String[]{"", "所属", ""});
						arrlist.add(new String[]{"", "与户主关系", ""});
					}

					if (FFieldCode.equals("17"))
						arrlist.add(new String[]{"", "身份证号码", ""});
					if (FFieldCode.equals("5"))
						arrlist.add(new String[]{"", "工作技能", ""});
					// Each arrlist entry is {FByIndex, FByName, FFieldCode}. Later code reads the
					// label at BY_NAME_INDEX (1) and the code at FIELD_CODE_INDEX (2).
					arrlist.add(new String[]{FByIndex, FByName, FFieldCode});

				}
				cursor2.close();
			}

			// Each branch that displays a value appends to arrVlist, arrNClist, arrNlist and
			// arrRegionNamelist together, because showMemberInfo reads all four at the same index.
			// Correctable values go to the three arrCorrect lists, which also stay in step. Label
			// checks are placed between code checks because the added entries have an empty code
			// and can only match by label.
			for (int i = 0; i < arrlist.size(); i++) {
				String[] arr = arrlist.get(i);
				String Name = arr[BY_NAME_INDEX];
				String nCode = arr[FIELD_CODE_INDEX];

				// The name (code 1) is shown in the header, so it only goes to the correction
				// lists.
				if (nCode.equals("1")) {

					arrCorrectCode.add(nCode);
					arrCorrectValue.add(mbDetailItem.getFName());
					arrCorrectCName.add(Name);

				} else if (Name.equals("所属")) {

					// Takes the site name and region from the last row of the site query; both
					// stay "" when there are no rows.
					String pName2 = "";
					String pName3 = "";
					Cursor cursor3 = ContactSQLManager.getInstance()
							.getSiteInfoBySCode(mbDetailItem.getFSCode());
					while (cursor3.moveToNext()) {
						String pName = cursor3.getString(cursor3
								.getColumnIndex("FName"));
						pName2 = pName;
						String pRegionName = cursor3.getString(cursor3
								.getColumnIndex("FRegionName"));
						pName3 = pRegionName;
					}
					cursor3.close();

					arrVlist.add(pName2);
					arrNClist.add(nCode);
					arrNlist.add(Name);
					arrRegionNamelist.add(pName3);
				} else if (mbDetailItem.isFIsOpenRemark() && nCode.equals("2")) {

					// The average-consumption row appears only when the member allows remarks and
					// the value is non-zero.
					if (mbDetailItem.getFAverCons() != 0
							&& !("" + mbDetailItem.getFAverCons()).equals("")) {
						arrVlist.add(mbDetailItem.getFAverCons() + "");
						arrNClist.add(nCode);
						arrNlist.add(Name);
						arrRegionNamelist.add("");
					}
				} else if (nCode.equals("3")) {
					if (mbDetailItem.getFCName() != null
							&& !mbDetailItem.getFCName().equals("")) {
						arrVlist.add(mbDetailItem.getFCName());
						arrNClist.add(nCode);
						arrNlist.add(Name);
						arrRegionNamelist.add("");

						// Correction entries for several fields depend on isCanCorrectCName, which
						// is true only when the member's site was found locally.
						if (isCanCorrectCName) {
							arrCorrectCode.add(nCode);
							arrCorrectValue.add(mbDetailItem.getFCName());
							arrCorrectCName.add(Name);
						}
					}
				} else if (nCode.equals("4")) {
					if (mbDetailItem.getFJob() != null
							&& !mbDetailItem.getFJob().equals("")) {
						arrVlist.add(mbDetailItem.getFJob());
						arrNClist.add(nCode);
						arrNlist.add(Name);
						arrRegionNamelist.add("");

						arrCorrectCode.add(nCode);
						arrCorrectValue.add(mbDetailItem.getFJob());
						arrCorrectCName.add(Name);

					}
				} else if (Name.equals("工作技能")) {

					if (mbDetailItem.getFSKill() != null
							&& !mbDetailItem.getFSKill().equals("")) {
						arrVlist.add(mbDetailItem.getFSKill());
						arrNClist.add("33");
						arrNlist.add(Name);
						arrRegionNamelist.add("");
						if (isCanCorrectCName) {
							arrCorrectCode.add("33");
							arrCorrectValue.add(mbDetailItem.getFSKill());
							arrCorrectCName.add(Name);
						}

					}
				} else if (Name.equals("居住情况")) {

					// FLiveType 0 shows "驻村" under display code 31 and 1 shows "在外" under the
					// row's own code; both use correction code 31. Any other value adds nothing.
					switch (mbDetailItem.getFLiveType()) {
						case 0:
							arrVlist.add("驻村");
							arrNClist.add("31");
							arrNlist.add(Name);
							arrRegionNamelist.add("");
							if (isCanCorrectCName) {
								arrCorrectCode.add("31");
								arrCorrectValue.add("驻村");
								arrCorrectCName.add(Name);
							}

							break;
						case 1:
							arrVlist.add("在外");
							arrNClist.add(nCode);
							arrNlist.add(Name);
							arrRegionNamelist.add("");
							if (isCanCorrectCName) {
								arrCorrectCode.add("31");
								arrCorrectValue.add("在外");
								arrCorrectCName.add(Name);
							}

							break;

					}

				}

				else if (nCode.equals("5")) {
					if (mbDetailItem.getFSex() != null
							&& !mbDetailItem.getFSex().equals("")) {
						arrVlist.add(mbDetailItem.getFSex());
						arrNClist.add(nCode);
						arrNlist.add(Name);
						arrRegionNamelist.add("");

						arrCorrectCode.add(nCode);
						arrCorrectValue.add(mbDetailItem.getFSex());
						arrCorrectCName.add(Name);
					}
				} else if (nCode.equals("6")) {
					if (mbDetailItem.getFBlookType() != null
							&& !mbDetailItem.getFBlookType().equals("")) {
						arrVlist.add(mbDetailItem.getFBlookType());
						arrNClist.add(nCode);
						arrNlist.add(Name);
						arrRegionNamelist.add("");

						arrCorrectCode.add(nCode);
						arrCorrectValue.add(mbDetailItem.getFBlookType());
						arrCorrectCName.add(Name);
					}
				} else if (nCode.equals("7")) {
					if (mbDetailItem.getFAddress() != null
							&& !mbDetailItem.getFAddress().equals("")) {
						arrVlist.add(mbDetailItem.getFAddress());
						arrNClist.add(nCode);
						arrNlist.add(Name);
						arrRegionNamelist.add("");
						arrCorrectCode.add(nCode);
						arrCorrectValue.add(mbDetailItem.getFAddress());
						arrCorrectCName.add(Name);
					}
				} else if (Name.equals("与户主关系")) {
					// Added even when the relation text is empty or null; insertPanel later skips
					// it if StringUtils.isEmpty holds.
					arrVlist.add(mbDetailItem.getFRelationStr());
					arrNClist.add("32");
					arrNlist.add(Name);
					arrRegionNamelist.add("");
				} else if (nCode.equals("8") || nCode.equals("9")
						|| nCode.equals("10") || nCode.equals("11")
						|| nCode.equals("12") || nCode.equals("13")
						|| nCode.equals("14") || nCode.equals("15")
						|| nCode.equals("16")) {

					// Each phone code 8–16 queries the member's numbers for that code, and every
					// returned row becomes its own display entry with the number's region. Numbers
					// masked with ASCII "***" or full-width "＊＊＊" are shown but left out of the
					// correction lists.
					Cursor cursorPhone = ContactSQLManager.getInstance()
							.getSiteMemberPhoneByFSMIDandFieldCode(
									mbDetailItem.getFSMID(), nCode);
					String phone = "";
					if (null != cursorPhone) {
						while (cursorPhone.moveToNext()) {

							phone = cursorPhone.getString(cursorPhone
									.getColumnIndex("FPhoneCode"));
							String FRegionName = cursorPhone.getString(cursorPhone
									.getColumnIndex("FRegionName"));

							arrVlist.add(phone);
							arrNClist.add(nCode);
							arrNlist.add(Name);
							arrRegionNamelist.add(FRegionName);

							if (!phone.contains("***")
									&& !phone.contains("＊＊＊")) {

								arrCorrectCode.add(nCode);
								arrCorrectValue.add(phone);
								arrCorrectCName.add(Name);

							}

						}

						cursorPhone.close();

					}

				} else if (Name.equals("身份证号码")) {
					// 身份证号码不在此处显示
				} else if (nCode.equals("17")) {
					if (mbDetailItem.getFEmail() != null
							&& !mbDetailItem.getFEmail().equals("")) {
						arrVlist.add(mbDetailItem.getFEmail());
						arrNClist.add(nCode);
						arrNlist.add(Name);
						arrRegionNamelist.add("");
						if (isCanCorrectCName) {
							arrCorrectCode.add(nCode);
							arrCorrectValue.add(mbDetailItem.getFEmail());
							arrCorrectCName.add(Name);
						}
					}
				} else if (nCode.equals("18")) {

					if (mbDetailItem.getFQQ() != null
							&& !mbDetailItem.getFQQ().equals("")) {
						arrVlist.add(mbDetailItem.getFQQ());
						arrNClist.add(nCode);
						arrNlist.add(Name);
						arrRegionNamelist.add("");
						if (isCanCorrectCName) {
							arrCorrectCode.add(nCode);
							arrCorrectValue.add(mbDetailItem.getFQQ());
							arrCorrectCName.add(Name);
						}
					}
				} else if (nCode.equals("19")) {
					if (mbDetailItem.getFCarNumber() != null
							&& !mbDetailItem.getFCarNumber().equals("")) {
						arrVlist.add(mbDetailItem.getFCarNumber());
						arrNClist.add(nCode);
						arrNlist.add(Name);
						arrRegionNamelist.add("");
						if (isCanCorrectCName) {
							arrCorrectCode.add(nCode);
							arrCorrectValue.add(mbDetailItem.getFCarNumber());
							arrCorrectCName.add(Name);
						}
					}
				} else if (nCode.equals("20")) {
					if (mbDetailItem.getFMemo() != null
							&& !mbDetailItem.getFMemo().equals("")) {
						arrVlist.add(mbDetailItem.getFMemo());
						arrNClist.add(nCode);
						arrNlist.add(Name);
						arrRegionNamelist.add("");
					}
				} else if (nCode.equals("21")) {
					// Code 21 adds the text "true" only when FNID is set; insertAddress turns it
					// into a link row and ignores the text itself.
					if (mbDetailItem.isFNID()) {
						arrVlist.add(mbDetailItem.isFNID() + "");
						arrNClist.add(nCode);
						arrNlist.add(Name);
						arrRegionNamelist.add("");
					}
				} else if (nCode.equals("22")) {
					if (mbDetailItem.getFMicroUrl() != null
							&& !mbDetailItem.getFMicroUrl().equals("")) {
						arrVlist.add(mbDetailItem.getFMicroUrl());
						arrNClist.add(nCode);
						arrNlist.add(Name);
						arrRegionNamelist.add("");
					}
				} else if (nCode.equals("23")) {
					if (mbDetailItem.getFMSN() != null
							&& !mbDetailItem.getFMSN().equals("")) {
						arrVlist.add(mbDetailItem.getFMSN());
						arrNClist.add(nCode);
						arrNlist.add(Name);
						arrRegionNamelist.add("");
					}
				} else if (nCode.equals("24")) {
					if (mbDetailItem.getFFavorite() != null
							&& !mbDetailItem.getFFavorite().equals("")) {
						arrVlist.add(mbDetailItem.getFFavorite());
						arrNClist.add(nCode);
						arrNlist.add(Name);
						arrRegionNamelist.add("");

						if (isCanCorrectCName) {
							arrCorrectCode.add(nCode);
							arrCorrectValue.add(mbDetailItem.getFFavorite());
							arrCorrectCName.add(Name);
						}
					}
				}

			}
			// FPosXY is split on a comma into two doubles, e.g. "120.15,30.28" gives posX 120.15
			// and posY 30.28. A value without a comma throws, because index 1 is read unchecked.
			dataAccess = mbDetailItem.getFPhoneRightCode();
			FScore = mbDetailItem.getFAverScore();
			if (null != mbDetailItem.getFPosXY()
					&& !mbDetailItem.getFPosXY().equals("")) {
				String[] sdlatlngs = mbDetailItem.getFPosXY().split(",");
				posX = Double.parseDouble(sdlatlngs[0]);
				posY = Double.parseDouble(sdlatlngs[1]);
			}
			dialName = mbDetailItem.getFName();
			dialJob = mbDetailItem.getFJob();
			dialCompany = mbDetailItem.getFCName();
			// For example, a site right of 2 with a required right of 3 sets isShowNumber false,
			// which insertView uses to add the permission row for masked mobile numbers.
			if (icodespecialno < dataAccess) {
				isShowNumber = false;
			}

			// Rows are inflated only after all lists are complete; the garbage-admin request is
			// sent afterwards.
			showMemberInfo();

			IsGarbageAdmin();
		}

	}

	private void showLargeIMG() {
		// The image is added to the container with lp, so it ends up a square of four fifths of
		// the screen width with 10 px margins, e.g. 864 px on a 1080 px screen. Tapping the image
		// dismisses the popup.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;

		LinearLayout ll = new LinearLayout(this);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				screenWidth * 4 / 5, screenWidth * 4 / 5);
		lp.setMargins(10, 10, 10, 10);

		ll.setBackgroundResource(R.color.transparent_gray);

		CircleImageView imageView = new CircleImageView(this);
		LinearLayout.LayoutParams imgLP = new LinearLayout.LayoutParams(
				screenWidth - 50, LinearLayout.LayoutParams.WRAP_CONTENT);
		imageView.setLayoutParams(imgLP);
		String fHeadURL = mbDetailItem.getFHeadBigURL();
		new AsyncImageLoader(getApplicationContext()).LoadImage(
				imageView, fHeadURL, R.drawable.icon_user_xfxc2, 180, 180, 6.0F);
		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				largepop.dismiss();
			}
		});
		ll.addView(imageView, lp);

		largepop = new PopupWindow(ll, LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, true);
		// A background drawable together with setOutsideTouchable lets touches outside the popup
		// dismiss it.
		largepop.setBackgroundDrawable(new BitmapDrawable());

		largepop.setOutsideTouchable(true);
		largepop.showAtLocation(ll, Gravity.CENTER, 0, 0);
	}

	/**
	 * 显示右上角菜单
	 */
	private synchronized void showPopupMenu() {
		// The correction item is always present. The garbage item needs isAdmin and the
		// family-details item needs hasFamilyPermission. A new PopupMenu is built on every call,
		// anchored 10 px below the right title button.
		List<ContentIcon> contentIconList = new ArrayList<ContentIcon>();
		ContentIcon floatingItems = new ContentIcon(
				R.string.site_member_detail_info_Correct,
				R.drawable.icon_moremenu_error, siteCorrectID);
		contentIconList.add(floatingItems);

		if (isAdmin) {
			ContentIcon ccView = new ContentIcon(
					R.string.site_member_detail_give_rubbish,
					R.drawable.icon_moremenu_issue, GiveRubbishID);
			contentIconList.add(ccView);
		}

		if (hasFamilyPermission) {
			ContentIcon item = new ContentIcon(
					R.string.site_member_detail_info_search_family_details,
					R.drawable.icon_moremenu_hq,
					SearchFaminlyDetailsID);
			contentIconList.add(item);
		}

		popupMenu = new PopupMenu(this, R.layout.menu_select, R.id.lv_menu,
				contentIconList, mSiteMenuOnItemClickListener);
		popupMenu.showAsDropDown(mTitleBar.getRightBtn(), 0, 10);
	}

	/**
	 * isLoading is shared by IsGarbageAdmin and PostAddMailTags, so while either request is
	 * pending the other returns at once. isLoading1 does the same for PostAddMailMember and
	 * PostChangeMemberTags. onFailed clears isLoading on every failure.
	 */
	private boolean isLoading = false;
	private boolean isLoading1 = false;
	private void IsGarbageAdmin() {
		if (isLoading)
			return;
		isLoading = true;
		// Sends "IsGarbageAdmin" with no values; the response sets isAdmin and clears isLoading.
		KLApplication.getInstance().doRequest(mContext,
				"IsGarbageAdmin",
				ContactWebParam.paraIsGarbageAdmin, new Object[] {},
				mWebService, mWebService);

	}

	/**
	 * Rows are added in list order. Codes 7, 21 and 22 use the address-style row, the "所属" entry
	 * the site row, codes 8–16 one row per number, and everything else the plain or rating row.
	 */
	private void showMemberInfo() {
		for (int i = 0; i < arrVlist.size(); i++) {
			if (arrNClist.get(i).equals("7")
					|| arrNClist.get(i).equals("21")
					|| arrNClist.get(i).equals("22")) {
				insertAddress(i);
			} else if (arrNlist.get(i).equals("所属")) {
				insertcpView(i);
			} else if (isPhoneType(arrNClist.get(i))) {
				insertNumPanel(i);
			} else {
				insertPanel(i);
			}
		}

	}

	/**
	 * Shows the region in the grey field and the site name on the right; the isClick argument
	 * changes nothing in getCZLayout.
	 */
	private void insertcpView(final int i) {
		View view = getCZLayout(arrNlist.get(i), arrVlist.get(i),
				arrRegionNamelist.get(i), true);

		mItemLinearLayout.addView(view);
	}

	/**
	 * Values that are empty or the text "null" produce no row. The index i is captured, so each
	 * click reads arrVlist at click time. Code 22 opens the value in WebViewActivity, code 21
	 * opens SiteMemoDetailActivity for this member, and any other value (the address) opens the
	 * map with posX/posY unless it contains the permission text or "***".
	 */
	private void insertAddress(final int i) {
		View view = null;
		if (!arrVlist.get(i).equals("") && !arrVlist.get(i).equals("null")) {
			getAddressLayout("", "", 1);
			if (arrNClist.get(i).equals("22")) {
				view = getAddressLayout(arrNlist.get(i), arrVlist.get(i), 1);
				view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(XFXCSiteMemberDetailInfoActivity.this, WebViewActivity.class);
						intent.putExtra("url", arrVlist.get(i));
						startActivity(intent);
					}
				});
			} else if (arrNClist.get(i).equals("21")) {
				View notice = getAddressLayout(arrNlist.get(i),
						getString(R.string.member_string_press_jump), 2);
				notice.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(XFXCSiteMemberDetailInfoActivity.this, SiteMemoDetailActivity.class);
						intent.putExtra("noticeID", mbDetailItem.getFSMID());
						startActivity(intent);
					}
				});
				view = notice;
			} else {
				view = getAddressLayout(arrNlist.get(i), arrVlist.get(i), 3);
				if(!arrVlist.get(i).contains(getString(R.string.member_string_permission)) && !arrVlist.get(i).contains("***")) {
					view.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(
									XFXCSiteMemberDetailInfoActivity.this,
									RecommendMapActivity.class);
							intent.putExtra("posXY", posX + "," + posY);
							intent.putExtra("address", arrVlist.get(i));
							startActivity(intent);

						}

					});

				}
			}
			mItemLinearLayout.addView(view);
		}
	}

	StringBuffer sbNums;
	List<String[]> arrlist = new ArrayList<String[]>();
	List<String> arrVlist = new ArrayList<String>();
	List<String> arrNlist = new ArrayList<String>();
	List<String> arrRegionNamelist = new ArrayList<String>();
	List<String> arrNClist = new ArrayList<String>();
	boolean isShowNumber = true;
	boolean isGruop = false;
	List<String> numNames = new ArrayList<String>();

	/**
	 * A value may hold several numbers separated by commas, e.g. "0571-8888,13800000000" gives a
	 * landline row and a mobile row, each appended to sbNums with "{*}".
	 */
	private void insertNumPanel(final int i) {
		String[] nums;
		if (!arrVlist.get(i).equals("") && !arrVlist.get(i).equals("null")) {

			String valueStr = arrVlist.get(i);
			if (valueStr.contains(",")) {
				nums = valueStr.split(",");
				for (int j = 0; j < nums.length; j++) {
					sbNums.append(nums[j] + "{*}");
					insertView(nums[j], i);
				}
			} else {

				sbNums.append(valueStr + "{*}");
				insertView(valueStr, i);
			}

		}

	}

	/**
	 * Parallel lists (value, code, label) handed unchanged to SiteMemberCorrectActivity by the
	 * correction menu item.
	 */
	List<String> arrCorrectValue = new ArrayList<String>();
	List<String> arrCorrectCode = new ArrayList<String>();
	List<String> arrCorrectCName = new ArrayList<String>();

	/**
	 * Numbers starting with "0" become landline rows. Numbers that pass
	 * StringUtils.isCellPhoneNumber become mobile rows with spinner and chat GONE (8) and invite
	 * VISIBLE (0). Everything else becomes a clickable xPhone row.
	 */
	private void insertView(String number, int i) {

		if (number.startsWith("0")) {

			View childLL = getTelPhoneLayout(arrNlist.get(i), number,
					arrRegionNamelist.get(i), true);
			mItemLinearLayout.addView(childLL);

		} else if (StringUtils.isCellPhoneNumber(number)) {

			View view = getMobileLayout(number, arrNlist.get(i),
					arrRegionNamelist.get(i), true, 8, 8, 0);
			mItemLinearLayout.addView(view);
			getVoipUserInfoFromNet(number);
			// For a masked mobile number, when the member is outside a group site and the right
			// check failed, a non-clickable insufficient-permission row is added below the mobile
			// row.
			if (!isGruop && !isShowNumber && number.contains("***")) {
				int len = number.length();
				StringBuffer sb = new StringBuffer();
				if (len <= 3) {
					for (int j = 0; j < len; j++) {
						sb.append("*");
					}
				} else {
					sb.append(number.substring(0, number.length() - 4)).append(
							"***").append(
							number.substring(number.length() - 1, number
									.length()));
				}
				View xPhoneLayout = getXPhoneLayout(arrNlist.get(i), number,
						false);
				mItemLinearLayout.addView(xPhoneLayout);
			}
		} else {
			View xPhoneLayout = getXPhoneLayout(arrNlist.get(i), number, true);
			mItemLinearLayout.addView(xPhoneLayout);
		}
	}

	/**
	 * Shows the spinner and hides the invite and chat views on each mobile row whose text equals
	 * num. The local names are crossed (chat holds the invite view, phone the chat view), but both
	 * are hidden. It then queues a FAILED message, so mHandler runs after the current layout work
	 * and restores the row.
	 */
	private void getVoipUserInfoFromNet(final String num) {
		int itemCount = mItemLinearLayout.getChildCount();
		for (int m = 0; m < itemCount; m++) {
			View item = mItemLinearLayout.getChildAt(m);
			TextView mobile = (TextView) item
					.findViewById(R.id.site_member_detail_item_mobile_tel_num);
			RelativeLayout loading = (RelativeLayout) item
					.findViewById(R.id.site_member_detail_item_pb_loading);
			TextView chat = (TextView) item
					.findViewById(R.id.site_member_detail_info_invite);
			TextView phone = (TextView) item
					.findViewById(R.id.site_member_detail_info_chat);

			if (mobile != null && mobile.getText().toString().trim().equals(num)) {
				loading.setVisibility(View.VISIBLE);

				chat.setVisibility(View.GONE);
				phone.setVisibility(View.GONE);
			}
		}
		Message message = new Message();
		// On FAILED the handler hides the spinners and shows the invite
		// button on the row with this number.
		message.what = FAILED;
		message.obj = num;
		mHandler.sendMessage(message);

	}

	/**
	 * Runs on the thread that created the activity. SUCCESS does nothing. FAILED hides the spinner
	 * on every row, then on rows whose mobile text equals msg.obj shows the invite button, tags it
	 * with the number so a tap dials it, and hides chat. With a null obj, as the GetSysCloVoipInfo
	 * branch can send, only the spinners change.
	 */
	private Handler mHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			int chileCount = mItemLinearLayout.getChildCount();
			int i = msg.what;
			switch (i) {
				case SUCCESS:

					break;
				case FAILED:
					for (int j = 0; j < chileCount; j++) {
						View item = mItemLinearLayout.getChildAt(j);

						TextView mobile = (TextView) item
								.findViewById(R.id.site_member_detail_item_mobile_tel_num);
						TextView chat = (TextView) item
								.findViewById(R.id.site_member_detail_info_chat);
						TextView invite = (TextView) item
								.findViewById(R.id.site_member_detail_info_invite);
						RelativeLayout loading = (RelativeLayout) item
								.findViewById(R.id.site_member_detail_item_pb_loading);

						if (loading != null) {
							loading.setVisibility(View.GONE);
						}

						if (mobile == null)
							continue;
						if (mobile.getText().toString().trim()
								.equals((String) msg.obj)) {
							invite.setVisibility(View.VISIBLE);
							invite.setTag((String) msg.obj);
							invite.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									String toPhone = v.getTag().toString();
									CallUtil.DialPhone(
											XFXCSiteMemberDetailInfoActivity.this,
											toPhone);


								}
							});

							chat.setVisibility(View.GONE);
						}

					}

					break;

			}

		}
	};

	/**
	 * Empty values add nothing. Code 2 becomes the rating row, code 17 a plain row whose value
	 * opens a mailto intent, and every other code a plain row without a click action.
	 */
	private void insertPanel(int i) {

		View view = null;
		if (!StringUtils.isEmpty(arrVlist.get(i))) {
			if (!arrNClist.get(i).equals("2")) {

				getNormalLayout("", "", false);
				if (arrNClist.get(i).equals("17")) {
					view = getNormalLayout(arrNlist.get(i), arrVlist.get(i),
							true);
				} else {
					view = getNormalLayout(arrNlist.get(i), arrVlist.get(i),
							false);
				}

				mItemLinearLayout.addView(view);
			} else {

				setPerConsumption(i);
			}

		}
	}

	private void setPerConsumption(int i) {

		// The rating row appears when a score exists or the price text is not "0".
		if (FScore > 0 || !arrVlist.get(i).equals("0")) {
			View view = null;
			view = getPerConsumptionLayout(arrNlist.get(i), arrVlist.get(i));
			mItemLinearLayout.addView(view);
		}
	}

	private boolean isPhoneType(String nclass) {
		// Exact string match on codes "8" to "16", so a value such as "08" does not count as a
		// phone code.
		List<String> nCodeArr = new ArrayList<String>();
		nCodeArr.add("8");
		nCodeArr.add("9");
		nCodeArr.add("10");
		nCodeArr.add("11");
		nCodeArr.add("12");
		nCodeArr.add("13");
		nCodeArr.add("14");
		nCodeArr.add("15");
		nCodeArr.add("16");

		return nCodeArr.contains(nclass);
	}

	/**
	 * The row is tagged with its number. A tap stores the caller details in preferences under the
	 * "out_" keys and then dials. The three visibility arguments go straight to setVisibility and
	 * apply only when isClick is true. The SMS button sends through CallUtil.SendMsg, not through
	 * this class's sendMsg.
	 */
	private View getMobileLayout(final String number, String sName,
	                             String regionName, boolean isClick,

	                             int loadingVisibility, int chatVisibility, int inviteVisibility) {
		LayoutInflater inflater = getLayoutInflater();
		View view = inflater.inflate(
				R.layout.site_member_detail_item_mobile_layout, null);
		TextView numTextView = (TextView) view
				.findViewById(R.id.site_member_detail_item_mobile_tel_num);
		numTextView.setText(number);

		view.setTag(number);
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String toPhone = v.getTag().toString();
				try {
					SharedPreferencesUtil.setStringValueByKey("out_job",
							dialJob);

					SharedPreferencesUtil.setStringValueByKey("out_number",
							toPhone);
					SharedPreferencesUtil.setStringValueByKey("out_name",
							dialName);
					SharedPreferencesUtil.setStringValueByKey("out_company",
							dialCompany);
					SharedPreferencesUtil.setStringValueByKey("out_photo",
							mbDetailItem.getFHeadURL());

				} catch (Exception e) {
					e.printStackTrace();
				}
				CallUtil.DialPhone(XFXCSiteMemberDetailInfoActivity.this, toPhone);


			}
		});

		TextView nameTextView = (TextView) view
				.findViewById(R.id.site_member_detail_item_mobile_tel_name);
		nameTextView.setText(sName);

		TextView regionTextView = (TextView) view
				.findViewById(R.id.site_member_detail_item_mobile_tel_guishu);

		regionTextView.setText(regionName);

		if (isClick) {

			LinearLayout right = (LinearLayout) view.findViewById(R.id.site_member_detail_item_right);
			right.setVisibility(View.VISIBLE);
			TextView chat = (TextView) view
					.findViewById(R.id.site_member_detail_info_chat);
			chat.setVisibility(chatVisibility);

			TextView invite = (TextView) view
					.findViewById(R.id.site_member_detail_info_invite);

			invite.setVisibility(inviteVisibility);

			RelativeLayout loading = (RelativeLayout) view
					.findViewById(R.id.site_member_detail_item_pb_loading);
			loading.setVisibility(loadingVisibility);
			TextView sms = (TextView) view
					.findViewById(R.id.site_member_detail_info_msg);
			sms.setTag(number);
			sms.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					String toPhone = v.getTag().toString();
					CallUtil.SendMsg(toPhone, XFXCSiteMemberDetailInfoActivity.this);

				}
			});

		}

		return view;
	}

	private View getCZLayout(String labelStr, String labelValue,
	                         String grayTip, boolean isClick) {
		LayoutInflater inflater = getLayoutInflater();
		View view = inflater.inflate(
				R.layout.site_member_detail_item_layout_xfxc, null);
		TextView label = (TextView) view
				.findViewById(R.id.site_member_detail_info_item_cz_label);
		label.setText(labelStr);
		TextView valueTextView = (TextView) view
				.findViewById(R.id.site_member_detail_info_item_cz_gray_value);
		valueTextView.setText(grayTip);

		view.setTag(labelValue);

		TextView rightTextView = (TextView) view
				.findViewById(R.id.site_member_detail_info_item_cz_region_value);
		rightTextView.setText(labelValue);
		return view;
	}

	/**
	 * 获取电话布局
	 *
	 * @param labelStr
	 * @param labelValue
	 * @param grayTip
	 * @param isClick
	 * @return
	 */
	private View getTelPhoneLayout(final String labelStr,
	                               final String labelValue, String grayTip, boolean isClick) {
		// The number goes in the grey field and the region on the right. A tap stores the same
		// "out_" caller preferences as a mobile row and then dials the tagged number.
		LayoutInflater inflater = getLayoutInflater();
		View view = inflater.inflate(
				R.layout.site_member_detail_item_telphone_layout, null);
		TextView label = (TextView) view
				.findViewById(R.id.site_member_detail_info_item_telphone_label);
		label.setText(labelStr);
		TextView valueTextView = (TextView) view
				.findViewById(R.id.site_member_detail_info_item_telphone_gray_value);

		valueTextView.setText(labelValue);
		view.setTag(labelValue);

		TextView rightTextView = (TextView) view
				.findViewById(R.id.site_member_detail_info_item_telphone_region_value);
		rightTextView.setText(grayTip);
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String toPhone = v.getTag().toString();
				try {
					SharedPreferencesUtil.setStringValueByKey("out_job",
							dialJob);

					SharedPreferencesUtil.setStringValueByKey("out_number",
							toPhone);
					SharedPreferencesUtil.setStringValueByKey("out_name",
							dialName);
					SharedPreferencesUtil.setStringValueByKey("out_company",
							dialCompany);
					SharedPreferencesUtil.setStringValueByKey("out_photo",
							mbDetailItem.getFHeadURL());

				} catch (Exception e) {
					e.printStackTrace();
				}
				CallUtil.DialPhone(XFXCSiteMemberDetailInfoActivity.this, toPhone);
			}
		});
		return view;
	}

	private View getXPhoneLayout(String labelStr, final String labelValue,
	                             boolean isClick) {
		// With isClick the number is shown and a tap dials it after saving the caller preferences.
		// Without it the number is never shown, only a red insufficient-permissions text, and the
		// row has no click action.
		LayoutInflater inflater = getLayoutInflater();
		View view = inflater.inflate(
				R.layout.site_member_detail_item_xphone_layout, null);
		TextView label = (TextView) view
				.findViewById(R.id.site_member_detail_info_item_xphone_label);
		label.setText(labelStr);
		TextView view2 = (TextView) view
				.findViewById(R.id.site_member_detail_info_item_xphone_gray_value);
		if (isClick) {
			view2.setText(labelValue);
			view.setTag(labelValue);
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String toPhone = v.getTag().toString();
					try {
						SharedPreferencesUtil.setStringValueByKey("out_job",
								dialJob);

						SharedPreferencesUtil.setStringValueByKey("out_number",
								toPhone);
						SharedPreferencesUtil.setStringValueByKey("out_name",
								dialName);
						SharedPreferencesUtil.setStringValueByKey("out_company",
								dialCompany);
						SharedPreferencesUtil.setStringValueByKey("out_photo",
								mbDetailItem.getFHeadURL());

					} catch (Exception e) {
						e.printStackTrace();
					}
					CallUtil.DialPhone(XFXCSiteMemberDetailInfoActivity.this, toPhone);
				}
			});
		} else {

			view2.setText(Html.fromHtml("<font color='#FF0000'>"
					+ getString(R.string.member_view_insufficient_permissions)
					+ "</font>"));
		}

		return view;
	}

	private View getNormalLayout(String labelStr, String labelValue,
	                             boolean isClick) {
		// The value is its own tag. When isClick is set, a tap builds a mailto: URI from it. If no
		// app handles ACTION_SENDTO, the ActivityNotFoundException is caught and a one-button
		// dialog is shown instead.
		LayoutInflater inflater = getLayoutInflater();
		View view = inflater.inflate(
				R.layout.site_member_detail_item_normal_layout, null);
		TextView label = (TextView) view
				.findViewById(R.id.site_member_detail_info_item_normal_label);
		label.setText(labelStr);
		TextView value = (TextView) view
				.findViewById(R.id.site_member_detail_info_item_normal_gray_value);
		value.setText(labelValue);

		value.setTag(labelValue);

		if (isClick) {
			value.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						Uri uri = Uri.parse("mailto:"
								+ v.getTag().toString());
						Intent intent = new Intent(
								Intent.ACTION_SENDTO, uri);
						startActivity(intent);
					} catch (ActivityNotFoundException localMException) {
						dialog = new AppBaseDialog(
								XFXCSiteMemberDetailInfoActivity.this,
								"提示", R.style.MyDialog,
								"系统邮件不可执行!", "确定", new AppBaseDialog.DialogListener() {

							@Override
							public void onPositive() {
								dialog.dismiss();
							}

							@Override
							public void onNegative() {
								dialog.dismiss();
							}
						});
						dialog.show();
					}
				}
			});
		}

		return view;
	}

	private View getPerConsumptionLayout(String labelStr, String labelValue) {
		LayoutInflater inflater = getLayoutInflater();
		View view = inflater.inflate(
				R.layout.site_member_detail_item_per_consumption, null);
		TextView label = (TextView) view
				.findViewById(R.id.site_member_detail_item_per_consumption_label);
		label.setText(labelStr);

		RatingBar ratingBar = (RatingBar) view
				.findViewById(R.id.site_member_detail_item_per_consumption_rb_rating);

		TextView value = (TextView) view
				.findViewById(R.id.site_member_detail_info_item_per_consumption_value);
		// Stars are half the score, e.g. FScore 7 gives 3.5. A value of "0" hides the price, any
		// other value shows "￥value/人".
		ratingBar.setRating(FScore / 2);
		if (labelValue.equals("0")) {
			value.setVisibility(View.GONE);
		} else
			value.setText("￥" + labelValue + "/人");

		return view;
	}

	/**
	 * flag 1 shows only the shop icon; flag 2 shows the check text and the enter arrow; any other
	 * flag shows the address text and the location icon.
	 */
	private View getAddressLayout(String labelStr, String labelValue, int flag) {
		LayoutInflater inflater = getLayoutInflater();
		View view = inflater.inflate(
				R.layout.site_member_detail_item_address_layout, null);
		TextView label = (TextView) view
				.findViewById(R.id.site_member_detail_info_item_address_label);
		label.setText(labelStr);
		TextView addressValue = (TextView) view
				.findViewById(R.id.site_member_detail_info_item_address_value);
		addressValue.setText(labelValue);
		TextView checkValue = (TextView) view
				.findViewById(R.id.site_member_detail_info_item_check_value);

		ImageView groupEnter = (ImageView) view
				.findViewById(R.id.site_member_detail_info_item_address_group_enter_n);
		ImageView groupImg = (ImageView) view
				.findViewById(R.id.site_member_detail_info_item_address_group_member_location);

		ImageView groupWeidian = (ImageView) view
				.findViewById(R.id.site_member_detail_info_item_address_group_member_weidian);
		if (flag == 1) {
			addressValue.setVisibility(View.GONE);
			checkValue.setVisibility(View.GONE);
			groupWeidian.setVisibility(View.VISIBLE);
			groupEnter.setVisibility(View.GONE);
			groupImg.setVisibility(View.GONE);
		} else if (flag == 2) {
			addressValue.setVisibility(View.GONE);
			checkValue.setVisibility(View.VISIBLE);
			groupEnter.setVisibility(View.VISIBLE);
			groupImg.setVisibility(View.GONE);
			groupWeidian.setVisibility(View.GONE);

		} else {
			addressValue.setVisibility(View.VISIBLE);
			checkValue.setVisibility(View.GONE);

			groupWeidian.setVisibility(View.GONE);
			groupEnter.setVisibility(View.GONE);
			groupImg.setVisibility(View.VISIBLE);
		}

		return view;
	}

	private ImageView ivisfa;
	PopupWindow largepop;
	private boolean isCollect;

	/**
	 * Tapping the collect star when the member is already collected sends PostAddMailMember with
	 * no tags and op 1; its success handler flips isCollect to false. When not collected it opens
	 * the tag popup. The head icon opens the large image only when a big URL is non-empty. The tag
	 * text and the name both open the tag popup.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.site_member_detail_info_collect_cb:

				if (isCollect) {

					PostAddMailMember(new ArrayList<String>(), 1);

				} else {
					showSelecttagWindow(taglist);
				}

				break;
			case R.id.site_member_detail_info_member_icon:

				if (!mbDetailItem.getFHeadBigURL().equals("")) {
					showLargeIMG();
				}

				break;
			case R.id.smd_tag:
			case R.id.site_member_detail_info_member_name:
				showSelecttagWindow(taglist);
				break;
		}
	}

	private double posX = 0;
	private double posY = 0;
	private float FScore = 0;
	private HeadZoomScrollView myScrollView;
	boolean isCanCorrectCName = false;

	String dialName = "";
	String dialJob = "";
	String dialCompany = "";
	private ImageView ivTips;

	/**
	 * Reads the scroll offset from the oldX argument. While the header is visible and 0 < oldX <
	 * header height, alpha = 255 − 255·(h − oldX)/h. For example, h = 540 and oldX = 270 gives
	 * 127, hex "7f", colour "#7f09b992". Otherwise the bar is fully transparent with no title.
	 * Once the header has scrolled off screen the bar is opaque with the member's name.
	 */
	@Override
	public void onScroll(int scrollY, int oldX, int oldY, int oldZ) {
		Point outSize = new Point();
		getWindowManager().getDefaultDisplay().getSize(outSize);

		Rect rect = new Rect(0, 0, outSize.x, outSize.y);
		int[] location = new int[2];
		mBackUrlLayout.getLocationInWindow(location);

		if (mBackUrlLayout.getLocalVisibleRect(rect)) {

			float totalheight = mBackUrlLayout.getMeasuredHeight();
			if (oldX > 0 && oldX < totalheight) {
				float scrollYY = (totalheight - oldX) / totalheight;
				String hexString = Integer.toHexString((int) (255 - (255) * scrollYY));
				// Integer.toHexString gives one digit for values below 16, and a "#AARRGGBB"
				// string needs two alpha digits; e.g. alpha 2 becomes "02".
				if (hexString.length() == 1) {
					hexString = "0" + hexString;
				}
				String s = "#" + hexString + "09b992";
				mTitleBar.setBackgroundColor(Color.parseColor(s));
				mTitleBar.setMiddleText(mbDetailItem.getFName());
				initWindow(true, Color.parseColor(s));
			} else {
				mTitleBar.setBackgroundColor(Color.parseColor("#0009b992"));
				mTitleBar.setMiddleText("");
				initWindow(true, Color.parseColor("#0009b992"));
			}

		} else {
			mTitleBar.setBackgroundColor(Color.parseColor("#09b992"));
			mTitleBar.setMiddleText(mbDetailItem.getFName());
			initWindow(true);
		}
	}

	/**
	 * Each branch starts its screen and then dismisses popupMenu. The correction branch passes the
	 * three correction lists, the site code, the member ID and from = "1". The garbage branch
	 * passes FSDID as familyId. The family branch passes the site code and FSDID.
	 */
	private class siteMenuOnItemClickListener implements
			AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View itemView, int position,
		                        long id) {
			int contentId = ((PopupMenu.MenuAdapter.MenuItems) itemView.getTag()).mID;
			switch (contentId) {
				case siteCorrectID:
					Intent intent = new Intent();
					intent.setClass(XFXCSiteMemberDetailInfoActivity.this,
							SiteMemberCorrectActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("from", "1");
					bundle.putSerializable("arrCorrectValue",
							(Serializable) arrCorrectValue);
					bundle.putSerializable("arrCorrectCode",
							(Serializable) arrCorrectCode);
					bundle.putSerializable("arrCorrectCName",
							(Serializable) arrCorrectCName);
					bundle.putString("siteCode", getMbDetailItem().getFSCode());
					bundle.putString("mid", getMbDetailItem().getFSMID());
					intent.putExtras(bundle);
					startActivity(intent);
					popupMenu.dismiss();
					break;
				case GiveRubbishID:
					Intent intent1 = new Intent();
					intent1.putExtra("familyId", mbDetailItem.getFSDID());
					XFXCSiteMemberDetailInfoActivity.this.startKLActivity(
							RefuseSortingPublicActivity.class, intent1);
					popupMenu.dismiss();
					break;
				case SearchFaminlyDetailsID:
					Intent intent2 = new Intent();
					intent2.putExtra("fscode", getMbDetailItem().getFSCode());
					intent2.putExtra("fid", getMbDetailItem().getFSDID());
					XFXCSiteMemberDetailInfoActivity.this.startKLActivity(
							FamilyDetailsActivity.class, intent2);
					popupMenu.dismiss();
					break;
				default:
					break;
			}

		}

	}

	/**
	 * Positions inside each arrlist entry {FByIndex, FByName, FFieldCode}.
	 */
	private static final int BY_NAME_INDEX = 1;
	private static final int FIELD_CODE_INDEX = 2;

	/**
	 * 访问网络请求
	 */
	private void getMemberExtend() {
		// Skipped once extended fields have been loaded. Sends the member ID as the only value,
		// and the response handler checks the same flag, so a late duplicate response adds no rows
		// twice.
		if (isExtendLoaded) {
			return;
		}
		KLApplication.getInstance().doRequest(mContext,
				"GetHvMemberExtend",
				ContactWebParam.paraXFXCGetHvMemberExtend,
				new String[]{mbDetailItem.getFSMID()}, mWebService,
				mWebService);

	}

	private synchronized void appendMemberExtend(
			final ArrayList<MciHvMemberKeyValue> list) {
		// Posts to the UI thread and appends one plain, non-clickable row per key/value pair after
		// the existing rows. A null name or value shows as "".
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				for (MciHvMemberKeyValue item : list) {
					View view = getNormalLayout(
							item.getFName() == null ? "" : item.getFName(),
							item.getFValue() == null ? "" : item.getFValue(),
							false);

					mItemLinearLayout.addView(view);
				}
			}
		});

	}

	@Override
	public void onLeftClick() {
		finish();
	}

	@Override
	public void onMiddleClick() {
	}

	@Override
	public void onRightClick() {
		showPopupMenu();
	}

	/**
	 * A completed share reports score type 2 through initTask.
	 */
	@Override
	public void onSharedComplete() {
		initTask(2, XFXCSiteMemberDetailInfoActivity.this);
	}

	/**
	 * 短信发送相关
	 *
	 * @param toPhone
	 */
	private void sendMsg(String toPhone) {
		// The message is the share start text, the app name, the share end text and the download
		// page, joined without separators. A new receiver for "SENT_SMS_ACTION" is registered on
		// each call. The PendingIntent fires that action, and only RESULT_OK reports score type 3
		// and toasts success.
		String content = getResources().getString(
				R.string.socialize_share_content_start)
				+ getResources().getString(com.EvlaTix.Core.R.string.app_name)
				+ getResources()
				.getString(R.string.socialize_share_content_end)
				+ getResources().getString(R.string.app_download_page);
		String SENT_SMS_ACTION = "SENT_SMS_ACTION";
		Intent sentIntent = new Intent(SENT_SMS_ACTION);
		PendingIntent sentPI = PendingIntent.getBroadcast(
				XFXCSiteMemberDetailInfoActivity.this, 0, sentIntent, 0);
		// register the Broadcast Receivers
		XFXCSiteMemberDetailInfoActivity.this.registerReceiver(new BroadcastReceiver() {

			@Override
			public void onReceive(Context _context, Intent _intent) {
				switch (getResultCode()) {
					// Only RESULT_OK reports the score (type 3) and confirms the send. Other
					// result codes are ignored.
					case Activity.RESULT_OK:
						// 短信发送成功
						initTask(3, XFXCSiteMemberDetailInfoActivity.this);
						Toast.makeText(XFXCSiteMemberDetailInfoActivity.this,
								"短信发送成功", Toast.LENGTH_SHORT).show();

						break;
				}
			}
		}, new IntentFilter(SENT_SMS_ACTION));

		// send the SMS
		SmsManager smsManager = SmsManager.getDefault();
		smsManager.sendTextMessage(toPhone, null, content, sentPI, null);
	}

	private boolean isExtendLoaded = false;

	private void showDialogByStrPoinitMsg(String msg, final String phoneNumber) {
		// Two-button confirmation holding the prepared text; only the positive button sends the
		// SMS through sendMsg, and both buttons close the dialog.
		sdialog = new AppBaseDialog(XFXCSiteMemberDetailInfoActivity.this,
				getResources().getString(R.string.string_prompt_sms),
				R.style.MyDialog, msg, getResources().getString(
				R.string.dialog_btn), getResources().getString(
				R.string.cell_btn), new AppBaseDialog.DialogListener() {

			@Override
			public void onPositive() {
				sendMsg(phoneNumber);
				sdialog.dismiss();
			}

			@Override
			public void onNegative() {
				sdialog.dismiss();

			}
		});
		sdialog.show();

	}

	private void showInviate(final String _phoneNumber) {

		// Reuses GetPhotoView as a two-choice sheet. Its camera button leads to the SMS
		// confirmation and its storage button shares the same invitation text and download page to
		// SHARE_MEDIA.WEIXIN. The share callback is this activity, so a completed share reaches
		// onSharedComplete.
		getPhotoView = new GetPhotoView(XFXCSiteMemberDetailInfoActivity.this,
				getResources().getString(R.string.send_by_msg),
				getResources().getString(R.string.send_by_wx));
		getPhotoView.show();
		getPhotoView.getPhotoByCamera.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 短信
				String phoneNumber = _phoneNumber;
				String msg = getResources().getString(
						R.string.socialize_share_content_start)
						+ getResources()
						.getString(com.EvlaTix.Core.R.string.app_name)
						+ getResources().getString(
						R.string.socialize_share_content_end)
						+ getResources()
						.getString(R.string.app_download_page);
				showDialogByStrPoinitMsg(msg, phoneNumber);

				getPhotoView.dismiss();
			}
		});

		getPhotoView.getPhotoByStorage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 微信邀请
				String msg = getResources().getString(
						R.string.socialize_share_content_start)
						+ getResources()
						.getString(com.EvlaTix.Core.R.string.app_name)
						+ getResources().getString(
						R.string.socialize_share_content_end)
						+ getResources()
						.getString(R.string.app_download_page);
				ShareManager.getInstance()
						.postShared(
								XFXCSiteMemberDetailInfoActivity.this,
								SHARE_MEDIA.WEIXIN,
								null,
								msg,
								getResources()
										.getString(R.string.app_download_page),
								null, XFXCSiteMemberDetailInfoActivity.this);
				getPhotoView.dismiss();
			}
		});

	}

	private void checkHasFamilyPermission(String scode) {

		// The names array lists only "scode" while the values are {scode, 1}; the response sets
		// hasFamilyPermission.
		String[] strs = new String[]{"scode"};
		KLApplication.getInstance().doRequest(mContext,
				"HasFamilyInfoPermission",
				strs,
				new Object[]{scode, 1}, mWebService,
				mWebService);

	}

	/**
	 * A failed collect request clears isCollect and writes it back to the member object. Failed
	 * member or tag-change requests release isLoading1. Any non-null message is toasted, and
	 * isLoading is cleared whatever the method was.
	 */
	@Override
	public void onFailed(String type, String msg) {

		if (type.toString().equals("PostSiteMemberCollect")) {

			isCollect = false;
			mbDetailItem.setFIsCollect(isCollect);

		} else if (type.equals("PostAddMailMember")) {
			isLoading1 = false;
		} else if(type.equals("PostChangeMemberTags")){
			isLoading1 = false;
		}


		if (null != msg) {
			ToastUtils.showMessage(msg);
		}
		isLoading = false;
	}

	private SelectTagPopupWindow mSelectTagPopupWindow;
	private List<MciMailTags> taglist;
	private void showSelecttagWindow(List<MciMailTags> tagList) {
		// A new popup is built on every call, preselecting the tags flagged as selected. The input
		// callback creates a tag only when verify accepts the text. The selection callback sends
		// tag IDs: PostChangeMemberTags when already collected, otherwise PostAddMailMember with
		// op 0. The window is dimmed to 0.5 while the popup shows and restored on dismiss.
		List<MciMailTags> selsctList = new ArrayList<>();
		for (MciMailTags tag : tagList) {
			if (tag.isFIsSelect()) {
				selsctList.add(tag);
			}
		}
		mSelectTagPopupWindow = new SelectTagPopupWindow(
				this);
		mSelectTagPopupWindow.setData(tagList);
		mSelectTagPopupWindow.setSelsctList(selsctList);
		mSelectTagPopupWindow.setOnClickListener2(new SelectTagPopupWindow.OnClickListener2() {
			@Override
			public void onClick(final String textString) {                                //输入的新标签名
				if(verify(textString)) {
					PostAddMailTags(textString);
				}

			}
		});
		mSelectTagPopupWindow.setOnclickl(new SelectTagView.OnClick() {
			@Override
			public void onclick(List<MciMailTags> clickTags) {
				List<String> ids = new ArrayList<String>();
				for (MciMailTags mciMailUGroups : clickTags) {
					ids.add(mciMailUGroups.getId());
		        }
				if(isCollect) {
					PostChangeMemberTags(ids);
				} else {
					PostAddMailMember(ids, 0);
				}
			}
		});

		mSelectTagPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				backgroundAlpha(1.0f);
			}
		});
		mSelectTagPopupWindow.showAtLocation((View) findViewById(R.id.mp_bg),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		backgroundAlpha(0.5f);
	}

	private void setCollect() {
		// Picks the star icon from isCollect; called after every response that changes the collect
		// state.
		if (isCollect) {
			cbCollect.setBackgroundResource(R.drawable.icon_favorite_add);
		} else {
			cbCollect.setBackgroundResource(R.drawable.icon_favorite);
		}
	}

	/**
	 * Ignored while another member or tag-change request is pending. Sends {tag IDs, member ID,
	 * op}: op 0 from the tag popup, op 1 from the star when un-collecting.
	 */
	private void PostAddMailMember(List<String> tagIds, int op) {
		if (isLoading1)
			return;
		isLoading1 = true;
		Object[] obj = new Object[]{
				tagIds,
				mbDetailItem.getFSMID(),
				op
		};
		KLApplication.getInstance().doRequest(mContext, "PostAddMailMember", ContactWebParam.paraPostAddMailMember,
				obj, mWebService, mWebService);

	}

	/**
	 * Replaces the collected member's tags; shares the isLoading1 guard with PostAddMailMember.
	 */
	private void PostChangeMemberTags(List<String> tagIds){
		if (isLoading1)
			return;
		isLoading1 = true;
		Object[] obj = new Object[]{
				tagIds,
				mbDetailItem.getFSMID()
		};
		KLApplication.getInstance().doRequest(mContext, "PostChangeMemberTags", ContactWebParam.paraPostChangeMemberTags,
				obj, mWebService, mWebService);
	}

	private void IsMailMember(){
		Object[] obj = new Object[]{
				mbDetailItem.getFSMID()
		};
		KLApplication.getInstance().doRequest(mContext, "IsMailMember", ContactWebParam.paraIsMailMember,
				obj, mWebService, mWebService);
	}

	/**
	 * Uses the same parameter names as IsMailMember, so both send only the member ID.
	 */
	private void GetMemberTages(){
		Object[] obj = new Object[]{
				mbDetailItem.getFSMID()
		};
		KLApplication.getInstance().doRequest(mContext, "GetMemberTages", ContactWebParam.paraIsMailMember,
				obj, mWebService, mWebService);
	}

	/**
	 * Stores the requested name in tagName, which the success handler adds to tagNames because the
	 * response is not checked for the name.
	 */
	private void PostAddMailTags(String tag){
		if (isLoading)
			return;
		isLoading = true;
		Object[] obj = new Object[]{
				tag
		};
		tagName = tag;
		KLApplication.getInstance().doRequest(mContext, "PostAddMailTags", ContactWebParam.paraPostAddMailTags,
				obj, mWebService, mWebService);
	}

	private String tagName;

	/**
	 * Dispatches on the request method name, so each request's handling lives in one branch here
	 * and no branch runs for an unknown name.
	 */
	@Override
	public void onSuccess(String method, MciResult mciResult) {

		if (method.toString().equals("IsGarbageAdmin")) {
			Type type1 = new TypeToken<Boolean>() {
			}.getType();

			RequestHelper.pharseZipResult(mciResult, type1);
			// Only a parsed Boolean TRUE grants admin; null or any other content leaves isAdmin
			// false.
			isAdmin = Boolean.TRUE.equals(mciResult.getContent());
			isLoading = false;
		}

		else if (method.toString().equals("GetSysCloVoipInfo")) {
			// Turns the result into a SUCCESS message carrying the info object, or a FAILED
			// message for mHandler.
			if (mciResult.getSuccess() == true) {
				Type type = new TypeToken<MciCloVoipInfo>() {
				}.getType();
				RequestHelper.pharseZipResult(mciResult, type);
				MciCloVoipInfo item = (MciCloVoipInfo) mciResult.getContent();
				if (item != null) {
					Message message = new Message();
					message.what = SUCCESS;
					message.obj = item;

					mHandler.sendMessage(message);
				} else {
					Message message = new Message();
					message.what = FAILED;
					mHandler.sendMessage(message);
				}
			} else {
				Message message = new Message();
				message.what = FAILED;
				if (mciResult != null)
					message.obj = (MciCloVoipInfo) mciResult.getContent();
				mHandler.sendMessage(message);
			}
		}

		else if (method.equals("GetHvMemberExtend")) {
			if (isExtendLoaded) {
				return;
			}
			// Set before parsing, so even a response with no list marks the extended fields as
			// loaded.
			isExtendLoaded = true;
			Type type1 = new TypeToken<List<MciHvMemberKeyValue>>() {
			}.getType();

			RequestHelper.pharseZipResult(mciResult, type1);

			@SuppressWarnings("unchecked")
			ArrayList<MciHvMemberKeyValue> list = (ArrayList<MciHvMemberKeyValue>) mciResult
					.getContent();

			if (list != null) {
				appendMemberExtend(list);
			}

		} else if (method.equals("HasFamilyInfoPermission")) {

			// The content is cast Object → Double → double → int, so 1.0 grants permission. Any
			// other number denies it, and null or a non-Double content throws and also denies.
			try {
				Object dObj = mciResult.getContent();
				int result = (int) (double) (Double) dObj;
				if (1 == result) {
					hasFamilyPermission = true;
				} else {
					hasFamilyPermission = false;
				}

			} catch (Exception e) {
				hasFamilyPermission = false;
				e.printStackTrace();
			}
		} else if(method.equals("PostAddMailMember")){
			// Each success flips isCollect, so the star click (op 1) un-collects and the popup (op
			// 0) collects. Un-collecting resets the tag text. The broadcast leads handleReceiver
			// to reload the tags.
			if(isCollect){
				isCollect = false;
				tvTag.setText("收藏好友查找更方便 ");
			} else {
				isCollect = true;
			}
			setCollect();
			if(mSelectTagPopupWindow != null){
				mSelectTagPopupWindow.dismiss();
			}
			LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("MemberTagChange"));
			isLoading1 = false;
		} else if(method.equals("PostChangeMemberTags")){
			isCollect = true;
			setCollect();
			if(mSelectTagPopupWindow != null){
				mSelectTagPopupWindow.dismiss();
			}
			LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("MemberTagChange"));
			isLoading1 = false;
		} else if(method.equals("IsMailMember")){
			try {
				// A null or non-Boolean content throws, leaving isCollect unchanged before the
				// star is redrawn.
				isCollect = (Boolean) mciResult.getContent();
			} catch (Exception e){
			}
			setCollect();
		} else if(method.equals("GetMemberTages")){
			// With null content nothing changes. Otherwise the tag text is rebuilt and taglist
			// refilled in place. If the popup is showing, flagged tags are preselected and then
			// tags named in tagNames are added; the three-tag limit is checked before each name,
			// so one name matching several tags can pass it.
			dimissDialog();
			Type type1 = new TypeToken<List<MciMailTags>>() {
			}.getType();

			if(mciResult.getContent() != null) {
				RequestHelper.pharseZipResult(mciResult, type1);
				@SuppressWarnings("unchecked")
				List<MciMailTags> list = (List<MciMailTags>) mciResult.getContent();
				setTag(list);
				taglist.clear();
				taglist.addAll(list);
				if(mSelectTagPopupWindow != null && mSelectTagPopupWindow.isShowing()) {
					mSelectTagPopupWindow.setData(taglist);
					List<MciMailTags> selsctList = new ArrayList<>();
					for (MciMailTags tag : taglist) {
						if (tag.isFIsSelect()) {
							selsctList.add(tag);
						}
					}
					if(tagNames.size() > 0) {
						for (String name : tagNames) {
							if (selsctList.size() >= 3) {
								break;
							}
							for (MciMailTags tag : taglist) {
								if (tag.getFTName().equals(name)) {
									selsctList.add(tag);
								}
							}
						}
					}
					mSelectTagPopupWindow.setSelsctList(selsctList);
				}
			}
		} else if(method.equals("PostAddMailTags")){
			// The name is recorded before the content is checked. A null parsed tag triggers a
			// full reload. Otherwise the tag is appended, the input is cleared, and the selection
			// is rebuilt from new names first and then flagged tags, stopping at three.
			tagNames.add(0, tagName);
			HideInputToken(cbCollect);
			isLoading = false;
			Type type1 = new TypeToken<MciMailTags>() {
			}.getType();

			if(mciResult.getContent() != null) {
				RequestHelper.pharseZipResult(mciResult, type1);
				MciMailTags tag = (MciMailTags) mciResult.getContent();
				if(tag == null){
					GetMemberTages();
					return;
				}
				taglist.add(tag);
				showToast("添加成功");
				if(mSelectTagPopupWindow != null && mSelectTagPopupWindow.isShowing()) {
					mSelectTagPopupWindow.setText("");
					mSelectTagPopupWindow.setData(taglist);
					List<MciMailTags> selsctList = new ArrayList<>();
					if(tagNames.size() > 0) {
						for (String name : tagNames) {
							if (selsctList.size() >= 3) {
								break;
							}
							for (MciMailTags ta : taglist) {
								if (ta.getFTName().equals(name)) {
									selsctList.add(ta);
								}
							}
						}
					}
					for (MciMailTags ta : taglist) {
						if (selsctList.size() >= 3) {
							break;
						}
						if (ta.isFIsSelect()) {
							selsctList.add(ta);
						}
					}
					mSelectTagPopupWindow.setSelsctList(selsctList);
				}
			}
		}
	}

	/**
	 * Joins the names of selected tags with commas, e.g. "家人" and "同事" give "家人,同事". A null or
	 * empty list, or one with no selected tag, shows the placeholder.
	 */
	private void setTag(List<MciMailTags> list) {
		if(list != null && list.size() > 0){
			String name = "";
			for(int i = 0; i < list.size(); i++){
				if(list.get(i).isFIsSelect()){
					if(StringUtils.isEmpty(name)){
						name = list.get(i).getFTName();
					} else {
						name = name + "," + list.get(i).getFTName();
					}
				}
			}
			if(StringUtils.isEmpty(name)){
				tvTag.setText("添加标签查找更方便");
			} else {
				tvTag.setText(name);
			}
		} else{
			tvTag.setText("添加标签查找更方便");
		}
	}

	/**
	 * 设置添加屏幕的背景透明度
	 *
	 * @param bgAlpha
	 */
	public void backgroundAlpha(float bgAlpha) {
		// Window alpha: 0.5 dims the screen while the tag popup is open, and 1.0 restores it on
		// dismiss.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha; //0.0-1.0
		getWindow().setAttributes(lp);
	}

	/**
	 * Empty text is rejected. The 2–4 character range is enforced only when
	 * StringUtils.isChineseByStr accepts the text, so "家" fails while other non-empty text of any
	 * length passes.
	 */
	private boolean verify(String str){
		if (StringUtils.isEmpty(str)) {
			ToastUtils.showMessage("最少输入2个字符");
			return false;
		}
		if (StringUtils.isChineseByStr(str.toString())) {
			if (str.length() < 2) {
				ToastUtils.showMessage("最少输入2个字符");
				return false;
			}
			if (str.length() > 4) {
				ToastUtils.showMessage("最多输入4个字符");
				return false;
			}
		}
		return true;
	}
}
