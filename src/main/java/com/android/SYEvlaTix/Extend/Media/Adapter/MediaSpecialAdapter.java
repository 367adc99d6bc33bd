/*
 * Lists notices with a title, a formatted publish time, a remark count and an optional title
 * image. Read state is a boolean in shared preferences keyed by the notice ID. It is looked up on
 * every bind to pick the title color, and it is written in the click handler, which then recolors
 * the tapped row in place. A tap starts MediaNoticeDetailActivity with the ID under the "noticeID"
 * extra. The list is replaced by notifyDataSetChanged(List) or extended by addList with further
 * items.
 */
package com.android.SYEvlaTix.Extend.Media.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Core.Utils.DateUtil;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Extend.Media.WebEntity.MciMediaNoticeRow;
import com.android.SYEvlaTix.Extend.Media.ui.MediaNoticeDetailActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

/**
 * 专题界面适配器
 */

public class MediaSpecialAdapter extends BaseAdapter {

	private Context mContext;
	private List<MciMediaNoticeRow> list;
	private DisplayImageOptions displayImageOptions;

	public MediaSpecialAdapter(Context mContext, List<MciMediaNoticeRow> list) {
		super();
		this.mContext = mContext;
		this.list = list;

        // Options shared by all rows: memory and disk caching, EXIF orientation taken into
        // account, a 1-pixel corner radius, and one placeholder for loading, an empty URI and
        // failure.
        displayImageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.detailpic_no)
                .showImageForEmptyUri(R.drawable.detailpic_no)
                .showImageOnFail(R.drawable.detailpic_no).cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisk(true)
                .considerExifParams(true).displayer(new RoundedBitmapDisplayer(1))
                .build();
	}

	/**
	 * Replaces the held reference, and later addList calls append to this same list.
	 */
	public void notifyDataSetChanged(List<MciMediaNoticeRow> list) {
		this.list = list;
		super.notifyDataSetChanged();
	}
	
	/**
	 * Appends into the held list itself, so that list must support addAll; a fixed-size or
	 * unmodifiable list throws UnsupportedOperationException.
	 */
	public void addList(List<MciMediaNoticeRow> addtion) {
		this.list.addAll(addtion);
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * position is final because the click listener reads it when the tap happens, not when the row
	 * is bound.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.media_special_list_item, null);
			loadView(viewHolder, convertView);
			convertView.setTag(viewHolder);
		} else
			viewHolder = (ViewHolder) convertView.getTag();
		
		// An ID that was never stored returns the default false, so a new notice starts unread.
		if (getReadStauts(list.get(position).getFNID())) {
			viewHolder.title.setTextColor(mContext.getResources().getColor(R.color.media_special_title_color_pressed));
			viewHolder.mTime.setTextColor(mContext.getResources().getColor(R.color.text_color_pressed));
			viewHolder.mCount.setTextColor(mContext.getResources().getColor(R.color.text_color_pressed));
		} else {
			viewHolder.title.setTextColor(mContext.getResources().getColor(R.color.media_special_title_color_default));
			viewHolder.mTime.setTextColor(mContext.getResources().getColor(R.color.text_color_pressed));
			viewHolder.mCount.setTextColor(mContext.getResources().getColor(R.color.text_color_pressed));
		}
		
		
		
		if (list.get(position).getFContentHasVideo()) {
			viewHolder.mVideo.setVisibility(View.GONE);
		}else {
			viewHolder.mVideo.setVisibility(View.GONE);
		}
		
        String nowTimeFormat = "",startTime = list.get(position).getFPubTime();
        // DateUtil formats the raw publish time into the text shown on the row.
        nowTimeFormat = DateUtil.getShortTimeForDate(startTime);
        viewHolder.mTime.setText(nowTimeFormat);
        
        // A count of zero or less hides both the remark icon and the number.
        if (list.get(position).getFRemarkCount() > 0) {
        	viewHolder.mRemarkImg.setVisibility(View.VISIBLE);
            viewHolder.mCount.setVisibility(View.VISIBLE);
            viewHolder.mCount.setText(String.valueOf(list.get(position).getFRemarkCount()));
		}else {
			viewHolder.mRemarkImg.setVisibility(View.GONE);
			viewHolder.mCount.setVisibility(View.GONE);
		}
			
		
		viewHolder.title.setText(list.get(position).getFTitle());
		// A null URL and an empty URL both hide the image view, so rows without a title image give
		// up that space; any other URL is loaded.
		if(list.get(position).getFTitleImgUrl() == null){
			viewHolder.img.setVisibility(View.GONE);
		}else{
	        if(list.get(position).getFTitleImgUrl().isEmpty()){
	        	viewHolder.img.setVisibility(View.GONE);
	        }else{
	        	viewHolder.img.setVisibility(View.VISIBLE);
			    ImageLoader.getInstance()
				       .displayImage(list.get(position).getFTitleImgUrl() == null ? "" : list.get(position).getFTitleImgUrl(), viewHolder.img,
						displayImageOptions, null);
	        }
		}
		// A new listener replaces the old one on every bind, so a recycled row opens the notice
		// now at its position and not the one it showed before.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("noticeID", list.get(position).getFNID());
                intent.setClass(mContext, MediaNoticeDetailActivity.class);
                mContext.startActivity(intent);
                
                // Storing the read flag here makes every later bind of this notice use the read
                // colors.
                setReadStauts(list.get(position).getFNID());
                // v is the row view, and its tag is its holder, so the row is recolored at once
                // without waiting for a rebind.
                ViewHolder holder = (ViewHolder) v.getTag();
                holder.title.setTextColor(mContext.getResources().getColor(R.color.media_special_title_color_pressed));
                holder.mTime.setTextColor(mContext.getResources().getColor(R.color.text_color_pressed));
    			holder.mCount.setTextColor(mContext.getResources().getColor(R.color.text_color_pressed));
			}
		});
		return convertView;
	}

	/**
	 * Finds each child view once, when a row is first inflated, and fills the holder with them.
	 */
	private void loadView(ViewHolder holder, View v) {
		holder.img = (ImageView) v.findViewById(R.id.media_special_img);
		holder.title = (TextView)v.findViewById(R.id.media_special_title);
		holder.mVideo = (ImageView)v.findViewById(R.id.media_list_item_video);
		holder.mPic = (ImageView)v.findViewById(R.id.media_list_item_pic);
		holder.mRemarkImg = (ImageView)v.findViewById(R.id.media_list_item_comment);
		holder.mTime = (TextView)v.findViewById(R.id.time);
		holder.mCount = (TextView)v.findViewById(R.id.media_list_item_remark_count);
		
	}

	class ViewHolder {
		ImageView img;
		TextView title;
		ImageView mVideo;
		ImageView mPic;
		ImageView mRemarkImg;
		TextView mCount;
		TextView mTime;
	}
	

	/**
	 * Stores true with the notice ID as the key; nothing in this adapter sets it back to false.
	 */
	private void setReadStauts(String noticeId){
		SharedPreferencesUtil.setBooleanValueByKey(noticeId, true);
	}
	
	private boolean getReadStauts(String noticeId){
		return SharedPreferencesUtil.getBooleanValueByKey(noticeId, false);
	}
	
}
