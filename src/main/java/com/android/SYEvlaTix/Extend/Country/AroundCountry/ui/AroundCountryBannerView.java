/*
 * A LinearLayout that shows a rolling image banner with a title and page number, and stays hidden
 * until it gets items. The constructors inflate a header layout that holds a pager container and
 * the number and title text views. notifyDataSetChange replaces any previous banner with a new
 * BannerViewPager. That pager is built from each item's image URL and title, with a 1-based index
 * for each item, and it starts rolling.
 */
package com.android.SYEvlaTix.Extend.Country.AroundCountry.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.EvlaTix.Core.Widget.ViewPager.BannerViewPager;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Extend.Country.AroundCountry.WebEntity.MciVillageInfoItem;

import java.util.ArrayList;
import java.util.List;

public class AroundCountryBannerView extends LinearLayout {
    private Context mContext;
    private LinearLayout mViewPagerLay;
    private ArrayList<Integer> nums;
    private ArrayList<View> dots = new ArrayList<>();
    private TextView title;
    private TextView num;
    private ArrayList<String> urlList;
    private ArrayList<String> titleList;

    /**
     * The two shorter constructors chain here, so initView runs once per instance.
     */
    public AroundCountryBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    public AroundCountryBannerView(Context context) {
        this(context, null);
    }

    public AroundCountryBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView() {
        // Inflated with a null root, so the header's own XML layout params are not applied when it
        // is added.
        LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.magistrate_local_infomation_header, null);
        mViewPagerLay = (LinearLayout) view.findViewById(R.id.viewpager);
        num = (TextView) view.findViewById(R.id.num);
        // The title id comes from the core library's R, while the other ids come from the app's R.
        title = (TextView) view.findViewById(com.EvlaTix.Core.R.id.title);
        addView(view);
        // Stays hidden until notifyDataSetChange receives a non-empty list.
        this.setVisibility(GONE);
    }

    /**
     * 自定义的一个notifyDataSetChange方法
     */
    public void notifyDataSetChange(List<MciVillageInfoItem> ShufflingPictures, BannerViewPager.OnPagerClickCallback callBack) {
        // Clears the old pager so only one banner exists after each call.
        if (mViewPagerLay.getChildCount() > 0) {
            mViewPagerLay.removeAllViews();
        }
        // An empty list leaves the container cleared and the view hidden.
        if (ShufflingPictures.size() == 0) {
            this.setVisibility(GONE);
            return;
        }
        this.setVisibility(VISIBLE);
        nums = new ArrayList<>();
        urlList = new ArrayList<>();
        titleList= new ArrayList<>();
        for (int i = 0; i < ShufflingPictures.size(); i++) {
            // Page numbers are 1-based, so three items give [1, 2, 3], kept in step with the URL
            // and title lists.
            nums.add(i + 1);
            urlList.add(ShufflingPictures.get(i).getFTitleImgUrl());
            titleList.add(ShufflingPictures.get(i).getFTitle());
        }

        //将轮播图加入到容器中
        BannerViewPager bannerViewPager = new BannerViewPager(mContext, null, 0, 0, callBack);
        bannerViewPager.setUriList(urlList);
        bannerViewPager.setTitle(title, titleList);
        bannerViewPager.setNum(num, nums);
        bannerViewPager.startRoll();
        mViewPagerLay.addView(bannerViewPager);
    }
}
