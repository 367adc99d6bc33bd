/*
 * Shows one site's details, taken from a serialized SiteListItem in the launching intent, and
 * decides which action buttons and title-bar buttons to show from that item's app version code,
 * joined flag, status code and type. onCreate reads the extras, initView binds the views, and
 * initData fills the text rows and attaches the click handlers. Join opens a join screen or asks
 * for login. Ignore and exit send named requests through KLApplication.doRequest; onSuccess and
 * onFailed then close the shared progress dialog and clear the shared isLoading flag. Because both
 * requests use that one flag, only one can be in flight at a time.
 */
package com.android.SYEvlaTix.Extend.Contact.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.EvlaTix.Core.Widget.PopupWindow.ContentIcon;
import com.EvlaTix.Core.Widget.PopupWindow.PopupMenu;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Views.AppBaseDialog;
import com.android.SYEvlaTix.Base.Views.RoundImageView;
import com.android.SYEvlaTix.Core.Utils.CallUtil;
import com.android.SYEvlaTix.Core.Utils.JsonUtil;
import com.android.SYEvlaTix.Core.Utils.LogUtil;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Core.Utils.StringUtils;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.DeviceUtil;
import com.android.SYEvlaTix.Extend.Contact.DataBase.ContactSQLManager;
import com.android.SYEvlaTix.Extend.Contact.WebEntity.ContactWebParam;
import com.android.SYEvlaTix.Extend.Contact.WebEntity.MciSiteInfoSearch;
import com.android.SYEvlaTix.Extend.Contact.WebEntity.SiteListItem;
import com.android.SYEvlaTix.Extend.Media.Bean.MediaConstant;
import com.android.SYEvlaTix.Extend.Media.WebEntity.MciMediaSite;
import com.android.SYEvlaTix.Extend.User.LocalBean.UserUtil;
import com.android.SYEvlaTix.Extend.User.ui.LoginActivity;
import com.android.SYEvlaTix.Extend.User.view.AsyncImageLoader;
import com.android.SYEvlaTix.KLApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 详细信息
 * 
 */
public class SiteDetailActivity extends BaseActivity implements OnClickListener {
	/**
	 * Intent extra key under which callers must put a Serializable SiteListItem. onCreate casts
	 * the extra to that type.
	 */
	public static final String SHOW_DETAIL_INFORMATION = "site_detail_activity_show";
	private Button mBtnJoin, mBtnIgnore, mBtnExitSite,mBtnGotoMedia;
	private TextView mSiteName, mSiteNumber, mIntroduce, mCreator, mLocation,
			mLinkPerson, mLinkPhone, mLinkEmail;
	private RoundImageView mHead_iv;
	private SiteListItem mDetailItem;
	private ImageView mHeadGroup_iv;
	/**
	 * Static, so every instance of this activity shares the last menu built by showPopup. A
	 * successful PostSiteOut sets it back to null.
	 */
	private static PopupMenu popupWindow;
	/**
	 * One listener instance, passed to each PopupMenu that showPopup creates.
	 */
	private siteDetailMenuOnItemClickListener mSiteDetailMenuOnItemClickListener = new siteDetailMenuOnItemClickListener();
	/**
	 * Join state held in the local contact database, separate from the server-side isFIsJoined
	 * flag. It only affects the branch for a joined site with nonzero status and IType 1.
	 */
	private boolean isHasJoinSite;
	/**
	 * Re-entry guard for the ignore and exit requests. It is set before a request is sent and
	 * cleared in onSuccess or onFailed, so a second tap while a request is in flight is dropped.
	 */
	private boolean isLoading;
	private ProgressDialog progressDialog;
	/**
	 * Replaced on each showLargeIMG call. The image click handler dismisses whichever popup is
	 * stored here at that moment.
	 */
	PopupWindow largepop;

