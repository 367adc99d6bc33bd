/*
 * Shows one site member's profile. It reads a SiteMemberDetail from the launching intent and joins
 * it with locally stored column definitions and phone rows. From these it builds one row view per
 * visible field inside a vertical container, and adds a relation section at the end. The same pass
 * fills parallel lists of correctable fields, which the top-right menu hands to the correction
 * screen. Favourite and tag requests all reply through onSuccess and onFailed, keyed by tag, and
 * two busy flags stop a second request of the same kind while one is pending. Scrolling fades the
 * title bar from transparent to solid over the header height, and invitations go out by SMS or
 * share, each followed by a score update.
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
import android.graphics.Bitmap;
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
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.EvlaTix.Core.UmengShare.ShareManager;
import com.EvlaTix.Core.UmengShare.ShareManager.SharedCallBack;
import com.EvlaTix.Core.Widget.PopupWindow.ContentIcon;
import com.EvlaTix.Core.Widget.PopupWindow.PopupMenu;
import com.EvlaTix.Core.Widget.PopupWindow.PopupMenu.MenuAdapter.MenuItems;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Extend.Country.buyCommodity.ui.RecommendMapActivity;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Base.Net.WebService.WebService;
import com.android.SYEvlaTix.Base.Net.WebService.WebService.NetListener;
import com.android.SYEvlaTix.Base.Views.AppBaseDialog;
import com.android.SYEvlaTix.Base.Views.AppBaseDialog.DialogListener;
import com.android.SYEvlaTix.Base.Views.CircleImageView;
import com.android.SYEvlaTix.Base.Views.PhotoChooseWindow;
import com.android.SYEvlaTix.Base.Views.TitleBar;
import com.android.SYEvlaTix.Base.Views.WebViewActivity;
import com.android.SYEvlaTix.Base.zoomScrollView.HeadZoomScrollView;
import com.android.SYEvlaTix.Base.zoomScrollView.HeadZoomScrollView.OnScrollListener;
import com.android.SYEvlaTix.Core.Utils.CallUtil;
import com.android.SYEvlaTix.Core.Utils.DensityUtil;
import com.android.SYEvlaTix.Core.Utils.LogUtil;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Core.Utils.StringUtils;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.Contact.DataBase.ContactSQLManager;
import com.android.SYEvlaTix.Extend.Contact.LocalBean.MciMailTags;
import com.android.SYEvlaTix.Extend.Contact.LocalBean.SiteMemberDetail;
import com.android.SYEvlaTix.Extend.Contact.LocalBean.SiteMemberRelItem;
import com.android.SYEvlaTix.Extend.Contact.WebEntity.ContactWebParam;
import com.android.SYEvlaTix.Extend.Contact.ui.SelectTagPopupWindow.OnClickListener2;
import com.android.SYEvlaTix.Extend.Contact.ui.SelectTagView.OnClick;
import com.android.SYEvlaTix.Extend.User.WebEntity.UserWebParam;
import com.android.SYEvlaTix.Extend.User.view.ShowImageView;
import com.android.SYEvlaTix.KLApplication;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own share callback and as the scroll listener of the zooming header. Click, request
 * and receiver callbacks arrive through BaseActivity overrides further down.
 */
