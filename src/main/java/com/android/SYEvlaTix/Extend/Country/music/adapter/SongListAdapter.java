/*
 * Binds village song entries to musiclist_item rows: cover image, song name, village name and an
 * MV icon. The row whose Id matches MusicUtil.music is shown in orange. getView and updateView
 * both end in setData, which fills the row and applies that highlight. updateVierw maps item
 * indexes to the on-screen children of a ListView and refreshes each child it finds.
 */
package com.android.SYEvlaTix.Extend.Country.music.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Core.Utils.ImageLoaderUtil;
import com.android.SYEvlaTix.Core.Utils.StringUtils;
import com.android.SYEvlaTix.Extend.Country.music.bean.MciHvVillageSongsListInfo;
import com.android.SYEvlaTix.Extend.Country.music.bean.MusicUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SongListAdapter extends BaseAdapter {
	private Context mContext;
	private List<MciHvVillageSongsListInfo> mList;

	public SongListAdapter(Context mContext,List<MciHvVillageSongsListInfo> mList)
	{
		this.mContext=mContext;
		this.mList=mList;
	}
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if(convertView==null)
		{
			holder=new Holder();
			convertView=((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.musiclist_item, null);
			holder.img=(ImageView) convertView.findViewById(R.id.mi_icon);
			holder.tvTitle=(TextView) convertView.findViewById(R.id.mi_title);
			holder.tvCountry=(TextView) convertView.findViewById(R.id.mi_country);
			holder.ivmv = (ImageView) convertView.findViewById(R.id.mi_mv);
			convertView.setTag(holder);
			
		}
		else
			holder=(Holder) convertView.getTag();
		// Colors are reset before binding so that a recycled row does not keep the highlight of
		// the song it showed before.
		holder.tvTitle.setTextColor(Color.parseColor("#202020"));
		holder.tvCountry.setTextColor(Color.parseColor("#999999"));
		setData(holder, position);
		
		return convertView;
	}
	private void setData(Holder holder,int position)
	{
		MciHvVillageSongsListInfo entity=mList.get(position);
		// Appending "" turns a null image path into the text "null" instead of passing null to the
		// loader; the two text fields below behave the same way.
		ImageLoader.getInstance().displayImage(entity.getFImgs()+"", holder.img,ImageLoaderUtil.getInstance().getDisplayOptions(5,R.drawable.s_icon));
		holder.tvTitle.setText(entity.getFSName()+"");
		holder.tvCountry.setText(entity.getFVName()+"");
		//音乐未停止
		if(MusicUtil.music!=null)
		{
			// Matching compares Id with the static current song. When MusicUtil.music is null, the
			// colors the caller set are kept.
			if(entity.getId().equals(MusicUtil.music.getId()))
			{
				int color=Color.parseColor("#f9811e");
				holder.tvTitle.setTextColor(color);
				holder.tvCountry.setTextColor(color);
			}
			else
			{
				int color=Color.parseColor("#202020");
				holder.tvTitle.setTextColor(color);
				holder.tvCountry.setTextColor(Color.parseColor("#999999"));
			}
				
		}
		// The MV icon is shown only when StringUtils.isEmpty reports FMVPath as non-empty.
		if(StringUtils.isEmpty(entity.getFMVPath()))
			holder.ivmv.setVisibility(View.GONE);
		else 
			holder.ivmv.setVisibility(View.VISIBLE);
	}
	/**
	 * Refreshes one existing row view in place and returns at once for a null view or a view
	 * without a Holder tag. The flag picks highlighted or normal colors, but setData runs
	 * afterwards and overrides them whenever MusicUtil.music is non-null.
	 */
	public void updateView(View v,int position,boolean flag)
	{
		if(v==null)return;
		Holder holder=(Holder) v.getTag();
		if(holder==null)return;
		holder.img=(ImageView) v.findViewById(R.id.mi_icon);
		holder.tvTitle=(TextView) v.findViewById(R.id.mi_title);
		holder.tvCountry=(TextView) v.findViewById(R.id.mi_country);
		if(flag)
		{
			int color=Color.parseColor("#f9811e");
			holder.tvTitle.setTextColor(color);
			holder.tvCountry.setTextColor(color);
		}
		else
		{
			int color=Color.parseColor("#202020");
			holder.tvTitle.setTextColor(color);
			holder.tvCountry.setTextColor(Color.parseColor("#999999"));
		}	
			setData(holder, position);
	}
	/**
	 * For each item index i, the child index is position + i minus the first visible position; for
	 * example position 0, i 5 and first visible 3 give child 2. getChildAt returns null outside
	 * the visible children, and updateView skips those.
	 */
	public void updateVierw(ListView mListv,int position)
	{
		for (int i = 0; i < getCount(); i++) {
			int visiblePosition=position+i-mListv.getFirstVisiblePosition();
			View mView=mListv.getChildAt(visiblePosition);
			updateView(mView, i, false);
		}
	
	}
	
	
	class Holder{
		TextView tvTitle,tvCountry;
		ImageView img;
		ImageView ivmv;
	}
}
