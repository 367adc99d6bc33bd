/*
 * Shows a header with a rotating banner of notice ads, each with a title and a position number.
 * The constructor inflates the header layout, keeps its pager container and two text views, and
 * hides the view. notifyDataSetChange rebuilds the banner from a list on each call and shows the
 * view only when the list has items.
 */
package com.android.SYEvlaTix.Extend.Media.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.EvlaTix.Core.Widget.ViewPager.BannerViewPager;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Extend.Media.WebEntity.MciMediaNoticeAd;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告轮播头上的模块
 */
public class MediaNoticeBannerView extends LinearLayout {
	private Context mContext;
	private LinearLayout mViewPagerLay;
	private ArrayList<String> urlList;
	private ArrayList<String> titleList;
	private ArrayList<Integer> nums;
	private TextView num;
	private TextView title;
	
	public MediaNoticeBannerView(Context context) {
		this(context, null);
	}

	public MediaNoticeBannerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MediaNoticeBannerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initView();
	}

	private void initView() {
		LinearLayout mParentLay = (LinearLayout) LayoutInflater.from(mContext)
				.inflate(R.layout.magistrate_local_infomation_header, null);
		mViewPagerLay = (LinearLayout) mParentLay.findViewById(R.id.viewpager);
		num= (TextView) mParentLay.findViewById(R.id.num);
		// The title id comes from the core library's R class, not from the app's.
		title= (TextView) mParentLay.findViewById(com.EvlaTix.Core.R.id.title);

		addView(mParentLay);

		// Hidden until notifyDataSetChange receives a non-empty list.
		setVisibility(View.GONE);
	}
	/**
	 * 刷新头部信息
	 * @param rlist 广告列表
	 * @param pagerView 轮播点击回调
	 */
	public void notifyDataSetChange(List<MciMediaNoticeAd> rlist, BannerViewPager.OnPagerClickCallback pagerView) {
		// Removes the previous pager so each refresh leaves exactly one banner.
		if (mViewPagerLay.getChildCount() > 0) {
			mViewPagerLay.removeAllViews();
		}
		// rlist must not be null; an empty list hides the whole header.
		if (rlist.size() == 0) {
			setVisibility(View.GONE);
		} else {
			setVisibility(View.VISIBLE);
			
			urlList = new ArrayList<String>();
			titleList = new ArrayList<String>();
			nums=new ArrayList<Integer>();
			for (int i = 0; i < rlist.size(); i++) {
				
				// Numbers are 1-based: three ads give 1, 2, 3.
				nums.add(i+1);
				urlList.add(rlist.get(i).getFTitleImgUrl());
				titleList.add(rlist.get(i).getFTitle());
			}
			// A new pager is built on every call with the click callback, while the title and
			// number views are reused across calls.
			BannerViewPager viewPager = new BannerViewPager(mContext, null, 0, 0, pagerView);
			viewPager.setUriList(urlList);
			viewPager.setTitle(title, titleList);
			viewPager.setNum(num, nums);
			viewPager.startRoll();
			mViewPagerLay.addView(viewPager);
		}
	}
	
	

}
