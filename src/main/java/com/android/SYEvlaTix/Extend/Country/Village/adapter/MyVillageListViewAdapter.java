/*
 * Feeds a list view with village rows: a title image that opens the village detail screen, the
 * name with an optional red-highlighted search keyword, a rounded distance, a collection count and
 * up to six colored tag labels. The list and keyword are swapped in together by
 * notifyDataSetChanged(list, keyWord) or extended by addList, and getView reads them on each bind.
 * Rows are recycled through a Holder stored as the view's tag, so each bind resets the visibility
 * and tag children an earlier item may have left. The key given at construction is compared in
 * getView against one fragment name.
 */
package com.android.SYEvlaTix.Extend.Country.Village.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Core.Utils.DensityUtil;
import com.android.SYEvlaTix.Core.Utils.ImageLoaderUtil;
import com.android.SYEvlaTix.Core.Utils.MobileUtils;
import com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry.MciHvTag;
import com.android.SYEvlaTix.Extend.Country.Village.WebEntity.MciHvVillageList;
import com.android.SYEvlaTix.Extend.Country.Village.ui.VillageDetailsActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.math.BigDecimal;
import java.util.List;

public class MyVillageListViewAdapter extends BaseAdapter {
	private Context mContext;
	private List<MciHvVillageList> mList;
	
	/**
	 * Starts empty, so names show plain until a keyword is passed in.
	 */
	private String keyWord = "";
	private String key;

	public MyVillageListViewAdapter(Context context,
			List<MciHvVillageList> list,String key) {
		this.mContext = context;
		this.mList = list;
		this.key = key;
	}

	/**
	 * TextUtils.isEmpty treats a null keyword like an empty one, so either gives plain names.
	 */
	public void notifyDataSetChanged(List<MciHvVillageList> list,String keyWord) {
		this.mList = list;
		this.keyWord = keyWord;
		this.notifyDataSetChanged();
	}

