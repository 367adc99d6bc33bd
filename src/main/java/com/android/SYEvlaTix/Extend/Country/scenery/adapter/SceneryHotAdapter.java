/*
 * Builds list rows that each show a footprint count and up to three square thumbnails taken from
 * the row's nested item list. Tapping a thumbnail starts SceneryDetailsActivity with that item's
 * details as extras. The thumbnail side length is computed once, in the constructor, from the
 * screen width. imageLoader swaps a missing URL for a bundled drawable and crops each loaded
 * bitmap to a square.
 */
package com.android.SYEvlaTix.Extend.Country.scenery.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Core.Utils.DensityUtil;
import com.android.SYEvlaTix.Core.Utils.ImageLoaderUtil;
import com.android.SYEvlaTix.Core.Utils.MobileUtils;
import com.android.SYEvlaTix.Extend.Country.scenery.WebEntity.MciHotSceneryList;
import com.android.SYEvlaTix.Extend.Country.scenery.WebEntity.MciHvHotSceneryList;
import com.android.SYEvlaTix.Extend.Country.scenery.ui.SceneryDetailsActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

public class SceneryHotAdapter extends BaseAdapter {

	private Context mCotnext;
	private List<MciHotSceneryList> mList;

	/**
	 * Side length in pixels that is applied to each of the three thumbnails.
	 */
	private int height;

	public SceneryHotAdapter(Context mCotnext, List<MciHotSceneryList> mList) {
		super();
		this.mCotnext = mCotnext;
		this.mList = mList;
		// Must run after mCotnext is assigned, because getHeight reads it.
		this.height = getHeight();
	}

	public int getCount() {
		return mList.size();
	}

	public Object getItem(int position) {
		return mList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.sceneryhot_item, null);
			holder = new ViewHolder();
			holder.tvName = (TextView) convertView.findViewById(R.id.shi_name);
			holder.tvNum = (TextView) convertView.findViewById(R.id.shi_num);
			holder.iv1 = (ImageView) convertView.findViewById(R.id.shi_iv1);
			holder.iv2 = (ImageView) convertView.findViewById(R.id.shi_iv2);
			holder.iv3 = (ImageView) convertView.findViewById(R.id.shi_iv3);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Sizes are reapplied on every bind. iv1 gets no margin, while iv2 and iv3 share one
		// params object that carries a dip2px(5f) left gap.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(height, height);
		holder.iv1.setLayoutParams(params);
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(height, height);
		params2.setMargins(DensityUtil.dip2px(5f), 0, 0, 0);
		holder.iv2.setLayoutParams(params2);
		holder.iv3.setLayoutParams(params2);

