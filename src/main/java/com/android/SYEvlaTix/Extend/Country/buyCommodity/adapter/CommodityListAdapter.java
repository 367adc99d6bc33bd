/*
 * Binds a list of collection records to commodity_list_item rows and opens a detail screen when a
 * row is tapped. getView reuses rows through a Holder stored as the view tag and sizes each newly
 * inflated row to half the screen width. It then styles the lower text by the record's collection
 * type: type 0 shows a collection count and any other type shows a price. The adapter's type field
 * only changes whether the attention icon and the special icon appear.
 */
package com.android.SYEvlaTix.Extend.Country.buyCommodity.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Core.Utils.ImageLoaderUtil;
import com.android.SYEvlaTix.Extend.Country.CountryIndustry.ui.CountryIndustryDetailActivity;
import com.android.SYEvlaTix.Extend.Country.CountryIndustry.ui.CountryIndustryProductDetailActivity;
import com.android.SYEvlaTix.Extend.Country.buyCommodity.bean.MciMyCollectionsList;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CommodityListAdapter extends BaseAdapter{
	/**
	 * Holds the caller's list itself, not a copy, so getCount and getView see later changes to it.
	 * A null list fails on the first getCount.
	 */
	private List<MciMyCollectionsList> mList = null;
	private Context context;
	/**
	 * Stays 0 when the two-argument constructor is used. Only the value 2 changes icon visibility
	 * in getView.
	 */
	private int type;
	
	public CommodityListAdapter(Context context,List<MciMyCollectionsList> list){
		this.context = context;
		this.mList=list;
	}
	public CommodityListAdapter(Context context,List<MciMyCollectionsList> list ,int type){
		this.context = context;
		this.mList=list;
		this.type = type;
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
	public View getView(int position, View convertView, ViewGroup arg2) {
		Holder holder;
		if(convertView ==null){
			holder = new Holder();
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.commodity_list_item, null);
			convertView.findViewById(R.id.privisional_list_item_gray).setVisibility(View.VISIBLE);
			holder.rll = (RelativeLayout) convertView.findViewById(R.id.privisional_list_item_rl);
			// The height is set once per inflated row, at half the screen width from getHight, and
			// recycled rows keep it.
			holder.rll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,getHight()));
			holder.rl = (ImageView) convertView.findViewById(R.id.privisional_list_item_rl1);
			holder.imgSpecile = (ImageView) convertView.findViewById(R.id.img_specile);
			holder.attention = (TextView) convertView.findViewById(R.id.privisional_list_item_tv_attention);
			holder.imgAttention = (ImageView) convertView.findViewById(R.id.img_attention);
			holder.comment = (TextView) convertView.findViewById(R.id.privisional_list_item_tv_comment);
			holder.title = (TextView) convertView.findViewById(R.id.privisional_list_item_tv_title);
			holder.distance = (TextView) convertView.findViewById(R.id.privisional_list_item_tv_distance);
			convertView.setTag(holder);
		}else{
			holder = (Holder) convertView.getTag();
		}


		
		MciMyCollectionsList mciHvBrandItem = mList.get(position);
		ImageLoader.getInstance().displayImage(mciHvBrandItem.getFTitleImgUrl(),
				holder.rl, ImageLoaderUtil.getInstance().getDisplayOptions(0, R.drawable.xfxc_icon02));

		// Made visible first because a recycled row may still have it hidden from an earlier
		// record that had no collections.
		holder.distance.setVisibility(View.VISIBLE);
		// Collection type 0 shows the collection count and any other type shows the price in red.
		// Example: a count of 12 shows "12" in the pressed-title colour, while a count of 0 hides
		// both the count and the attention icon.
		if (mciHvBrandItem.getFCollectionType() == 0) {
			if (type == 2) {
				holder.imgAttention.setVisibility(View.INVISIBLE);
			}else{
				holder.imgSpecile.setVisibility(View.VISIBLE);
			}
			if (mciHvBrandItem.getFCollections() > 0) {
				if (type != 2) {
					holder.imgAttention.setVisibility(View.VISIBLE);
				}
				holder.distance
						.setText(mciHvBrandItem.getFCollections() + "");
				holder.distance.setTextColor(context
						.getResources()
						.getColor(
								R.color.media_special_title_color_pressed));
			} else {
				holder.imgAttention.setVisibility(View.INVISIBLE);
				holder.distance.setVisibility(View.INVISIBLE);
			}

		} else {
			holder.imgAttention.setVisibility(View.GONE);
			holder.imgSpecile.setVisibility(View.INVISIBLE);
			holder.distance.setText("¥" + mciHvBrandItem.getFPrice());
			holder.distance.setTextColor(context.getResources().getColor(R.color.red_price));
		}
		
		holder.title.setText("" + mciHvBrandItem.getFTitle());
		holder.id = mciHvBrandItem.getId();
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Reads the id from the tag of the tapped row, which is the holder filled for the
				// record bound to it last. The record's collection type picks the target screen,
				// and both screens receive the id under the extra key "id".
				Holder holder =(Holder) v.getTag();
				if(mciHvBrandItem.getFCollectionType()==0){
					Intent intent =new Intent();
					intent.putExtra("id", holder.id);
					
					intent.setClass(context, CountryIndustryDetailActivity.class);
					context.startActivity(intent);
				}else{
					Intent intent =new Intent();
					intent.putExtra("id", holder.id);
					
					intent.setClass(context, CountryIndustryProductDetailActivity.class);
					context.startActivity(intent);
				}
				
			}
		});
		return convertView;
	}
	
	/**
	 * Returns half the default display width in pixels, so a width of 1080 gives 540. The context
	 * must be an Activity, or the cast throws ClassCastException.
	 */
	private int getHight() {
		int width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth(); // 屏幕宽度（像素）
		int height = 1 * width / 2;
		
	
		return height;
	}

	class Holder{
		ImageView rl;
		ImageView imgSpecile;
		RelativeLayout rll;
		TextView attention;
		ImageView imgAttention;
		TextView comment;
		TextView title;
		TextView distance;
		String id;
	}
}
