/*
 * Binds a list of media notice rows to list rows, each with a title, an optional thumbnail, a
 * publish time, a comment count and a video marker. The adapter holds a reference to the caller's
 * list, and setmNoticeRowList swaps that reference and then asks the view to refresh. getView
 * reuses row views through a holder kept in each view's tag, and it resets every layout size,
 * margin and visibility on each bind. Thumbnails load through the shared ImageLoader with options
 * built once in the constructor. Read state comes from shared preferences keyed by notice and
 * user, and row clicks go to the supplied listener.
 */
package com.android.SYEvlaTix.Extend.Media.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Core.Utils.DateUtil;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Core.Utils.StringUtils;
import com.android.SYEvlaTix.Extend.Media.WebEntity.MciMediaNoticeRow;
import com.android.SYEvlaTix.Extend.User.LocalBean.UserUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class MediaListAdapter extends BaseAdapter {

	private Context mContext;
	private List<MciMediaNoticeRow> mNoticeRowList;// 存储图文实体集合
	private LayoutInflater inflater;

	private com.nostra13.universalimageloader.core.DisplayImageOptions displayImageOptions;
	/**
	 * May be null; clicks on rows are then ignored.
	 */
	private onListItemClickListener listItemClickListener;

	public MediaListAdapter(Context mContext, List<MciMediaNoticeRow> mMediaNoticeList, onListItemClickListener listItemClickListener) {
		super();
		this.mContext = mContext;
		this.mNoticeRowList = mMediaNoticeList;
		this.inflater = LayoutInflater.from(mContext);
		// Built once and reused for every row: one placeholder drawable serves while loading, for
		// an empty URI and on failure; bitmaps are cached in memory and on disk, decoded as
		// RGB_565 and drawn with corners rounded by a radius of 1.
		displayImageOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder().showImageOnLoading(R.drawable.detailpic_no).showImageForEmptyUri(R.drawable.detailpic_no)
				.showImageOnFail(R.drawable.detailpic_no).cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisk(true)
				.considerExifParams(true).displayer(new RoundedBitmapDisplayer(1))
				.build();
		this.listItemClickListener = listItemClickListener;
	}
	
	/**
	 * 更新数据并刷新列表
	 * @param mMediaNoticeList
	 */
	public void setmNoticeRowList(List<MciMediaNoticeRow> mMediaNoticeList) {
		// Only the reference is stored, so the caller's later changes to this list show up on the
		// next refresh.
		this.mNoticeRowList = mMediaNoticeList;
		 notifyDataSetChanged();;
	}

	@Override
	public int getCount() {
		// The count is read straight from the current list, so a list must be set before the view
		// asks for rows.
		return mNoticeRowList.size();
	}

	@Override
	public MciMediaNoticeRow getItem(int position) {
		return mNoticeRowList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position itself is the id, so ids change when the list is swapped.
		return position;
	}

	/**
	 * There is one instance per adapter, but the set of already shown URIs that it checks is
	 * static and so shared by every adapter.
	 */
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();


	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A new row inflates the layout once and caches its child views in a holder stored as the
		// tag; a recycled row takes that holder back from its tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.media_notice_list_item_2, null);
			viewHolder.mTiltePhoto = (ImageView) convertView.findViewById(R.id.media_list_notice_item_img);
			viewHolder.mTitle = (TextView) convertView.findViewById(R.id.media_list_item_new_title);
			viewHolder.mVideo = (ImageView) convertView.findViewById(R.id.media_list_item_video);
			viewHolder.mPic =  (ImageView) convertView.findViewById(R.id.media_list_item_pic);
			viewHolder.mCountPic = (ImageView) convertView.findViewById(R.id.media_list_item_comment);
			viewHolder.mCount = (TextView) convertView.findViewById(R.id.media_list_item_remark_count);
			viewHolder.mTime = (TextView) convertView.findViewById(R.id.time);
			viewHolder.mLeft = (LinearLayout) convertView.findViewById(R.id.media_list_notice_item_left);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		final MciMediaNoticeRow mediaNotice = mNoticeRowList.get(position);
		// Both branches set visibility, width and right margin because a recycled row keeps
		// whatever the previous item left; without the reset a text-only row could keep a 90 dp
		// gap.
		if(StringUtils.isEmpty(mediaNotice.getFTitleImgUrl())){
			//没有图片，就变成原来情况
			viewHolder.mTiltePhoto.setVisibility(View.INVISIBLE);
			//修改图片宽
			RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) viewHolder.mTiltePhoto.getLayoutParams();
			// Zero width and zero margin let the text block fill the row, since INVISIBLE alone
			// still reserves the image's space.
			layoutParam.width=0;
			viewHolder.mTiltePhoto.setLayoutParams(layoutParam);
			//修改靠右距离
			RelativeLayout.LayoutParams leftParam = (RelativeLayout.LayoutParams) viewHolder.mLeft.getLayoutParams();
			leftParam.rightMargin = 0;
			viewHolder.mLeft.setLayoutParams(leftParam);
		}else{
			ImageLoader.getInstance().displayImage(mediaNotice.getFTitleImgUrl()==null?"":mediaNotice.getFTitleImgUrl(), viewHolder.mTiltePhoto, displayImageOptions,animateFirstListener);
			viewHolder.mTiltePhoto.setVisibility(View.VISIBLE);
			//修改靠右距离
			RelativeLayout.LayoutParams leftParam = (RelativeLayout.LayoutParams) viewHolder.mLeft.getLayoutParams();
			// Example: at a display density of 2.0 the margin is 24 px and the image width is 180
			// px.
			leftParam.rightMargin = dp2px(12);
			viewHolder.mLeft.setLayoutParams(leftParam);
			//修改宽度
			RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) viewHolder.mTiltePhoto.getLayoutParams();
			layoutParam.width=dp2px(90);
			viewHolder.mTiltePhoto.setLayoutParams(layoutParam);
		}
		viewHolder.mTitle.setText(mediaNotice.getFTitle());
		viewHolder.mCount.setText(String.valueOf(mediaNotice.getFRemarkCount()));
		String dateStr = DateUtil.getShortTimeForDate(mediaNotice.getFPubTime());
		viewHolder.mTime.setText(dateStr);

		// A notice counts as read when the preference stored under its id joined with the current
		// user id is true; unread rows use the default text color.
		if(getReadStauts(mediaNotice.getFNID())){
			viewHolder.mTitle.setTextColor(mContext.getResources().getColor(R.color.text_color_pressed));
		}else{
			viewHolder.mTitle.setTextColor(mContext.getResources().getColor(R.color.text_color_default));
		}
		
		if(mediaNotice.getFContentHasVideo()){
			viewHolder.mVideo.setVisibility(View.VISIBLE);
		}else{
			viewHolder.mVideo.setVisibility(View.GONE);
		}
		int count = mediaNotice.getFRemarkCount();
		// With no comments, both the icon and the number are hidden.
		if(count==0){
			viewHolder.mCountPic.setVisibility(View.GONE);
			viewHolder.mCount.setVisibility(View.GONE);
		}else{
			viewHolder.mCountPic.setVisibility(View.VISIBLE);
			viewHolder.mCount.setVisibility(View.VISIBLE);
			
		}
		
		// A fresh listener on each bind captures this row's position and item, so a recycled view
		// never reports the item it showed before.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (listItemClickListener != null) {
					listItemClickListener.onListItemSelected(position, mediaNotice);
				}
			}
		});

		return convertView;
	}

	private class ViewHolder {
		ImageView mTiltePhoto;// 标题图片
		TextView mTitle;// 标题
		TextView mCount;// 回复条数
		ImageView mCountPic;
		ImageView mVideo;//有视频
		ImageView mPic;
		TextView mTime;// 发表时间
		
		LinearLayout mLeft;		// 用来调整与右边距离的。
	}

	public static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		/**
		 * The list lives for the life of the process and is shared by all instances, so a URI
		 * fades in only the first time any adapter shows it.
		 */
		final static List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			// Only a load that delivers a bitmap counts; the URI is recorded once the 500 ms fade
			// starts, so later displays of the same URI appear without animation.
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}

	/**
	 * 描述：子项点击事件监听器接口
	 */
	public interface onListItemClickListener {

		/**
		 * 描述：选择了list 的某一项
		 * 
		 * @param position
		 *            被选择的下标
		 * @param item
		 *            被选择项
		 */
		public void onListItemSelected(int position, MciMediaNoticeRow item);
	}
	
	/**
	 * 方法描述：dp 转 px
	 * 
	 * @param dpValue
	 * @return
	 */
	private int dp2px(int dpValue) {
		// applyDimension scales by display density and the cast truncates: 12 dp at a density of
		// 1.33 gives 15.96, returned as 15.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, mContext.getResources().getDisplayMetrics());
	}

	
	private boolean getReadStauts(String id) {
		// The key is the notice id followed directly by the user id, so id "N1" with user "U9"
		// reads the key "N1U9"; a missing key reads as false.
		return SharedPreferencesUtil.getBooleanValueByKey(id+UserUtil.getFUID(), false);
	}
}
