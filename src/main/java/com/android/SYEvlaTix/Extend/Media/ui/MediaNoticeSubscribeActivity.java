/*
 * Shows three tab buttons (local, recommendation, interest) that swap one of three fragments into
 * a single container, starting on the local tab. On creation it builds all three fragments and
 * sends one "GetNoticeLeftSiteList" request through the application's doRequest, passing
 * mWebService as both handler arguments. When the answer arrives, onSuccess unpacks a
 * MciMediaLeftSiteList and pushes its region, recommended and interest site lists into the
 * matching fragments. The fragments are kept in fields so the same instances are reused on every
 * tab switch.
 */
package com.android.SYEvlaTix.Extend.Media.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Extend.Media.Bean.MediaWebParam;
import com.android.SYEvlaTix.Extend.Media.WebEntity.MciMediaLeftRgnSite;
import com.android.SYEvlaTix.Extend.Media.WebEntity.MciMediaLeftSite;
import com.android.SYEvlaTix.Extend.Media.WebEntity.MciMediaLeftSiteList;
import com.android.SYEvlaTix.KLApplication;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 智媒体通告订阅
 */
public class MediaNoticeSubscribeActivity extends BaseActivity implements View.OnClickListener, MediaSlideLocalSiteFragment.RequestLocationLisenter{
	/**
	 * 本地按钮
	 */
	private Button btnLocal;
	/**
	 * 推荐按钮
	 */
	private Button btnRecommendation;
	/**
	 * 兴趣按钮
	 */
	private Button btnInterest;
	/**
	 * fragment管理器
	 */
	private FragmentManager mFragmentManager;
	/**
	 * fragment事物
	 */
	private FragmentTransaction mTransaction;
	/**
	 * 本地 fragment
	 */
	private MediaSlideLocalSiteFragment localSiteFragment;
	/**
	 * 推荐订阅fragment
	 */
	private MediaSlideRecomFragment recomFragment;
	/**
	 * 自定义兴趣订阅fragment
	 */
	private MediaSlideInterestFragment interestFragment;
	
	/**
	 * Recommended sites from the last successful response; null until onSuccess has run.
	 */
	private List<MciMediaLeftSite> mRecommSiteList;
	
	/**
	 * Interest sites from the last successful response; null until onSuccess has run.
	 */
	private List<MciMediaLeftSite> mInterestSiteList;
	
	/**
	 * Region block of the response, holding both the post site and the region site list handed to
	 * the local fragment.
	 */
	private MciMediaLeftRgnSite mLocalSite;
	/**
	 * 加载进度条
	 */
	private ProgressBar progressBar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The returned root view is the one initView searches for the buttons and the progress
		// bar.
		View parentView = loadContentView(R.layout.media_subscribe_layout);
		mContext = this;
		
		setContentLayoutVisible(true);
		setProgressBarVisible(false);
		setTitleBarVisible(true);
		showTitleBar(true, true, false);
		
		initView(parentView);
		
		
		initView(parentView);
		// 设置中间标题
		setTitleBarText("", "智媒体订阅", "");
		
