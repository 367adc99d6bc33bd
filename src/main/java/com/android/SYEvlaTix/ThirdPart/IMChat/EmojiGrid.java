/*
 * Builds a seven-column grid whose cells are the keys of EmoticonUtil.emojiDrawableMap, followed
 * by one delete cell. A tap on a key cell reports that key to the listener. A tap on the last cell
 * reports a delete instead.
 */
package com.android.SYEvlaTix.ThirdPart.IMChat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.android.SYEvlaTix.Base.Views.EmoticonUtil;
import com.android.SYEvlaTix.Core.Utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of the emoticons of EmoticonUtil, with a delete key in the last cell.
 */
public class EmojiGrid extends GridView implements AdapterView.OnItemClickListener {
	/**
	 * Filled once in the constructor, in the map's key iteration order, so emoticons added to the
	 * map later do not appear.
	 */
	private final List<String> emojis = new ArrayList<String>();
	private OnEmojiItemClickListener listener;

	public interface OnEmojiItemClickListener {
		/** The emoticon's "[text]". */
		void onEmojiItemClick(String emoji);

		void onEmojiDelClick();
	}

	public EmojiGrid(Context context) {
		super(context);
		// Fills the shared map on first use, so the key list copied below is not empty.
		if (EmoticonUtil.emojiDrawableMap.isEmpty())
			EmoticonUtil.initEmoji();
		emojis.addAll(EmoticonUtil.emojiDrawableMap.keySet());
		setNumColumns(7);
		setOnItemClickListener(this);
		setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				// One more cell than there are keys, for the delete cell; with 20 keys there are
				// 21 cells, and position 20 is delete.
				return emojis.size() + 1;
			}

			@Override
			public Object getItem(int position) {
				// Null for the delete cell.
				return position < emojis.size() ? emojis.get(position) : null;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Reuses a recycled ImageView; any other convertView is ignored and a new view is
				// made.
				ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(getContext());
				// Height is 40dp converted to pixels; width fills the column.
				view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(40)));
				view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				if (position < emojis.size())
					view.setImageResource(EmoticonUtil.emojiDrawableMap.get(emojis.get(position)));
				else
					view.setImageResource(android.R.drawable.ic_input_delete);
				return view;
			}
		});
	}

	public void setOnEmojiItemClickListener(OnEmojiItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Taps made before a listener is set are dropped.
		if (listener == null)
			return;
		// Uses the same position test as the adapter, so position emojis.size() is always the
		// delete key.
		if (position < emojis.size())
			listener.onEmojiItemClick(emojis.get(position));
		else
			listener.onEmojiDelClick();
	}
}
