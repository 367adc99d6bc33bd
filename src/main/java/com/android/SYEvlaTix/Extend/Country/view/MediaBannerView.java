/*
 * Hosts a scrolling image banner built from a list of MciHvBrandBanner items inside an inflated
 * header layout. Each call to notifyDataSetChange rebuilds everything: it clears the old pager and
 * indicator dots, makes one dot and one image URL per item, then builds a new BannerViewPager with
 * those dots, the two dot drawables, the click callback and image-loading options, starts it
 * rolling and adds it to the container. startRoll and stopRoll only forward to the most recently
 * built pager. The two notifyDataSetChange overloads differ only in whether setIsCirculation is
 * called.
 */
package com.android.SYEvlaTix.Extend.Country.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.EvlaTix.Core.Widget.ViewPager.BannerViewPager;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Core.Utils.DensityUtil;
import com.android.SYEvlaTix.Extend.Country.buyCommodity.bean.MciHvBrandBanner;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

/**
 * 媒体消息——图片滚动时使用
 */
public class MediaBannerView extends LinearLayout {

	private Context mContext;
	/**
	 * Null until the first notifyDataSetChange; each rebuild replaces it, so startRoll and
	 * stopRoll act on the latest pager.
	 */
	private BannerViewPager mViewPager;
	/**
	 * Container inside the inflated header that holds the current pager as its only child.
	 */
	private LinearLayout mViewPagerLay;
	/**
	 * Holds the indicator dots, one per banner item, in item order.
	 */
	private ViewGroup mViewGroup;

	private TextView title;

	/**
	 * Dot views handed to BannerViewPager; the dot at index i belongs to item i.
	 */
	private ArrayList<View> dots = new ArrayList<View>();
	private ArrayList<String> urlList;//uri list
	private ArrayList<String> titleList;//title list

	public MediaBannerView(Context context) {
		this(context, null);
	}

