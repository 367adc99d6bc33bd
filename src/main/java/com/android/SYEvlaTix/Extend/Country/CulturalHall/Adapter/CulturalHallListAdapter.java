/*
 * Renders CulturalHallInfo entries as rows with a cropped banner image, attention and remark
 * counts, a time range, an address, a status and a title. When type is 1 the title can show a
 * highlighted keyword. Each row's Holder keeps the entry's id, status name and code. The adapter
 * is itself the click listener for every row: onClick reads the Holder from the tapped view's tag
 * and starts CulturalHallDetailsActivity with those values. The manager mode passed along depends
 * on the static CulturalHallMainActivity1.isManager flag and on a preference value.
 */
package com.android.SYEvlaTix.Extend.Country.CulturalHall.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Core.Utils.BitmapUtils;
import com.android.SYEvlaTix.Core.Utils.ImageLoaderUtil;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry.CulturalHallInfo;
import com.android.SYEvlaTix.Extend.Country.CulturalHall.ui.CulturalHallDetailsActivity;
import com.android.SYEvlaTix.Extend.Country.CulturalHall.ui.CulturalHallMainActivity1;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CulturalHallListAdapter extends BaseAdapter implements View.OnClickListener {
	private List<CulturalHallInfo> mList;

	private Context context;
	private String keyWord;
	/**
	 * 1 enables keyword highlighting in titles; only the three-argument constructor sets it.
	 */
	private int type = 0;

	public CulturalHallListAdapter(Context context, List<CulturalHallInfo> mList) {
		this.context = context;
		this.mList = mList;

	}

	public CulturalHallListAdapter(Context context, List<CulturalHallInfo> mList, int type) {
		this.context = context;
		this.mList = mList;
		this.type = type;
	}

	/**
	 * The keyword is stored with the list but only takes effect when type is 1.
	 */
	public void notifyDataSetChanged(List<CulturalHallInfo> mList, String keyWord) {
		this.mList = mList;
		this.keyWord = keyWord;
		notifyDataSetChanged();
	}
	
	/**
	 * Appends in place to the current list object, which is the one passed to the constructor or
	 * to notifyDataSetChanged, so the caller's list grows too.
	 */
	public void addList(List<CulturalHallInfo> mList) {
		this.mList.addAll(mList);
		notifyDataSetChanged();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Holder holder;
		if (convertView == null) {
			holder = new Holder();
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.culturalhall_list_item, null);

			holder.rl = (RelativeLayout) convertView.findViewById(R.id.culturalhall_list_item_rl);
			// Row height is set once, at inflation, to half the screen width; recycled rows keep
			// it.
			LinearLayout.LayoutParams lpr = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getHight());
			holder.rl.setLayoutParams(lpr);

			holder.ll = (LinearLayout) convertView.findViewById(R.id.culturalhall_list_item_ll);
			holder.img = (ImageView) convertView.findViewById(R.id.culturalhall_list_item_img);
			holder.attention = (TextView) convertView.findViewById(R.id.culturalhall_list_item_tv_attention);
			holder.ivAttention = (ImageView) convertView.findViewById(R.id.culturalhall_list_item_img_attention);
			holder.comment = (TextView) convertView.findViewById(R.id.culturalhall_list_item_tv_comment);
			holder.ivComment = (ImageView) convertView.findViewById(R.id.culturalhall_list_item_img_comment);
			holder.title = (TextView) convertView.findViewById(R.id.culturalhall_list_item_tv_title);
			holder.time = (TextView) convertView.findViewById(R.id.culturalhall_list_item_tv_time);
			holder.address = (TextView) convertView.findViewById(R.id.culturalhall_list_item_tv_address);
			holder.status = (TextView) convertView.findViewById(R.id.culturalhall_list_item_tv_status);

			holder.imgst = (ImageView) convertView.findViewById(R.id.cli_st);
			
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		CulturalHallInfo bean = mList.get(position);

		// A null URL becomes "" so displayImage receives a string; xfxc_icon02 is used as the
		// display option's image.
		String imgStr = bean.getFTitleImgUrl() == null ? "" : bean.getFTitleImgUrl();
		ImageLoader.getInstance().displayImage(imgStr, holder.img,
				ImageLoaderUtil.getInstance().getDisplayOptions(R.drawable.xfxc_icon02), new SimpleImageLoadingListener() {
					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						super.onLoadingComplete(imageUri, view, loadedImage);
						if (loadedImage != null) {
						// Crops to a 2:1 ratio and then passes 5 to BitmapUtils.roundCorners. An
						// 800x300 image becomes 600x300, and a 400x300 image becomes 400x200. An
						// IllegalArgumentException from either step is swallowed, leaving the
						// view's bitmap unchanged.
						try {
							if (loadedImage.getWidth() >= loadedImage.getHeight() * 2) {
								loadedImage = ThumbnailUtils.extractThumbnail(loadedImage, loadedImage.getHeight() * 2,
										loadedImage.getHeight());
							} else {
								loadedImage = ThumbnailUtils.extractThumbnail(loadedImage, loadedImage.getWidth(),
										loadedImage.getWidth() / 2);
							}
							loadedImage = BitmapUtils.roundCorners(loadedImage, 5);
							((ImageView) view).setImageBitmap(loadedImage);
						} catch (IllegalArgumentException e) {
					};
					}}});
		
		// These values are kept on the holder because the shared onClick has no position and reads
		// them from the tapped row's tag.
		holder.id = bean.getId();

		holder.uId=bean.getFUID();
		// INVISIBLE keeps the counts area's space when both counts are 0; otherwise each count's
		// text and icon are shown or hidden with GONE independently.
		if (bean.getFAttentionCount() == 0 && bean.getFRemarkCount() == 0) {

			holder.ll.setVisibility(View.INVISIBLE);
		} else {

			holder.ll.setVisibility(View.VISIBLE);

			if (bean.getFAttentionCount() != 0) {
				holder.attention.setVisibility(View.VISIBLE);
				holder.ivAttention.setVisibility(View.VISIBLE);

				holder.attention.setText(bean.getFAttentionCount() + "");
			} else {
				holder.attention.setVisibility(View.GONE);
				holder.ivAttention.setVisibility(View.GONE);
			}
			if (bean.getFRemarkCount() != 0) {
				holder.comment.setVisibility(View.VISIBLE);
				holder.ivComment.setVisibility(View.VISIBLE);
				holder.comment.setText(bean.getFRemarkCount() + "");
			} else {
				holder.comment.setVisibility(View.GONE);
				holder.ivComment.setVisibility(View.GONE);
			}
		}

		String StartTime = bean.getFStartTime() ;
		if(StartTime!= null){
			// Cuts the last colon-separated part, so "09:30:00" becomes "09:30". A non-null time
			// without ':' makes substring(0, -1) throw.
			StartTime = StartTime.substring(0, StartTime.lastIndexOf(":"));
		}
		String endTime = bean.getFEndTime() ;
		if(endTime != null){
			endTime = endTime.substring(0, endTime.lastIndexOf(":"));
		}
		holder.time.setText(StartTime + " 至 " + endTime);

		String address = bean.getReRName();
		// getReRName must be non-null. Text up to the first '.' is dropped only when the dot is
		// not at index 0, so "A.B.C" shows "B.C" while ".B" stays unchanged.
		int i = address.indexOf(".");
		if (i > 0) {
			address = address.substring(i + 1, address.length());
		}
		String status = bean.getFSName();
		// A null status shows a single space and is stored in the holder for the click extra.
		if(status == null){
			status = " ";
		}
		holder.sName = status;
		String add = "";
		add = address + " " + status;

		holder.address.setText(address);
		holder.status.setText(status);

		String title = bean.getFTitle();
		if(title == null){
			title = "";
		}
		// quoteReplacement stops '$' or '\' in the keyword from being read as group references.
		// Only this branch passes the title through Html.fromHtml, so markup in the title is
		// interpreted here.
		if (!TextUtils.isEmpty(keyWord) &&type==1 ) {
			// 关键字按字面匹配并高亮
			Spanned s = Html.fromHtml(title.replaceAll(Pattern.quote(keyWord),
					Matcher.quoteReplacement("<font color='#FF0000'>" + keyWord + "</font>")));
			holder.title.setText(s);
		}else {
			holder.title.setText(title);
		}

		holder.scode = bean.getFSCode();

		// Every row shares this adapter as its listener, which relies on the Holder tag set during
		// inflation.
		convertView.setOnClickListener(this);
		return convertView;
	}

	class Holder {
		public int uId;
		ImageView imgst;
		TextView title;
		RelativeLayout rl;
		LinearLayout ll;
		TextView time;
		TextView address;
		TextView status;
		TextView attention;
		ImageView ivAttention;
		ImageView img;
		TextView comment;
		ImageView ivComment;
		String id ;
		
		String sName;
		String scode;
	}

	@Override
	public void onClick(View v) {
		// The tapped view is the row's convertView, whose tag is always the Holder set in getView.
		CulturalHallListAdapter.Holder holder = (CulturalHallListAdapter.Holder) v
				.getTag();
		Intent intent = new Intent();
		intent.putExtra("id", holder.id);
		intent.putExtra("sname", holder.sName);

		String mIdCategorys = SharedPreferencesUtil.getStringValueByKey(
				"getCheckUserBind", "");
		// Manager mode 1 is sent only when the static isManager flag is set and the stored
		// "getCheckUserBind" value equals the entry's code; otherwise 0 is sent.
		if (CulturalHallMainActivity1.isManager && mIdCategorys.equals(holder.scode)) {
			intent.putExtra("isManagerType",1);
		}else {
			intent.putExtra("isManagerType",0);
		}

		intent.setClass(context, CulturalHallDetailsActivity.class);
		context.startActivity(intent);

	}
	/**
	 * 返回屏幕宽度一半的高
	 * @return
	 */
	private int getHight(){
		// The context must be an Activity because of this cast; a 1080-pixel-wide display gives
		// 540, matching the 2:1 image crop.
		int total = ((Activity) context).getWindowManager().getDefaultDisplay()
				.getWidth() * 1 / 2;
		return total;
	}
}
