package com.android.SYEvlaTix.Base.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Extend.Contact.WebEntity.MciDataDict;

import java.util.List;

/**
 * The user's own tags. A long press starts editing (broadcast "longClick"); while editing each
 * tag shows a delete mark whose tap asks to delete it (broadcast "startDelete" with its "name" and
 * "position"), and remove() then takes it out of the list.
 */
public class DragAdapter extends OtherAdapter {
	private boolean isEdit;
	private int removePosition = -1;

	public DragAdapter(Context context, List<MciDataDict> list) {
		super(context, list);
	}

	public void addItem(MciDataDict item) {
		list.add(item);
		notifyDataSetChanged();
	}

	/** Shows or hides the delete marks. */
	public void notifyDataSetChanged(boolean isEdit) {
		this.isEdit = isEdit;
		notifyDataSetChanged();
	}

	/** Removes the tag whose delete was asked for last. */
	public void remove() {
		if (removePosition >= 0 && removePosition < list.size())
			list.remove(removePosition);
		removePosition = -1;
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		View delete = view.findViewById(R.id.icon_delete);
		delete.setVisibility(isEdit ? View.VISIBLE : View.GONE);
		delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				removePosition = position;
				Intent intent = new Intent("startDelete");
				intent.putExtra("name", getItem(position).getFName());
				intent.putExtra("position", position);
				LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
			}
		});
		view.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				notifyDataSetChanged(true);
				LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("longClick"));
				return true;
			}
		});
		return view;
	}
}
