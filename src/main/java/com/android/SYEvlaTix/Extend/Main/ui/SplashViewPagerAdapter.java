/*
 * Serves a fixed list of ready-made views as ViewPager pages.
 */
package com.android.SYEvlaTix.Extend.Main.ui;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * The guide pages of SplashActivity, one view each.
 */
public class SplashViewPagerAdapter extends PagerAdapter {

    /**
     * The list is held as given, not copied, and must not be null.
     */
    private List<View> views;

    public SplashViewPagerAdapter(Context context, List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the page view itself as the key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page view so that it can be added again when the page is revisited.
        container.removeView((View) object);
    }
}
