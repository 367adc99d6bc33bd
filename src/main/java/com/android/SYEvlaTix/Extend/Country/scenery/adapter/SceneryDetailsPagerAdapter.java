/*
 * Pages a ViewPager through a caller-supplied list of ImageViews. Each page object is the view
 * itself, so isViewFromObject compares by identity, and pages are added to and removed from the
 * container straight from the list.
 */
package com.android.SYEvlaTix.Extend.Country.scenery.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class SceneryDetailsPagerAdapter extends PagerAdapter {
	private List<ImageView> list = null;
	
	public SceneryDetailsPagerAdapter(Context context,List<ImageView> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}
	
	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The view is looked up by position again, so it matches the one added in instantiateItem
		// only while the list keeps the same order.
		container.removeView(list.get(position));
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(list.get(position), 0);
		return list.get(position);
	}

}
