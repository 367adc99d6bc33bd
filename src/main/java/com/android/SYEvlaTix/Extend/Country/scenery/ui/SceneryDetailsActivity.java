/*
 * Shows one scenery post full screen: it reads the post id and author from the launching Intent,
 * loads the post's detail, and fills an image pager, a page counter and the post text. Taps go
 * through onClick to follow or unfollow, delete the post (owner) or send a reward (anyone else),
 * open the comment list, or share. Every network call is built the same way, with the stored
 * "Token" and an action name, and onSuccess branches on that name. Fields such as id, uid, isMark,
 * isDel and info are shared between the click handlers and the callbacks. Local broadcasts
 * "scenery.refresh" and "remarksuccess" tell other screens what changed.
 */
package com.android.SYEvlaTix.Extend.Country.scenery.ui;

import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.EvlaTix.Core.UmengShare.ShareManager;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Base.Views.AppBaseDialog;
import com.android.SYEvlaTix.Constant;
import com.android.SYEvlaTix.Core.Utils.JsonUtil;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.Country.BusySeason.WebEntity.BusySeasonWebParam;
import com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry.MciHvImage;
import com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry.MciHvSceneryInfo;
import com.android.SYEvlaTix.Extend.Country.CulturalHall.ui.CulturalHallRemarkListActivity;
import com.android.SYEvlaTix.Extend.Country.PLA.view.ImageFetcher;
import com.android.SYEvlaTix.Extend.Country.becomerich.webentry.BecomeRichWebParam;
import com.android.SYEvlaTix.Extend.Country.scenery.WebEntity.MciPresentExt;
import com.android.SYEvlaTix.Extend.Country.scenery.WebEntity.SceneryWebInterface;
import com.android.SYEvlaTix.Extend.Country.scenery.WebEntity.SceneryWebParams;
import com.android.SYEvlaTix.Extend.Country.scenery.view.AlbumViewPager;
import com.android.SYEvlaTix.Extend.Country.scenery.view.SharePopupWindiw;
import com.android.SYEvlaTix.Extend.User.LocalBean.UserUtil;
import com.android.SYEvlaTix.Extend.User.NewApiService.NewApiRequestHelper;
import com.android.SYEvlaTix.Extend.User.ui.mvp.AddScorePresenter;
import com.android.SYEvlaTix.KLApplication;
import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SceneryDetailsActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener, ShareManager.SharedCallBack {
	/**
	 * Base share address. Constant.getSharedUrl combines it with id for the share menu, the direct
	 * share buttons and the copy-link action. The request methods declare a local url that shadows
	 * this field.
	 */
	private String url = SceneryWebInterface.Scenery_shareUrl;
	private TextView pos, content, page;
	private AlbumViewPager viewPager;
	private ImageView back, gz, fx, pl, zt, del, share_sina, share_qqzore, share_weixin, share_weixinship, copy_url;
	private LinearLayout layoutshare;
	private AlbumViewPager.ViewPagerAdapter adapter;
	/**
	 * Image URLs shown by the pager. The list is handed to the adapter in initView, and onSuccess
	 * appends to it and then calls notifyDataSetChanged.
	 */
	private List<String> pathList;
	/**
	 * Post id taken from the "id" extra. It is sent in every request and forms the key
	 * "hvSceneryLastTime" + id. If the extra is absent it becomes null, and the key then ends in
	 * "null".
	 */
	private String id = "";
	private MciHvSceneryInfo info;
	/**
	 * Replaced in getData by the stored time for this id, or by "" when nothing is stored, so this
	 * initial value is never sent.
	 */
	private String GetlastGetTime = "2015-01-01 00:00:00";
	/**
	 * Follow state. It starts from the "isAttention" extra (1 means followed) and is flipped only
	 * in onSuccess, so a failed request leaves the icon as it was.
	 */
	private boolean isMark = false;
	private ImageFetcher mImageFetcher;
	private RelativeLayout rl;
	/**
	 * uid starts as the "uid" extra and is overwritten by the server's FUID once the detail loads;
	 * postThank sends it as the first parameter.
	 */
	private String uid, FPubTime;
	/**
	 * True when uid matches the logged-in user. It decides whether the del button asks to delete
	 * the post or sends a reward.
	 */
	private boolean isDel;
	/**
	 * type is the second parameter of the delete request and is set to 4 just before changeState.
	 * remarkcount is only passed on to the comment list.
	 */
	private int type, remarkcount;
	private AppBaseDialog dialog;
	private SharePopupWindiw mSharePopupWindiw;
	/**
	 * Share thumbnail. It starts as the logo drawable and is swapped for the first image URL when
	 * that URL is non-empty.
	 */
	private UMImage umImage = null;

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		loadContentView(R.layout.scenery_details_layout);
		setContainerViewVisible(false, false, true);
		initWindow(true, Color.BLACK);
		// Share platforms are configured here, before any share button can be tapped.
		ShareManager.getInstance().configPlatforms(this);
		FPubTime = "";
		umImage = new UMImage(this, R.drawable.logo_xfxc);
		// initView must run before getData, because getData reads id from the Intent and onSuccess
		// writes into the views and adapter that initView creates.
		initView();
		getData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// mImageFetcher is never null here, because initView creates it in onCreate, which runs
		// before onResume.
		mImageFetcher.setExitTasksEarly(false);
	}

	private void initView() {
		mImageFetcher = new ImageFetcher(this, 240);
		content = (TextView) findViewById(R.id.scenery_detail_content);
		page = (TextView) findViewById(R.id.scenery_detail_pager);
		pos = (TextView) findViewById(R.id.scenery_detail_pos);
		layoutshare = (LinearLayout) findViewById(R.id.scenery_detail_share);
		rl = (RelativeLayout) findViewById(R.id.scenery_detail_prl);
		rl.setOnClickListener(this);

		back = (ImageView) findViewById(R.id.scenery_detail_back);
		back.setOnClickListener(this);
		pl = (ImageView) findViewById(R.id.scenery_detail_item_details_pl);
		pl.setOnClickListener(this);
		gz = (ImageView) findViewById(R.id.scenery_detail_item_details_attention);
		gz.setOnClickListener(this);
		fx = (ImageView) findViewById(R.id.scenery_detail_item_details_fx);
		fx.setOnClickListener(this);
		zt = (ImageView) findViewById(R.id.scenery_detail_item_details_gd);
		zt.setOnClickListener(this);
		del = (ImageView) findViewById(R.id.scenery_detail_del);
		del.setOnClickListener(this);
		share_sina = (ImageView) findViewById(R.id.scenery_detail_share_sina);
		share_sina.setOnClickListener(this);
		share_qqzore = (ImageView) findViewById(R.id.scenery_detail_share_qqzore);
		share_qqzore.setOnClickListener(this);
		share_weixin = (ImageView) findViewById(R.id.scenery_detail_share_weixin);
		share_weixin.setOnClickListener(this);
		share_weixinship = (ImageView) findViewById(R.id.scenery_detail_share_weixinship);
		share_weixinship.setOnClickListener(this);
		copy_url = (ImageView) findViewById(R.id.scenery_detail_more_function_copy_url);
		copy_url.setOnClickListener(this);
		viewPager = (AlbumViewPager) findViewById(R.id.scenery_detail_viewpager);
		viewPager.setOnPageChangeListener(this);
		viewPager.setOnClickListener(this);
		Intent intent = getIntent();
		id = intent.getStringExtra("id");
		FPubTime = intent.getStringExtra("pubTime");
		uid = intent.getStringExtra("uid");
		remarkcount = intent.getIntExtra("FRemarkCount", 0);
		pathList = new ArrayList<String>();
		// The adapter is an inner class of AlbumViewPager, so it is created through this pager
		// instance with the qualified new.
		adapter = viewPager.new ViewPagerAdapter(pathList, mContext);
		viewPager.setAdapter(adapter);
		// Provisional ownership check from the Intent extra, so the del icon is right before the
		// server replies. A null uid counts as not the owner. onSuccess repeats the check with the
		// server's FUID.
		if (uid != null && uid.equals(UserUtil.getFUID())) {
			del.setImageResource(R.drawable.btn_smartinfo_delete);
			isDel = true;
		} else {
			isDel = false;
			del.setImageResource(R.drawable.icon_zjpenny_48);
		}
		if (intent.getIntExtra("isAttention", 0) == 1) {
			isMark = true;
		} else
			isMark = false;
		// Brings the follow icon in line with the isMark value read from the Intent.
		refreshFollowToIcon();
	}

	/**
	 * Confirmation before deleting. Only the positive button sends the delete request, with type
	 * 4; the negative button just dismisses the dialog.
	 */
	private void showDialog() {
		dialog = new AppBaseDialog(this, "提示", R.style.MyDialog, "确定要删除吗？",
				"确定", "取消", new AppBaseDialog.DialogListener() {

					@Override
					public void onPositive() {
						type = 4;
						changeState();
					}

					@Override
					public void onNegative() {
						dialog.dismiss();
					}
				});
		dialog.show();
	}

	/**
	 * Sends the current follow state as 1 or 0, not the desired one. The toggle happens in
	 * onSuccess: with isMark true, 1 is sent, and on success isMark becomes false and the
	 * "unfollowed" toast shows.
	 */
	private void changeAttention() {
		showDialogByStr("请稍后...");
		int isStar = isMark == true ? 1 : 0;
		Object[] params = new Object[] { id, isStar };
		String url = RequestHelper.appendNewApiUrl("tour/PostHvSceneryAttention");
		String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
		String requestStr = RequestHelper.getJsonParamByObject(
				BecomeRichWebParam.paraPostHvAttention, params);
		NewApiRequestHelper<MciResult> helper = new NewApiRequestHelper<MciResult>(
				url, requestStr, token, MciResult.class, mWebService,
				mWebService);
		helper.setActionName("tour/PostHvSceneryAttention");
		helper.doRequest();
	}

	/**
	 * Sends id together with the time stored when the comment list was last opened for this post,
	 * or "" if it never was. The response's Msg then selects the comment icon in onSuccess.
	 */
	private void getData() {
		showDialogByStr("数据加载中...");
		GetlastGetTime = SharedPreferencesUtil.getStringValueByKey("hvSceneryLastTime"
				+ id, "");
		Object[] params = new Object[] { id , GetlastGetTime};
		String url = RequestHelper.appendNewApiUrl("Scenery/GetHvSceneryInfo");
		String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
		String requestStr = RequestHelper.getJsonParamByObject(
				SceneryWebParams.paraGetActiveDetails, params);
		NewApiRequestHelper<MciResult> helper = new NewApiRequestHelper<MciResult>(
				url, requestStr, token, MciResult.class, mWebService,
				mWebService);
		helper.setActionName("Scenery/GetHvSceneryInfo");
		helper.doRequest();
	}

	/**
	 * Delete request carrying id and type. Its success branch broadcasts a refresh and closes the
	 * screen.
	 */
	private void changeState() {
		showDialogByStr("请稍后...");
		Object[] params = new Object[] { id, type };
		String url = RequestHelper.appendNewApiUrl("BusyMutual/PostHvDeleteBusyMutual");
		String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
		String requestStr = RequestHelper.getJsonParamByObject(
				BusySeasonWebParam.PostDeleteBusySeasonHelp, new Object[] { id,
						type });
		NewApiRequestHelper<MciResult> helper = new NewApiRequestHelper<MciResult>(
				url, requestStr, token, MciResult.class, mWebService,
				mWebService);
		helper.setActionName("BusyMutual/PostHvDeleteBusyMutual");
		helper.doRequest();
	}

	@Override
	public void onSuccess(String url, MciResult mciResult) {
		dimissDialog();
		if (url.equals("Scenery/GetHvSceneryInfo")) {
			// The TypeToken gives pharseZipResult the target type, after which getContent is read
			// as MciHvSceneryInfo.
			Type type = new TypeToken<MciHvSceneryInfo>() {
			}.getType();
			if (mciResult.getContent() != null) {
				RequestHelper.pharseZipResult(mciResult, type);
				info = (MciHvSceneryInfo) mciResult.getContent();
				if (info != null) {
					// Msg "1" shows the comment icon variant used for new comments, and "0" the
					// plain one. Any other value leaves the icon unchanged.
					if (mciResult.getMsg().equals("1")) {
						pl.setImageResource(R.drawable.btn_smartinfo_comments);
					}
					if (mciResult.getMsg().equals("0")) {
						pl.setImageResource(R.drawable.btn_smartinfo_comment);
					}
					// Ownership is re-decided from the server's author id, which replaces the
					// Intent value.
					uid = info.getFUID();
					if (uid != null && uid.equals(UserUtil.getFUID())) {
						del.setImageResource(R.drawable.btn_smartinfo_delete);
						isDel = true;
					} else {
						isDel = false;
						del.setImageResource(R.drawable.icon_zjpenny_48);
					}
					List<MciHvImage>  list = info.getFImgData();
					JsonUtil.toJson(list);
					// The pager, the text and the counter are filled only when the post has at
					// least one image. With 3 images the counter reads "1" and "/3". A post with
					// no images shows no text either.
					if(list!=null&&list.size()>0){
						if (!TextUtils.isEmpty(list.get(0).getUrl())) {
							umImage = new UMImage(this,list.get(0).getUrl());
						} 
						for (int i = 0; i < list.size(); i++) {
							pathList.add(list.get(i).getUrl());
						}
						adapter.notifyDataSetChanged();
						content.setText(info.getFContent());
						page.setText("/" + list.size());
						pos.setText("1");
					}
				}
			}
		} else if (url.equals("tour/PostHvSceneryAttention")) {
			// The success result is taken as confirmation of the toggle sent by changeAttention.
			// The broadcast with type 1 lets listeners update the follow state for this id.
			if (isMark) {
				isMark = false;
				showToast("取消收藏成功");
			} else {
				isMark = true;
				showToast("收藏成功");
			}
			refreshFollowToIcon();
			Intent intent = new Intent("scenery.refresh");
			intent.putExtra("type", 1);
			intent.putExtra("id", id);
			LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
		} else if (url.equals("MemberIntegral/PostPresent")) {
			// Reward success. "remarksuccess" is broadcast only when content is present; the toast
			// and addScore(18, 1) happen either way.
			Type type = new TypeToken<MciPresentExt>() {
			}.getType();
			if (mciResult.getContent() != null) {
				RequestHelper.pharseZipResult(mciResult, type);
				MciPresentExt present = (MciPresentExt) mciResult.getContent();
				Intent intent = new Intent("remarksuccess");
				intent.putExtra("id", id);
				// String concatenation turns a null FContent into the text "null". A null present
				// gives "".
				String scontent = present != null ? ""
						+ present.getFContent() : "";
				intent.putExtra("content", scontent);
				intent.putExtra("type", 1);
				LocalBroadcastManager.getInstance(mContext).sendBroadcast(
						intent);
			}
			ToastUtils.showMessage("成功打赏");
			AddScorePresenter addscore = new AddScorePresenter(mContext);
			addscore.addScore(18, 1);
		} else if (url.equals("BusyMutual/PostHvDeleteBusyMutual")) {
			// Broadcasts type 0 with the id so listeners can drop the post, then finishes, because
			// the post no longer exists.
			showToast("删除成功");
			Intent intent = new Intent("scenery.refresh");
			intent.putExtra("type", 0);
			intent.putExtra("id", id);
			LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
			finish();
		}
	}

	@Override
	public void onFailed(String url, String error) {
		dimissDialog();
		if (error != null) {
			showToast(error);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onPageSelected(int position) {
		// The pager position is 0-based and the counter is 1-based: position 0 shows "1".
		pos.setText("" + (position + 1));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.scenery_detail_prl:
			// Tapping the background only hides the share bar; it never shows it.
			if (layoutshare.getVisibility() == View.VISIBLE)
				layoutshare.setVisibility(View.GONE);
			break;
		case R.id.scenery_detail_item_details_pl:
			// Needs the loaded detail, because the title and project id come from info.
			if (null == info) {
				showToast("暂未获取内容详情");
				return;
			}
			// The icon is reset to the plain state, and the current time (yyyy-MM-dd HH:mm:ss) is
			// stored under this post's key. The next getData sends that time, so only later
			// comments can switch the icon back.
			pl.setImageResource(R.drawable.btn_smartinfo_comment);
			Intent intent = new Intent(SceneryDetailsActivity.this,
					CulturalHallRemarkListActivity.class);
			intent.putExtra("title", info.getFContent());
			intent.putExtra("pubtime", FPubTime);
			intent.putExtra("projectID", info.getFBID());
			intent.putExtra("FRemarkCount", remarkcount);
			intent.putExtra("isFromScenery", 1);
			// Request code 0. The result is unused because onActivityResult is empty.
			startActivityForResult(intent, 0);

			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String lastTime = sdf.format(new Date());
			SharedPreferencesUtil.setStringValueByKey("hvSceneryLastTime"
					+ id, lastTime);
			break;
		case R.id.scenery_detail_del:
			// The same button deletes (owner, after confirmation) or sends a reward (anyone else),
			// depending on isDel.
			if (isDel) {
				showDialog();
			} else {
				postThank();
			}
			break;
		case R.id.scenery_detail_back:
			this.finish();
			break;
		case R.id.scenery_detail_viewpager:
			if (layoutshare.getVisibility() == View.VISIBLE)
				layoutshare.setVisibility(View.GONE);
			break;
		case R.id.scenery_detail_item_details_gd:
			break;
		case R.id.scenery_detail_item_details_fx:
			// Login is checked before info. A logged-out user is sent to log in even if the detail
			// has not loaded yet.
			if (!UserUtil.getInstance().isLogin()) {
				KLApplication.getInstance().pleaseLogin(this);
				return;
			}
			if (null == info) {
				showToast("暂未获取内容详情");
				return;
			}
			share("魅力风景", "这处风景很不错，大家快来看看呀！" + info.getFContent(),
					Constant.getSharedUrl(url, id), umImage);
			break;
		case R.id.scenery_detail_share_sina:
			// Posts straight to the named platform with this screen as callback. addScore(6, 1)
			// runs right after postShared returns, not from onSharedComplete.
			ShareManager
					.getInstance()
					.postShared(
							this,
							SHARE_MEDIA.QQ,
							"魅力风景",
							"这处风景很不错，大家快来看看呀！" + info.getFContent(),
							Constant.getSharedUrl(url, id), umImage, this);
			AddScorePresenter addScorePresenterSina = new AddScorePresenter(
					mContext);
			addScorePresenterSina.addScore(6, 1);
			break;
		case R.id.scenery_detail_share_qqzore:
			ShareManager
					.getInstance()
					.postShared(
							this,
							SHARE_MEDIA.QZONE,
							"魅力风景",
							"这处风景很不错，大家快来看看呀！" + info.getFContent(),
							Constant.getSharedUrl(url, id), umImage, this);
			AddScorePresenter addScorePresenterQQ = new AddScorePresenter(
					mContext);
			addScorePresenterQQ.addScore(6, 1);
			break;
		case R.id.scenery_detail_share_weixinship:
			ShareManager
					.getInstance()
					.postShared(
							this,
							SHARE_MEDIA.WEIXIN_CIRCLE,
							info.getFContent(),
							"这处风景很不错，大家快来看看呀！" + info.getFContent(),
							Constant.getSharedUrl(url, id), umImage, this);
			AddScorePresenter addScorePresenterWeiXinship = new AddScorePresenter(
					mContext);
			addScorePresenterWeiXinship.addScore(6, 1);
			break;
		case R.id.scenery_detail_share_weixin:
			ShareManager
					.getInstance()
					.postShared(
							this,
							SHARE_MEDIA.WEIXIN,
							info.getFContent(),
							"这处风景很不错，大家快来看看呀！" + info.getFContent(),
							Constant.getSharedUrl(url, id), umImage, this);
			AddScorePresenter addScorePresenterWeiXin = new AddScorePresenter(
					mContext);
			addScorePresenterWeiXin.addScore(6, 1);
			break;
		case R.id.scenery_detail_more_function_copy_url:
			// Copies the same link the share actions use, clears the background of the button
			// bound to scenery_detail_item_details_fx, and hides the share bar.
			ClipboardManager copy = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
			copy.setText(Constant.getSharedUrl(url, id));
			Toast.makeText(SceneryDetailsActivity.this, "复制文章链接成功",
					Toast.LENGTH_SHORT).show();
			fx.setBackgroundColor(Color.parseColor("#00000000"));
			layoutshare.setVisibility(View.GONE);
			AddScorePresenter addScorePresenterShare = new AddScorePresenter(
					mContext);
			addScorePresenterShare.addScore(6, 1);
			break;
		case R.id.scenery_detail_item_details_attention:
			// The share bar is hidden even when the login check below stops the request.
			if (layoutshare.getVisibility() == View.VISIBLE)
				layoutshare.setVisibility(View.GONE);
			if (!UserUtil.getInstance().isLogin()) {
				KLApplication.getInstance().pleaseLogin(this);
				return;
			}
			changeAttention();
			break;
		}

	}

	/**
	 * Reward request sending the author uid first and then the post id. Its response is handled in
	 * the "MemberIntegral/PostPresent" branch of onSuccess.
	 */
	private void postThank() {
		Object[] params = new Object[] { uid, id };
		String url = RequestHelper.appendNewApiUrl("MemberIntegral/PostPresent");
		String token = SharedPreferencesUtil.getStringValueByKey("Token", "");
		String requestStr = RequestHelper.getJsonParamByObject(
				BecomeRichWebParam.paraPostThank, params);
		NewApiRequestHelper<MciResult> helper = new NewApiRequestHelper<MciResult>(
				url, requestStr, token, MciResult.class, mWebService,
				mWebService);
		helper.setActionName("MemberIntegral/PostPresent");
		helper.doRequest();
	}

	/**
	 * Shows the pressed follow icon when isMark is true, and the normal one otherwise.
	 */
	private void refreshFollowToIcon() {
		if (isMark) {
			gz.setImageResource(R.drawable.btn_smartinfo_attention_p);
		} else {
			gz.setImageResource(R.drawable.btn_smartinfo_attention);
		}
	}

	private void share(String title, String Content, String url, UMImage image) {
		// The popup gets the same title, text, link and thumbnail as the direct share buttons, and
		// this activity as callback.
		mSharePopupWindiw = new SharePopupWindiw(mContext, title, Content, url,
				image,this);
		// Restores full opacity when the popup closes, undoing the 0.5 set after showAtLocation.
		mSharePopupWindiw.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				backgroundAlpha(1f);
			}
		});

		// Anchored to the root layout at bottom centre, with no offset.
		mSharePopupWindiw.showAtLocation(rl, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		backgroundAlpha(0.5f);
	}

	/**
	 * 设置屏幕的背景透明度
	 */
	public void backgroundAlpha(float bgAlpha) {
		// Alpha applies to this whole window, so 0.5 dims everything behind the popup.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha; // 0.0-1.0
		getWindow().setAttributes(lp);
	}

	/**
	 * Callback override with no action. onMiddleClick and onRightClick below are the same.
	 */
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
	 * Share completion does nothing, so scores are not tied to a confirmed share.
	 */
	@Override
	public void onSharedComplete() {
		
	}
}
