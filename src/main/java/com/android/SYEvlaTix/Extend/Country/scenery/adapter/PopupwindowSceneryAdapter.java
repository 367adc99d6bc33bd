package com.android.SYEvlaTix.Extend.Country.scenery.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.Views.CircleImageView;
import com.android.SYEvlaTix.Core.Utils.BitmapUtils;
import com.android.SYEvlaTix.Core.Utils.ImageLoaderUtil;
import com.android.SYEvlaTix.Core.Utils.StringUtils;
import com.android.SYEvlaTix.Extend.Country.scenery.WebEntity.MciHvSceneryDynamicItem;
import com.android.SYEvlaTix.Extend.Country.scenery.ui.SceneryDetailsActivity;
import com.android.SYEvlaTix.Extend.User.LocalBean.UserUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

/**
 * Rows for unread scenery messages. Each row's text, icons and click action depend on the item's
 * FSubType, which runs from 1 to 5.
 */
public class PopupwindowSceneryAdapter extends BaseAdapter {
	private Context context;
	private List<MciHvSceneryDynamicItem> list;
	
	public PopupwindowSceneryAdapter(Context context,List<MciHvSceneryDynamicItem> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// The list must be non-null. An empty list shows no rows.
		return this.list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// Rows are recycled. A row is inflated once and its child views are cached in a Holder
		// tag, so every value set below has to be set again on each call.
		if(convertView == null){
			holder = new Holder();
			convertView = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.scenery_unread_message, null);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			holder.ivHead = (CircleImageView) convertView.findViewById(R.id.fragment_user_image);
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			holder.love = (ImageView) convertView.findViewById(R.id.love);
			convertView.setTag(holder);
		}else{
			holder = (Holder) convertView.getTag();
		}
		
		final MciHvSceneryDynamicItem info = list.get(position);
		// Subtype 1 shows the love icon and empty content. Subtypes 2 and 5 show fixed text.
		// Subtypes 3 and 4 colour the name and show the item's own content.
		if(info.getFSubType() == 1){
			holder.name.setText(StringUtils.userNamehidePhone(info.getFUName()));
			holder.love.setVisibility(View.VISIBLE);
			holder.content.setText("");
		}else if(info.getFSubType() == 2){
			holder.name.setText(StringUtils.userNamehidePhone(info.getFUName()));
			holder.love.setVisibility(View.INVISIBLE);
			holder.content.setText("关注你");
		}else if(info.getFSubType() == 3){
			holder.name.setText(Html.fromHtml(" <font color=\"#09b992\">"+StringUtils.userNamehidePhone(info.getFUName())+"</font> <font color=\"999999\"> 评论</font>"));
			holder.love.setVisibility(View.INVISIBLE);
			holder.content.setText(info.getFContent());
		}else if(info.getFSubType() == 4){
			holder.name.setText(Html.fromHtml(" <font color=\"#09b992\">"+StringUtils.userNamehidePhone(info.getFUName())+"</font> <font color=\"999999\"> 回复</font>"));
			holder.love.setVisibility(View.INVISIBLE);
			holder.content.setText(info.getFContent());
		}else if(info.getFSubType() == 5){
			holder.name.setText(StringUtils.userNamehidePhone(info.getFUName()));
			holder.love.setVisibility(View.INVISIBLE);
			holder.content.setText("打赏了你");
		}

		// The avatar is loaded only when the URL is non-null and non-empty.
		String fHeadUrl = info.getFUHeadUrl();
		if(fHeadUrl != null && !fHeadUrl.equals("")){
			DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnFail(R.drawable.icon_user_xfxc2)
			.build();
			ImageLoader.getInstance().displayImage(fHeadUrl, holder.ivHead,	options);
			// This second load's listener puts the default avatar on the view when loading starts,
			// fails or is cancelled. It sets the loaded bitmap directly when loading completes.
			ImageLoader.getInstance().loadImage(fHeadUrl, new CusImageloadListener(holder.ivHead));
		}
		
		// INVISIBLE keeps the image's layout space in rows of subtypes 2 and 5.
		if(info.getFSubType() == 2 || info.getFSubType() == 5){
			holder.img.setVisibility(ImageView.INVISIBLE);
		}else{
			holder.img.setVisibility(ImageView.VISIBLE);
			imageLoader(holder.img, info.getFImgUrl(), R.drawable.img_zj);
		}
		
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				
				// Only subtypes 1, 3 and 4 open the detail page, and subtypes 2 and 5 ignore the
				// click. The remark count is always passed as 0, and uid is the current user's.
				if(info.getFSubType() == 3 || info.getFSubType() == 4 || info.getFSubType() == 1){//type 3代表是评论入口 4表示回复入口 1主贴
					intent.putExtra("id", info.getFIID());
					intent.putExtra("title", info.getFTitle());
					intent.putExtra("pubTime", info.getFTime());
					intent.putExtra("FRemarkCount", 0);
					intent.putExtra("uid",UserUtil.getFUID());
					intent.setClass(context, SceneryDetailsActivity.class);
					context.startActivity(intent);
				}
			}
		});
		
		return convertView;
	}
	
	
	/**
	 * Shows url in imageView, or the img_zj drawable when url is null or empty. The loaded bitmap
	 * is then replaced with a rounded square crop.
	 */
	private void imageLoader(final ImageView imageView,String url,int drawbleId){
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		if(url == null || url.equals("")){
			url = ImageDownloader.Scheme.DRAWABLE.wrap(String.valueOf(R.drawable.img_zj));
		}
		ImageLoader.getInstance().displayImage(url == null ? "" : url, imageView, ImageLoaderUtil.getInstance().getDisplayOptions(R.drawable.img_zj),
				new SimpleImageLoadingListener() {
					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap b) {
						super.onLoadingComplete(imageUri, view, b);
						if (b != null) {
							// If cropping throws IllegalArgumentException, the loader's uncropped
							// bitmap stays shown.
							try {
								Bitmap newb = null;
								// Crops to the shorter side. For example, a 400x300 bitmap becomes
								// a 300x300 center crop.
								if (b.getWidth() >= b.getHeight()) {
									newb = ThumbnailUtils.extractThumbnail(b, b.getHeight(), b.getHeight());
								} else {
									newb = ThumbnailUtils.extractThumbnail(b, b.getWidth(), b.getWidth());
								}
								((ImageView) view).setImageBitmap(BitmapUtils.roundCorners(newb, 5));
							} catch (IllegalArgumentException e) {
								
							}
						}
					}
				});
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	
	/**
	 * Cached child views of one row, stored as that row's tag.
	 */
	class Holder{
		CircleImageView ivHead;
		TextView name;
		TextView content;
		ImageView img;
		ImageView love;
	}
	
	/**
	 * Sets the avatar view directly. It shows the default drawable at start, on failure and on
	 * cancel, and shows the loaded bitmap on completion.
	 */
	class CusImageloadListener extends SimpleImageLoadingListener{
		private CircleImageView imgv;
		
		public CusImageloadListener(CircleImageView imgv){
			this.imgv = imgv;
		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {
			imgv.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_user_xfxc2));
		}

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			imgv.setImageBitmap(loadedImage);
		}

		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
			imgv.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_user_xfxc2));
		}

		@Override
		public void onLoadingStarted(String imageUri, View view) {
			imgv.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_user_xfxc2));
		}

	}

}