public class SiteMemberDetailInfoActivity extends BaseActivity implements
		SharedCallBack, OnScrollListener {
	// 分享-----------------------
	public final static String APP_ID = "YOUR_WECHAT_APP_ID";

	// 接受传递过来的参数
	public final static String SHOW_MEMBER_DETAIL_INFORMATION = "site_member_detailinfo_activity_show";
	/**
	 * Read from the launch intent in onCreate and passed on unchanged to the add-relation,
	 * comment, comment-list and relation-manager screens.
	 */
	private SiteMemberDetail mbDetailItem;

	/**
	 * Message codes for mHandler: SUCCESS is ignored, and FAILED carries a mobile number whose row
	 * should switch to an invite button.
	 */
	protected static final int SUCCESS = 0;
	protected static final int FAILED = 1;
	/**
	 * Most recently created detail screen. onCreate sets it, and onDestroy clears it only while it
	 * still refers to that same instance.
	 */
	private static SiteMemberDetailInfoActivity instance;

	public static SiteMemberDetailInfoActivity getInstance() {
		return instance;
	}

	public SiteMemberDetail getMbDetailItem() {
		return mbDetailItem;
	}

	public void setMbDetailItem(SiteMemberDetail mbDetailItem) {
		this.mbDetailItem = mbDetailItem;
	}

	private RelativeLayout mBackUrlLayout;
	private LinearLayout mItemLinearLayout;
	/**
	 * Held in a field so the menu item listener can dismiss the menu after starting the chosen
	 * screen.
	 */
	private PopupWindow popupMenu;// pop
	private TitleBar mTitleBar;
	private TextView mMemberName;
	private ImageView ivisfa;
	private CircleImageView mHeadIcon;
	private TextView tvHeadName;
	private ImageView cbCollect;
	/**
	 * Two-button chooser used for the invitation. Its camera button stands for SMS and its storage
	 * button for sharing, matching the labels passed in showInviate.
	 */
	private PhotoChooseWindow getPhotoView;

	/**
	 * Sends the invitation as one SMS to the number in addrs. The text joins the share start
	 * string, app name, share end string and download page, in that order.
	 */
	private void sendMsg(String addrs) {

		String content = getResources().getString(
				R.string.socialize_share_content_start)
				+ getResources().getString(
						com.EvlaTix.Core.R.string.app_name)
				+ getResources().getString(
						R.string.socialize_share_content_end)+ getResources().getString(R.string.app_download_page);
		// The sent-status PendingIntent fires a SENT_SMS_ACTION broadcast. The receiver for it is
		// registered before the message is handed to SmsManager, so the status is caught.
		PendingIntent pi = PendingIntent.getBroadcast(this, 0, new Intent(
				"SENT_SMS_ACTION"), 0);
		// 注册广播
		registerReceiver(new BroadcastReceiver() {

			@Override
			public void onReceive(Context arg0, Intent arg1) {
				// Only RESULT_OK counts. It posts a score update of type 3 and shows a sent toast,
				// and every other result code is ignored.
				if (getResultCode() == Activity.RESULT_OK) {
					// 发送短信成功
					initTask(3, SiteMemberDetailInfoActivity.this);
					Toast.makeText(SiteMemberDetailInfoActivity.this, "短信发送成功",
							Toast.LENGTH_SHORT).show();
				}
			}
		}, new IntentFilter("SENT_SMS_ACTION"));
		SmsManager smsManager = SmsManager.getDefault();
		smsManager.sendTextMessage(addrs, null, content, pi, null);

	}

	/**
	 * Kept in a field so the dialog's own button listeners can reach it to dismiss it.
	 */
	private AppBaseDialog sdialog;

	/**
	 * Confirmation for the SMS invitation. str is the body shown in the dialog, and confirming
	 * passes smscontent to sendMsg, which uses it as the destination number.
	 */
	private void showDialogByStrPoinitMsg(String str, final String smscontent) {
		sdialog = new AppBaseDialog(SiteMemberDetailInfoActivity.this,
				getResources().getString(R.string.string_prompt_sms),
				R.style.MyDialog, str, getResources().getString(
						R.string.dialog_btn), getResources().getString(
						R.string.cell_btn), new DialogListener() {
					@Override
					public void onPositive() {
						// 发送短信
						sendMsg(smscontent);
						sdialog.dismiss();
					}

					@Override
					public void onNegative() {
						sdialog.dismiss();
					}
				});
		sdialog.show();
	}

	// 显示邀请
	private void showInviate(final String smscontent) {
		// The first button is labelled send-by-SMS and the second send-by-share, so the two
		// listeners below map to those choices.
		getPhotoView = new PhotoChooseWindow(this, getResources().getString(
				R.string.send_by_msg), getResources().getString(
				R.string.send_by_wx));
		getPhotoView.show();
		// SMS choice: rebuilds the invitation text to show in the confirmation dialog, then closes
		// the chooser.
		getPhotoView.getPhotoByCamera.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String content = getResources().getString(
						R.string.socialize_share_content_start)
						+ getResources()
								.getString(com.EvlaTix.Core.R.string.app_name)
						+ getResources().getString(
								R.string.socialize_share_content_end)+ getResources().getString(R.string.app_download_page);

				// 发送短信
				showDialogByStrPoinitMsg(content, smscontent);

				getPhotoView.dismiss();

			}

		});
		// Share choice: posts the same text to the WEIXIN target, with the download page as link
		// and this activity as callback, so onSharedComplete runs when sharing finishes.
		getPhotoView.getPhotoByStorage
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						
						String content = getResources().getString(
								R.string.socialize_share_content_start)
								+ getResources().getString(com.EvlaTix.Core.R.string.app_name)
								+ getResources().getString(
										R.string.socialize_share_content_end)+ getResources().getString(R.string.app_download_page);
						// 分享到微信
						ShareManager.getInstance().postShared(SiteMemberDetailInfoActivity.this,SHARE_MEDIA.WEIXIN,
								null, content, getResources().getString(R.string.app_download_page), null, SiteMemberDetailInfoActivity.this);
						
						getPhotoView.dismiss();

					}

				});

	}

	

	

	/**
	 * Posts PostSysUpdateUserScore with {type, 1}. Success toasts the server text, or "邀请成功" for
	 * siteCorrectID when there is no content. Network failure is silent.
	 */
	private void initTask(final int type, final Context context) {
		// The listener is local to this call, so these replies never reach the activity's own
		// onSuccess or onFailed.
		WebService wService = new WebService(context,
				new NetListener() {

					@Override
					public void onSuccess(String tag, MciResult mcr) {

						if (mcr.getSuccess()) {
							if (mcr.getContent() != null) {
								// Packed content is decoded in place by pharseZipResult into a
								// String before it is read back.
								Type dataType = new TypeToken<String>() {
								}.getType();
								RequestHelper.pharseZipResult(mcr, dataType);
								String result = (String) mcr.getContent();
								if (type == siteCorrectID)
									ToastUtils.showMessage(result);
								else
									ToastUtils.showMessage(result);
							} else {
								// With no content, only type 2 (the share path) shows a toast;
								// type 3 from the SMS path stays silent.
								if (type == siteCorrectID)
									ToastUtils.showMessage("邀请成功");
							}

						} else {
							// A reply that is not successful toasts the server message, whatever
							// the type.
							ToastUtils.showMessage(mcr.getMsg());
						}
					}

					@Override
					public void onFailed(String tag, String msg) {
					}
				});

		// Callers: the SMS status receiver passes 3, and onSharedComplete passes siteCorrectID,
		// which is 2.
		KLApplication.getInstance().doRequest(context,
				"PostSysUpdateUserScore",
				UserWebParam.paraPosetUpdateUserScor,
				new Object[] { type, 1 }, wService, wService);
	}

	/**
	 * Menu item ids are stored in each ContentIcon and read back from the clicked row's MenuItems
	 * tag. siteCorrectID also serves as the score type posted after a share.
	 */
	private static final int siteAddRelationID = 1;
	private static final int siteCorrectID = 2;
	private static final int siteCommentID = 3;
	private static final int siteCommentListID = 4;
	/**
	 * Static, so every instance shares one value. initData overwrites it from the member, and the
	 * comment item reads it to refuse a second comment.
	 */
	public static boolean isFIsRemark = false;
	/**
	 * Refreshed each time the menu opens; it chooses between the four-item and the two-item menu.
	 */
	private boolean isCanRemark = false;
	private siteMenuOnItemClickListener mSiteMenuOnItemClickListener = new siteMenuOnItemClickListener();
	private ImageView ivTips;
	/**
	 * Compared with icodespecialno at the end of initData: when the local code is lower,
	 * isShowNumber becomes false. Local 1 against member 2 restricts numbers; local 2 against
	 * member 2 does not.
	 */
	int dataAccess;// 后台读取时的权限
	private int icodespecialno = 0;// 前期用户权限
	/**
	 * One String[] per column definition row, holding FByIndex, FByName and FFieldCode in that
	 * order.
	 */
	List<String[]> arrlist = new ArrayList<String[]>();// 本地数据库中存储的表头列表
	/**
	 * arrVlist, arrNlist, arrRegionNamelist and arrNClist are parallel: index i of each describes
	 * the same displayed row. Every insert must therefore touch all four at the same index.
	 */
	List<String> arrVlist = new ArrayList<String>();// 值
	List<String> arrNlist = new ArrayList<String>();// 列名
	List<String> arrRegionNamelist = new ArrayList<String>();// 赋值归属
	List<String> arrNClist = new ArrayList<String>();// 列编码
	/**
	 * Starts true and is cleared only in initData. insertView reads it to decide whether a masked
	 * mobile gets an extra permission row.
	 */
	boolean isShowNumber = true;
	/**
	 * Set when any site row has both FIsGroupSite and FIsGroupUser equal to 1. Group members never
	 * get the extra permission row.
	 */
	boolean isGruop = false;
	List<String> numNames = new ArrayList<String>();
	/**
	 * The three correction lists are parallel to each other but separate from the display lists. A
	 * field can be shown without being correctable, or be correctable without being shown, as the
	 * name is.
	 */
	List<String> arrCorrectValue = new ArrayList<String>();// 纠错值
	List<String> arrCorrectCode = new ArrayList<String>();// 纠错列编码
	List<String> arrCorrectCName = new ArrayList<String>();// 纠错列表中列name
	/**
	 * Filled from FPosXY when it is present. Otherwise both stay 0, and the map screen receives
	 * "0.0,0.0".
	 */
	private double posX = 0;
	private double posY = 0;
	/**
	 * Average score of the member. It is halved for the star rating and decides whether the
	 * consumption row appears.
	 */
	private float FScore = 0;
	/**
	 * Taken from the FSiteType of the last site row read, true when that is 1. It gates correction
	 * of company, email, QQ, car number, memo, MSN and favourite.
	 */
	boolean isCanCorrectCName = false;

	private static int BY_NAME_INDEX = 1;// 第2个元素的下标
	private static int FIELD_CODE_INDEX = 2;
	/**
	 * Copied from the member so the dial handlers can save caller details before a call is placed.
	 */
	String dialName = "";
	String dialJob = "";
	String dialCompany = "";
	/**
	 * Built on the thread creating the activity, so a message sent during initData is handled only
	 * after onCreate returns, when every row is already in the container.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The count is taken when the message is handled, not when it was sent, so it covers
			// every row built by showMemberInfo.
			int count = mItemLinearLayout.getChildCount();
			switch (msg.what) {
			case SUCCESS:
				break;
			case FAILED:

				// The loading overlay is hidden on every row, but only the row whose number equals
				// msg.obj swaps its chat button for an invite button.
				for (int i = 0; i < count; i++) {
					View childAt = mItemLinearLayout.getChildAt(i);
					TextView tvPhone = (TextView) childAt
							.findViewById(R.id.site_member_detail_item_mobile_tel_num);
					TextView tvMsg = (TextView) childAt
							.findViewById(R.id.site_member_detail_info_chat);
					TextView tvInvite = (TextView) childAt
							.findViewById(R.id.site_member_detail_info_invite);
					RelativeLayout pbLoading = (RelativeLayout) childAt
							.findViewById(R.id.site_member_detail_item_pb_loading);

					if (pbLoading != null) {
						pbLoading.setVisibility(View.GONE);
					}

					// Rows of other layouts have no number view, hence the null check. The
					// matching row's invite tag keeps the number for the click.
					if (tvPhone != null
							&& tvPhone.getText().toString().trim()
									.equals((String) msg.obj)) {
						tvInvite.setVisibility(View.VISIBLE);
						tvInvite.setTag((String) msg.obj);
						// 点击邀请按钮拨打该号码
						tvInvite.setOnClickListener(new OnClickListener() {
							// Tapping invite places a call to the number kept in the tag.
							public void onClick(View v) {
								String sphone = v.getTag().toString();
								CallUtil.makePhoneCall(mContext, sphone);
							}
						});
						tvMsg.setVisibility(View.GONE);
					}

				}

				break;
			default:
				break;
			}
		}
	};
	/**
	 * Whether the member is currently a favourite. The IsMailMember reply sets it first; later the
	 * add-member reply flips it and the change-tags reply sets it true.
	 */
	private boolean isCollect;
	/**
	 * Busy flag shared by the collect request and the add-tag request, so while either is pending
	 * the other is dropped as well.
	 */
	private boolean isLoading = false;
	/**
	 * Busy flag for the add-member and change-tags requests; both onSuccess and onFailed clear it
	 * for those tags.
	 */
	private boolean isLoading1 = false;
	/**
	 * Names of tags created on this screen, newest first. They are used to pre-select fresh tags
	 * in the popup.
	 */
	private List<String> tagNames = new ArrayList<String>();
	private ImageView ivRelAdd;
	private TextView mCheck;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 获取列表界面传递过来的数据
		mbDetailItem = (SiteMemberDetail) getIntent().getSerializableExtra(
				SHOW_MEMBER_DETAIL_INFORMATION);

		// getInstance returns the most recently created detail screen until it is destroyed.
		instance = this;
		// 分享初始化
		ShareManager.getInstance().configPlatforms(this);

		// 界面初始化
		initView();
		// The status area starts fully transparent to match the transparent title bar set in
		// initView; onScroll later changes both together.
		initWindow(true,Color.parseColor("#00000000"));
		// 数据初始化
		initData();
		// Both requests go out at once. When the member is a favourite, the IsMailMember reply
		// sends GetMemberTages a second time.
		IsMailMember();
		GetMemberTages();
		// Listens for the broadcast this screen sends after a favourite or tag change, so the tag
		// line is reloaded from the server.
		registerReceiver(new String[] { "MemberTagChange" });
	};

	@Override
	protected void onDestroy() {
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	/**
	 * Popup created by the last showSelecttagWindow call. Replies update it only while isShowing
	 * is true.
	 */
	private SelectTagPopupWindow mSelectTagPopupWindow;
	private TextView tvTag;
	private String tagName;
	/**
	 * All tags of the current user, each with its selected state. onSuccess clears and refills
	 * this list in place rather than replacing it.
	 */
	private List<MciMailTags> taglist = new ArrayList<MciMailTags>();
	@Override
	protected void handleReceiver(Context context, Intent intent) {
		if ("MemberTagChange".equals(intent.getAction())) {
			GetMemberTages();
		}
	}

	/**
	 * Binds the views and sizes the header and the title bar. It must run before initData, which
	 * writes into these views.
	 */
	private void initView() {
		taglist = new ArrayList<MciMailTags>();
		// 布局初始化
		setContentView(R.layout.site_member_detail_info_layout);
		// 标签
		tvTag = (TextView) findViewById(R.id.smd_tag);
		ivTips = (ImageView) findViewById(R.id.smd_tips);
		tvTag.setOnClickListener(this);
		// The tips marker and the favourite hint appear only on the first visit. The flag is
		// stored at once, so later visits skip them.
		if(!SharedPreferencesUtil.getBooleanValueByKey("isInfoShowTips", false)){
			ivTips.setVisibility(View.VISIBLE);
			tvTag.setText("收藏好友查找更方便");
			SharedPreferencesUtil.setBooleanValueByKey("isInfoShowTips", true);
		}

		// 成员名字
		mMemberName = (TextView) findViewById(R.id.site_member_detail_info_member_name);
		mMemberName.setOnClickListener(this);
		// 是否是企业企业成员
		ivisfa = (ImageView) findViewById(R.id.site_member_detail_info_member_isfa);
		// 注册人员信息项
		mItemLinearLayout = (LinearLayout) findViewById(R.id.site_member_detail_info_content_ll);

		// 背景图片
		mBackUrlLayout = (RelativeLayout) findViewById(R.id.site_member_detail_info_member_backurl);
		// The header is sized from the screen width: a 1080 px wide screen gives a header of 1080
		// by 540.
		int w = ((WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
				.getWidth();
		LayoutParams linearParams = (LayoutParams) mBackUrlLayout
				.getLayoutParams();
		linearParams.width = w;// 宽度为屏幕宽度
		linearParams.height = w * 1 / 2;// 高度为宽度的一半
		mBackUrlLayout.setLayoutParams(linearParams);

		mScrollView = (HeadZoomScrollView) findViewById(R.id.smd_hsz);
		// The header is registered as the zoom view and this activity as listener, so onScroll can
		// fade the title bar.
		mScrollView.setZoomView(mBackUrlLayout);
		mScrollView.setOnScrollListener(this);
		// 头像
		mHeadIcon = (CircleImageView) findViewById(R.id.site_member_detail_info_member_icon);

		// 是否收藏
		cbCollect = (ImageView) findViewById(R.id.site_member_detail_info_collect_cb);
		// 名字首字
		tvHeadName = (TextView) findViewById(R.id.site_member_detail_info_head_name_tv);
		// 标题
		mTitleBar = (TitleBar) findViewById(R.id.app_base_layout_titleBar);
		mTitleBar.setBackgroundColor(Color.parseColor("#00000000"));
		mTitleBar.showBar(true, true, true);
		mTitleBar.setLeftBackgroundResource(R.drawable.btn_bar_back);
		mTitleBar.setRightBackgroundResource(R.drawable.btn_bar_more);

		// Gives the right button a 12 dp end margin.
		LayoutParams rparams =(LayoutParams)mTitleBar.getRightBtn().getLayoutParams();
		rparams.setMargins(0, 0, DensityUtil.dip2px(12), 0);
		mTitleBar.getRightBtn().setLayoutParams(rparams);
		// From API 14 on, the title bar is pushed down by the status bar height, looked up by the
		// framework dimension name. Without that resource the top margin becomes -1.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			// 状态栏高度
			int resourceId = this.getResources().getIdentifier(
					"status_bar_height", "dimen", "android");
			int statusHeight = -1;// 获取不到时为-1
			if (resourceId > 0) {
				// 根据资源ID获取响应的尺寸值
				statusHeight = this.getResources().getDimensionPixelSize(
						resourceId);
			}
			LayoutParams layoutParams = (LayoutParams) mTitleBar
					.getLayoutParams();
			layoutParams.setMargins(0, statusHeight, 0, 0);
			layoutParams.width = LayoutParams.MATCH_PARENT;
			// The title bar height is fixed at 48 dp.
			layoutParams.height = DensityUtil.dip2px(48);
			mTitleBar.setLayoutParams(layoutParams);
		}
		mTitleBar.setLeftOnclickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		mTitleBar.setRightOnclickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				onRightClick();
			}
		});
	}

	private HeadZoomScrollView mScrollView;

	/**
	 * Fills the header and the parallel field lists from the member and the local database, then
	 * builds the rows. Nothing is filled when no member was passed in.
	 */
	private void initData() {
		ShareManager.getInstance().configPlatforms(this);
		cbCollect.setOnClickListener(this);
		mHeadIcon.setOnClickListener(this);

		// Reset here because insertNumPanel appends to it for every phone number.
		sbNums = new StringBuffer();
		if (mbDetailItem != null) {

			// 名字
			mMemberName.setText(mbDetailItem.getFName());
			// 是否是企业成员
			if (mbDetailItem.getFActivited() == 1) {
				ivisfa.setVisibility(View.VISIBLE);
			}
			// 是否已点评
			isFIsRemark = mbDetailItem.isFIsRemark();

			// A name with no head URL shows the default icon, and the label gets the last
			// character of the name but stays hidden. Every other case, an empty name included,
			// loads the head URL.
			if ((!mbDetailItem.getFName().equals(""))
					&& (mbDetailItem.getFHeadURL().equals(""))) {// 构造出名字
				tvHeadName.setText(mbDetailItem.getFName().substring(
						mbDetailItem.getFName().length() - 1,
						mbDetailItem.getFName().length()));
				tvHeadName.setVisibility(View.GONE);
				mHeadIcon.setImageResource(R.drawable.icon_user_x);
			} else { // 设置显示头像
				tvHeadName.setVisibility(View.GONE);
				ShowImageView showImageView = new ShowImageView(this);
				showImageView.setPicture(mHeadIcon, mbDetailItem.getFHeadURL(),
						R.drawable.icon_user_x);
			}

			// Without a background URL, the backdrop comes from the member id's hash. For id "abc"
			// the hash is 96354, which gives case 4 and p3; a hash of -7 gives -2, then 3, then
			// p2.
			if (TextUtils.isEmpty(mbDetailItem.getFHeadBackURL())) {

				// The remainder is made non-negative, so every case from 0 to 4 can occur.
				switch ((mbDetailItem.getFSMID().hashCode() % 5 + 5) % 5) {
				case 0:
					mBackUrlLayout.setBackgroundResource(R.drawable.p0);
					break;
				case 1:
					mBackUrlLayout.setBackgroundResource(R.drawable.p0);
					break;
				case 2:
					mBackUrlLayout.setBackgroundResource(R.drawable.p1);
					break;
				case 3:
					mBackUrlLayout.setBackgroundResource(R.drawable.p2);
					break;
				case 4:
					mBackUrlLayout.setBackgroundResource(R.drawable.p3);
					break;
				default:
					mBackUrlLayout.setBackgroundResource(R.drawable.p0);
					break;
				}
			} else {
				// Loaded asynchronously. A failure falls back to a fixed background, and a cancel
				// leaves whatever background is already there.
				ImageLoader.getInstance().loadImage(
						mbDetailItem.getFHeadBackURL(),
						new ImageLoadingListener() {

							@Override
							public void onLoadingStarted(String arg0, View arg1) {

							}

							@Override
							public void onLoadingFailed(String arg0, View arg1,
									FailReason arg2) {
								mBackUrlLayout
										.setBackgroundResource(R.drawable.bg_face_background);
							}

							@Override
							public void onLoadingComplete(String arg0,
									View arg1, Bitmap arg2) {
								mBackUrlLayout.setBackgroundDrawable(new BitmapDrawable(getResources(), arg2));
							}

							@Override
							public void onLoadingCancelled(String arg0,
									View arg1) {

							}
						});
			}


			// 查询本成员属性列
			Cursor cursorSite = ContactSQLManager.getInstance()
					.getSiteInfoListByScode(mbDetailItem.getFSCode());
			// The last site row decides the right code and the site-type flag, while isGruop stays
			// true once any row qualifies.
			if (cursorSite != null) {
				while (cursorSite.moveToNext()) {

					int fIsGroupSite = cursorSite.getInt(cursorSite
							.getColumnIndex("FIsGroupSite"));
					int fIsGroupUser = cursorSite.getInt(cursorSite
							.getColumnIndex("FIsGroupUser"));
					if (fIsGroupSite == 1 && fIsGroupUser == 1) {
						isGruop = true;
					}

					icodespecialno = cursorSite.getInt(cursorSite
							.getColumnIndex("FDataRightCode"));
					// The right code is also stored in preferences under iCodeSpecialNo.
					SharedPreferencesUtil.setIntValueByKey("iCodeSpecialNo",
							icodespecialno);
					isCanCorrectCName = cursorSite
							.getInt(cursorSite.getColumnIndex("FSiteType")) == 1 ? true
							: false;
				}
				cursorSite.close();

			}
			// 根据站点编码查成员的属性(表头)
			Cursor cursorNameOrder = ContactSQLManager.getInstance()
					.getSiteMembNameOrderBySiteCode(mbDetailItem.getFSCode());
			if (cursorNameOrder != null) {
				while (cursorNameOrder.moveToNext()) {
					// Rows are kept in the order the query returns them. That order becomes the
					// display order, except that the company is moved to the front.
					String[] itemNames = new String[] {
							cursorNameOrder
									.getString(cursorNameOrder
											.getColumnIndex("FByIndex")),
							cursorNameOrder
									.getString(cursorNameOrder
											.getColumnIndex("FByName")),
							cursorNameOrder
									.getString(cursorNameOrder
											.getColumnIndex("FFieldCode")) };
					arrlist.add(itemNames);
				}
				cursorNameOrder.close();
			}
			// Maps each column's field code to a member value. The name (1) is only correctable
			// and never shown; 4 to 7 and unmasked phones are always correctable. 3, 17 to 20, 23
			// and 24 need isCanCorrectCName, and 2, 21 and 22 are never correctable.
			for (int i = 0; i < arrlist.size(); i++) {
				// as[1]为FByName，as[2]为FFieldCode
				String[] as = arrlist.get(i);
				String fName_name = as[BY_NAME_INDEX];
				String fName_Code = as[FIELD_CODE_INDEX];

				if (fName_Code.equals("1")) {// name
					arrCorrectCode.add(fName_Code);
					arrCorrectValue.add(mbDetailItem.getFName());
					arrCorrectCName.add(fName_name);// 可纠错的字段
				} else if (mbDetailItem.isFIsOpenRemark()
						&& fName_Code.equals("2")) {// 人均消费
					// The consumption row is added only while remarks are open for the member. Its
					// value is stored as the text form of the number.
					if (mbDetailItem.getFAverCons() != 0
							|| !(mbDetailItem.getFAverCons() + "").equals("")) {
						arrVlist.add(mbDetailItem.getFAverCons() + "");
						arrNClist.add(fName_Code);
						arrNlist.add(fName_name);
						arrRegionNamelist.add("");
					}
				} else if (fName_Code.equals("3")) {// CName
					if (mbDetailItem.getFCName() != null
							&& !(mbDetailItem.getFCName().equals(""))) {
						// The company is inserted at index 0 of all four display lists so it
						// renders first, but its correction entry is appended as usual.
						arrVlist.add(0, mbDetailItem.getFCName());
						arrNClist.add(0, fName_Code);
						arrNlist.add(0, fName_name);
						arrRegionNamelist.add(0, "");
						if (isCanCorrectCName) {
							arrCorrectCode.add(fName_Code);
							arrCorrectValue.add(mbDetailItem.getFCName());
							arrCorrectCName.add(fName_name);// 可纠错的字段
						}
					}
				} else if (fName_Code.equals("4")) {// job
					if (mbDetailItem.getFJob() != null
							&& !(mbDetailItem.getFJob().equals(""))) {
						arrVlist.add(mbDetailItem.getFJob());
						arrNClist.add(fName_Code);
						arrNlist.add(fName_name);
						arrRegionNamelist.add("");
						arrCorrectCode.add(fName_Code);
						arrCorrectValue.add(mbDetailItem.getFJob());
						arrCorrectCName.add(fName_name);// 可纠错的字段

					}

				} else if (fName_Code.equals("5")) {// Sex
					if (mbDetailItem.getFSex() != null
							&& !(mbDetailItem.getFSex().equals(""))) {
						arrVlist.add(mbDetailItem.getFSex());
						arrNClist.add(fName_Code);
						arrNlist.add(fName_name);
						arrRegionNamelist.add("");
						arrCorrectCode.add(fName_Code);
						arrCorrectValue.add(mbDetailItem.getFSex());
						arrCorrectCName.add(fName_name);// 可纠错的字段
					}
				} else if (fName_Code.equals("6")) {// BlookType
					if (mbDetailItem.getFBlookType() != null
							&& !(mbDetailItem.getFBlookType().equals(""))) {
						arrVlist.add(mbDetailItem.getFBlookType());
						arrNClist.add(fName_Code);
						arrNlist.add(fName_name);
						arrRegionNamelist.add("");
						arrCorrectCode.add(fName_Code);
						arrCorrectValue.add(mbDetailItem.getFBlookType());
						arrCorrectCName.add(fName_name);// 可纠错的字段
					}
				} else if (fName_Code.equals("7")) {// Address
					if (mbDetailItem.getFAddress() != null
							&& !(mbDetailItem.getFAddress().equals(""))) {
						arrVlist.add(mbDetailItem.getFAddress());
						arrNClist.add(fName_Code);
						arrNlist.add(fName_name);
						arrRegionNamelist.add("");
						arrCorrectCode.add(fName_Code);
						arrCorrectValue.add(mbDetailItem.getFAddress());
						arrCorrectCName.add(fName_name);// 可纠错的字段
					}
				} else if (fName_Code.equals("8")
						|| fName_Code.equals("9")
						|| fName_Code.equals("10")
						|| fName_Code.equals("11")
						|| fName_Code.equals("12")
						|| fName_Code.equals("13")
						|| fName_Code.equals("14")
						|| fName_Code.equals("15")
						|| fName_Code.equals("16")) {// 电话
					// Phone fields 8 to 16 read every stored number for this member and field
					// code. Each stored row becomes one display row carrying its region name.
					Cursor cursorPhone = ContactSQLManager
							.getInstance()
							.getSiteMemberPhoneByFSMIDandFieldCode(
									mbDetailItem.getFSMID(), fName_Code);
					if (cursorPhone != null) {
						while (cursorPhone.moveToNext()) {

							String fPhoneCode = cursorPhone
									.getString(cursorPhone
											.getColumnIndex("FPhoneCode"));
							String fRegionName = cursorPhone
									.getString(cursorPhone
											.getColumnIndex("FRegionName"));
							arrVlist.add(fPhoneCode);
							arrNClist.add(fName_Code);
							arrNlist.add(fName_name);
							arrRegionNamelist.add(fRegionName);

							// 加*** 已领用不可纠错
							if (!(fPhoneCode.contains("***") || fPhoneCode
									.contains("＊＊＊"))) {
								arrCorrectCode.add(fName_Code);
								arrCorrectValue.add(fPhoneCode);
								arrCorrectCName.add(fName_name);
							}

						}

						cursorPhone.close();
					}
				} else if (fName_Code.equals("17")) {// Email
					if (mbDetailItem.getFEmail() != null
							&& !(mbDetailItem.getFEmail().equals(""))) {
						arrVlist.add(mbDetailItem.getFEmail());
						arrNClist.add(fName_Code);
						arrNlist.add(fName_name);
						arrRegionNamelist.add("");
						if (isCanCorrectCName) {
							arrCorrectCode.add(fName_Code);
							arrCorrectValue.add(mbDetailItem.getFEmail());
							arrCorrectCName.add(fName_name);// 可纠错的字段
						}
					}
				} else if (fName_Code.equals("18")) {// QQ
					if (mbDetailItem.getFQQ() != null
							&& !(mbDetailItem.getFQQ().equals(""))) {
						arrVlist.add(mbDetailItem.getFQQ());
						arrNClist.add(fName_Code);
						arrNlist.add(fName_name);
						arrRegionNamelist.add("");
						if (isCanCorrectCName) {
							arrCorrectCode.add(fName_Code);
							arrCorrectValue.add(mbDetailItem.getFQQ());
							arrCorrectCName.add(fName_name);// 可纠错的字段
						}
					}
				} else if (fName_Code.equals("19")) {// CarNumber
					if (mbDetailItem.getFCarNumber() != null
							&& !(mbDetailItem.getFCarNumber().equals(""))) {
						arrVlist.add(mbDetailItem.getFCarNumber());
						arrNClist.add(fName_Code);
						arrNlist.add(fName_name);
						arrRegionNamelist.add("");
						if (isCanCorrectCName) {
							arrCorrectCode.add(fName_Code);
							arrCorrectValue.add(mbDetailItem.getFCarNumber());
							arrCorrectCName.add(fName_name);// 可纠错的字段
						}
					}
				} else if (fName_Code.equals("20")) {// Memo
					if (mbDetailItem.getFMemo() != null
							&& !(mbDetailItem.getFMemo().equals(""))) {
						arrVlist.add(mbDetailItem.getFMemo());
						arrNClist.add(fName_Code);
						arrNlist.add(fName_name);
						arrRegionNamelist.add("");
						if (isCanCorrectCName) {
							arrCorrectCode.add(fName_Code);
							arrCorrectValue.add(mbDetailItem.getFMemo());
							arrCorrectCName.add(fName_name);// 可纠错的字段
						}
					}
				} else if (fName_Code.equals("21")) {// fNID
					// Field 21 is a flag: the row is added only when it is true, with the text
					// "true" as its value, and insertAddress shows a jump label instead.
					if (mbDetailItem.isFNID()) {
						arrVlist.add(mbDetailItem.isFNID() + "");
						arrNClist.add(fName_Code);
						arrNlist.add(fName_name);
						arrRegionNamelist.add("");
						// 不需要进行纠错
					}
				} else if (fName_Code.equals("22")) {// fMicroUrl
					if (mbDetailItem.getFMicroUrl() != null
							&& !(mbDetailItem.getFMicroUrl().equals(""))) {
						arrVlist.add(mbDetailItem.getFMicroUrl());
						arrNClist.add(fName_Code);
						arrNlist.add(fName_name);
						arrRegionNamelist.add("");
						// 不需要进行纠错
					}
				} else if (fName_Code.equals("23")) {// fMSN
					if (mbDetailItem.getFMSN() != null
							&& !(mbDetailItem.getFMSN().equals(""))) {
						arrVlist.add(mbDetailItem.getFMSN());
						arrNClist.add(fName_Code);
						arrNlist.add(fName_name);
						arrRegionNamelist.add("");
						if (isCanCorrectCName) {
							arrCorrectCode.add(fName_Code);
							arrCorrectValue.add(mbDetailItem.getFMSN());
							arrCorrectCName.add(fName_name);// 可纠错的字段
						}
					}
				} else if (fName_Code.equals("24")) {// Favorite
					if (mbDetailItem.getFFavorite() != null
							&& !(mbDetailItem.getFFavorite().equals(""))) {
						arrVlist.add(mbDetailItem.getFFavorite());
						arrNClist.add(fName_Code);
						arrNlist.add(fName_name);
						arrRegionNamelist.add("");
						if (isCanCorrectCName) {
							arrCorrectCode.add(fName_Code);
							arrCorrectValue.add(mbDetailItem.getFFavorite());
							arrCorrectCName.add(fName_name);// 可纠错的字段
						}
					}
				}
			}

			dataAccess = mbDetailItem.getFPhoneRightCode();// 后台读取的phone可以阅读权限

			FScore = mbDetailItem.getFAverScore();

			// FPosXY holds two comma-separated numbers, the first stored as posX and the second as
			// posY. For example "116.4,39.9" gives posX 116.4 and posY 39.9.
			if (mbDetailItem.getFPosXY() != null
					&& !(mbDetailItem.getFPosXY().equals(""))) {
				String[] postlist = mbDetailItem.getFPosXY().split(",");
				double posXreal = Double.parseDouble(postlist[0]);
				double posYreal = Double.parseDouble(postlist[1]);
				posX = posXreal;
				posY = posYreal;
			}

			LogUtil.d("SiteMemberDetailInfoActivity", "经度：" + posX + ", 纬度："
					+ posY);
			// 为拨打电话准备
			dialName = mbDetailItem.getFName();
			dialJob = mbDetailItem.getFJob();
			dialCompany = mbDetailItem.getFCName();

			if (icodespecialno < dataAccess) {// 依据后台与前本地表权限判断是否是虚拟号码
				isShowNumber = false;
			}
			// Rows are built only after every list and flag above is final, because the insert
			// methods read isShowNumber, isGruop and FScore.
			showMemberInfo();
		}
	}

	/**
	 * Kept so the image's own click can dismiss the popup.
	 */
	PopupWindow largepop;

	/**
	 * Shows the big head image in a focusable popup centred on screen. Tapping the image or
	 * outside it closes the popup.
	 */
	private void showLargeIMG() {
		// 思路：首先构建一个LinearLayout的容器，之后向其中添加组件。
		// （下面以LinearLayout为例，TableLayout理论上也可以），设置布局参数
		// 容器设置完成之后，把内容添加到Popupwindow中。之后对PopupWindow进行处理。
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		LinearLayout imgLinear = new LinearLayout(this);
		// The image box is a square four fifths of the screen width: 1080 px gives 864 by 864,
		// with 10 px margins.
		LinearLayout.LayoutParams ms = new LinearLayout.LayoutParams(
				screenWidth * 4 / 5, screenWidth * 4 / 5);
		ms.setMargins(10, 10, 10, 10);
		// 背景
		imgLinear.setBackgroundResource(R.color.transparent_gray);
		// 添加图片组件
		CircleImageView cv = new CircleImageView(this);
		LinearLayout.LayoutParams m = new LinearLayout.LayoutParams(
				screenWidth - 50, LayoutParams.WRAP_CONTENT);
		cv.setLayoutParams(m);
		ShowImageView showImageView = new ShowImageView(this);
		// Falls back to the normal head URL when no big one is set.
		showImageView.setPicture(cv, mbDetailItem.getFHeadBigURL() == null ? mbDetailItem
				.getFHeadURL() : mbDetailItem.getFHeadBigURL(),
				R.drawable.icon_user_h2);
		cv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				largepop.dismiss();
			}
		});

		imgLinear.addView(cv, ms);
		largepop = new PopupWindow(imgLinear, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, true);
		largepop.setOutsideTouchable(true);
		largepop.showAtLocation((View) imgLinear, Gravity.CENTER, 0, 0);
	}

	// 右上角的POPMENU
	private void showPopupMenu() {
		// 开放点评时才显示点评相关菜单
		isCanRemark = mbDetailItem.isFIsOpenRemark();
		// With remarks open the menu lists add relation, correct, comment and comment list;
		// otherwise only the first two. The larger menu is shown 10 px higher.
		if (isCanRemark) {

			List<ContentIcon> menuItems = new ArrayList<ContentIcon>();
			menuItems
					.add(new ContentIcon(
							R.string.site_member_detail_info_add_relation,
							R.drawable.icon_moremenu_addcontacts,
							siteAddRelationID));
			menuItems.add(new ContentIcon(
					R.string.site_member_detail_info_Correct,
					R.drawable.icon_moremenu_error, siteCorrectID));
			menuItems.add(new ContentIcon(
					R.string.site_member_detail_info_Comment,
					R.drawable.icon_moremenu_saysomething, siteCommentID));
			menuItems
					.add(new ContentIcon(
							R.string.site_member_detail_info_CommentList,
							R.drawable.icon_moremenu_dianpinlist,
							siteCommentListID));

			popupMenu = new PopupMenu(this, R.layout.menu_select, R.id.lv_menu,
					menuItems, mSiteMenuOnItemClickListener);
			popupMenu.showAsDropDown(mTitleBar.getRightBtn(), 0, -10);

		} else {
			List<ContentIcon> menuItems = new ArrayList<ContentIcon>();
			menuItems
					.add(new ContentIcon(
							R.string.site_member_detail_info_add_relation,
							R.drawable.icon_moremenu_addcontacts,
							siteAddRelationID));
			menuItems.add(new ContentIcon(
					R.string.site_member_detail_info_Correct,
					R.drawable.icon_moremenu_error, siteCorrectID));
			popupMenu = new PopupMenu(this, R.layout.menu_select, R.id.lv_menu,
					menuItems, mSiteMenuOnItemClickListener);
			popupMenu.showAsDropDown(mTitleBar.getRightBtn(), 0, 0);
		}

	}

	// 弹出list
	private class siteMenuOnItemClickListener implements OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			// The clicked row's tag carries the id given in ContentIcon, which selects the action
			// below.
			int id = ((MenuItems) arg1.getTag()).mID;

			switch (id) {
			case siteAddRelationID: {
				Intent mAddCommentIntent = new Intent();
				mAddCommentIntent.setClass(SiteMemberDetailInfoActivity.this,
						SiteMemberAddRelationActivity.class);
				Bundle mBundle = new Bundle();
				mBundle.putSerializable(
						"site_member_addrelation_activity_show",
						mbDetailItem);
				mAddCommentIntent.putExtras(mBundle);
				startActivity(mAddCommentIntent);
				popupMenu.dismiss();
				break;
			}
			case siteCorrectID: {
				Intent mCorrectCommentIntent = new Intent();
				mCorrectCommentIntent.setClass(
						SiteMemberDetailInfoActivity.this,
						SiteMemberCorrectActivity.class);

				// The correction screen receives the three parallel correction lists, plus the
				// site code and the member id, with from set to "0".
				Bundle bundleCorrect = new Bundle();
				bundleCorrect.putString("from", "0");
				bundleCorrect.putSerializable("arrCorrectValue",
						(Serializable) arrCorrectValue);
				bundleCorrect.putSerializable("arrCorrectCode",
						(Serializable) arrCorrectCode);
				bundleCorrect.putSerializable("arrCorrectCName",
						(Serializable) arrCorrectCName);
				bundleCorrect.putString("siteCode",
						getMbDetailItem().getFSCode());
				bundleCorrect.putString("mid", getMbDetailItem().getFSMID());
				mCorrectCommentIntent.putExtras(bundleCorrect);
				startActivity(mCorrectCommentIntent);
				popupMenu.dismiss();
				break;
			}
			case siteCommentID: {
				if (isFIsRemark) {// 已经点评过了，不能再点评
					Toast.makeText(SiteMemberDetailInfoActivity.this,
							getString(R.string.site_member_detail_info_commented), Toast.LENGTH_LONG)
							.show();
				} else {// 可以进行点评
					Intent mAddCommentIntent = new Intent();
					mAddCommentIntent.setClass(
							SiteMemberDetailInfoActivity.this,
							SiteMemberPostCommentActivity.class);
					Bundle mBundle = new Bundle();
					mBundle.putSerializable(
							"site_member_post_comment_activity_show",
							mbDetailItem);
					mAddCommentIntent.putExtras(mBundle);
					startActivity(mAddCommentIntent);
				}
				popupMenu.dismiss();
				break;
			}
			// The comment list always opens; when the static flag says a comment exists, the
			// member object is marked as remarked first.
			case siteCommentListID: {
				if (isFIsRemark) {// 已经点评过了，可以查看点评
					mbDetailItem.setFIsRemark(isFIsRemark);
				}
				Intent mAddCommentIntent = new Intent();
				mAddCommentIntent.setClass(SiteMemberDetailInfoActivity.this,
						SiteMemberCommentActivity.class);
				Bundle mBundle = new Bundle();
				mBundle.putSerializable(
						"site_member_comment_activity_show",
						mbDetailItem);
				mAddCommentIntent.putExtras(mBundle);
				startActivity(mAddCommentIntent);
				popupMenu.dismiss();
				break;
			}
			}

		}
	}

	// 收藏或取消收藏成员
	private void updateCollectView() {
		// Flips isCollect before sending, then asks the server to add (1) or remove (2) the
		// favourite.
		if (isCollect) {
			isCollect = false;
			PostSiteMemberCollect(2);
		} else {
			isCollect = true;
			PostSiteMemberCollect(1);
		}
	}

	private void PostSiteMemberCollect(int arg) {
		// Dropped while isLoading is set. onFailed resets the flag together with the collect
		// state.
		if (isLoading) {
			return;
		}
		isLoading = true;
		Object[] paras = { mbDetailItem.getFSMID(), arg };
		KLApplication.getInstance().doRequest(
				mContext,
				"PostSiteMemberCollect",
				ContactWebParam.paraPostSiteMemberCollect, paras, mWebService,
				mWebService);
	}

	/**
	 * Dispatches each display row by field code. Company goes to its card; 7, 21 and 22 to
	 * address-style rows; 8 to 16 to phone rows; all others to plain rows. The relation section
	 * comes last.
	 */
	private void showMemberInfo() {
		for (int i = 0; i < arrVlist.size(); i++) {
			if (arrNClist.get(i).equals("3")) {
				// Empty values and the literal text "null" are skipped.
				if (!arrVlist.get(i).equals("")
						&& !arrVlist.get(i).equals("null")) {
					View btnView = getCompanyLayout(arrVlist.get(i), 
							arrVlist.get(i));
					mItemLinearLayout.addView(btnView);
				}
			} else if (arrNClist.get(i).equals("7")
					|| arrNClist.get(i).equals("21")
					|| arrNClist.get(i).equals("22")) {
				insertAddress(i);
			} else if (isPhoneType(arrNClist.get(i))) {
				insertNumPanel(i);
			} else {
				insertPanel(i);
			}

		}
		insertRelation();
	}

	/*
	 * 添加独立的相关关系版块
	 */
	private void insertRelation() {
		// Always added, even when the member has no other rows.
		View btnView = getRelationLayout();
		mItemLinearLayout.addView(btnView);
	}

	// 插入地址、NID、微店字段
	private void insertAddress(final int i) {
		// Uses the same empty and "null" filter as the company card.
		if (!arrVlist.get(i).equals("")
				&& !arrVlist.get(i).equals("null")) {
			View btnView1 = null;
			btnView1 = getAddressLayout("", "", 1);

			// Field 22 shows only its label and first icon, and opens the value as a url in
			// WebViewActivity.
			if (arrNClist.get(i).equals("22")) {
				View btnView = getAddressLayout(arrNlist.get(i),
						arrVlist.get(i), 1);
				btnView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(
								SiteMemberDetailInfoActivity.this,
								WebViewActivity.class);
						intent.putExtra("url", arrVlist.get(i));
						startActivity(intent);
					}
				});
				mItemLinearLayout.addView(btnView);
			} else {
				
				// Field 21 shows a jump label and opens the memo screen, passing the member id as
				// noticeID.
				if (arrNClist.get(i).equals("21")) {
					View btnView = getAddressLayout(arrNlist.get(i),
							getString(R.string.member_string_press_jump), 2);

					btnView.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(
									SiteMemberDetailInfoActivity.this,
									SiteMemoDetailActivity.class);
							intent.putExtra("noticeID",
									mbDetailItem.getFSMID());
							startActivity(intent);
						}
					});
					mItemLinearLayout.addView(btnView);
				} else {
					View btnView = getAddressLayout(arrNlist.get(i),
							arrVlist.get(i), 3);
					// Address rows open the map with the stored coordinates. A value containing
					// the permission text or "***" leaves the row with no click action.
					if(!arrVlist.get(i).contains(getString(R.string.member_string_permission)) && !arrVlist.get(i).contains("***"))
						btnView.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(
										SiteMemberDetailInfoActivity.this,
										RecommendMapActivity.class);
								intent.putExtra("posXY", posX + "," + posY);
								intent.putExtra("address",
										arrVlist.get(i));
								startActivity(intent);
							}
						});
					mItemLinearLayout.addView(btnView);
				}
			}
		}

	}

	/**
	 * Collects every phone number followed by "{*}": two numbers a and b give "a{*}b{*}".
	 */
	StringBuffer sbNums;

	// 存在虚拟操作的插入
	private void insertNumPanel(final int mIndex) {
		if (!arrVlist.get(mIndex).equals("")
				&& !arrVlist.get(mIndex).equals("null")) {
			String value = arrVlist.get(mIndex);// 值
			// One field value may hold several comma-separated numbers, and each one gets its own
			// row.
			if (value.contains(",")) {
				String phonesStr[] = value.split(",");
				for (int i = 0; i < phonesStr.length; i++) {
					sbNums.append(phonesStr[i] + "{*}");
					insertView(phonesStr[i], mIndex);
				}
			} else {
				sbNums.append(value + "{*}");
				insertView(value, mIndex);
			}
		}
	}

	/**
	 * Picks a row layout per number. A leading 0 means a landline, a cell-phone match gets the
	 * mobile row with an invite button, and anything else gets the dialable virtual-number row.
	 */
	private void insertView(String pvalue, final int mIndex) {
		View btnView = null;
		if (pvalue.startsWith("0")) {// 固话
			btnView = getTelPhoneLayout(arrNlist.get(mIndex), pvalue,
					arrRegionNamelist.get(mIndex), true);
			mItemLinearLayout.addView(btnView);
		} else if (StringUtils.isCellPhoneNumber(pvalue)) {// 移动号码

			// 立即显示
			btnView = getMobileLayout(pvalue, arrNlist.get(mIndex),
					arrRegionNamelist.get(mIndex), true, View.GONE, View.GONE,
					View.VISIBLE);
			// The row must be in the container before getVoipUserInfoFromNet runs, because that
			// method searches the container for the row showing this number.
			mItemLinearLayout.addView(btnView);

			getVoipUserInfoFromNet(pvalue);

			// 同时还要添加不动的进行显示
			if (!isGruop) {
				if (!isShowNumber) {
					if (pvalue.contains("***")) {
						int size = pvalue.length();
						StringBuffer sb = new StringBuffer();
						if (size <= 3) {
							for (int i = 0; i < size; i++) {
								sb.append("*");
							}
						} else {
							sb.append(pvalue.substring(0, pvalue.length() - 4))
									.append("***")
									.append(pvalue.substring(pvalue.length() - 1,
											pvalue.length()));
						}

						btnView = getXPhoneLayout(arrNlist.get(mIndex), pvalue,
								false);
						mItemLinearLayout.addView(btnView);
					}
				}
			}

		} else {// 虚拟号
			btnView = getXPhoneLayout(arrNlist.get(mIndex), pvalue, true);
			mItemLinearLayout.addView(btnView);
		}
	}

	/**
	 * Puts every row showing this number into a loading state, then queues a FAILED message
	 * carrying the number. The handler later hides the loading overlay and turns that row into an
	 * invite button.
	 */
	private void getVoipUserInfoFromNet(final String mobile) {
		int childNum = mItemLinearLayout.getChildCount();
		for (int i = 0; i < childNum; i++) {
			View v = mItemLinearLayout.getChildAt(i);
			TextView textView = (TextView) v
					.findViewById(R.id.site_member_detail_item_mobile_tel_num);
			RelativeLayout loadingpb = (RelativeLayout) v
					.findViewById(R.id.site_member_detail_item_pb_loading);
			TextView tvInvite = (TextView) v
					.findViewById(R.id.site_member_detail_info_invite);
			TextView tvChat = (TextView) v
					.findViewById(R.id.site_member_detail_info_chat);

			if (textView != null
					&& textView.getText().toString().trim().equals(mobile)) {
				loadingpb.setVisibility(View.VISIBLE);

				tvInvite.setVisibility(View.GONE);
				tvChat.setVisibility(View.GONE);
			}

		}
		Message msg = new Message();
		msg.what = FAILED;
		msg.obj = mobile;
		mHandler.sendMessage(msg);
	}

	/**
	 * Plain rows: field 17 gets a clickable email value, field 2 goes to the consumption row, and
	 * any other field gets a static label and value.
	 */
	private void insertPanel(final int mIndex) {
		if (!StringUtils.isEmpty(arrVlist.get(mIndex))) {
			View btnView = null;
			// 人均消费要单独制作插入
			if (!arrNClist.get(mIndex).equals("2")) {

				btnView = getNormalLayout("", "", false);

				if (arrNClist.get(mIndex).equals("17")) {

					btnView = getNormalLayout(arrNlist.get(mIndex),
							arrVlist.get(mIndex), true);
				} else {

					btnView = getNormalLayout(arrNlist.get(mIndex),
							arrVlist.get(mIndex), false);
				}

				mItemLinearLayout.addView(btnView);

			} else {
				setPerConsumption(mIndex);
			}
		}
	}

	/**
	 * 赋值人均消费
	 */
	private void setPerConsumption(int i) {
		// Shown when there is a score or a price other than "0". Score 0 with value "0" shows
		// nothing; score 6 with value "0" shows 3 stars and hides the price.
		if (FScore > 0.0f || !arrVlist.get(i).equals("0")) {
			View btnView1 = getPerConsumptionLayout(arrNlist.get(i),
					arrVlist.get(i));
			mItemLinearLayout.addView(btnView1);
		}
	}

	/**
	 * 判断电话号码的类型
	 */

	private boolean isPhoneType(String typeName) {
		// True only for codes 8 to 16, the same set initData queries phone rows for.
		List<String> list = new ArrayList<String>();
		list.add("8");
		list.add("9");
		list.add("10");
		list.add("11");
		list.add("12");
		list.add("13");
		list.add("14");
		list.add("15");
		list.add("16");
		if (list.contains(typeName)) {
			return true;
		}
		return false;
	}

	/**
	 * Inflates a mobile row whose tag is the number, and tapping the row dials it. When phone is
	 * true, the right area shows chat, invite and loading with the three visibility arguments.
	 */
	private View getMobileLayout(String tel, String tel_type, String guishu,
			boolean phone, int loadingPbVis, int chatVis,
			int inviateVis) {
		final View view = getLayoutInflater().inflate(
				R.layout.site_member_detail_item_mobile_layout, null);

		TextView tvTelNum = (TextView) view
				.findViewById(R.id.site_member_detail_item_mobile_tel_num);
		tvTelNum.setText(tel);
		view.setTag(tel);
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String sphone = v.getTag().toString();

				// Name, job, company, number and photo are saved under out_* keys before dialing.
				// A failure while saving is printed and the call still goes ahead.
				try {
					// 将拨打电话的信息添加到本地保存起来
					SharedPreferencesUtil.setStringValueByKey("out_job",
							dialJob);
					SharedPreferencesUtil.setStringValueByKey("out_number",
							sphone);
					SharedPreferencesUtil
							.setStringValueByKey("out_name", dialName);
					SharedPreferencesUtil.setStringValueByKey("out_company",
							dialCompany);
					SharedPreferencesUtil.setStringValueByKey("out_photo",
							mbDetailItem.getFHeadURL());
				} catch (Exception e) {
					e.printStackTrace();
				}

				CallUtil.DialPhone(SiteMemberDetailInfoActivity.this, sphone);
			}
		});

		TextView tv_tel_type = (TextView) view
				.findViewById(R.id.site_member_detail_item_mobile_tel_name);
		tv_tel_type.setText(tel_type);
		TextView tv_guishu = (TextView) view
				.findViewById(R.id.site_member_detail_item_mobile_tel_guishu);
		tv_guishu.setText(guishu);

		if (phone) {
			LinearLayout mac_ll;
			RelativeLayout loadingpb;
			TextView tvInvite;
			TextView tvChat;
			mac_ll = (LinearLayout) view
					.findViewById(R.id.site_member_detail_item_right);
			mac_ll.setVisibility(View.VISIBLE);
			tvChat = (TextView) view
					.findViewById(R.id.site_member_detail_info_chat);
			tvChat.setVisibility(chatVis);

			tvInvite = (TextView) view
					.findViewById(R.id.site_member_detail_info_invite);
			tvInvite.setVisibility(inviateVis);

			loadingpb = (RelativeLayout) view
					.findViewById(R.id.site_member_detail_item_pb_loading);
			loadingpb.setVisibility(loadingPbVis);

			TextView tvSendMessage = (TextView) view
					.findViewById(R.id.site_member_detail_info_msg);
			// The message button keeps its own copy of the number as tag and opens messaging
			// through CallUtil.SendMsg.
			tvSendMessage.setTag(tel);
			tvSendMessage.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					String sphone = ((TextView) v).getTag().toString();
					CallUtil.SendMsg(sphone, SiteMemberDetailInfoActivity.this);

				}
			});
		}

		return view;
	}

	/**
	 * Landline row showing label, number and region. Tapping it saves caller details and dials,
	 * the same way as the mobile row.
	 */
	private View getTelPhoneLayout(String label, String grayValue,
			String region, boolean phone) {
		final View view = getLayoutInflater().inflate(
				R.layout.site_member_detail_item_telphone_layout, null);
		TextView tvLabel = (TextView) view
				.findViewById(R.id.site_member_detail_info_item_telphone_label);
		tvLabel.setText(label);

		TextView tvValue = (TextView) view
				.findViewById(R.id.site_member_detail_info_item_telphone_gray_value);
		tvValue.setText(grayValue);
		view.setTag(grayValue);

		TextView tvRegion = (TextView) view
				.findViewById(R.id.site_member_detail_info_item_telphone_region_value);
		tvRegion.setText(region);

		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String sphone = v.getTag().toString();

				try {
					// 将拨打电话的信息添加到本地保存起来
					SharedPreferencesUtil.setStringValueByKey("out_job",
							dialJob);
					SharedPreferencesUtil.setStringValueByKey("out_number",
							sphone);
					SharedPreferencesUtil
							.setStringValueByKey("out_name", dialName);
					SharedPreferencesUtil.setStringValueByKey("out_company",
							dialCompany);
					SharedPreferencesUtil.setStringValueByKey("out_photo",
							mbDetailItem.getFHeadURL());
				} catch (Exception e) {
					e.printStackTrace();
				}

				CallUtil.DialPhone(SiteMemberDetailInfoActivity.this, sphone);
			}
		});
		return view;

	}

	/**
	 * With phone true, the number is shown and tapping dials it. With phone false, the number is
	 * replaced by red insufficient-permission text and the row has no click action.
	 */
	private View getXPhoneLayout(String label, final String grayValue,
			boolean phone) {
		final View view = getLayoutInflater().inflate(
				R.layout.site_member_detail_item_xphone_layout, null);

		TextView tvLabel = (TextView) view
				.findViewById(R.id.site_member_detail_info_item_xphone_label);
		tvLabel.setText(label);

		TextView tvValue = (TextView) view
				.findViewById(R.id.site_member_detail_info_item_xphone_gray_value);

		if (phone) {
			tvValue.setText(grayValue);
			view.setTag(grayValue);

			if (tvValue != null) {
				view.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {

						String sphone = v.getTag().toString();

						try {
							// 将拨打电话的信息添加到本地保存起来
							SharedPreferencesUtil.setStringValueByKey(
									"out_job", dialJob);
							SharedPreferencesUtil.setStringValueByKey(
									"out_number", sphone);
							SharedPreferencesUtil.setStringValueByKey(
									"out_name", dialName);
							SharedPreferencesUtil.setStringValueByKey(
									"out_company", dialCompany);
							SharedPreferencesUtil.setStringValueByKey(
									"out_photo", mbDetailItem.getFHeadURL());
						} catch (Exception e) {
							e.printStackTrace();
						}
						CallUtil.DialPhone(SiteMemberDetailInfoActivity.this,
								sphone);
					}
				});
			}
		} else {
			tvValue.setText(Html
					.fromHtml("<font color='#FF0000'>"
							+ getString(R.string.member_view_insufficient_permissions)
							+ "</font>"));
		}

		return view;

	}

	/**
	 * Label and value row. With email true, the value opens a mailto send intent, and when no app
	 * handles it a notice dialog appears.
	 */
	private View getNormalLayout(String label, final String value, boolean email) {
		final View view = getLayoutInflater().inflate(
				R.layout.site_member_detail_item_normal_layout, null);
		TextView tvLabel = (TextView) view
				.findViewById(R.id.site_member_detail_info_item_normal_label);
		tvLabel.setText(label);

		TextView tvValue = (TextView) view
				.findViewById(R.id.site_member_detail_info_item_normal_gray_value);
		tvValue.setText(value);
		tvValue.setTag(value);

		if (email) {
			tvValue.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						Uri uri = Uri.parse("mailto:" + v.getTag().toString());
						startActivity(new Intent(Intent.ACTION_SENDTO, uri));
					} catch (ActivityNotFoundException ex) {
						dialog = new AppBaseDialog(
								SiteMemberDetailInfoActivity.this, "提示",
								R.style.MyDialog, "系统邮件不可执行!", "确定",
								new DialogListener() {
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

	/**
	 * Held in a field so the notice dialog's listeners can dismiss it.
	 */
	private AppBaseDialog dialog;

	private View getPerConsumptionLayout(String label, String value) {
		final View view = getLayoutInflater().inflate(
				R.layout.site_member_detail_item_per_consumption, null);

		TextView tvLabel = (TextView) view
				.findViewById(R.id.site_member_detail_item_per_consumption_label);
		tvLabel.setText(label);
		// 明星评分
		RatingBar ratingBar = (RatingBar) view
				.findViewById(R.id.site_member_detail_item_per_consumption_rb_rating);
		TextView tvValue = (TextView) view
				.findViewById(R.id.site_member_detail_info_item_per_consumption_value);

		// The rating bar shows half the score, so 8 becomes 4 stars. A price of "0" hides the
		// text; otherwise it reads as ¥value/人.
		ratingBar.setRating(FScore / 2);
		if (value.equals("0")) {
			tvValue.setVisibility(View.GONE);
		} else {
			tvValue.setText("￥" + value + "/人");
		}

		return view;

	}

	private View getCompanyLayout(String label, String value) {
		final View view = getLayoutInflater().inflate(R.layout.sitecompany_layout, null);
		TextView tv_name = (TextView) view.findViewById(R.id.scl_tv);
		tv_name.setText(label);
		// The value is written last, so it is the text that stays.
		tv_name.setText(value + "");
		return view;

	}

	private View getAddressLayout(String labelId, String value, int type) {
		final View view = getLayoutInflater().inflate(
				R.layout.site_member_detail_item_address_layout, null);

		TextView tvLabel = (TextView) view
				.findViewById(R.id.site_member_detail_info_item_address_label);
		tvLabel.setText(labelId);

		TextView tvValue = (TextView) view
				.findViewById(R.id.site_member_detail_info_item_address_value);
		tvValue.setText(value);

		TextView tvRight = (TextView) view
				.findViewById(R.id.site_member_detail_info_item_check_value);

		ImageView btngroupMember = (ImageView) view
				.findViewById(R.id.site_member_detail_info_item_address_group_member_location);
		ImageView btngroupnumber = (ImageView) view
				.findViewById(R.id.site_member_detail_info_item_address_group_enter_n);
		ImageView btngroupnumberLeft = (ImageView) view
				.findViewById(R.id.site_member_detail_info_item_address_group_member_weidian);
		// type picks the visible parts. 1 hides the value and shows the first icon, 2 hides the
		// value and shows the check text with the enter icon, and any other type shows the value
		// with the location icon.
		if (type == 1) {// 微店
			tvValue.setVisibility(View.GONE);
			tvRight.setVisibility(View.GONE);
			btngroupMember.setVisibility(View.GONE);

			btngroupnumber.setVisibility(View.GONE);
			btngroupnumberLeft.setVisibility(View.VISIBLE);
		} else {
			if (type == 2) {// nid
				tvValue.setVisibility(View.GONE);
				tvRight.setVisibility(View.VISIBLE);
				btngroupMember.setVisibility(View.GONE);

				btngroupnumber.setVisibility(View.VISIBLE);
				btngroupnumberLeft.setVisibility(View.GONE);
			} else {
				tvValue.setVisibility(View.VISIBLE);
				tvRight.setVisibility(View.GONE);
				btngroupMember.setVisibility(View.VISIBLE);

				btngroupnumber.setVisibility(View.GONE);
				btngroupnumberLeft.setVisibility(View.GONE);
			}
		}
		return view;

	}

	/**
	 * The plus icon opens the add-relation screen. The check text opens the relation manager only
	 * when the list from RelationHeadManagerFragment has entries; otherwise it toasts a hint.
	 */
	private View getRelationLayout() {
		final View view = getLayoutInflater().inflate(
				R.layout.site_member_detail_item_relation_layout, null);

		mCheck = (TextView) view
				.findViewById(R.id.site_member_detail_info_item_relation_check);
		ivRelAdd = (ImageView) view.findViewById(R.id.add_rel_item_image);
		ivRelAdd.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent AddRelationIntent = new Intent();
				AddRelationIntent.setClass(SiteMemberDetailInfoActivity.this,
						SiteMemberAddRelationActivity.class);
				Bundle AddRelationBundle = new Bundle();
				AddRelationBundle
						.putSerializable(
								"site_member_addrelation_activity_show",
								mbDetailItem);
				AddRelationIntent.putExtras(AddRelationBundle);
				startActivity(AddRelationIntent);
			}
		});
		mCheck.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				List<SiteMemberRelItem> relList = RelationHeadManagerFragment
						.getInstance().getSiteMemberRelList();
				if (relList.size() > 0) {
					Intent i = new Intent(SiteMemberDetailInfoActivity.this,
							SiteMemberRelManagerActivity.class);
					i.putExtra("site_member_relmanager_activity_show",
							(Serializable) (relList));
					i.putExtra("DetailItem", getMbDetailItem());
					startActivity(i);
				} else {
					Toast.makeText(SiteMemberDetailInfoActivity.this,
							"您未添加关系，请点击下方'+'进行添加！", Toast.LENGTH_SHORT).show();
				}
			}
		});
		return view;

	}

	/**
	 * 分享完成回调
	 */

	@Override
	public void onSharedComplete() {
		// Sharing finished: posts score type siteCorrectID (2), whose reply without content toasts
		// an invite success.
		initTask(siteCorrectID, this);
	}

	// //--------------- 标签 相关操作----------------//

	/**
	 * 添加或移除收藏成员
	 * 
	 * @param userlist
	 * @param type
	 */
	private void PostAddMailMember(List<String> userlist, int type) {
		// The favourite icon sends type 1 with an empty list, and the tag popup sends type 0 with
		// the chosen tag ids. Either way, the success branch flips isCollect.
		if (isLoading1) {
			return;
		}
		isLoading1 = true;
		Object[] paras = { userlist, mbDetailItem.getFSMID(), type };
		KLApplication.getInstance().doRequest(mContext,
				"PostAddMailMember",
				ContactWebParam.paraPostAddMailMember, paras, mWebService,
				mWebService);
	}

	/**
	 * 修改成员的标签的信息
	 * 
	 * @param userlist
	 */

	private void PostChangeMemberTags(List<String> userlist) {
		// Used instead of add-member when the member is already a favourite; its success sets
		// isCollect to true.
		if (isLoading1) {
			return;
		}
		isLoading1 = true;
		Object[] paras = { userlist, mbDetailItem.getFSMID() };
		KLApplication.getInstance().doRequest(mContext,
				"PostChangeMemberTags",
				ContactWebParam.paraPostChangeMemberTags, paras, mWebService,
				mWebService);
	}

	/**
	 * 是否是收藏
	 * 用在界面刚创建 
	 */

	private void IsMailMember() {
		Object[] paras = { mbDetailItem.getFSMID() };
		KLApplication.getInstance().doRequest(mContext,
				"IsMailMember",
				ContactWebParam.paraIsMailMember, paras, mWebService,
				mWebService);
	}

	/**
	 * 获取该成员的标签
	 * 用在界面刚创建
	 */
	private void GetMemberTages() {
		// Sends the member id with the IsMailMember parameter set but under the GetMemberTages
		// tag, so the reply lands in the tag branch of onSuccess.
		Object[] paras = { mbDetailItem.getFSMID() };
		KLApplication.getInstance().doRequest(mContext,
				"GetMemberTages",
				ContactWebParam.paraIsMailMember, paras, mWebService,
				mWebService);
	}

	/**
	 * Remembers the name in tagName so the reply can record it in tagNames. The request is dropped
	 * while isLoading is set.
	 */
	private void PostAddMailTags(String fTName) {
		if (isLoading) {
			return;
		}
		isLoading = true;
		Object[] paras = { fTName };
		this.tagName = fTName;
		KLApplication.getInstance().doRequest(mContext,
				"PostAddMailTags",
				ContactWebParam.paraPostAddMailTags, paras, mWebService,
				mWebService);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(String tag, MciResult mcr) {

		if (tag.equals("PostAddMailMember")) {

			// The add-member reply toggles the favourite, and removing it also resets the hint
			// text.
			if (isCollect) {
				 isCollect = false;
				tvTag.setText("收藏好友查找更方便");
			} else {
				isCollect = true;
			}
			setCollect();
			if (mSelectTagPopupWindow != null) {
				mSelectTagPopupWindow.dismiss();
			}

			LocalBroadcastManager.getInstance(mContext).sendBroadcast(
					new Intent("MemberTagChange"));
			isLoading1 = false;

		} else if (tag.equals("PostChangeMemberTags")) {
			isCollect = true;
			setCollect();
			if (mSelectTagPopupWindow != null) {
				mSelectTagPopupWindow.dismiss();
			}

			LocalBroadcastManager.getInstance(mContext).sendBroadcast(
					new Intent("MemberTagChange"));
			isLoading1 = false;

		} else if (tag.equals("IsMailMember")) {
			try {
				// The content is cast to Boolean; if that throws, isCollect keeps its previous
				// value.
				isCollect = (Boolean) mcr.getContent();
			} catch (Exception e) {

			}
			setCollect();
			if (isCollect) {
				GetMemberTages();
			}
		} else if (tag.equals("GetMemberTages")) {
			dimissDialog();
			Type ListType = new TypeToken<List<MciMailTags>>() {
			}.getType();
			// The reply is decoded to a tag list. The tag line is rewritten and taglist is
			// refilled in place.
			if (mcr.getContent() != null) {
				RequestHelper.pharseZipResult(mcr, ListType);
				List<MciMailTags> list = (List<MciMailTags>) mcr.getContent();
				setTag(list);
				taglist.clear();
				taglist.addAll(list);
				if (mSelectTagPopupWindow != null
						&& mSelectTagPopupWindow.isShowing()) {
					mSelectTagPopupWindow.setData(taglist);
					List<MciMailTags> tags = new ArrayList<MciMailTags>();
					for (MciMailTags t : taglist) {
						if (t.isFIsSelect()) {
							tags.add(t);
						}
					}
					// The popup's selection is the server-selected tags plus tags created here,
					// with the size checked only before each name. With two selected and tagNames
					// X then Y, X is added and the loop stops before Y.
					if (tagNames.size() > 0) {
						for (String name : tagNames) {
							if (tags.size() >= 3) {
								break;
							}
							for (MciMailTags mail : taglist) {
								if (mail.getFTName().equals(name)) {
									tags.add(mail);
								}
							}
						}
					}

					mSelectTagPopupWindow.setSelsctList(tags);
				}
			}

		} else if (tag.equals("PostAddMailTags")) {
			// The name is recorded even when the reply carries no tag.
			tagNames.add(0, tagName);
			HideInputToken(cbCollect);
			isLoading = false;
			
			Type ListType = new TypeToken<MciMailTags>() {
			}.getType();
			if (mcr.getContent() != null) {
				RequestHelper.pharseZipResult(mcr, ListType);
				MciMailTags tag1 = (MciMailTags) mcr.getContent();

				// A tag that decodes to null triggers a full reload instead.
				if (tag1 == null) {
					GetMemberTages();
					return;
				}
				taglist.add(tag1);
				showToast("添加成功");
				if (mSelectTagPopupWindow != null
						&& mSelectTagPopupWindow.isShowing()) {
					mSelectTagPopupWindow.setText("");
					mSelectTagPopupWindow.setData(taglist);
					List<MciMailTags> tags = new ArrayList<MciMailTags>();
					// Here the new names come first, and selected tags fill the rest up to three.
					// With tagNames X and three selected tags, the selection is X plus the first
					// two selected.
					if (tagNames.size() > 0) {
						for (String name : tagNames) {
							if (tags.size() >= 3) {
								break;
							}

							for (MciMailTags mail : taglist) {
								if (mail.getFTName().equals(name)) {
									tags.add(mail);
								}
							}
						}
					}

					for (MciMailTags t : taglist) {
						if (tags.size() >= 3) {
							break;
						}

						if (t.isFIsSelect()) {
							tags.add(t);
						}

					}
					mSelectTagPopupWindow.setSelsctList(tags);
				}
			}
		}

	}

	@Override
	public void onFailed(String tag, String msg) {

		// A failed collect request sets isCollect and the member's collect flag to false.
		// isLoading is cleared at the end for every tag.
		if (tag.toString().equals("PostSiteMemberCollect")) {
			isCollect = false;
			mbDetailItem.setFIsCollect(isCollect);
			isLoading = false;
		} else if (tag.equals("PostAddMailMember")) {
			isLoading1 = false;

		} else if (tag.equals("PostChangeMemberTags")) {
			isLoading1 = false;
		}
		if (msg != null)
			ToastUtils.showMessage(msg);
		isLoading = false;

	}

	/**
	 * Joins the names of selected tags with commas, so selected A and B give "A,B". No selection,
	 * or an empty list, shows the add-tag hint.
	 */
	private void setTag(List<MciMailTags> list) {
		if (list != null && list.size() > 0) {
			String TName = "";
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).isFIsSelect()) {
					if (StringUtils.isEmpty(TName)) {
						TName = list.get(i).getFTName();
					} else {
						TName = TName + "," + list.get(i).getFTName();
					}
				}
			}
			if (StringUtils.isEmpty(TName)) {
				tvTag.setText("添加标签查找更方便");
			} else {
				tvTag.setText(TName);
			}
		} else {
			tvTag.setText("添加标签查找更方便");
		}
	}

	@Override
	public void onClick(View v) {

		// The favourite icon removes the favourite directly when one is set; otherwise it opens
		// the tag popup, so tags are chosen while adding. The name and the tag line always open
		// the popup.
		switch (v.getId()) {
		case R.id.site_member_detail_info_collect_cb:
		
			if (isCollect) {
				PostAddMailMember(new ArrayList<String>(), 1);
			} else {
				showSelecttagWindow(taglist);
			}
			break;
		case R.id.site_member_detail_info_member_icon:
			showLargeIMG();
			break;
		case R.id.site_member_detail_info_member_name:
		case R.id.smd_tag:
			showSelecttagWindow(taglist);
			break;
		default:
			break;
		}

	}

	@Override
	public void onScroll(int x, int t, int oldx, int oldt) {

		Point p = new Point();
		getWindowManager().getDefaultDisplay().getSize(p);
		int width = p.x;
		int height = p.y;
		
		// The rect starts as the full screen, but getLocalVisibleRect overwrites it, and only its
		// boolean result is used.
		Rect r1 = new Rect(0,0,width,height);
		int v1 = 0;
		int[] location1 = new int[2];
		mBackUrlLayout.getLocationInWindow(location1);
		// While the header is on screen, the title bar alpha follows the scroll offset. Once the
		// header is scrolled out, the bar is solid and shows the member name.
		if(mBackUrlLayout.getLocalVisibleRect(r1)){
			int h = mBackUrlLayout.getMeasuredHeight();
			if(t>0 && t<h){
				// 标题栏透明度随滚动距离变化
				v1 = (int) (255.0f - (float) (h - t) / h * 255.0f);
				// v1 runs from 0 to 255 across the header height. With h 400 and t 100 it is 63,
				// giving hex 3f and colour #3f09b992; with t 10 it is 6, padded to 06.
				String Hexstr = Integer.toHexString(v1);
				if (Hexstr.length()==1) {
					Hexstr = "0"+Hexstr;
				}
				String colorstr = "#"+Hexstr+"09b992";
				mTitleBar.setBackgroundColor(Color.parseColor(colorstr));
				mTitleBar.setMiddleText(mbDetailItem.getFName());
				initWindow(true,Color.parseColor(colorstr));
			}else{
				// At the top, or past the header height while still visible, the bar is fully
				// transparent and the title is cleared.
				mTitleBar.setBackgroundColor(Color.parseColor("#0009b992"));
				mTitleBar.setMiddleText("");
				initWindow(true,Color.parseColor("#0009b992"));
			}
		}else{
			v1 = 255;
			mTitleBar.setBackgroundColor(Color.parseColor("#09b992"));
			mTitleBar.setMiddleText(mbDetailItem.getFName());
			initWindow(true);
		}
	}

	@Override
	public void onMiddleClick() {

	}

	@Override
	public void onLeftClick() {

		this.finish();

	}

	@Override
	public void onRightClick() {
		showPopupMenu();
	}

	/**
	 * 标签选择
	 * 
	 * @param list
	 */
	private void showSelecttagWindow(List<MciMailTags> list) {

		// Pre-selects the tags already marked selected, then wires two callbacks. Typing a new
		// name creates a tag once verify passes, and confirming sends the chosen tag ids.
		List<MciMailTags> tags = new ArrayList<MciMailTags>();
		for (MciMailTags t : list) {
			if (t.isFIsSelect()) {
				tags.add(t);
			}
		}
		mSelectTagPopupWindow = new SelectTagPopupWindow(
				SiteMemberDetailInfoActivity.this);
		mSelectTagPopupWindow.setData(list);
		mSelectTagPopupWindow.setSelsctList(tags);
		mSelectTagPopupWindow
				.setOnClickListener2(new OnClickListener2() {
					@Override
					public void onClick(String arg) {

						boolean verify = verify(arg);
						if (!verify) {
							return;
						}

						PostAddMailTags(arg);
					}
				});
		mSelectTagPopupWindow.setOnclickl(new OnClick() {

			@Override
			public void onclick(List<MciMailTags> arg) {
				List<String> listTags = new ArrayList<String>();
				for (MciMailTags mail : arg) {
					listTags.add(mail.getId());
				}
				// If the member is already a favourite, only its tag set changes; otherwise the
				// member is added with those tags as type 0.
				if (isCollect) {
					PostChangeMemberTags(listTags);
				}
				else {
					PostAddMailMember(listTags,0);
				}

			}

		});
		// The window is dimmed to half alpha while the popup shows, and dismissing the popup
		// restores it.
		mSelectTagPopupWindow.setOnDismissListener(new OnDismissListener() {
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
		// The icon reflects isCollect, so call this after every change of that flag.
		if (isCollect) {
			cbCollect.setBackgroundResource(R.drawable.icon_favorite_add);
		} else {
			cbCollect.setBackgroundResource(R.drawable.icon_favorite);
		}
	}

	// 设置背景透明度
	public void backgroundAlpha(float v) {
		// Changes the alpha of the whole activity window, where 1.0 is opaque.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = v;
		getWindow().setAttributes(lp);
	}
	private boolean verify(String s) {
		// Empty input fails. Input that StringUtils.isChineseByStr accepts must be 2 to 4
		// characters long, so "同事" passes while one or five characters fail; any other input
		// passes at any length.
		if (StringUtils.isEmpty(s)) {
			ToastUtils.showMessage("最少输入2个字符");
			return false;
		}else if(StringUtils.isChineseByStr(s.toString())){
			if (s.length()<2) {
				ToastUtils.showMessage("最少输入2个字符");
				return false;
			}else if (s.length()>4) {
				ToastUtils.showMessage("最多输入4个字符");
				return false;
			}
		}
		return true;
	}
}
