/*
 * Lists hotel items as image cards showing the name, the type with its remark count, and a price
 * unless key is "HotelMainActivity". When keyWord is set, matches in the name are coloured through
 * SiteMemberQuickSearchAdapter.filterKeyWord. notifyDataSetChanged(List, String) replaces both the
 * list and the keyword, while addList appends to the current list in place.
 */
package com.android.SYEvlaTix.Extend.Hotel.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Core.Utils.ImageLoaderUtil;
import com.android.SYEvlaTix.Extend.Contact.Adapter.SiteMemberQuickSearchAdapter;
import com.android.SYEvlaTix.Extend.Hotel.bean.MciHvHotelItem;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.math.BigDecimal;
import java.util.List;

public class MyHotelCollectAdapter extends BaseAdapter {
	private Context mContext;
	private List<MciHvHotelItem> mList;
	/**
	 * Must be non-null, since getView compares it with equals.
	 */
	private String key;
	/**
	 * Empty by default, so names show as plain text until a keyword is passed in.
	 */
	private String keyWord ="";

	public MyHotelCollectAdapter(Context mContext, List<MciHvHotelItem> mList, String key) {
		this.mContext = mContext;
		this.mList = mList;
		this.key = key;
	}

	public void notifyDataSetChanged(List<MciHvHotelItem> mList, String keyWord) {
		this.mList = mList;
		this.keyWord = keyWord;
		notifyDataSetChanged();
	}

	public void addList(List<MciHvHotelItem> mList) {
		this.mList.addAll(mList);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int i) {
		return mList.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		Holder holder;
		View convertView = view;
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.hotel_list_image_item, null);
			loadView(convertView, holder);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// Reset on every bind so a recycled row shows these parts whatever state it was left in.
		holder.gray.setVisibility(View.VISIBLE);
		MciHvHotelItem mItem = mList.get(i);
		holder.llContent.setVisibility(View.VISIBLE);
		if (TextUtils.isEmpty(keyWord)){
			holder.tvDetails.setText(mItem.getFName());
		}else {
			// Every literal, case-sensitive occurrence of keyWord is shown in red; the rest of the
			// name is shown as written.
			holder.tvDetails.setText(SiteMemberQuickSearchAdapter.filterKeyWord(mItem.getFName(), keyWord, "#FF0000"));
		}
		imageLoader(mItem.getFTitleImgUrl(), holder, R.drawable.xfxc_icon02);
		// With no remarks only the type shows; with 12 remarks the type is followed by ".
		// 12条评论".
		if (mItem.getFRemarkCount() == 0){
			holder.tvConment.setText(mItem.getFHType());
		}else{
			holder.tvConment.setText(mItem.getFHType() + ".    " + mItem.getFRemarkCount() + "条评论");
		}

		if (key.equals("HotelMainActivity")){
			holder.tvPrice.setVisibility(View.GONE);
		}else{
			holder.tvPrice.setVisibility(View.VISIBLE);
			// new BigDecimal(float) keeps the float's exact binary value, then rounds half-up to
			// two places, so 199.5f shows as 199.50; the yen sign is wrapped in two small tags and
			// drawn smaller than the number.
			float price = mItem.getFPrice();
			String priceStr = "<small><small>¥</small></small>" +
					"<big><small>" + new BigDecimal(price).setScale(2, BigDecimal.ROUND_HALF_UP).toString() + "</small></big>";
			holder.tvPrice.setText(Html.fromHtml(priceStr));
		}

		return convertView;
	}

	private void loadView(View view, Holder holder) {
		holder.gray = view.findViewById(R.id.hotel_list_image_item_gray);
		holder.img = (ImageView) view.findViewById(R.id.app_base_image_view);
		// The image is twice its height wide; with a display width of 1080, getHight returns 540
		// and the image is 1080 x 540.
		LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams( getHight() * 2, getHight());
		holder.img.setLayoutParams(imgParams);
		holder.tvDetails = (TextView) view.findViewById(R.id.hotel_list_image_item_contentDeails);
		holder.tvDetails.setVisibility(View.VISIBLE);
		holder.tvConment = (TextView) view.findViewById(R.id.hotel_list_image_item_conment);
		holder.llContent = (LinearLayout) view.findViewById(R.id.hotel_list_image_item_content);
		holder.tvPrice = (TextView) view.findViewById(R.id.hotel_list_image_item_price);
	}

	//图片加载
	private void imageLoader(String url, Holder holder, int id) {
		// The resource id only goes into the display options; unlike HotelListViewSpecilAdapter,
		// no fallback URL is built for a null or empty one.
		ImageLoader.getInstance().displayImage(url, holder.img, ImageLoaderUtil.getInstance().getDisplayOptions(id));
	}

	//得到高度
	private int getHight(){
		// Casts mContext to Activity, so this adapter needs an Activity context; returns half the
		// default display's width.
		return ((Activity)mContext).getWindowManager().getDefaultDisplay().getWidth()  * 1 / 2;
	}

	class Holder{
		ImageView img;
		TextView tvDetails;
		TextView tvConment;
		TextView tvPrice;
		LinearLayout llContent;
		View gray;
	}
}
