/*
 * Binds MciHvTourismList route entries to rows showing a cover image, a state badge, title,
 * address and a price label with mixed text sizes. A tap on a row opens
 * CountryTravelDetailActivity with the entry's id. Each row is inflated once, and its views are
 * cached in a Holder kept as the view's tag. Every getView call then rebinds that Holder and
 * attaches a fresh click listener holding the current entry.
 */
package com.android.SYEvlaTix.Extend.Country.xyrecommend.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Core.Utils.DensityUtil;
import com.android.SYEvlaTix.Core.Utils.ImageLoaderUtil;
import com.android.SYEvlaTix.Core.Utils.MobileUtils;
import com.android.SYEvlaTix.Extend.Country.xyrecommend.bean.MciHvTourismList;
import com.android.SYEvlaTix.Extend.Country.xyrecommend.ui.CountryTravelDetailActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class RecommentRouteListAdapter extends BaseAdapter {

	private Context context;
	private List<MciHvTourismList> mList;

	public RecommentRouteListAdapter(Context context,
			List<MciHvTourismList> mList) {
		this.context = context;
		this.mList = mList;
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
		Holder holder = null;
		if (convertView == null) {
			holder = new Holder();
			convertView = ((LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.recommentroute_item, null);
			holder.rll = (RelativeLayout) convertView
					.findViewById(R.id.rri_rl);
			// The row fills its parent's width and is half the display width tall, as computed by
			// getHight.
			holder.rll.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, getHight()));
			holder.ivImage = (ImageView) convertView
					.findViewById(R.id.rri_img);
			// The image takes its width from MobileUtils.getWidth and is half that tall.
			holder.ivImage
					.setLayoutParams(new RelativeLayout.LayoutParams(
							MobileUtils.getWidth(context), MobileUtils
									.getWidth(context) / 2));
			holder.ivst = (ImageView) convertView.findViewById(R.id.rri_st);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.rri_title);
			holder.tvRername = (TextView) convertView
					.findViewById(R.id.rri_addr);
			holder.tvPrice = (TextView) convertView
					.findViewById(R.id.rri_price);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		final MciHvTourismList info = mList.get(position);
		// A non-null entry loads its image through the shared ImageLoader with xfxc_icon02 in the
		// display options; otherwise that drawable is set as the background directly.
		if (info != null) {
			ImageLoader
					.getInstance()
					.displayImage(
							info.getFImgUrl(),
							holder.ivImage,
							ImageLoaderUtil.getInstance().getDisplayOptions(0,
									R.drawable.xfxc_icon02));
		} else {
			holder.ivImage.setBackground(context.getResources().getDrawable(
					R.drawable.xfxc_icon02));
		}
		holder.tvTitle.setText(info.getFTitle());
		holder.tvRername.setText(info.getFAddress());
		// The label is a currency sign, the price and a trailing character; for price 99 the text
		// "¥99起" has length 4.
		String text = "¥" + info.getFPrice() + "起";
		SpannableString ss = new SpannableString(text);
		// Spans split the label by position: [0,1) at 12 dip, [1,length-1) at 18 dip, and the last
		// character at 12 dip, so in the example the digits 99 in [1,3) are the large part. Sizes
		// are converted to pixels by DensityUtil.dip2px.
		ss.setSpan(new AbsoluteSizeSpan(DensityUtil.dip2px(12)), 0, 1,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new AbsoluteSizeSpan(DensityUtil.dip2px(18)), 1,
				ss.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new AbsoluteSizeSpan(DensityUtil.dip2px(12)),
				ss.length() - 1, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.tvPrice.setText(ss, BufferType.SPANNABLE);

		// States 0, 1 and 2 choose the prevue, process and end badges; any other value sets no
		// badge, so a recycled row keeps its earlier one.
		if (info.getFState() == 0) {
			holder.ivst.setBackgroundResource(R.drawable.prevue);
		} else if (info.getFState() == 1) {
			holder.ivst.setBackgroundResource(R.drawable.process);
		} else if (info.getFState() == 2) {
			holder.ivst.setBackgroundResource(R.drawable.end);
		}

		// A new listener is made on each bind and holds this position's final info, so a tap
		// passes that entry's id.
		convertView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(context, CountryTravelDetailActivity.class);
				i.putExtra("id", info.getId());
				context.startActivity(i);
			}
		});
		return convertView;
	}

	class Holder {
		RelativeLayout rll;
		ImageView ivImage;
		ImageView ivst;
		TextView tvTitle;
		TextView tvRername;
		TextView tvAttention;
		ImageView ivAttention;
		TextView tvComment;
		ImageView ivComment;
		TextView tvPrice;
	}
	/**
	 * Half the default display width in pixels, rounded down; context must be an Activity for the
	 * cast to work.
	 */
	private int getHight() {
		WindowManager wm = ((Activity) context).getWindowManager();
		int width = wm.getDefaultDisplay().getWidth() * 1 / 2;
		return width;
	}
}
