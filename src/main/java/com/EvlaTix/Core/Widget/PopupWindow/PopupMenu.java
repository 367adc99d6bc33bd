/*
 * Shows a list of ContentIcon entries in a popup whose ListView comes from a caller-supplied
 * layout, and passes item clicks to the caller's listener. The five-argument constructor sizes the
 * popup to its content, keeps one-pixel dividers and shows an icon beside each title. The
 * seven-argument constructor fixes the size, removes dividers and colours one row green, chosen
 * from the "name" string in the "user" preferences. The type field must be set before initView
 * runs, because the divider choice and each row's binding read it. getCount, getDividerHeight and
 * getFirstItemHeight let callers work out how big the menu will be.
 */
package com.EvlaTix.Core.Widget.PopupWindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.EvlaTix.Core.R;

import java.util.List;

public class PopupMenu extends PopupWindow{
	private Context context;
    private AdapterView.OnItemClickListener mListener;
	private List<ContentIcon> iconList;
	private TextView mTextView;
	private ListView listView;
	public MenuAdapter adapter;
	/**
	 * 0 is the icon menu and 1 is the highlighted text menu; initView and getView both branch on
	 * this value.
	 */
	private int type = 0;
	/**
	 * -1 means no row is highlighted; the value is only read in mode 1.
	 */
	private int selectedposition = -1;
	public PopupMenu(Context mContext, int layout_id, int listview_id, List<ContentIcon> iconList, AdapterView.OnItemClickListener mListener) {
		super(mContext);
		this.context = mContext;		
		this.iconList = iconList;
		this.mListener = mListener;
		//get listview;
		View view = ((Activity)mContext).getLayoutInflater().inflate(layout_id, null);
		initView(view,listview_id);
		this.setWidth(android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setHeight(android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setContentView(view);
		this.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		this.setFocusable(true);
		this.setOutsideTouchable(true);
	}

	public PopupMenu(Context mContext, int layout_id, int listview_id, List<ContentIcon> iconList, AdapterView.OnItemClickListener mListener,int height,int width) {
		super(mContext);
		this.context = mContext;		
		this.iconList = iconList;
		this.mListener = mListener;
		// Set before initView below, so the list drops its dividers and rows use the mode 1
		// layout.
		this.type = 1;
		
		// If the key is missing, "defaultname" comes back, so the list falls through to row 0
		// unless an entry has that title. For example, a stored "Settings" with titles [Home,
		// Settings] gives row 1.
		String curSelectedSubMenu=mContext.getSharedPreferences("user", Context.MODE_PRIVATE).getString("name","defaultname");
		if(!TextUtils.isEmpty(curSelectedSubMenu)){
			this.selectedposition = 0;
			for(int i = 0; i < iconList.size(); i++){
				if(curSelectedSubMenu.equals(iconList.get(i).getTitle())){
					this.selectedposition = i;
					break;
				}
			}
		}
		else{
			selectedposition = 0;
		}
		
		
		//get listview;
		View view = ((Activity)mContext).getLayoutInflater().inflate(layout_id, null);
		initView(view,listview_id);
		this.setWidth(width);
		this.setHeight(height);
		this.setContentView(view);
		this.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		this.setFocusable(true);
		this.setOutsideTouchable(true);
	}
	private void initView(View view, int listview_id) {
			listView = (ListView) view.findViewById(listview_id);
			if(type == 1)
				listView.setDividerHeight(0);
			else
				listView.setDividerHeight(1);
			adapter = new MenuAdapter(context, iconList);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(mListener);
	}

	public int getCount(){
		// Reads the adapter back from the list and overwrites the public field with it.
		adapter = (MenuAdapter) listView.getAdapter();
		if(adapter==null)
			return 0;
		return adapter.getCount();
	}
	public int getDividerHeight(){
		return listView.getDividerHeight();
	}
	public int getFirstItemHeight(){
		adapter = (MenuAdapter) listView.getAdapter();
		if(adapter==null)
			return 0;
		// Inflates a fresh row for position 0, so the list needs at least one entry. Unspecified
		// measure specs give the row's natural height.
		View item = adapter.getView(0, null, listView);
		item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)); 
		return item.getMeasuredHeight();
	}	
	public class MenuAdapter extends BaseAdapter {

		public class MenuItems {

			public ImageView mIcon;
			public TextView mName;
			public int mID;

		}
		private Context mContext;
		private List<ContentIcon> iconList;
		public MenuAdapter(Context mContext, List<ContentIcon> cotentIcon) {
			this.mContext = mContext;
			this.iconList = cotentIcon;
		}
		@Override
		public int getCount() {
			return iconList.size();
		}

		@Override
		public Object getItem(int position) {
			return iconList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ContentIcon icon = iconList.get(position);
			MenuItems mItems;
			// Only new rows are inflated and given a MenuItems holder; recycled rows reuse the
			// holder stored in their tag.
			if (convertView == null) {
				if(type == 1)
					convertView = LayoutInflater.from(mContext).inflate(R.layout.menu_item_agin, null);
				else
					convertView = LayoutInflater.from(mContext).inflate(R.layout.menu_item, null);
				mItems = new MenuItems();
				mItems.mID = icon.getItemID();
				mItems.mIcon = (ImageView) convertView.findViewById(R.id.menu_item_image);
				mItems.mName = (TextView) convertView.findViewById(R.id.menu_item_textview);
				convertView.setTag(mItems);
			} else {
				mItems = (MenuItems) convertView.getTag();
			}
			mItems.mID = icon.getItemID();
			if(type == 1){
				
				if(selectedposition == position)
					mItems.mName.setTextColor(mContext.getResources().getColor(R.color.green));
				else
					mItems.mName.setTextColor(mContext.getResources().getColor(R.color.ampm_text_color));
			}
			else{
				mItems.mName.setTextColor(context.getResources().getColor(R.color.gray));
				// A source id of -1 means no icon, so the image is hidden and the text centred.
				// Otherwise the image is made visible again, since a recycled row may have been
				// hidden.
				if(icon.getSourceID() == -1){
					mItems.mIcon.setVisibility(View.GONE);
					mItems.mName.setGravity(Gravity.CENTER);
				}
				else{
					mItems.mIcon.setImageDrawable(mContext.getResources().getDrawable(icon.getSourceID()));
					mItems.mIcon.setVisibility(View.VISIBLE);
				}
			}
			// A non-null title takes precedence over the string resource id.
			if(icon.getTitle() != null)
				mItems.mName.setText(icon.getTitle());
			else
				mItems.mName.setText(mContext.getString(icon.getStringID()));
			
			return convertView;
		}

	}	
	
	/**
	 * Only rows bound after this call show the new highlight; rows already on screen keep their
	 * colour until the list redraws them.
	 */
	public void setSelectedposition(int _selectedposition){
		selectedposition = _selectedposition;
	}
}
