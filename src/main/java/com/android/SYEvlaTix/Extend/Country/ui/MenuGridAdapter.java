/*
 * Grid adapter that shows one image button per drawable resource id in a list and reports taps by
 * position to an iMenuGridCall. The list can be swapped through the notifyDataSetChanged overload,
 * which replaces the reference and then refreshes the grid. Cells are recycled, with the ImageView
 * cached in a ViewHolder stored as the view's tag.
 */
package com.android.SYEvlaTix.Extend.Country.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.android.EvlaTix.lzt.R;

import java.util.ArrayList;

public class MenuGridAdapter extends BaseAdapter{

	private Context mContext;

	private ArrayList<Integer> iconList;

	private iMenuGridCall callBack;

	public MenuGridAdapter(Context context,ArrayList<Integer> iconList,  iMenuGridCall callBack) 
	{
		mContext = context;
		this.iconList = iconList;
		this.callBack = callBack;
	}

	@Override
	public int getCount() 
	{
		return iconList.size();
	}
	
	/**
	 * Stores the caller's list itself rather than a copy, so later edits to that list show up on
	 * the next refresh.
	 */
	public synchronized void notifyDataSetChanged(ArrayList<Integer> iconList) 
	{
		this.iconList = iconList;
		notifyDataSetChanged();
	}


	@Override
	public Object getItem(int position) 
	{
		return null;
	}

	@Override
	public long getItemId(int position) 
	{
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		View view = convertView;
		if (view == null) 
		{
			holder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.country_menu_item, null, false);
			holder.menuBtn = (ImageView)view.findViewById(R.id.menuBtn);
			
			view.setTag(holder);
		}
		else
		{
			holder = (ViewHolder)view.getTag();
		}
		
		// Set on every bind because a recycled cell still shows the image from its previous
		// position.
		holder.menuBtn.setImageResource(iconList.get(position));
		// The listener is replaced on each bind, so the captured position always matches the row
		// currently shown.
		holder.menuBtn.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// The callback may be null, in which case taps do nothing.
				if(callBack != null)
					callBack.onItemClick(position);
			}
		});
		
		return view;
	}
	
	final class ViewHolder {
		ImageView menuBtn;
	}
	
	public interface  iMenuGridCall
	{
		public void onItemClick(int position);
	}
}
