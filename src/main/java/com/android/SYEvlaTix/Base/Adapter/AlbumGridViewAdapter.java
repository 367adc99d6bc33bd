/*
 * Binds one grid cell per picture map: the thumbnail, or the full image when there is no
 * thumbnail, is loaded through the shared ImageLoader. The cell's toggle is then set from the
 * caller's list of selected paths. Toggle changes are passed to the listener with the cell's
 * position and image path.
 */
package com.android.SYEvlaTix.Base.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.android.EvlaTix.lzt.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

/**
 * The device's pictures (maps with "image", the file path, and "thumb", a thumbnail path or
 * null), each with a toggle that is on for the paths already selected; a toggle tells the
 * listener.
 */
public class AlbumGridViewAdapter extends BaseAdapter {
	private final Context context;
	private final List<Map<String, String>> dataList;
	private final List<String> selectedDataList;
	private OnItemClickListener listener;

	public interface OnItemClickListener {
		void onItemClick(ToggleButton toggleButton, int position, String image, boolean isChecked);
	}

	public AlbumGridViewAdapter(Context context, List<Map<String, String>> dataList, List<String> selectedDataList) {
		this.context = context;
		this.dataList = dataList;
		this.selectedDataList = selectedDataList;
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Recycled cells are reused; a new cell is inflated only when none is given.
		View view = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.album_grid_item, parent, false);
		ImageView imageView = (ImageView) view.findViewById(R.id.album_grid_image);
		final ToggleButton toggle = (ToggleButton) view.findViewById(R.id.album_grid_toggle);
		final String image = dataList.get(position).get("image");
		String thumb = dataList.get(position).get("thumb");
		ImageLoader.getInstance().displayImage("file://" + (thumb != null ? thumb : image), imageView);
		// Detaching the old listener first stops setChecked from firing the listener of the cell's
		// previous position when the cell is recycled.
		toggle.setOnCheckedChangeListener(null);
		// The adapter only reads the selected list. The caller must add or remove paths when told
		// of a toggle, or a rebound cell shows the old state.
		toggle.setChecked(selectedDataList.contains(image));
		toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				if (listener != null)
					listener.onItemClick(toggle, position, image, isChecked);
			}
		});
		return view;
	}
}
