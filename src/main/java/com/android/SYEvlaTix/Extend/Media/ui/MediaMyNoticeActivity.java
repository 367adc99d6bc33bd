/*
 * Shows a three-tab screen of the user's notice items and opens the publishing flow from the title
 * bar's right button. onCreate builds a fixed tab pager inside the base layout. Each page is a
 * MediaMyNoticeFragment that receives its index under FRAGMENT_TAG. Pressing the right button
 * requests the media site list, sending the fetch time saved from the previous reply. A reply with
 * content is parsed, stored in the local database, reread and passed to
 * MediaNoticePublishOneActivity. A reply without content, or a failed request, opens that screen
 * with the list held in joinedSiteList.
 */
package com.android.SYEvlaTix.Extend.Media.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.EvlaTix.Core.Widget.indicator.IndicatorViewPager;
import com.EvlaTix.Core.Widget.indicator.Slidebar.ColorBar;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Base.Views.FixedTabViewPager;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.Media.Bean.MediaWebParam;
import com.android.SYEvlaTix.Extend.Media.DataBase.MediaDBOperation;
import com.android.SYEvlaTix.Extend.Media.WebEntity.MciMediaSite;
import com.android.SYEvlaTix.Extend.Media.WebEntity.MciMediaSiteData;
import com.android.SYEvlaTix.KLApplication;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class MediaMyNoticeActivity extends BaseActivity {
	
	/**
	 * Key for the page index in each fragment's arguments; MediaMyNoticeFragment reads it back
	 * with this same key.
	 */
	protected static final String FRAGMENT_TAG = "fragmentTag";
	/**
	 * Tab titles in page order; its length gives the page count and the tab width, and title i
	 * belongs to the fragment built for position i.
	 */
	private int[] titleArray = { R.string.fragment_media_mine_survey, R.string.fragment_media_mine_article,
			R.string.fragment_media_mine_sale };
	/**
	 * Sites handed to the publish screen; it stays empty until a fetch is stored and reread, so an
	 * early failure passes an empty list.
	 */
	private ArrayList<MciMediaSite> joinedSiteList = new ArrayList<MciMediaSite>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Fills the content layout supplied by the base activity before the title bar is
		// configured.
		loadViewPager(containerView.getContentLayout());
		
		setContentLayoutVisible(true);
		setProgressBarVisible(false);
		setTitleBarVisible(true);
		showTitleBar(true, true, true);
		// Left text empty, middle title from resources, right button labelled for publishing; its
		// press is handled in onRightClick.
		setTitleBarText("",
				getResources().getString(R.string.media_my_notice),
				"发表文章");
		setLeftBackgroundResource(R.drawable.btn_bar_back);
	}

	private void loadViewPager(LinearLayout contentLay) {
		FixedTabViewPager viewPager = new FixedTabViewPager(mContext);
		int textSelectColor = mContext.getResources().getColor(R.color.top_tab_select_color_blue);
		ColorBar colorBar = new ColorBar(mContext, textSelectColor, 8);
		viewPager.setScrollBar(colorBar);
		viewPager.setIndicatorColorId(R.color.top_tab_select_color_blue, R.color.top_tab_unselect_color_gray);
		viewPager.setViewPager(3, true);
		viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager()));
		contentLay.addView(viewPager, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
	}
	
	/**
	 * ViewPager适配器
	 */
	private class ViewPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

		public ViewPagerAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
		}

		@Override
		public int getCount() {
			return titleArray.length;
		}

		@Override
		public View getViewForTab(int position, View convertView, ViewGroup container) {
			if (convertView == null) {
				// Inflates only when no recycled view is passed in; the cast below needs the root
				// of tab_top to be a TextView.
				convertView = LayoutInflater.from(mContext).inflate(R.layout.tab_top, container, false);
			}
			TextView textView = (TextView) convertView;
			textView.setText(titleArray[position]);
			// Splits the screen width evenly between the tabs, e.g. a 1080 px wide display over 3
			// tabs gives 360 px per tab; mContext must be an Activity for this cast.
			int width = ((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth() / getCount();
			textView.setWidth(width);
			textView.setTextColor(getResources().getColorStateList(R.color.tab_top_selector_white));
			textView.setBackgroundColor(getResources().getColor(R.color.white));
			return convertView;
		}

		@Override
		public Fragment getFragmentForPage(int position) {
			// A new fragment for each position; the index it receives picks which list it requests
			// and which empty-state image it shows.
			MediaMyNoticeFragment fragment = new MediaMyNoticeFragment();
			Bundle bundle = new Bundle();
			bundle.putInt(FRAGMENT_TAG, position);
			fragment.setArguments(bundle);
			return fragment;
		}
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
		// Publishing first refreshes the site list; the publish screen is opened later from
		// onSuccess or onFailed.
		getSiteListFromNet();
	}

	@Override
	public void onSuccess(String key, MciResult mMciResult) {
		// Handles only the site list request; replies for any other key are ignored here.
		if (key.toString().equals("GetNoticeSiteList")) {
			Type type = new TypeToken<MciMediaSiteData>() {
			}.getType();

			if (mMciResult.getContent() != null) {
				// Parses the content in place into MciMediaSiteData, which the cast on the next
				// line relies on.
				RequestHelper.pharseZipResult(mMciResult, type);
				MciMediaSiteData mediaSiteData = (MciMediaSiteData) mMciResult.getContent();
				// The message is saved as the last fetch time and sent as fUpdateTime by the next
				// getSiteListFromNet call.
				if (mMciResult.getMsg() != null) {
					SharedPreferencesUtil.setStringValueByKey("mediaInfoLastGetTime",
							mMciResult.getMsg());
				}
				// The list is reread from the database and the publish screen opened only when
				// storing succeeds; if storing fails, no screen opens.
				if (MediaDBOperation.insertOrUpdateMediaSiteData(mediaSiteData, 0)) {
					joinedSiteList = MediaDBOperation.getMediaSite(null, 0);

					Intent intent = new Intent();
					intent.putExtra("mediaSiteList", joinedSiteList);
					startKLActivity(MediaNoticePublishOneActivity.class, intent);
				}

			} else {
				// With no content, the list already held is passed on, which is empty if no
				// earlier fetch was stored.
				Intent intent = new Intent();
				intent.putExtra("mediaSiteList", joinedSiteList);
				startKLActivity(MediaNoticePublishOneActivity.class, intent);
			}

		}
	}

	/**
	 * 获取媒体站点列表
	 */
	private void getSiteListFromNet() {
		// An empty filter list and an empty string fill the first two parameters; the array order
		// must follow paraGetMediaSiteCoulmn.
		ArrayList<Object> mSiteFilterList = new ArrayList<Object>();
		// Empty on first use; afterwards the value saved in onSuccess.
		String fUpdateTime = SharedPreferencesUtil.getStringValueByKey("mediaInfoLastGetTime", "");
		Object para[] = new Object[] { mSiteFilterList, "", fUpdateTime,
				KLApplication.getMobileParamInstence().getFSerialNo() };

		KLApplication.getInstance().doRequest(mContext, "GetNoticeSiteList", MediaWebParam.paraGetMediaSiteCoulmn,
				para, mWebService, mWebService);
	}

	@Override
	public void onFailed(String key, String error) {
		// After showing the error, the publish screen still opens with the previously held list.
		ToastUtils.showMessage(error);
		Intent intent = new Intent();
		intent.putExtra("mediaSiteList", joinedSiteList);
		startKLActivity(MediaNoticePublishOneActivity.class, intent);
	}

 
 
}
