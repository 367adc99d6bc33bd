package com.android.SYEvlaTix.Base.Views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.EvlaTix.Core.Widget.indicator.IndicatorViewPager;
import com.EvlaTix.Core.Widget.indicator.ScrollIndicatorView;
import com.EvlaTix.Core.Widget.indicator.Slidebar.ScrollBar;
import com.EvlaTix.Core.Widget.indicator.Transition.OnTransitionTextListener;
import com.android.SYEvlaTix.Core.Utils.DensityUtil;

/**
 * A row of fixed tabs over a pager of fragments: a tapped tab shows its page, a shown page marks
 * its tab.
 */
public class FixedTabViewPager extends LinearLayout {
	private final ScrollIndicatorView indicator;
	private final ViewPager viewPager;
	private final IndicatorViewPager indicatorViewPager;
	private String[] titles;
	private boolean canScroll = true;

	public FixedTabViewPager(Context context) {
		this(context, null);
	}

	public FixedTabViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		indicator = new ScrollIndicatorView(context);
		viewPager = new ViewPager(context) {
			@Override
			public boolean onInterceptTouchEvent(MotionEvent ev) {
				return canScroll && super.onInterceptTouchEvent(ev);
			}

			@Override
			public boolean onTouchEvent(MotionEvent ev) {
				return canScroll && super.onTouchEvent(ev);
			}
		};
		viewPager.setId(View.generateViewId());
		addView(indicator, new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(44)));
		addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
	}

	/** The tab texts, set on the tabs when the adapter makes them. */
	public void setTitles(String[] titles) {
		this.titles = titles;
		indicator.setTitles(titles);
	}

	public void setScrollBar(ScrollBar scrollBar) {
		indicator.setScrollBar(scrollBar);
	}

	/** The colour resources of the selected tab's text and of the others. */
	public void setIndicatorColorId(int selectColorId, int unSelectColorId) {
		indicator.setOnTransitionListener(new OnTransitionTextListener().setColorId(getContext(), selectColorId, unSelectColorId));
	}

	/** Keeps the given number of pages alive beside the shown one; canScroll lets a swipe turn pages. */
	public void setViewPager(int pageLimit, boolean canScroll) {
		viewPager.setOffscreenPageLimit(pageLimit);
		this.canScroll = canScroll;
	}

	public void setAdapter(IndicatorViewPager.IndicatorFragmentPagerAdapter adapter) {
		indicatorViewPager.setAdapter(adapter);
		if (titles != null)
			indicator.setTitles(titles);
	}

	public void setCurrentItem(int item) {
		viewPager.setCurrentItem(item, false);
	}

	public void setOnIndicatorPageChangeListener(IndicatorViewPager.OnIndicatorPageChangeListener listener) {
		indicatorViewPager.setOnIndicatorPageChangeListener(listener);
	}
}
