/*
 * Wraps a view inflated from a layout resource as a scroll bar that reports its own size, view and
 * gravity. The constructor inflates the layout once and records the width and height declared on
 * its root. getWidth and getHeight return those values, or the tab's size when the declared value
 * is not positive. onPageScrolled does nothing, and gravity defaults to BOTTOM.
 */
package com.EvlaTix.Core.Widget.indicator.Slidebar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

public class LayoutBar
	implements ScrollBar
	{

	protected Context context;
	protected int layoutId;
	protected int width,height;
	protected Gravity gravity;
	protected View view;

	public LayoutBar(Context context, int layoutId)
		{
		this(context, layoutId, Gravity.BOTTOM);
		}

	public LayoutBar(Context context, int layoutId, Gravity gravity)
		{
		this.context = context;
		this.layoutId = layoutId;
		LinearLayout layout = new LinearLayout(context);
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		// The view is inflated against a throwaway LinearLayout with attachToRoot false. This
		// turns the root's layout_width and layout_height into LayoutParams without adding the
		// view anywhere, so the next two reads do not hit null params.
		view = layoutInflater.inflate(layoutId, layout, false);
		height = view.getLayoutParams().height;
		width = view.getLayoutParams().width;
		this.gravity = gravity;
		}

	@Override
	public int getHeight(int tabHeight)
		{
		// A root declared wrap_content stores -2, so with a 40-pixel tab this returns 40, while a
		// declared 4-pixel height returns 4.
		if (height <= 0) return tabHeight;
		else return height;
		}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
		{
		}

	@Override
	public int getWidth(int tabWidth)
		{
		if (width <= 0) return tabWidth;
		else return width;
		}

	@Override
	public View getSlideView()
		{
		return view;
		}

	@Override
	public Gravity getGravity()
		{
		return gravity;
		}

	}