	private LinearLayout ll_site_Introduce;
	private LinearLayout ll_site_Creator;
	private LinearLayout ll_site_Location;
	private LinearLayout ll_site_LinkPerson;
	private LinearLayout ll_site_LinkPhone;
	private LinearLayout ll_site_LinkEmail;
	private LinearLayout ll_site_detail;
	private ImageView site_Introduce_iv;
	private ImageView site_Creator_iv;
	private ImageView site_Location_iv;
	private ImageView site_LinkPerson_iv;
	private ImageView site_LinkPhone_iv;
	private ImageView site_LinkEmail_iv;
	private RelativeLayout rl_site_InFormation;
	/**
	 * Read from the "isGone" extra. When true, initData leaves most button visibilities as the
	 * layout defines them and skips most of its showTitleBar calls.
	 */
	private boolean isGone = false;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Both extras must be read before initView and initData run: initView checks isGone, and
        // initData does nothing when mDetailItem is null.
        Intent mIntent = getIntent();
        mDetailItem = (SiteListItem) mIntent
                .getSerializableExtra(SHOW_DETAIL_INFORMATION);
		isGone = mIntent.getBooleanExtra("isGone", false);

		initView();
		initData();

		setContainerViewVisible(true, false, true);
		getContainerView().setLeftBackgroundResource(R.drawable.btn_bar_back);
		getContainerView()
				.setRightBackgroundResource(R.drawable.btn_bar_exit);
        // When there is no item or its site code is empty, the title bar is set to (true, true,
        // false) after initData. This covers the null case, in which initData set nothing.
        if(mDetailItem == null || StringUtils.isEmpty(mDetailItem.getFSCode())) {
		    showTitleBar(true, true, false);
        }
	}

	private void initView() {
		// Every findViewById below searches this inflated content view, not the activity window.
		View mView = loadContentView(R.layout.site_detail_layout);
		if(isGone){
			showTitleBar(true, true, false);
		}
		mSiteName = (TextView) mView.findViewById(R.id.site_detail_site_name);
		mSiteNumber = (TextView) mView.findViewById(R.id.site_detail_site_number);
		mBtnJoin = (Button) mView.findViewById(R.id.site_detail_join_btn);
		mBtnIgnore = (Button) mView.findViewById(R.id.site_detail_ignore_btn);
		mBtnGotoMedia = (Button) mView.findViewById(R.id.site_detail_goto_media_btn);
		mBtnExitSite = (Button) mView.findViewById(R.id.site_detail_exit_btn);
		mIntroduce = (TextView) mView
				.findViewById(R.id.site_detail_introduce_tv);
		mCreator = (TextView) mView.findViewById(R.id.site_detail_creator_tv);
		mLocation = (TextView) mView.findViewById(R.id.site_detail_location_tv);
		mLinkPerson = (TextView) mView
				.findViewById(R.id.site_detail_linkperson_tv);
		mLinkPhone = (TextView) mView
				.findViewById(R.id.site_detail_linkphone_tv);
		mLinkEmail = (TextView) mView
				.findViewById(R.id.site_detail_linkemail_tv);
		mHead_iv = (RoundImageView) mView
				.findViewById(R.id.site_detail_head_image);
		mHeadGroup_iv = (ImageView) mView.findViewById(R.id.site_detail_head_group_site_iv);

		ll_site_Introduce = (LinearLayout) mView.findViewById(R.id.site_detail_ll_introduce);
		ll_site_Creator = (LinearLayout) mView.findViewById(R.id.site_detail_ll_creator);
		ll_site_LinkPerson = (LinearLayout) mView.findViewById(R.id.site_detail_ll_linkperson);
		ll_site_LinkPhone = (LinearLayout) mView.findViewById(R.id.site_detail_ll_linkphone);
		ll_site_LinkEmail = (LinearLayout) mView.findViewById(R.id.site_detail_ll_linkemail);
		ll_site_Location = (LinearLayout) mView.findViewById(R.id.site_detail_ll_location);
		ll_site_detail = (LinearLayout) mView.findViewById(R.id.site_detail_ll);
		site_Introduce_iv = (ImageView) mView.findViewById(R.id.site_detail_introduce_iv);
		site_Creator_iv = (ImageView) mView.findViewById(R.id.site_detail_creator_iv);
		site_Location_iv = (ImageView) mView.findViewById(R.id.site_detail_location_iv);
		site_LinkPerson_iv = (ImageView) mView.findViewById(R.id.site_detail_linkperson_iv);
		site_LinkPhone_iv = (ImageView) mView.findViewById(R.id.site_detail_linkphone_iv);
		site_LinkEmail_iv  = (ImageView) mView.findViewById(R.id.site_detail_linkemail_iv);

		rl_site_InFormation = (RelativeLayout) mView.findViewById(R.id.site_detail_rl_information);
	}

	/**
	 * Fills the screen from mDetailItem and installs click handlers. When the item is null, only
	 * the phone, email and head-image listeners are attached.
	 */
	private void initData() {

		// These three views share this activity's onClick, which dispatches on view id.
		mLinkPhone.setOnClickListener(this);
		mLinkEmail.setOnClickListener(this);
		mHead_iv.setOnClickListener(this);

		if (mDetailItem != null) {
			mSiteName.setText(mDetailItem.getFName());
			setTitleBarText("", mDetailItem.getFName(), "");
			mSiteNumber.setText(getString(R.string.site_detail_number)
					+ mDetailItem.getFSCode());
			// An empty memo hides both the row and its icon. Each field below follows the same
			// pattern: its text is set only when non-empty, and its row and icon are shown only in
			// that case.
			if (StringUtils.isEmpty(mDetailItem.getFMemo())||mDetailItem.getFMemo().isEmpty()) {
				ll_site_Introduce.setVisibility(View.GONE);
				site_Introduce_iv.setVisibility(View.GONE);
			} else {
				mIntroduce.setText(mDetailItem.getFMemo());
				ll_site_Introduce.setVisibility(View.VISIBLE);
				site_Introduce_iv.setVisibility(View.VISIBLE);
			}

			if (StringUtils.isEmpty(mDetailItem.getFCreator())) {
				ll_site_Creator.setVisibility(View.GONE);
				site_Creator_iv.setVisibility(View.GONE);
			} else {
				mCreator.setText(mDetailItem.getFCreator());
				ll_site_Creator.setVisibility(View.VISIBLE);
				site_Creator_iv.setVisibility(View.VISIBLE);
			}

			if (StringUtils.isEmpty(mDetailItem.getFRegionName())) {
				ll_site_Location.setVisibility(View.GONE);
				site_Location_iv.setVisibility(View.GONE);
			} else {
				mLocation.setText(mDetailItem.getFRegionName());
				ll_site_Location.setVisibility(View.VISIBLE);
				site_Location_iv.setVisibility(View.VISIBLE);
			}

			if (StringUtils.isEmpty(mDetailItem.getFLinkPerson())) {
				ll_site_LinkPerson.setVisibility(View.GONE);
				site_LinkPerson_iv.setVisibility(View.GONE);
			} else {
				mLinkPerson.setText(mDetailItem.getFLinkPerson());
				ll_site_LinkPerson.setVisibility(View.VISIBLE);
				site_LinkPerson_iv.setVisibility(View.VISIBLE);
			}

			if (StringUtils.isEmpty(mDetailItem.getFLinkPhone())) {
				ll_site_LinkPhone.setVisibility(View.GONE);
				site_LinkPhone_iv.setVisibility(View.GONE);
			} else {
				mLinkPhone.setText(mDetailItem.getFLinkPhone());
				ll_site_LinkPhone.setVisibility(View.VISIBLE);
				site_LinkPhone_iv.setVisibility(View.VISIBLE);
			}

			if (StringUtils.isEmpty(mDetailItem.getFLinkEmail())) {
				ll_site_LinkEmail.setVisibility(View.GONE);
				site_LinkEmail_iv.setVisibility(View.GONE);
			} else {
				mLinkEmail.setText(mDetailItem.getFLinkEmail());
				ll_site_LinkEmail.setVisibility(View.VISIBLE);
				site_LinkEmail_iv.setVisibility(View.VISIBLE);
			}

			//组织的信息
			if(mDetailItem.getFHasIntro()){
				// The intro panel appears only when the item reports an intro. Tapping it opens
				// SiteMemoDetailActivity, passing the site code as "noticeID" and the name as
				// "siteName".
				rl_site_InFormation.setVisibility(View.VISIBLE);
				rl_site_InFormation.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent=new Intent(SiteDetailActivity.this,SiteMemoDetailActivity.class);
						intent.putExtra("noticeID",mDetailItem.getFSCode());
						intent.putExtra("siteName",mDetailItem.getFName());
						startActivity(intent);

					}
				});
			}else{
				rl_site_InFormation.setVisibility(View.GONE);
			}

			// 头像的加载
			AsyncImageLoader mAsyncImageLoader = new AsyncImageLoader(
					getApplicationContext());
			// Loads the small head image into the round view at 180x180, showing icon_user_h2
			// until it arrives.
			mAsyncImageLoader.LoadImage(mHead_iv, mDetailItem.getFHeadURL(),
					R.drawable.icon_user_h2, 180, 180, 6f);

			// The badge over the head image is shown only for group sites.
			if (mDetailItem.getFIsGroupSite()) {// 是组织还是群组
				mHeadGroup_iv.setVisibility(View.VISIBLE);
			} else {
				mHeadGroup_iv.setVisibility(View.GONE);
			}

			// Looked up once per initData, from the local database, by site code.
			isHasJoinSite = ContactSQLManager.getInstance().isHasJoinSite(
					mDetailItem.getFSCode());

			// Chooses buttons by four values. When FAppVerCode is not 3: joined with status 0
			// shows Exit. Joined with nonzero status and IType 1 shows Go-to-media if the site is
			// in the local database, otherwise hides all four buttons. Joined with any other IType
			// shows Go-to-media. Not joined shows Join, plus Ignore when IType is 2. Example:
			// version 1, joined, status 2, IType 1, no local row, so all four buttons are hidden.
			if (mDetailItem.getFAppVerCode() != 3) {
				mBtnJoin.setText("加入该组织");
				// 已经加入
				if (mDetailItem.isFIsJoined() == true) {
					// 可以退出
					if (mDetailItem.getFStatusCode() == 0) {
						if(!isGone) {
							showTitleBar(true, true, false);
							mBtnGotoMedia.setVisibility(View.GONE);
							mBtnJoin.setVisibility(View.GONE);
							mBtnIgnore.setVisibility(View.GONE);
							mBtnExitSite.setVisibility(View.VISIBLE);
						}
						// The handler is attached even when isGone is true, so an Exit button left
						// visible by the layout still asks for confirmation.
						mBtnExitSite.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								checkSignOut();
							}
						});
					} else {

						if (mDetailItem.getIType() == 1) {

							// Joined on the server but not in the local database: with isGone
							// false, no action button is offered.
							if (isHasJoinSite == false) {
								if(!isGone) {
									mBtnGotoMedia.setVisibility(View.GONE);
									mBtnJoin.setVisibility(View.GONE);
									mBtnIgnore.setVisibility(View.GONE);
									mBtnExitSite.setVisibility(View.GONE);
									showTitleBar(true, true, false);
								}

							} else {
								if(!isGone) {
									mBtnGotoMedia.setVisibility(View.VISIBLE);
									mBtnJoin.setVisibility(View.GONE);
									mBtnIgnore.setVisibility(View.GONE);
									mBtnExitSite.setVisibility(View.GONE);

								}
								// Stores the chosen media site code, clears its selected column,
								// and marks that the choice came from this screen. It then
								// broadcasts "RefreshAppMainActivity" with the site name, saves a
								// JSON MciMediaSite holding the name and code as "lastMediaSite",
								// and closes. LocalBroadcastManager delivers later on the main
								// thread, so receivers run after all these preferences are
								// written.
								mBtnGotoMedia
										.setOnClickListener(new OnClickListener() {
											@Override
											public void onClick(View v) {
												SharedPreferencesUtil.setStringValueByKey(
														MediaConstant.selectedMediaSite,
														mDetailItem.getFSCode());
												SharedPreferencesUtil.setStringValueByKey(
														MediaConstant.selectedMediaSiteColumn,
														"");
												SharedPreferencesUtil.setBooleanValueByKey(
														"fromSiteDetailActivity",
														true);
												MciMediaSite mms = new MciMediaSite();
												mms.setFName(mDetailItem
														.getFName());
												mms.setFSCode(mDetailItem
														.getFSCode());
												Intent intent = new Intent(
														"RefreshAppMainActivity");
												intent.putExtra("siteName",
														mDetailItem.getFName());
												LocalBroadcastManager.getInstance(
														mContext)
														.sendBroadcast(intent);
												SharedPreferencesUtil.setStringValueByKey(
														"lastMediaSite",
														JsonUtil.toJson(mms));
												finish();
											}
										});
								if (mDetailItem.getIType() == 1) {
									if(!isGone) {
										showTitleBar(true, true, false);
									}

								} else {
									if(!isGone) {
										showTitleBar(true, true, true);
									}

								}
							}
						} else {
							// For an IType other than 1, the local-database check is skipped and
							// Go-to-media is offered directly.
							if(!isGone) {
								mBtnGotoMedia.setVisibility(View.VISIBLE);
								mBtnJoin.setVisibility(View.GONE);
								mBtnIgnore.setVisibility(View.GONE);
								mBtnExitSite.setVisibility(View.GONE);
								showTitleBar(true, true, true);
							}

							// Same sequence as the Go-to-media handler above: preferences, refresh
							// broadcast, saved last site, finish.
							mBtnGotoMedia
									.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View v) {
											SharedPreferencesUtil.setStringValueByKey(
													MediaConstant.selectedMediaSite,
													mDetailItem.getFSCode());
											SharedPreferencesUtil.setStringValueByKey(
													MediaConstant.selectedMediaSiteColumn,
													"");
											SharedPreferencesUtil
													.setBooleanValueByKey(
															"fromSiteDetailActivity",
															true);
											MciMediaSite mms = new MciMediaSite();
											mms.setFName(mDetailItem.getFName());
											mms.setFSCode(mDetailItem
													.getFSCode());
											Intent intent = new Intent(
													"RefreshAppMainActivity");
											intent.putExtra("siteName",
													mDetailItem.getFName());
											LocalBroadcastManager.getInstance(
													mContext)
													.sendBroadcast(intent);
											SharedPreferencesUtil
													.setStringValueByKey(
															"lastMediaSite",
															JsonUtil.toJson(mms));
											finish();
										}
									});
						}
					}
				} else {// 未加入
					// Only IType 2 also offers Ignore, which sends PostSiteIgnoreRecom.
					if (mDetailItem.getIType() == 2) {
						if(!isGone) {
							mBtnGotoMedia.setVisibility(View.GONE);
							mBtnJoin.setVisibility(View.VISIBLE);
							mBtnIgnore.setVisibility(View.VISIBLE);
							mBtnExitSite.setVisibility(View.GONE);
						}
					} else {
						if(!isGone) {
							mBtnGotoMedia.setVisibility(View.GONE);
							mBtnJoin.setVisibility(View.VISIBLE);
							mBtnIgnore.setVisibility(View.GONE);
							mBtnExitSite.setVisibility(View.GONE);
						}

					}
					// Runs even when isGone is true, unlike most title-bar calls in this method.
					showTitleBar(true, true, false);
					// A logged-in user gets a MciSiteInfoSearch copied from the item.
					// FIsAllowVerifyJoin is true only when FRecommCode is 2 (2 gives true, 1 gives
					// false). The object is passed to JoinSiteActivity under
					// "site_join_activity_show" with "from" set to "1". A logged-out user is sent
					// to LoginActivity, and this screen closes.
					mBtnJoin.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if (UserUtil.getInstance().isLogin()) {
								LogUtil.e("SiteDetail", "准备跳转到假如组织");
								MciSiteInfoSearch item = new MciSiteInfoSearch();
								item.setFName(mDetailItem.getFName());
								item.setFSCode(mDetailItem.getFSCode());
								item.setFVerifyCode(mDetailItem.getFVerifyCode());
								item.setFIsAllowVerifyJoin(mDetailItem.getFRecommCode() == 2 ? true : false);
								item.setFJoinNeedField(mDetailItem.getFJoinNeedField());
								item.setFRecommCode(mDetailItem.getFRecommCode());
								item.setFHeadBigURL(mDetailItem.getFHeadBigURL());
								item.setFHeadURL(mDetailItem.getFHeadURL());
								item.setFIsGroupSite(mDetailItem.getFIsGroupSite());
								item.setFRecType(mDetailItem.getFRecType());

								Intent intent = new Intent(
										SiteDetailActivity.this,
										JoinSiteActivity.class);
								Bundle bd = new Bundle();
								bd.putSerializable(
										"site_join_activity_show",
										item);
								intent.putExtras(bd);
								intent.putExtra("from", "1");
								startActivity(intent);
							} else {
								Intent mIntent = new Intent(
										SiteDetailActivity.this,
										LoginActivity.class);
								startActivity(mIntent);
								SiteDetailActivity.this.finish();
							}
						}
					});

					// The site code goes to PostSiteIgnoreRecom. The screen closes only after the
					// server reports success.
					mBtnIgnore.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							PostSiteIgnoreRecom(mDetailItem.getFSCode());

						}
					});
				}
			} else {

				// When FAppVerCode is 3, the same joined and status rules apply without any IType
				// checks or Ignore button. Joining opens XFXCJoinSiteActivity, and a logged-out
				// user is asked to log in while this screen stays open.
				mBtnJoin.setText("绑定该组织");
				// 已经加入
				if (mDetailItem.isFIsJoined() == true) {
					// 可以退出
					if (mDetailItem.getFStatusCode() == 0) {
						// This branch sets the title bar to (true, true, true). The status-0
						// branch above sets (true, true, false) instead.
						if(!isGone) {
							showTitleBar(true, true, true);
							mBtnGotoMedia.setVisibility(View.GONE);
							mBtnJoin.setVisibility(View.GONE);
							mBtnIgnore.setVisibility(View.GONE);
							mBtnExitSite.setVisibility(View.VISIBLE);
						}
						mBtnExitSite.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								checkSignOut();
							}
						});
					} else {
						// Any nonzero status on a joined site offers Go-to-media here, with the
						// same handler as in the other branch.
						if(!isGone) {
							mBtnGotoMedia.setVisibility(View.VISIBLE);
							mBtnJoin.setVisibility(View.GONE);
							mBtnIgnore.setVisibility(View.GONE);
							mBtnExitSite.setVisibility(View.GONE);
							showTitleBar(true, true, true);
						}
						mBtnGotoMedia
								.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										SharedPreferencesUtil.setStringValueByKey(
												MediaConstant.selectedMediaSite,
												mDetailItem.getFSCode());
										SharedPreferencesUtil.setStringValueByKey(
												MediaConstant.selectedMediaSiteColumn,
												"");
										SharedPreferencesUtil
												.setBooleanValueByKey(
														"fromSiteDetailActivity",
														true);
										MciMediaSite mms = new MciMediaSite();
										mms.setFName(mDetailItem.getFName());
										mms.setFSCode(mDetailItem.getFSCode());
										Intent intent = new Intent(
												"RefreshAppMainActivity");
										intent.putExtra("siteName",
												mDetailItem.getFName());
										LocalBroadcastManager.getInstance(mContext)
												.sendBroadcast(intent);
										SharedPreferencesUtil
												.setStringValueByKey(
														"lastMediaSite",
														JsonUtil.toJson(mms));
										finish();
									}
								});
					}
				} else {// 未加入
					// Not joined: only Join is shown, and only when isGone is false.
					if(!isGone) {
						mBtnGotoMedia.setVisibility(View.GONE);
						mBtnJoin.setVisibility(View.VISIBLE);
						mBtnIgnore.setVisibility(View.GONE);
						mBtnExitSite.setVisibility(View.GONE);
						showTitleBar(true, true, false);
					}
					mBtnJoin.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if (UserUtil.getInstance().isLogin()) {
								LogUtil.e("SiteDetail", "准备跳转");
								// Built the same way as the other join path, including the
								// FRecommCode == 2 rule for FIsAllowVerifyJoin.
								MciSiteInfoSearch item = new MciSiteInfoSearch();
								item.setFName(mDetailItem.getFName());
								item.setFSCode(mDetailItem.getFSCode());
								item.setFVerifyCode(mDetailItem.getFVerifyCode());
								item.setFIsAllowVerifyJoin(mDetailItem.getFRecommCode() == 2 ? true
										: false);
								item.setFJoinNeedField(mDetailItem.getFJoinNeedField());
								item.setFRecommCode(mDetailItem.getFRecommCode());
								item.setFHeadBigURL(mDetailItem.getFHeadBigURL());
								item.setFHeadURL(mDetailItem.getFHeadURL());
								item.setFIsGroupSite(mDetailItem.getFIsGroupSite());
								item.setFRecType(mDetailItem.getFRecType());

								Intent intent = new Intent(
										SiteDetailActivity.this,
										XFXCJoinSiteActivity.class);
								Bundle bd = new Bundle();
								bd.putSerializable(
										"site_join_activity_show",
										item);
								intent.putExtras(bd);
								intent.putExtra("from", "1");
								startActivity(intent);
							} else {
								// Unlike the other join path, this one does not finish the
								// activity after prompting for login.
								KLApplication.getInstance().pleaseLogin(mContext);
							}
						}
					});
				}
			}

		}
	}

	/**
	 * Sends the ignore request with the site code as its only parameter. The operation name
	 * "PostSiteIgnoreRecom" is the key that onSuccess matches.
	 */
	private void PostSiteIgnoreRecom(String siteCode) {
		if (isLoading) {
			return;
		}
		isLoading = true;
		// Stays on screen until onSuccess or onFailed dismisses it.
		progressDialog = ProgressDialog.show(this, null, "正在处理，请稍候...");
		Object[] params = { siteCode };
		// mWebService, from the base class, is passed as both callbacks; it routes results to
		// onSuccess or onFailed below.
		KLApplication.getInstance().doRequest(mContext, "PostSiteIgnoreRecom",
				ContactWebParam.paraPostSiteIgnoreRecom, params, mWebService,
				mWebService);
	}

	@Override
	public void onClick(View v) {
		// Handles the three views wired at the start of initData. Any other id falls through with
		// no action.
		switch (v.getId()) {
		case R.id.site_detail_head_image:
			showLargeIMG();
			break;
		case R.id.site_detail_linkphone_tv:
			// Dials the raw phone string from the item.
			CallUtil.DialPhone(SiteDetailActivity.this,
					mDetailItem.getFLinkPhone());
			break;
		case R.id.site_detail_linkemail_tv:
			// Starts ACTION_SENDTO with a mailto URI. If no app handles it, startActivity throws,
			// which is caught and reported with a toast instead of crashing.
			try {
				Uri uri = Uri.parse("mailto:" + mDetailItem.getFLinkEmail());
				startActivity(new Intent(Intent.ACTION_SENDTO, uri));
			} catch (Exception e) {
				e.printStackTrace();
				ToastUtils.showMessage("未找到邮箱应用");
				return;
			}

			break;
		default:
			break;
		}
	}

	/**
	 * Shows the large head image in a centered popup sized from the screen width. Example: at 1080
	 * px wide, the container params are 864 by 864 with 10 px margins on each side.
	 */
	private void showLargeIMG() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		LinearLayout layout = new LinearLayout(this);
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				screenWidth * 4 / 5, screenWidth * 4 / 5);
		param.setMargins(10, 10, 10, 10);

		layout.setBackgroundResource(R.color.transparent_gray);

		ImageView image = new ImageView(this);
		LinearLayout.LayoutParams ivparam = new LinearLayout.LayoutParams(
				screenWidth - 50, LinearLayout.LayoutParams.WRAP_CONTENT);
		image.setLayoutParams(ivparam);

		AsyncImageLoader mAsyncImageLoader = new AsyncImageLoader(
				getApplicationContext());
		// Loads the large head URL, using the same placeholder and size arguments as the small
		// head image.
		mAsyncImageLoader.LoadImage(image, mDetailItem.getFHeadBigURL(),
				R.drawable.icon_user_h2, 180, 180, 6f);

		// 单击图片关闭Popwindow
		image.setOnClickListener(new OnClickListener() {
			// Tapping the enlarged image closes the popup.
			public void onClick(View v) {
				largepop.dismiss();
			}
		});
		layout.addView(image, param);

		// The last argument makes the popup focusable. Together with a background drawable and
		// outside-touchable, this lets a touch outside the image or the back key close it.
		largepop = new PopupWindow(layout,
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, true);
		largepop.setBackgroundDrawable(new BitmapDrawable());
		largepop.setOutsideTouchable(true);
		largepop.showAtLocation(layout, Gravity.CENTER, 0, 0);

	}

	/**
	 * Builds a single-entry menu labelled site_out and shows it under the right title-bar button.
	 * Both branches currently produce the same entry.
	 */
	private void showPopup() {
		List<ContentIcon> list = new ArrayList<ContentIcon>();
		if (mDetailItem.isFIsUserBind()) {
			list.add(new ContentIcon(R.string.site_out,
					R.drawable.icon_moremenu_exit, 0));
			popupWindow = new PopupMenu(SiteDetailActivity.this,
					R.layout.menu_select, R.id.lv_menu, list,
					mSiteDetailMenuOnItemClickListener);
			popupWindow.showAsDropDown(getContainerView()
					.getRightTitleBar(), 0, 0);
		} else {
			list.add(new ContentIcon(R.string.site_out,
					R.drawable.icon_moremenu_exit, 0));
			popupWindow = new PopupMenu(SiteDetailActivity.this,
					R.layout.menu_select, R.id.lv_menu, list,
					mSiteDetailMenuOnItemClickListener);
			popupWindow.showAsDropDown(getContainerView()
					.getRightTitleBar(), 0, 0);
		}
	}

	/**
	 * Sends the leave request using the same guard, dialog and callback as PostSiteIgnoreRecom.
	 * Its parameters are the device id followed by the site code, in the order paraPostSiteOut
	 * expects.
	 */
	private void PostSiteOut() {
		if (isLoading) {
			return;
		}
		isLoading = true;
		progressDialog = ProgressDialog.show(mContext, null, "正在退出该组织，请稍候...");
		Object[] params = { new DeviceUtil().getDeviceId(), mDetailItem.getFSCode() };
		KLApplication.getInstance().doRequest(mContext, "PostSiteOut",
				ContactWebParam.paraPostSiteOut, params, mWebService,
				mWebService);
	}

	/**
	 * Dispatches on the operation name given to doRequest; other names are ignored. Both cases
	 * close the dialog, clear isLoading, show a toast, broadcast "setSite" and finish. Leaving a
	 * site also clears the static menu and broadcasts "actionReLoadNet".
	 */
	@Override
	public void onSuccess(String operationType, MciResult result) {
		if (operationType.equals("PostSiteIgnoreRecom")) {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			isLoading = false;
			Toast.makeText(SiteDetailActivity.this,
					getString(R.string.site_ignore_suc), Toast.LENGTH_LONG)
					.show();
			LocalBroadcastManager.getInstance(mContext).sendBroadcast(
					new Intent("setSite"));
			finish();
		} else if (operationType.equals("PostSiteOut")) {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			isLoading = false;
			Toast.makeText(SiteDetailActivity.this,
					getString(R.string.string_exited), Toast.LENGTH_LONG)
					.show();
			popupWindow = null;
			LocalBroadcastManager.getInstance(mContext).sendBroadcast(
					new Intent("setSite"));
			LocalBroadcastManager.getInstance(mContext).sendBroadcast(
					new Intent("actionReLoadNet"));
			finish();
		}
	}

	/**
	 * Shows no message to the user. It only closes the dialog and clears isLoading so the action
	 * can be retried.
	 */
	@Override
	public void onFailed(String operationType, String errMessage) {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		isLoading = false;
	}

	/**
	 * Matches the tapped row by comparing its visible label, read from the row tag's mName view,
	 * against string resources. Changing those strings changes which action runs.
	 */
	private class siteDetailMenuOnItemClickListener implements
			OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			String str = ((PopupMenu.MenuAdapter.MenuItems) view.getTag()).mName
					.getText().toString();
			if (str.equals(getString(R.string.site_out))) {
				checkSignOut();
			}
			if (str.equals(getString(R.string.site_unbind))) {
				PostUNBind(mDetailItem.getFSCode());
			}
		}

	}

	private void PostUNBind(String siteCode) {
	}

	/**
	 * The back button closes the screen without any request.
	 */
	@Override
	public void onLeftClick() { finish(); }

	@Override
	public void onMiddleClick(){
	}

	/**
	 * The right title-bar button leads to the same confirmation as the Exit button.
	 */
	@Override
	public void onRightClick() {
		checkSignOut();
	}

	/**
	 * Every exit path goes through this confirmation: the Exit button, the right title-bar button
	 * and the menu entry. Only the positive choice sends PostSiteOut; cancelling does nothing.
	 */
	private void checkSignOut() {
		KLApplication.getInstance().showDialog("提示",
				"确定退出该组织？", "确定", "取消",
				new AppBaseDialog.DialogListener() {
					@Override
					public void onPositive() {
						PostSiteOut();
					}

					@Override
					public void onNegative() {
					}
				});
	}
}