	/**
	 * Appends into the list object held by mList, so that list must support addAll.
	 */
	public void addList(List<MciHvVillageList> list) {
		mList.addAll(list);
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
	
	//performance better for list
	class Holder {
		TextView tvDistance;
		TextView tvName;
		TextView collectNumber;
		LinearLayout llAttention;
		ImageView img;
		RelativeLayout rl;
		LinearLayout mTag;
		
	}
	
	/**
	 * Indexed by formatStringHex, whose results run from 0 to 8.
	 */
	private int[] colorList = {
			R.color.cycling,R.color.old_town,R.color.drift,R.color.pick,R.color.fish,
			R.color.folkways,R.color.camping,R.color.landscape,R.color.self_driving_travel,R.color.shoot,R.color.pick
	};

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		// Only a fresh row is inflated and wired; a recycled one gets its Holder back from the
		// tag.
		if (null == convertView) {
			holder = new Holder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.my_villages_listview_item, null);
			loadView(convertView, holder);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		
		final MciHvVillageList info = mList.get(position);
		// Set again on each bind so a recycled row opens the village it now shows, captured
		// through the final info.
		holder.img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(VillageDetailsActivity.class,info.getFVID());
			}
		});
		holder.rl.setVisibility(View.VISIBLE);
		if(key.equals("specialVillageFragment")){
			holder.llAttention.setVisibility(View.VISIBLE);
		}
		
		if(TextUtils.isEmpty(keyWord)){
			holder.tvName.setText(info.getFName());
		}else{
			// Every literal, case-sensitive match is wrapped in a red font tag before HTML
			// parsing; name 桃源村 with keyword 桃 becomes <font color='#FF0000'>桃</font>源村.
			holder.tvName.setText(Html.fromHtml(info.getFName().replace(keyWord, "<font color='#FF0000'>"+keyWord+"</font>")));
		}
		imageLoader(info.getFTitleImgUrl(), holder.img,R.drawable.xfxc_icon02);
		
		// Built from the double's string form, then rounded half up: 12.345 gives 12.35; exactly
		// 100 still shows 100.00Km.
		BigDecimal b = new BigDecimal(info.getFDistance()+"").setScale(2, BigDecimal.ROUND_HALF_UP); 
		if(info.getFDistance() > 100){
			holder.tvDistance.setText(">100Km");
		}else{
			holder.tvDistance.setText(b.toString()+"Km");
		}
		// This runs after the key check, so a zero count hides the area either way; INVISIBLE
		// keeps its space in the layout.
		if(info.getFCollections() != 0){
			holder.llAttention.setVisibility(View.VISIBLE);
			holder.collectNumber.setText(info.getFCollections()+"");	
		}else{
			holder.llAttention.setVisibility(View.INVISIBLE);
		}
		
		addTag(holder,info);
		
		return convertView;
	}
	
	private void addTag(Holder holder,MciHvVillageList info){
		// Screen width minus 95dp minus six 3dp right margins, split six ways; with 95dp at 285px
		// and 3dp at 9px on a 1080px screen, (1080-285-54)/6 = 123px.
		int with = (MobileUtils.getWidth(mContext) - DensityUtil.dip2px(95) - (DensityUtil.dip2px(3) * 6)) / 6 ;
		List<MciHvTag> list = info.getLTags();
		if(list != null && list.size() > 0){
			holder.mTag.setVisibility(View.VISIBLE);
			// Cleared first so tags from the row's previous item don't pile up.
			holder.mTag.removeAllViews();
			for(int i = 0;i<list.size() && i < 6;i++){
				addView(list,i,with,holder);
			}
		}else{
			holder.mTag.removeAllViews();
			holder.mTag.setVisibility(View.GONE);
		}
	}
	
	private void addView(List<MciHvTag> list,int index,int with,Holder holder){
		TextView tv = new TextView(mContext);
		tv.setText(getTagName(list,index));
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(with, LinearLayout.LayoutParams.MATCH_PARENT);
		params.setMargins(0, 0, DensityUtil.dip2px(3), 0);
		tv.setLayoutParams(params);
		tv.setTextColor(mContext.getResources().getColor(R.color.white));
		// The same tag name always falls in the same bucket, so a tag keeps one color on every
		// row.
		int id = formatStringHex(list.get(index).getFName());
		if(id < colorList.length){
			tv.setBackgroundColor(mContext.getResources().getColor(colorList[id]));
		} 
		tv.setTextSize(12);
		tv.setGravity(Gravity.CENTER);
		holder.mTag.addView(tv);
	}
	
	/**
	 * The remainder of a negative hash is between -8 and -1, so abs brings every result into 0 to
	 * 8; a hash of -20 gives -2, then 2.
	 */
	private int formatStringHex(String str){
		return Math.abs(str.hashCode() % 9);
	}
	
	private void loadView(View view, Holder holder) {
		holder.img = (ImageView) view.findViewById(R.id.my_villages_img);
		// Set once at inflation: full screen width wide, half that tall.
		holder.img.setLayoutParams(new RelativeLayout.LayoutParams(
				MobileUtils.getWidth(mContext),
				MobileUtils.getWidth(mContext) / 2));
		holder.mTag = (LinearLayout) view.findViewById(R.id.tag);
		holder.rl = (RelativeLayout) view
				.findViewById(R.id.my_villages_message_rl);
		holder.tvName = (TextView) view.findViewById(R.id.my_villages_name_tv);
		holder.tvDistance = (TextView) view
				.findViewById(R.id.my_villages_distance_tv);
		holder.collectNumber = (TextView) view.findViewById(R.id.collect_number);
		holder.llAttention = (LinearLayout) view.findViewById(R.id.my_villages_listview_item_attention_ll);
	}
	
	private String getTagName(List<MciHvTag> list,int i){
		// Keeps the first two characters: 露营基地 shows as 露营, and shorter names are unchanged.
		return list.get(i).getFName().length() > 2 ? list.get(i).getFName().substring(0, 2):list.get(i).getFName();
	}
	
	/**
	 * The village id travels under the extra key "id".
	 */
	private void startActivity(Class<? extends Activity> class1,String id){
		Intent intent = new Intent(mContext, class1);
		intent.putExtra("id", id);
		mContext.startActivity(intent);
	}
	
	/**
	 * A null or empty URL becomes a drawable-scheme URI for xfxc_icon02, loaded locally; picID
	 * only selects the display options.
	 */
	private void imageLoader(final String imgUrl, final ImageView img,int picID) {
		String url = imgUrl;
		if(imgUrl == null || imgUrl.equals("")){
			url = ImageDownloader.Scheme.DRAWABLE.wrap(String.valueOf(R.drawable.xfxc_icon02));
		}
		ImageLoader.getInstance().displayImage(url	, img,
				ImageLoaderUtil.getInstance().getDisplayOptions(picID));
	}
	
	private int getHight(){
		return ((Activity)mContext).getWindowManager().getDefaultDisplay().getWidth()*1/2;
	}

}
