/*
 * Shows a sideways-scrolling row of tab views that an adapter builds, and draws a scroll bar under
 * the current tab. setAdapter fills the inner LinearLayout and wires each tab's tap to the
 * OnItemSelectListener. A tap does not select the tab by itself: the listener's code must call
 * setCurrentItem. setCurrentItem stores currentItem, updates each tab's selected state and text
 * colour, and scrolls the tab toward the centre. dispatchDraw reads the same currentItem to place
 * the bar after the tabs are drawn.
 */
package com.EvlaTix.Core.Widget.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.EvlaTix.Core.Widget.indicator.Slidebar.ScrollBar;
import com.EvlaTix.Core.Widget.indicator.Transition.OnTransitionTextListener;

/**
 * A row of tabs that scrolls sideways: a tap on a tab selects it, and the selected tab gets the
 * scroll bar under it and the selected text colour.
 */
public class ScrollIndicatorView extends HorizontalScrollView {

	/** Told when a tab is tapped. */
	public interface OnItemSelectListener {
		void onItemSelected(int position);
	}

	private final LinearLayout tabs;
	private ScrollBar scrollBar;
	private OnTransitionTextListener transitionListener;
	private OnItemSelectListener onItemSelectListener;
	private int currentItem;

	public ScrollIndicatorView(Context context) {
		this(context, null);
	}

	public ScrollIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		// With fill-viewport on, the tab row is stretched to the full view width when its tabs are
		// narrower than the view.
		setFillViewport(true);
		tabs = new LinearLayout(context);
		addView(tabs, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	public void setScrollBar(ScrollBar scrollBar) {
		this.scrollBar = scrollBar;
		invalidate();
	}

	public void setOnTransitionListener(OnTransitionTextListener listener) {
		this.transitionListener = listener;
		setCurrentItem(currentItem);
	}

	public void setOnItemSelectListener(OnItemSelectListener listener) {
		this.onItemSelectListener = listener;
	}

	/** Builds one tab for each page of the adapter. */
	public void setAdapter(IndicatorViewPager.IndicatorFragmentPagerAdapter adapter) {
		// Gives the adapter a reference back to this view.
		adapter.indicator = this;
		tabs.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			final int position = i;
			// Passing null as the recycled view makes the adapter create a new tab view for every
			// page.
			View tab = adapter.getViewForTab(i, null, tabs);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onItemSelectListener != null) onItemSelectListener.onItemSelected(position);
				}
			});
			tabs.addView(tab);
		}
		// Clamps the old selection into the new page range. For example, an old item 5 with 3
		// pages becomes 2. With no pages it becomes 0, which has no child, so nothing scrolls.
		setCurrentItem(Math.min(currentItem, Math.max(adapter.getCount() - 1, 0)));
	}

	/** Hands each tab view back to the adapter to be bound again; builds the tabs anew when the page count changed. */
	void rebindTabs(IndicatorViewPager.IndicatorFragmentPagerAdapter adapter) {
		// A changed page count needs new tab views and new click positions, so the row is rebuilt
		// rather than re-bound.
		if (tabs.getChildCount() != adapter.getCount()) {
			setAdapter(adapter);
			return;
		}
		for (int i = 0; i < tabs.getChildCount() && i < adapter.getCount(); i++) {
			adapter.getViewForTab(i, tabs.getChildAt(i), tabs);
		}
	}

	public void setTitles(String[] titles) {
		for (int i = 0; i < titles.length && i < tabs.getChildCount(); i++) {
			if (tabs.getChildAt(i) instanceof TextView) ((TextView) tabs.getChildAt(i)).setText(titles[i]);
		}
	}

	public void setCurrentItem(int position) {
		currentItem = position;
		for (int i = 0; i < tabs.getChildCount(); i++) {
			View tab = tabs.getChildAt(i);
			tab.setSelected(i == position);
			// The transition listener runs for every tab, not just the changed ones, so the
			// colours of all tabs are refreshed together.
			if (transitionListener != null) transitionListener.onTransition(tab, i == position);
		}
		View tab = tabs.getChildAt(position);
		// Centres the tab in the view. For example, a tab at left 300, 100 wide, in a 400-wide
		// view scrolls to 300 - 150 = 150. Values past either end are clamped by the scroll view.
		if (tab != null) smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// A currentItem outside the tab range gives null here, and nothing is drawn.
		View tab = tabs.getChildAt(currentItem);
		if (scrollBar == null || tab == null) return;
		int width = scrollBar.getWidth(tab.getWidth()), height = scrollBar.getHeight(tab.getHeight());
		View bar = scrollBar.getSlideView();
		bar.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		// The bar is laid out at the origin, and the canvas translate below moves it into place.
		bar.layout(0, 0, width, height);
		canvas.save();
		// Centres the bar horizontally on the tab. It is drawn at the top edge or flush with the
		// bottom edge, depending on the bar's gravity.
		canvas.translate(tab.getLeft() + (tab.getWidth() - width) / 2,
				scrollBar.getGravity() == ScrollBar.Gravity.TOP ? 0 : getHeight() - height);
		bar.draw(canvas);
		canvas.restore();
	}
}
