/*
 * Pager adapter that shows prebuilt ImageViews as pages and opens the finance detail screen when a
 * page is tapped. The ImageView list and the ad list are paired by position: page n shows list
 * item n, and a tap sends the id of adList item n as the "id" extra.
 */
package com.android.SYEvlaTix.Extend.Country.finance.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry.MciHvFinancialAdList;
import com.android.SYEvlaTix.Extend.Country.finance.ui.FinanceDetailsActivity;

import java.util.List;

public class FinanceAdListAdapter extends PagerAdapter {
	private List<ImageView> list = null;
	private Context context;
	private List<MciHvFinancialAdList> adList;
	public FinanceAdListAdapter(Context context, List<ImageView> list,List<MciHvFinancialAdList> adList){
		this.context = context;
		this.list = list;
		this.adList = adList;
	}

	@Override
	public int getCount() {
		// At most eight pages are shown. With ten images, positions 8 and 9 are never
		// instantiated.
		if (list.size() <= 8)
			return list.size();
		else
			return 8;
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page is the ImageView itself, because instantiateItem returns the view as the key,
		// so an identity comparison is enough.
		return view == object;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(list.get(position));		
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		// The listener is set again each time the page is created and captures the current
		// position. With an empty ad list a tap does nothing.
		list.get(position).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(adList.size()>0){
					Intent intent = new Intent(context, FinanceDetailsActivity.class);
					intent.putExtra("id", adList.get(position).getId());
					context.startActivity(intent);
				}
			}
		});
		container.addView(list.get(position), 0);
		return list.get(position);
	}

}