	public MediaBannerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MediaBannerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		initView();
	}

	private void initView() {
		// The layout is inflated with a null parent, so its root's XML layout attributes are not
		// applied, and addView below attaches it with this LinearLayout's default params.
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.country_find_header, null);
		mViewPagerLay = (LinearLayout) view.findViewById(R.id.viewpager);
		mViewGroup = (ViewGroup) view.findViewById(R.id.ll_group);
		// The title ID comes from the core library's R class, not this module's.
		title = (TextView) view
				.findViewById(com.EvlaTix.Core.R.id.title);
		addView(view);
	}

	/**
	 * start scroll display the picture
	 */
	public void startRoll() {
		// Guards calls made before the first notifyDataSetChange has created a pager.
		if (mViewPager != null) {
			mViewPager.startRoll();
		}
	}

	/**
	 * stop scroll
	 */
	public void stopRoll() {
		if (mViewPager != null) {
			mViewPager.stopRoll();
		}
	}

	/**
	 * Rebuilds the banner from mediaList, which must be non-null. An empty list gives no dots and
	 * an empty URL list, but a pager is still created and started. isCirculation is forwarded to
	 * setIsCirculation.
	 */
	public synchronized void notifyDataSetChange(
			final List<MciHvBrandBanner> mediaList,boolean isCirculation,
			BannerViewPager.OnPagerClickCallback callback) {
		// Both containers are filled together, so they are cleared together.
		if (mViewPagerLay.getChildCount() > 0) {
			mViewPagerLay.removeAllViews();
			mViewGroup.removeAllViews();
		}
		// New lists are allocated rather than cleared, so the list objects given to the previous
		// pager are not changed.
		dots = new ArrayList<View>();
		urlList = new ArrayList<String>();
		titleList = new ArrayList<String>();
		for (int i = 0; i < mediaList.size(); i++) {

			// 判断点所在的group中的位置
			ImageView iv_point = new ImageView(mContext);

			// Each dot is a 10dp square, converted to pixels by DensityUtil.dip2px.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dip2px( 10), DensityUtil.dip2px( 10));
			iv_point.setLayoutParams(params);
			// Only the first dot gets the white drawable. The same two drawable IDs are passed to
			// BannerViewPager below, in the same white-then-black order.
			if (i == 0) {
				iv_point.setBackgroundResource(com.EvlaTix.Core.R.drawable.guide_dot_white2);
			} else {
				iv_point.setBackgroundResource(com.EvlaTix.Core.R.drawable.guide_dot_black2);
			}
			dots.add(iv_point);
			mViewGroup.addView(iv_point);
			// The URL and name are read at the same index as the dot, so all three lists stay
			// aligned.
			urlList.add(mediaList.get(i).getFTitleImgUrl());
			titleList.add(mediaList.get(i).getFName());

		}
		// create a configuration object's internal configuration class
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.xfxc_icon02) // Setting during picture Loading
		.showImageForEmptyUri(R.drawable.xfxc_icon02) // Settings return to blank url pictures display
		.showImageOnFail(R.drawable.xfxc_icon02) // Set picture Loading /Decoding error is displayed
		.bitmapConfig(Bitmap.Config.RGB_565)// Set to download the decoded image memory
		.cacheOnDisk(true) // set the download pictures cache in the SD card
		.considerExifParams(true) // Whether to consider EXIF images rotated
		.displayer(new RoundedBitmapDisplayer(1)) // 是否设置为圆角
		.build(); // create a configuration

		// Arguments are the dots, the drawables for the highlighted and plain states, the click
		// callback and the image options built above.
		mViewPager = new BannerViewPager(mContext, dots, com.EvlaTix.Core.R.drawable.guide_dot_white2, com.EvlaTix.Core.R.drawable.guide_dot_black2, callback, options);
		// Chooses per position whether the video marker shows: an item with FRType 2 shows it, and
		// any other value hides it. Any exception, such as a position past the end of mediaList,
		// is swallowed and leaves the visibility unchanged. mediaList is captured by reference, so
		// later changes to that list are seen here.
		mViewPager.setOnShowVideoPlayCallBack(new BannerViewPager.OnShowVideoPlayCallBack() {
			
			@Override
			public void onShowVideo(ImageView isVideo, int position) {
				try {
					if (mediaList.get(position).getFRType() == 2) {
						isVideo.setVisibility(VISIBLE);
					} else {
						isVideo.setVisibility(GONE);
					}
				} catch (Exception e) {
				}
			}
		});
		// The URL list is set and rolling starts before the pager is attached to the layout.
		mViewPager.setUriList(urlList);
		mViewPager.setIsCirculation(isCirculation);
		mViewPager.startRoll();

		mViewPagerLay.addView(mViewPager);
	}

	
	/**
	 * Same rebuild as the overload above, except that setIsCirculation is never called, so the
	 * pager keeps its own default.
	 */
	public synchronized void notifyDataSetChange(final List<MciHvBrandBanner> mediaList,
			BannerViewPager.OnPagerClickCallback callback) {
		if (mViewPagerLay.getChildCount() > 0) {
			mViewPagerLay.removeAllViews();
			mViewGroup.removeAllViews();
		}
		dots = new ArrayList<View>();
		urlList = new ArrayList<String>();
		titleList = new ArrayList<String>();
		for (int i = 0; i < mediaList.size(); i++) {

			// 判断点所在的group中的位置
			ImageView iv_point = new ImageView(mContext);

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dip2px( 10), DensityUtil.dip2px( 10));
			iv_point.setLayoutParams(params);
			if (i == 0) {
				iv_point.setBackgroundResource(com.EvlaTix.Core.R.drawable.guide_dot_white2);
			} else {
				iv_point.setBackgroundResource(com.EvlaTix.Core.R.drawable.guide_dot_black2);
			}
			dots.add(iv_point);
			mViewGroup.addView(iv_point);
			urlList.add(mediaList.get(i).getFTitleImgUrl());
			titleList.add(mediaList.get(i).getFName());

		}
		// create a configuration object's internal configuration class
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.xfxc_icon02) // Setting during picture Loading
		.showImageForEmptyUri(R.drawable.xfxc_icon02) // Settings return to blank url pictures display
		.showImageOnFail(R.drawable.xfxc_icon02) // Set picture Loading /Decoding error is displayed
		.bitmapConfig(Bitmap.Config.RGB_565)// Set to download the decoded image memory
		.cacheOnDisk(true) // set the download pictures cache in the SD card
		.considerExifParams(true) // Whether to consider EXIF images rotated
		.displayer(new RoundedBitmapDisplayer(1)) // 是否设置为圆角
		.build(); // create a configuration

		mViewPager = new BannerViewPager(mContext, dots, com.EvlaTix.Core.R.drawable.guide_dot_white2, com.EvlaTix.Core.R.drawable.guide_dot_black2, callback, options);
		mViewPager.setOnShowVideoPlayCallBack(new BannerViewPager.OnShowVideoPlayCallBack() {
			
			@Override
			public void onShowVideo(ImageView isVideo, int position) {
				try {
					if (mediaList.get(position).getFRType() == 2) {
						isVideo.setVisibility(VISIBLE);
					} else {
						isVideo.setVisibility(GONE);
					}
				} catch (Exception e) {
				}
			}
		});
		mViewPager.setUriList(urlList);
		mViewPager.startRoll();

		mViewPagerLay.addView(mViewPager);
	}
}
