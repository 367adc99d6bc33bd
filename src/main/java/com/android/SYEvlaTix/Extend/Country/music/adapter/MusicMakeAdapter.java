/*
 * Binds a list of SongsCompose requests to rows of the musicmake_item layout. Each row shows the
 * region with a fixed suffix as its title, the apply time cut before its last space, and an icon
 * chosen by the request state. Rows are recycled, and each reuses the Holder kept in its view's
 * tag.
 */
package com.android.SYEvlaTix.Extend.Country.music.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Extend.Country.music.bean.SongsCompose;

import java.util.List;

public class MusicMakeAdapter extends BaseAdapter{
	public	Context mContext;
	public List<SongsCompose> mList;
	public MusicMakeAdapter(Context mContext,List<SongsCompose> mList)
	{
		this.mContext=mContext;
		this.mList=mList;
	}

	@Override
	public int getCount() {
		// The caller's list is held by reference, so getCount and getView always reflect later
		// changes to it.
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the item ID.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// A row is inflated and its child views looked up only once; a recycled view takes its
		// Holder back from the tag.
		if(convertView==null)
		{
			holder=new Holder();
			convertView=((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.musicmake_item, null);
			holder.img=(ImageView) convertView.findViewById(R.id.mm_img);
			holder.tvTitle=(TextView) convertView.findViewById(R.id.mm_title);
			holder.tvCountry=(TextView) convertView.findViewById(R.id.mm_time);
			convertView.setTag(holder);
		}
		else
			holder=(Holder) convertView.getTag();
		SongsCompose entity=mList.get(position);
		String title=entity.getFRegion()+",申请村歌制作";
		holder.tvTitle.setText(title);
		String riqi=entity.getFApplyTime();
		String time="";
		// Keeps the text before the last space, so "A B" becomes "A". If there is no space, or the
		// only space is at index 0, the whole string is shown.
		if (riqi.lastIndexOf(" ")>0) {
			time=riqi.substring(0, riqi.lastIndexOf(" "));
		}else {
			time=riqi;
		}
		holder.tvCountry.setText(time);
		int FState=entity.getFAState();
		// States 0, 1 and 2 each pick a drawable. Any other value leaves the background untouched,
		// so a recycled row keeps the previous item's icon.
		if(FState==0)
			holder.img.setBackgroundResource(R.drawable.mm_c);
		else if(FState==1)
			holder.img.setBackgroundResource(R.drawable.mm_r);
		else if(FState==2)
			holder.img.setBackgroundResource(R.drawable.mm_s);
		return convertView;
	}
	
	class Holder{
		TextView tvTitle,tvCountry;
		ImageView img;
	}
}
