/*
 * Shows up to eight tags as toggle buttons and keeps a selection list of at most three tags,
 * matched by FTID. getView rebuilds each row's look from that selection list. Each tag click adds
 * or removes the tag and then sends a local "tagChanged" broadcast. For non-system tags, a delete
 * button broadcasts the tag's FTID under its own action.
 */
package com.android.SYEvlaTix.Extend.Country.scenery.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry.MciHvTag;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SceneryTagGVAdapter extends BaseAdapter {

	/**
	 * Source tags, read by position; only the first eight ever become rows.
	 */
	private List<MciHvTag> list;
	private LayoutInflater layoutInflater;
	private Context context;
	/**
	 * Starts empty; setSelectList stores the caller's list by reference, so the adds and removes
	 * done on click change that caller's list too.
	 */
	private List<MciHvTag> selectlist;
	/**
	 * Chooses the selected style (xtbutton when true, zjbutton when false) and hides the delete
	 * button when true.
	 */
	private boolean isSys;

	public SceneryTagGVAdapter(Context context, List<MciHvTag> list,
			boolean isSys) {
		this.list = list;
		this.context = context;
		this.isSys = isSys;
		layoutInflater = LayoutInflater.from(context);
		selectlist = new ArrayList<MciHvTag>();
	}
	
	public void setSelectList(List<MciHvTag> selectlist) {
		this.selectlist = selectlist;
	}

	@Override
	public int getCount() {
		// Caps the row count at eight: 12 tags give 8 rows, 5 tags give 5.
		return list.size()<8?list.size():8;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public android.view.View getView(final int position,
			android.view.View convertView, ViewGroup parent) {
		final MciHvTag item = list.get(position);
		// convertView is ignored and a fresh row is inflated on every call, so each row's look is
		// rebuilt from selectlist every time.
		layoutInflater = LayoutInflater.from(parent.getContext());
		convertView = layoutInflater.inflate(
				R.layout.scenery_tag_item_layout, null);
		final ViewHolder holder = new ViewHolder();
		holder.tagName = (TextView) convertView.findViewById(R.id.tagName_tv);
		holder.tagDel = (ImageButton) convertView.findViewById(R.id.tagDel_ib);
		
		// 若在已选择的数组中存在
		for(MciHvTag tag : selectlist) {
			if(!(tag.getFTID().equals(item.getFTID()))) {
				holder.tagName.setBackgroundResource(R.drawable.ptbutton);
				holder.tagName.setTextColor(Color.parseColor("#999999"));
				holder.isSelect = false;
				continue;
			}
			if(isSys) {
				holder.tagName.setBackgroundResource(R.drawable.xtbutton);
			} else {
				holder.tagName.setBackgroundResource(R.drawable.zjbutton);
			}
			holder.isSelect = true;
			holder.tagName.setTextColor(Color.WHITE);
			break;
		}
		
		holder.tagName.setText(item.getFName());
		holder.tagName.setOnClickListener(
				new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Membership is decided by FTID equality, not object identity, so a
						// different MciHvTag instance with the same FTID counts as selected.
						Boolean isExist = false;
						for(MciHvTag tag : selectlist) {
							if(tag.getFTID().equals(item.getFTID())) {
								isExist = true;
								break;
							}
						}
						// 若在已选择的数组中存在
						if(isExist) {
							holder.isSelect = false;
							//恢复按钮状态
							holder.tagName.setBackgroundResource(R.drawable.ptbutton);
							holder.tagName.setTextColor(Color.parseColor("#999999"));
							// Removes only the first entry with the same FTID; the break ends
							// iteration right after the removal.
							Iterator<MciHvTag> iter = selectlist.iterator();
							while (iter.hasNext()) {
								MciHvTag tag = iter.next();
								if (tag.getFTID().equals(item.getFTID())) {
									selectlist.remove(tag);
									break;
								}
							}
						} else {// 若不存在
							// Enforces the three-tag cap: with three tags already selected,
							// clicking a fourth shows a toast and leaves the list and the row
							// unchanged.
							if (selectlist.size() < 3) {
								holder.isSelect = true;
								if(isSys) {
									holder.tagName.setBackgroundResource(R.drawable.xtbutton);
								} else {
									holder.tagName.setBackgroundResource(R.drawable.zjbutton);
								}
								selectlist.add(item);
								holder.tagName.setTextColor(Color.WHITE);
							}else{
								ToastUtils.showMessage("最多添加3个标签");
							}
						}
						
						// Sent after every click, including a click rejected by the cap.
						LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("tagChanged"));
					}
				});

		// The delete button itself touches neither list nor selectlist; it only sends the tag's
		// FTID as the "tagId" extra.
		if (!isSys) {
			holder.tagDel.setVisibility(View.VISIBLE);
			holder.tagDel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(
							"com.tag.action.broadcast");
					intent.putExtra("tagId", item.getFTID());
					LocalBroadcastManager.getInstance(context).sendBroadcast(
							intent);
				}
			});
		} else {
			holder.tagDel.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Created fresh for each row and never set as the view's tag; it stays reachable only through
	 * the click listeners that capture it.
	 */
	class ViewHolder {
		TextView tagName;
		ImageButton tagDel;
		boolean isSelect;
	}
}
