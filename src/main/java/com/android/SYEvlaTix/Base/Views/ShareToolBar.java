/*
 * Panel that inflates share_panel into itself and routes clicks through its own onClick to an
 * onSharePanelCallBack. The clicks come from four share icons, a copy-URL icon and three text-size
 * labels, and postShare sends shares through the ShareManager singleton. setOnSharePanelCallBack
 * must run first: it stores the activity that postShare passes on, configures the platforms,
 * stores the callback and decides which rows show. Until a callback is set, every click only shows
 * a toast. The three size labels act as a single choice, with the chosen one filled blue with
 * white text.
 */
package com.android.SYEvlaTix.Base.Views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.EvlaTix.Core.UmengShare.ShareManager;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareToolBar extends LinearLayout implements View.OnClickListener {

	/**
	 * Set only by setOnSharePanelCallBack; postShare hands it to ShareManager, so it is null if
	 * that method was never called.
	 */
	private Activity mActivity;
	private onSharePanelCallBack mShareCallBack;
	private LinearLayout sharePanel;
	private LinearLayout settingPanel;
	private TextView smallText;
	private TextView normallText;
	private TextView largeText;
	private ImageView ivLine;

	/**
	 * Implemented by the host: onSettingFont gets 14, 18 or 22 from the size labels, onCopyUrl
	 * fires from the copy icon, and onShareCallBack gets the platform chosen by an icon.
	 */
	public interface onSharePanelCallBack {
		void onSettingFont(int font);

		void onCopyUrl();

		void onShareCallBack(SHARE_MEDIA type);
	}

	private UMImage localImage;

	public ShareToolBar(Context context) {
		// Both shorter constructors chain to the three-argument one, so the layout is inflated and
		// wired once, whichever constructor builds the view.
		this(context, null);
	}

	public ShareToolBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ShareToolBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Inflating with this as the root attaches the layout's views directly as children of this
		// LinearLayout, which is where the following lookups find them.
		View mView = inflate(context, R.layout.share_panel, this);
		ImageView sinaView = (ImageView) mView.findViewById(R.id.share_sina);
		ImageView qqZoreView = (ImageView) mView.findViewById(R.id.share_qqzore);
		ImageView weixinView = (ImageView) mView.findViewById(R.id.share_weixin);
		ImageView shipView = (ImageView) mView.findViewById(R.id.share_weixinship);
		sinaView.setOnClickListener(this);
		qqZoreView.setOnClickListener(this);
		weixinView.setOnClickListener(this);
		shipView.setOnClickListener(this);

		sharePanel = (LinearLayout) mView.findViewById(R.id.sharePanel);
		settingPanel = (LinearLayout) mView.findViewById(R.id.settingPanel);

		smallText = (TextView) mView.findViewById(R.id.function_txt_size_small);
		smallText.setOnClickListener(this);

		normallText = (TextView) mView
				.findViewById(R.id.function_txt_size_middle);
		normallText.setOnClickListener(this);

		largeText = (TextView) mView.findViewById(R.id.function_txt_size_lagrge);
		largeText.setOnClickListener(this);

		// The middle label starts looking selected, but no onSettingFont call is made until a
		// label is tapped.
		normallText.setBackgroundColor(Color.parseColor("#0E97E6"));
		normallText.setTextColor(Color.parseColor("#ffffff"));
		smallText.setBackgroundColor(Color.parseColor("#00000000"));
		smallText.setTextColor(Color.parseColor("#000000"));
		largeText.setBackgroundColor(Color.parseColor("#00000000"));
		largeText.setTextColor(Color.parseColor("#000000"));

		ImageView copyUrl = (ImageView) mView.findViewById(R.id.function_copy_url);
		copyUrl.setOnClickListener(this);
		ivLine = (ImageView) mView.findViewById(R.id.function_more_line);
	}

	public void setOnSharePanelCallBack(Activity activity,
			onSharePanelCallBack callBack, boolean isScale, boolean isShowToolBar) {
		mActivity = activity;
		ShareManager.getInstance().configPlatforms(mActivity);

		mShareCallBack = callBack;

		// ivLine follows whichever block runs last, so it shows only when isShowToolBar is true,
		// even if isScale is true.
		if (isScale) {
			settingPanel.setVisibility(View.VISIBLE);
			ivLine.setVisibility(View.VISIBLE);
		} else {
			settingPanel.setVisibility(View.GONE);
			ivLine.setVisibility(View.GONE);
		}

		if (isShowToolBar) {
			sharePanel.setVisibility(View.VISIBLE);
			ivLine.setVisibility(View.VISIBLE);
		} else {
			sharePanel.setVisibility(View.GONE);
			ivLine.setVisibility(View.GONE);
		}

	}

	@Override
	public void onClick(View v) {
		// Each case checks mShareCallBack before acting, so a click before setOnSharePanelCallBack
		// never throws but shows a toast instead.
		switch (v.getId()) {
			case R.id.share_sina:
				if (mShareCallBack != null) {
					mShareCallBack.onShareCallBack(SHARE_MEDIA.QQ);
				} else {
					ToastUtils
							.showMessage("SharePanel:you must set the onSharePanelCallBack");
				}
				break;
			case R.id.share_qqzore:
				if (mShareCallBack != null) {
					mShareCallBack.onShareCallBack(SHARE_MEDIA.QZONE);
				} else {
					ToastUtils
							.showMessage("SharePanel:you must set the onSharePanelCallBack");
				}
				break;
			case R.id.share_weixin:
				if (mShareCallBack != null) {
					mShareCallBack.onShareCallBack(SHARE_MEDIA.WEIXIN);
				} else {
					ToastUtils
							.showMessage("SharePanel:you must set the onSharePanelCallBack");
				}
				break;
			case R.id.share_weixinship:
				if (mShareCallBack != null) {
					mShareCallBack.onShareCallBack(SHARE_MEDIA.WEIXIN_CIRCLE);
				} else {
					ToastUtils
							.showMessage("SharePanel:you must set the onSharePanelCallBack");
				}
				break;
			case R.id.function_copy_url:
				if (mShareCallBack != null) {
					mShareCallBack.onCopyUrl();
				} else {
					ToastUtils
							.showMessage("SharePanel:you must set the onSharePanelCallBack");
				}
				break;
			case R.id.function_txt_size_small:
				// The highlight moves to the tapped label and the other two turn transparent with
				// black text, so exactly one label looks selected. Tapping the label that is
				// already selected still calls onSettingFont with the same size.
				if (mShareCallBack != null) {
					smallText.setBackgroundColor(Color.parseColor("#0E97E6"));
					smallText.setTextColor(Color.parseColor("#ffffff"));
					normallText.setBackgroundColor(Color.parseColor("#00000000"));
					normallText.setTextColor(Color.parseColor("#000000"));
					largeText.setBackgroundColor(Color.parseColor("#00000000"));
					largeText.setTextColor(Color.parseColor("#000000"));
					mShareCallBack.onSettingFont(14);
				} else {
					ToastUtils
							.showMessage("SharePanel:you must set the onSharePanelCallBack");
				}
				break;
			case R.id.function_txt_size_middle:
				if (mShareCallBack != null) {
					mShareCallBack.onSettingFont(18);
					normallText.setBackgroundColor(Color.parseColor("#0E97E6"));
					normallText.setTextColor(Color.parseColor("#ffffff"));
					smallText.setBackgroundColor(Color.parseColor("#00000000"));
					smallText.setTextColor(Color.parseColor("#000000"));
					largeText.setBackgroundColor(Color.parseColor("#00000000"));
					largeText.setTextColor(Color.parseColor("#000000"));
				} else {
					ToastUtils
							.showMessage("SharePanel:you must set the onSharePanelCallBack");
				}
				break;
			case R.id.function_txt_size_lagrge:
				if (mShareCallBack != null) {
					mShareCallBack.onSettingFont(22);
					largeText.setBackgroundColor(Color.parseColor("#0E97E6"));
					largeText.setTextColor(Color.parseColor("#ffffff"));
					normallText.setBackgroundColor(Color.parseColor("#00000000"));
					normallText.setTextColor(Color.parseColor("#000000"));
					smallText.setBackgroundColor(Color.parseColor("#00000000"));
					smallText.setTextColor(Color.parseColor("#000000"));
				} else {
					ToastUtils
							.showMessage("SharePanel:you must set the onSharePanelCallBack");
				}
				break;
		}
	}

	/**
	 * 分享
	 *
	 * @param mPlatform      平台
	 * @param mTitle         标题
	 * @param mContent       内容
	 * @param mUrl           要跳转的链接
	 * @param mImage         分享的图片,也可以传null
	 * @param mSharedCallBak 分享回调
	 */
	public void postShare(SHARE_MEDIA mPlatform, String mTitle,
						  String mContent, String mUrl, UMImage mImage,
						  ShareManager.SharedCallBack mSharedCallBak) {

		// Delegates entirely to ShareManager with the stored activity and passes mImage on as
		// given, null included.
		ShareManager.getInstance().postShared(mActivity, mPlatform, mTitle,
				mContent, mUrl, mImage, mSharedCallBak);

	}
}