		final MciHotSceneryList hotScenery = mList.get(position);
		// The suffix means "footprints", giving text such as "12个足迹".
		holder.tvNum.setText(hotScenery.getCount() + "个足迹");
		// Each nested check reveals one more thumbnail. With a list of two, iv1 and iv2 are shown
		// and iv3 is set INVISIBLE, which keeps its space so the row does not shift.
		if (hotScenery.getList() != null && hotScenery.getList().size() > 0) {
			holder.iv1.setVisibility(ImageView.VISIBLE);
			final MciHvHotSceneryList first = hotScenery.getList().get(0);
			// Each later item overwrites tvName, so the row ends up showing the name of the last
			// item present; with two items, that is the second item's name.
			holder.tvName.setText(first.getFName());
			imageLoader(first.getFTitleImg(), holder.iv1,R.drawable.xfxc_icon02);
			holder.iv1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mCotnext,SceneryDetailsActivity.class);
					intent.putExtra("id", first.getId());
					intent.putExtra("pubTime", first.getFPubTime());
					intent.putExtra("title", first.getFContent());
					// The uid is sent as a String through + "", while the other extras keep their
					// getter types.
					intent.putExtra("uid", first.getFUID() + "");
					intent.putExtra("FRemarkCount", first.getFRemarkCount());
					intent.putExtra("isAttention", first.getIsAttented());
					mCotnext.startActivity(intent);
				}
			});

			if (hotScenery.getList() != null && hotScenery.getList().size() > 1) {
				holder.iv2.setVisibility(ImageView.VISIBLE);
				final MciHvHotSceneryList second = hotScenery.getList().get(1);
				holder.tvName.setText(second.getFName());
				imageLoader(second.getFTitleImg(), holder.iv2,R.drawable.xfxc_icon02);
				holder.iv2.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mCotnext,SceneryDetailsActivity.class);
						intent.putExtra("id", second.getId());
						intent.putExtra("pubTime", second.getFPubTime());
						intent.putExtra("title", second.getFContent());
						intent.putExtra("uid", second.getFUID() + "");
						intent.putExtra("FRemarkCount", second.getFRemarkCount());
						intent.putExtra("isAttention", second.getIsAttented());
						mCotnext.startActivity(intent);
					}
				});

				if (hotScenery.getList() != null
						&& hotScenery.getList().size() > 2) {
					holder.iv3.setVisibility(ImageView.VISIBLE);
					final MciHvHotSceneryList third = hotScenery.getList().get(2);
					holder.tvName.setText(third.getFName());
					imageLoader(third.getFTitleImg(), holder.iv3,R.drawable.xfxc_icon02);
					holder.iv3.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(mCotnext,SceneryDetailsActivity.class);
							intent.putExtra("id", third.getId());
							intent.putExtra("pubTime", third.getFPubTime());
							intent.putExtra("title", third.getFContent());
							intent.putExtra("uid", third.getFUID() + "");
							intent.putExtra("FRemarkCount", third.getFRemarkCount());
							intent.putExtra("isAttention", third.getIsAttented());
							mCotnext.startActivity(intent);
						}
					});
				} else {
					holder.iv3.setVisibility(ImageView.INVISIBLE);
				}
			} else {
				holder.iv2.setVisibility(ImageView.INVISIBLE);
				holder.iv3.setVisibility(ImageView.INVISIBLE);
			}
		} else {
			// Clearing the name matters because a recycled row would otherwise keep its previous
			// item's name.
			holder.tvName.setText("");
			holder.iv1.setVisibility(ImageView.INVISIBLE);
			holder.iv2.setVisibility(ImageView.INVISIBLE);
			holder.iv3.setVisibility(ImageView.INVISIBLE);
		}

		return convertView;
	}
	
	
	/**
	 * A null or empty URL is replaced by a drawable URI that wraps img_zj, and the options passed
	 * use img_zj as well. When loading completes with a bitmap, the view is given a square crop of
	 * it. If the crop throws IllegalArgumentException, the image that was already loaded stays in
	 * place.
	 */
	private ImageView imageLoader(String imageUrl,ImageView imageView, int drawbleId) {
		if(imageUrl == null || imageUrl.equals("")){
			imageUrl = ImageDownloader.Scheme.DRAWABLE
					.wrap(String.valueOf(R.drawable.img_zj));
		}
		ImageLoader.getInstance().displayImage(
				imageUrl == null ? "" : imageUrl, imageView, 
				ImageLoaderUtil.getInstance().getDisplayOptions(
						0, R.drawable.img_zj),
				new SimpleImageLoadingListener() {
					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap b) {
						super.onLoadingComplete(imageUri, view, b);
						if (b != null) {
							try {
								Bitmap newb = null;
								// The crop is scaled and centred to width by width. For example, a
								// 400×600 bitmap becomes 400×400, taken from its vertical middle.
								newb = ThumbnailUtils.extractThumbnail(b,
										b.getWidth(), b.getWidth());
								((ImageView) view).setImageBitmap(newb);

							} catch (IllegalArgumentException e) {
							}
						}
					}
				});
		return imageView;
	}

	class ViewHolder {

		TextView tvNum;
		TextView tvName;
		ImageView iv1;
		ImageView iv2;
		ImageView iv3;
	}

	/**
	 * If MobileUtils.getWidth returns 1080 and dip2px(40) returns 120, each side is (1080 - 120) /
	 * 3 = 320; the integer division drops any remainder.
	 */
	private int getHeight() {
		return (MobileUtils.getWidth(mCotnext) - DensityUtil.dip2px(40)) / 3;
	}

}
