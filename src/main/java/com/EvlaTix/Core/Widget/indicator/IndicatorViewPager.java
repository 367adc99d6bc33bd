package com.EvlaTix.Core.Widget.indicator;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

/** Joins a tab indicator and a ViewPager: a tapped tab shows its page, a swiped page marks its tab. */
public class IndicatorViewPager {

	/**
	 * Pages that are fragments, each with the view of its tab. It hands the ViewPager a
	 * FragmentPagerAdapter of its own rather than being one, so that subclasses are free to have
	 * helpers of their own named getItem.
	 */
	public static abstract class IndicatorFragmentPagerAdapter {
		/** Adapters made so far; each names its pages apart from those of earlier ones. */
		private static long adapters;
		private final long firstItemId = adapters++ << 32;
		private final FragmentPagerAdapter pagerAdapter;

		public IndicatorFragmentPagerAdapter(FragmentManager fragmentManager) {
			pagerAdapter = new FragmentPagerAdapter(fragmentManager) {
				@Override
				public Fragment getItem(int position) {
					return getFragmentForPage(position);
				}

				@Override
				public int getCount() {
					return IndicatorFragmentPagerAdapter.this.getCount();
				}

				/** The tag a page is found by; an earlier adapter's pages left in the FragmentManager are not handed back. */
				@Override
				public long getItemId(int position) {
					return firstItemId + position;
				}
			};
		}

		public abstract int getCount();

		/** The tabs that show this adapter; set by ScrollIndicatorView.setAdapter. */
		ScrollIndicatorView indicator;

		/** Tells the pages that the data changed and binds each tab again to its current view, or builds the tabs anew when the page count changed. */
		public void notifyDataSetChanged() {
			pagerAdapter.notifyDataSetChanged();
			if (indicator != null) indicator.rebindTabs(this);
		}

		public abstract View getViewForTab(int position, View convertView, ViewGroup container);

		public abstract Fragment getFragmentForPage(int position);
	}

	public interface OnIndicatorPageChangeListener {
		void onIndicatorPageChange(int preItem, int currentItem);
	}

	private final ScrollIndicatorView indicator;
	private final ViewPager viewPager;
	private OnIndicatorPageChangeListener onIndicatorPageChangeListener;
	private int currentItem;

	public IndicatorViewPager(ScrollIndicatorView indicator, final ViewPager viewPager) {
		this.indicator = indicator;
		this.viewPager = viewPager;
		indicator.setOnItemSelectListener(new ScrollIndicatorView.OnItemSelectListener() {
			@Override
			public void onItemSelected(int position) {
				viewPager.setCurrentItem(position, false);
			}
		});
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				int preItem = currentItem;
				currentItem = position;
				IndicatorViewPager.this.indicator.setCurrentItem(position);
				if (onIndicatorPageChangeListener != null) onIndicatorPageChangeListener.onIndicatorPageChange(preItem, position);
			}
		});
	}

	public void setAdapter(IndicatorFragmentPagerAdapter adapter) {
		viewPager.setAdapter(adapter.pagerAdapter);
		indicator.setAdapter(adapter);
		currentItem = viewPager.getCurrentItem();
		indicator.setCurrentItem(currentItem);
	}

	public void setOnIndicatorPageChangeListener(OnIndicatorPageChangeListener listener) {
		this.onIndicatorPageChangeListener = listener;
	}
}