		setLeftBackgroundResource(R.drawable.btn_bar_back);
	}
	
	/**
	 * 初始化控件
	 * @param parentView
	 */
	private void initView(View parentView) {
		btnLocal = (Button) parentView.findViewById(R.id.media_subscribe_local);
		btnLocal.setOnClickListener(this);
		btnLocal.setSelected(true);
		
		btnRecommendation = (Button) parentView.findViewById(R.id.media_subscribe_recommendation);
		btnRecommendation.setOnClickListener(this);
		
		btnInterest = (Button) parentView.findViewById(R.id.media_subscribe_search_interest);
		btnInterest.setOnClickListener(this);
		
		progressBar = (ProgressBar) parentView.findViewById(R.id.loadProgressBar);
		
		btnLocal.setSelected(true);

		// Runs before getMediaSiteData so the fragment fields already exist when the response is
		// delivered; onSuccess skips any fragment that is still null.
		addFragment();
		
		getMediaSiteData();
	}

	/**
	 * 动态添加fragment
	 */
	private void addFragment() {
		
		mFragmentManager = getSupportFragmentManager(); 
		mTransaction = mFragmentManager.beginTransaction();
		localSiteFragment = new MediaSlideLocalSiteFragment(this);
		recomFragment = new MediaSlideRecomFragment(this);
		interestFragment = new MediaSlideInterestFragment();
		
		// replace, not add, so the container holds only the fragment of the selected tab.
		mTransaction.replace(R.id.media_subscribe_main_fragment, localSiteFragment);
		mTransaction.commit();
	}
	
	@Override
	public void onClick(View v) {
		// A new transaction is begun on each click because a FragmentTransaction can be committed
		// only once.
		mFragmentManager = getSupportFragmentManager(); 
		mTransaction = mFragmentManager.beginTransaction();
		
		switch (v.getId()) {
		case R.id.media_subscribe_local:
			// Arguments are (isLocal, isFolder, isRecommendation, isInterest, isSearch); only the
			// first, third and fourth reach a button.
			setButtonSelectState(true, false, false, false,false);
			if(localSiteFragment == null){
        		localSiteFragment = new MediaSlideLocalSiteFragment(this);
			}
			mTransaction.replace(R.id.media_subscribe_main_fragment, localSiteFragment);
			mTransaction.commit();
			break;
		case R.id.media_subscribe_recommendation:
			setButtonSelectState(false, false, true, false,false);
			if (recomFragment == null) {
				recomFragment = new MediaSlideRecomFragment(this);
			}
			mTransaction.replace(R.id.media_subscribe_main_fragment, recomFragment);
			mTransaction.commit();
			break;
		case R.id.media_subscribe_search_interest:
			setButtonSelectState(false, false, false, true,false);
			if (interestFragment == null) {
				interestFragment = new MediaSlideInterestFragment();
			}
			mTransaction.replace(R.id.media_subscribe_main_fragment, interestFragment);
			mTransaction.commit();
			break;
		default:
			break;
		}
		
	}

	
	/**
	 * Sets the selected state of the three tab buttons; each call site here passes exactly one of
	 * isLocal, isRecommendation and isInterest as true.
	 */
	private void setButtonSelectState(boolean isLocal, boolean isFolder, boolean isRecommendation, boolean isInterest, boolean isSearch){
		btnLocal.setSelected(isLocal);
		btnRecommendation.setSelected(isRecommendation);
		btnInterest.setSelected(isInterest);
	}
	
	/**
	 * 获取订阅的Site
	 */
	private void getMediaSiteData(){
		// The request carries a single empty-string parameter.
		String[] paras = {""};
        KLApplication.getInstance().doRequest(mContext, "GetNoticeLeftSiteList",
        		MediaWebParam.paraGetMediaLefSiteList, paras,mWebService, mWebService);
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
		
	}

	@Override
	public void onSuccess(String strCaller, MciResult oResult) {
		progressBar.setVisibility(View.GONE);
		// A result that is not successful, or has no content, changes nothing except hiding the
		// progress bar.
		if (oResult.getSuccess()) {
			if (oResult.getContent() != null) {
				Type type = new TypeToken<MciMediaLeftSiteList>() {
				}.getType();
				// The cast on the next line relies on pharseZipResult having turned the content
				// into a MciMediaLeftSiteList.
				RequestHelper.pharseZipResult(oResult, type);
				MciMediaLeftSiteList mciMediaLeftSiteList = (MciMediaLeftSiteList)oResult.getContent();
				mInterestSiteList = mciMediaLeftSiteList.getLInterestSites();
				mRecommSiteList = mciMediaLeftSiteList.getLRecommSites();
				mLocalSite = mciMediaLeftSiteList.getORegionSites();
								
				// Each fragment is updated only when both it and its part of the response are
				// non-null, so a missing part leaves that fragment as it was.
				if (localSiteFragment != null && mLocalSite != null) {
					localSiteFragment.setLocalSite(mLocalSite.getOPostSite());
					// The cast requires getLRegionSites to return an ArrayList instance.
					localSiteFragment.setMediaLeftSiteList((ArrayList<MciMediaLeftSite>) mLocalSite.getLRegionSites());	
				}

				if (recomFragment != null && mRecommSiteList != null) {
					recomFragment.setRecomList(mRecommSiteList);
				}
				
				if (interestFragment != null && mInterestSiteList != null) {					
					interestFragment.setInterestData(mInterestSiteList);
				}
			}
		}
	}

	@Override
	public void onFailed(String strCaller, String strError) {
		// Only the progress bar is hidden on failure; the cached site fields keep their earlier
		// values.
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public void requestLocation() {
		
	}

	
	
}
