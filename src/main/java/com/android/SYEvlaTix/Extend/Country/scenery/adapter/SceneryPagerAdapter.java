/*
 * Pages a list of prepared ImageViews in a ViewPager, showing at most ten. Page i uses the
 * ImageView at list index i. Tapping it sends a local "toSpecial" broadcast carrying an MciHvTag
 * built from the adList entry at the same index, so the two lists are paired by position.
 */
package com.android.SYEvlaTix.Extend.Country.scenery.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry.MciHvRecommendedSceneryList;
import com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry.MciHvTag;

import java.util.List;

/**
 * 风景（专题）适配器
 */

public class SceneryPagerAdapter extends PagerAdapter{
    private Context context;
    private List<ImageView> list = null;
    private List<MciHvRecommendedSceneryList> adList;

    public SceneryPagerAdapter(Context context, List<ImageView> list,List<MciHvRecommendedSceneryList> adList) {
        this.context = context;
        this.list =list;
        this.adList = adList;
    }

    @Override
    public int getCount() {
        // Caps the page count at 10, so views from index 10 onward are never shown. For example,
        // 14 views give 10 pages and 6 views give 6.
        if(list.size() >10) {
            return 10;
        }else {
            return list.size();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key is its ImageView, returned by instantiateItem, so identity comparison is
        // enough.
        return view==object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same ImageView that instantiateItem added for this position.
        container.removeView(list.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // The listener is set each time the page is created. When adList is empty, a tap sends no
        // broadcast.
        list.get(position).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(adList.size()>0){
                    MciHvTag tag = new MciHvTag();
                    tag.setFName(adList.get(position).getReTName());
                    tag.setFTID(adList.get(position).getFTID());
                    Intent intent = new Intent("toSpecial");
                    intent.putExtra("tag", tag);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                }
            }
        });
        container.addView(list.get(position),0);
        return list.get(position);
    }
}
