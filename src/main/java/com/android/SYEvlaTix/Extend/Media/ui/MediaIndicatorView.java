/*
 * Builds a scrolling tab bar tied to a view pager in the constructor, then initIndicatorViewPager
 * fills it: it copies the columns, installs an adapter that reads that copy for the page count,
 * each tab's label and each page's fragment, and sets the tab titles in the same order, so tab i
 * always matches page i.
 */
package com.android.SYEvlaTix.Extend.Media.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.EvlaTix.Core.Widget.indicator.IndicatorViewPager;
import com.EvlaTix.Core.Widget.indicator.ScrollIndicatorView;
import com.EvlaTix.Core.Widget.indicator.Slidebar.ColorBar;
import com.EvlaTix.Core.Widget.indicator.Transition.OnTransitionTextListener;
import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Extend.Media.Bean.ColumnParcelable;
import com.android.SYEvlaTix.Extend.Media.DataBase.MainMediaSiteColumn;

import java.util.ArrayList;
import java.util.List;

/**
 * The column tabs of a media site: one tab and one MediaNoticeFragment page per column.
 */
public class MediaIndicatorView extends LinearLayout {

	private IndicatorViewPager indicatorViewPager;
	private ScrollIndicatorView indicator;
	/**
	 * A private copy of the caller's columns; the adapter reads it on every call, so it changes
	 * only through initIndicatorViewPager.
	 */
	private List<MainMediaSiteColumn> columns = new ArrayList<MainMediaSiteColumn>();
	private Context mContext;

	private static final int selectColorId = R.color.top_tab_select_color_blue;
	private static final int unSelectColorId = R.color.top_tab_unselect_color_gray;

	public MediaIndicatorView(Context context) {
		super(context);
		mContext = context;
		View view = LayoutInflater.from(context).inflate(R.layout.indicatorview_scrollviewpager, this);
		indicator = (ScrollIndicatorView) view.findViewById(R.id.tab_indicator);
		ViewPager viewPager = (ViewPager) view.findViewById(R.id.tab_viewPager);
		indicator.setScrollBar(new ColorBar(context, context.getResources().getColor(selectColorId), 5));
		indicator.setOnTransitionListener(new OnTransitionTextListener().setColorId(context, selectColorId, unSelectColorId));
		// Keeps up to 10 pages on each side of the current one alive, so with 11 or fewer columns
		// no page fragment is rebuilt when switching tabs.
		viewPager.setOffscreenPageLimit(10);
		indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
	}

	/**
	 * Shows the given columns; the first is the site's "all" column.
	 */
	public void initIndicatorViewPager(FragmentManager fragmentManager, List<MainMediaSiteColumn> siteColumns) {
		// Clearing first makes a repeated call replace the columns instead of appending;
		// siteColumns must not be null, as addAll would throw. An empty list gives no tabs and no
		// pages.
		columns.clear();
		columns.addAll(siteColumns);
		indicatorViewPager.setAdapter(new ColumnsAdapter(fragmentManager));
		String[] titles = new String[columns.size()];
		for (int i = 0; i < columns.size(); i++) {
			titles[i] = columns.get(i).getFName();
		}
		indicator.setTitles(titles);
	}

	private final class ColumnsAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
		ColumnsAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
		}

		@Override
		public int getCount() {
			return columns.size();
		}

		@Override
		public View getViewForTab(int position, View convertView, ViewGroup container) {
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.tab_top, container, false);
			}
			// The cast needs the tab_top layout's root to be a TextView, or it throws
			// ClassCastException.
			TextView textView = (TextView) convertView;
			textView.setText(columns.get(position).getFName());
			// setPadding takes pixels, so the 15 is not scaled for screen density.
			textView.setPadding(15, 0, 15, 0);
			textView.setBackgroundResource(R.drawable.bg_smartinfo_title);
			return convertView;
		}

		@Override
		public Fragment getFragmentForPage(int position) {
			// MediaNoticeFragment reads its column under "Column".
			MainMediaSiteColumn column = columns.get(position);
			// A new fragment is built whenever the pager asks for this position; the column's
			// fields are copied into a parcelable, so later edits to the column object do not
			// reach it.
			ColumnParcelable parcelable = new ColumnParcelable();
			parcelable.setSiteName(column.getSiteName());
			parcelable.setFOrderType(column.getFOrderType());
			parcelable.setFName(column.getFName());
			parcelable.setFOrderNo(column.getFOrderNo());
			parcelable.setFSCID(column.getFSCID());
			parcelable.setFType(column.getFType());
			parcelable.setFSCode(column.getFSCode());
			Bundle bundle = new Bundle();
			bundle.putParcelable("Column", parcelable);
			MediaNoticeFragment fragment = new MediaNoticeFragment();
			fragment.setArguments(bundle);
			return fragment;
		}
	}
}
