/*
 * Lists quick items with an optional picture, follow and comment counts, a tag and a title whose
 * search key is marked in red, and opens the detail screen when a row is tapped. Rows are recycled
 * through a Holder kept in each view's tag. That holder also stores the row's id, which onClick
 * reads back from the tapped view. The type chosen in the constructor fixes which of two row
 * layouts is inflated.
 */
package com.android.SYEvlaTix.Extend.Country.becomerich.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry.MciHvRichQuickList;
import com.android.SYEvlaTix.Extend.Country.becomerich.ui.BecomeRich_Detail_Activity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class BecomeRich_Main_List_Adapter extends BaseAdapter implements View.OnClickListener{
	
	private List<MciHvRichQuickList> mList = null;
	private Context context;
	/**
	 * 0 selects the main row layout and 1 the connect row layout; it is read only when a new row
	 * view is inflated.
	 */
	private int type;
	/**
	 * Search text to highlight in titles; when null or empty, titles are shown plain.
	 */
	private String key;

	public BecomeRich_Main_List_Adapter(Context context,
			List<MciHvRichQuickList> list,int type) {
		this.context = context;
		this.mList = list;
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
	
	/**
	 * Replaces the list reference and the key together and redraws, so a search result can swap in
	 * both at once.
	 */
	public void notifyDataSetChanged(List<MciHvRichQuickList> list,String key) {
		this.mList = list;
		this.key =key;
		notifyDataSetChanged();
	}
	
	public void addList(List<MciHvRichQuickList> list) {
		// Appends into whichever list object the adapter holds now, which is the caller's own list
		// after the constructor or notifyDataSetChanged.
		this.mList.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		// 初始化页面
		if (convertView == null) {
			holder = new Holder();
			LayoutInflater layoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			if (type == 0) {
				convertView = layoutInflater.inflate(
						R.layout.becomerich_main_list_item, null);
			} else if (type == 1) {
				convertView = layoutInflater.inflate(
						R.layout.becomerich_connect_list_item, null);
			}
			holder.BecomeRich_IV = (ImageView) convertView
					.findViewById(R.id.BecomeRich_IV);
			holder.BecomeRich_Title_TV = (TextView) convertView
					.findViewById(R.id.BecomeRich_Title_TV);
			holder.BecomeRich_attention_TV = (TextView) convertView
					.findViewById(R.id.BecomeRich_attention_TV);
			holder.BecomeRich_comment_TV = (TextView) convertView
					.findViewById(R.id.BecomeRich_comment_TV);
			holder.BecomeRich_info_Tag_TV = (TextView) convertView
					.findViewById(R.id.BecomeRich_info_Tag_TV);
			holder.attention = (LinearLayout) convertView
					.findViewById(R.id.attention);
			holder.comment = (LinearLayout) convertView
					.findViewById(R.id.comment);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		
		//初始化页面数据
		MciHvRichQuickList item = mList.get(position);
		// Each branch sets visibility explicitly because a recycled row may still show what an
		// earlier item set.
		if (item.getFTitleImg()!=null) {
			holder.BecomeRich_IV.setVisibility(View.VISIBLE);
			ImageLoader.getInstance()
					.displayImage(item.getFTitleImg(), holder.BecomeRich_IV,
							ImageLoaderUtil.getInstance()
									.getDisplayOptions(
											5,
											R.drawable.xfxc_icon01));
		}else{
			holder.BecomeRich_IV.setVisibility(View.GONE);
		}
		
		// Counts of zero or below hide their whole block instead of showing "0".
		if (item.getFAttentionCount()>0) {
			holder.attention.setVisibility(View.VISIBLE);
			holder.BecomeRich_attention_TV.setText(item.getFAttentionCount()+"");
		}else{
			holder.attention.setVisibility(View.GONE);
		}
		if (item.getFRemarkCount()>0) {
			holder.comment.setVisibility(View.VISIBLE);
			holder.BecomeRich_comment_TV.setText(item.getFRemarkCount()+"");
		}else{
			holder.comment.setVisibility(View.GONE);
		}
		if (TextUtils.isEmpty(key)) {
			holder.BecomeRich_Title_TV.setText(item.getFTitle());
		}else{
			String str = item.getFTitle();
			// Wraps every occurrence of key in a red font tag before Html.fromHtml renders it:
			// title "green tea", key "tea" becomes "green <font color='#FF0000'>tea</font>".
			String string = str.replace(key, "<font color='#FF0000'>"+key+"</font>");
			holder.BecomeRich_Title_TV.setText(Html.fromHtml(string));
		}
		holder.BecomeRich_info_Tag_TV.setText(item.getFTagName());
		// The id is stored in the holder so onClick can read it back from the row's tag.
		holder.richQuickId = item.getId();
		// The adapter itself listens to whole-row taps, one shared listener for all rows.
		convertView.setOnClickListener(this);
		return convertView;
	}

	class Holder {
		ImageView BecomeRich_IV;
		TextView BecomeRich_Title_TV;
		TextView BecomeRich_attention_TV;
		TextView BecomeRich_comment_TV;
		TextView BecomeRich_info_Tag_TV;
		LinearLayout attention;
		LinearLayout comment;
		String richQuickId;
	}

	@Override
	public void onClick(View v) {
		// The tag is the Holder set in getView, so it carries the id of the item last bound to
		// this row.
		Holder holder = (Holder) v.getTag();
		Intent intent = new Intent();
		intent.putExtra("id", holder.richQuickId);
		intent.setClass(context, BecomeRich_Detail_Activity.class);
		context.startActivity(intent);
	}
}
