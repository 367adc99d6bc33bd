/*
 * Links a ScrollIndicatorView to a ViewPager through IndicatorViewPager with a fragment adapter.
 * The first test clicks a tab and checks that the pager moves to that page and that the page's
 * fragment is marked visible and shows its text. It also checks that the tab is selected and
 * colored, and that the page-change listener reports the move. The second test changes the
 * adapter's count and checks that notifyDataSetChanged adds or removes tab views to match.
 */
package com.EvlaTix.Core.Widget.indicator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.EvlaTix.Core.Widget.indicator.Slidebar.ColorBar;
import com.EvlaTix.Core.Widget.indicator.Transition.OnTransitionTextListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class IndicatorViewPagerTest {

	/**
	 * Shows "page N", taking N from the "position" argument, so getFragmentForPage must set
	 * arguments before the view is created.
	 */
	public static class PageFragment extends Fragment {
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			TextView text = new TextView(getActivity());
			text.setText("page " + getArguments().getInt("position"));
			return text;
		}
	}

	@Test
	public void tabClickShowsItsPageAndMarksTheTab() {
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		ScrollIndicatorView indicator = new ScrollIndicatorView(activity);
		android.support.v4.view.ViewPager pager = new android.support.v4.view.ViewPager(activity);
		// The pager gets a generated id, which fragment pages can use as their container id.
		pager.setId(View.generateViewId());
		// The indicator is 100 pixels high and sits above the pager, which fills the rest of the
		// column.
		root.addView(indicator, LinearLayout.LayoutParams.MATCH_PARENT, 100);
		root.addView(pager, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		activity.setContentView(root);

		indicator.setScrollBar(new ColorBar(activity, 0xff0000ff, 5));
		// The first color is for the selected tab and the second for the others; a later assertion
		// expects the selected tab to carry the first.
		indicator.setOnTransitionListener(new OnTransitionTextListener().setColorId(activity,
				android.R.color.holo_blue_dark, android.R.color.darker_gray));
		IndicatorViewPager indicatorViewPager = new IndicatorViewPager(indicator, pager);
		final List<String> changes = new ArrayList<String>();
		indicatorViewPager.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {
			@Override
			public void onIndicatorPageChange(int preItem, int currentItem) {
				changes.add(preItem + ">" + currentItem);
			}
		});
		// There are three pages; each tab is a bare TextView whose text comes later from
		// setTitles.
		indicatorViewPager.setAdapter(new IndicatorViewPager.IndicatorFragmentPagerAdapter(activity.getSupportFragmentManager()) {
			@Override
			public int getCount() {
				return 3;
			}

			@Override
			public View getViewForTab(int position, View convertView, ViewGroup container) {
				return new TextView(container.getContext());
			}

			@Override
			public Fragment getFragmentForPage(int position) {
				Fragment fragment = new PageFragment();
				Bundle arguments = new Bundle();
				arguments.putInt("position", position);
				fragment.setArguments(arguments);
				return fragment;
			}
		});
		// Called after setAdapter, so the three tab views already exist to receive "one", "two"
		// and "three".
		indicator.setTitles(new String[] { "one", "two", "three" });
		shadowOf(Looper.getMainLooper()).idle();

		// The tab views are expected to live in the indicator's first child, in page order.
		ViewGroup tabs = (ViewGroup) indicator.getChildAt(0);
		TextView first = (TextView) tabs.getChildAt(0), third = (TextView) tabs.getChildAt(2);
		assertEquals("three", third.getText().toString());
		// Before any click, tab 0 is expected to be selected.
		assertTrue(first.isSelected());

		third.performClick();
		// Runs the page switch and fragment transactions that the click queued.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(2, pager.getCurrentItem());
		Fragment shown = null;
		// Finds the page fragment whose "position" argument is 2 among all fragments the manager
		// holds.
		for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
			if (page.getArguments().getInt("position") == 2) shown = page;
		}
		// The user-visible hint marks page 2 as the one now shown.
		assertTrue(shown.getUserVisibleHint());
		assertEquals("page 2", ((TextView) shown.getView()).getText().toString());
		assertTrue(third.isSelected());
		assertFalse(first.isSelected());
		assertEquals(activity.getResources().getColor(android.R.color.holo_blue_dark), third.getCurrentTextColor());
		// One callback with previous item 0 and current item 2: the jump skips page 1 and reports
		// only once.
		assertEquals("[0>2]", changes.toString());
	}

	@Test
	public void pagesAddedOrRemovedGetOrLoseTheirTabs() {
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		ScrollIndicatorView indicator = new ScrollIndicatorView(activity);
		android.support.v4.view.ViewPager pager = new android.support.v4.view.ViewPager(activity);
		pager.setId(View.generateViewId());
		activity.setContentView(pager);
		// A one-element array lets the anonymous adapter read a count that the test changes later.
		final int[] count = { 2 };
		IndicatorViewPager.IndicatorFragmentPagerAdapter adapter = new IndicatorViewPager.IndicatorFragmentPagerAdapter(activity.getSupportFragmentManager()) {
			@Override
			public int getCount() {
				return count[0];
			}

			@Override
			public View getViewForTab(int position, View convertView, ViewGroup container) {
				// Reuses the view it is given, so a tab may keep its view when the count changes.
				return convertView != null ? convertView : new TextView(container.getContext());
			}

			@Override
			public Fragment getFragmentForPage(int position) {
				return new Fragment();
			}
		};
		new IndicatorViewPager(indicator, pager).setAdapter(adapter);
		// This group is read once, and the counts below are expected on the same group after each
		// change.
		ViewGroup tabs = (ViewGroup) indicator.getChildAt(0);

		count[0] = 3;
		// After growing to three pages, notifyDataSetChanged is expected to add a tab view, and
		// after shrinking to one, to remove two.
		adapter.notifyDataSetChanged();
		assertEquals(3, tabs.getChildCount());
		count[0] = 1;
		adapter.notifyDataSetChanged();
		assertEquals(1, tabs.getChildCount());
	}
}
