/*
 * Binds MciHvTourList entries to rows showing a cover image, tag, attention and remark counts,
 * title, region name and distance. A tap on a row opens RecommentDetailsActivity with that row's
 * id. getView inflates a row once and caches its views in a Holder kept as the view's tag. It then
 * rebinds that Holder on every call, including the current id. The adapter itself is the click
 * listener, and onClick reads the id back from the tapped view's Holder.
 */
package com.android.SYEvlaTix.Extend.Country.xyrecommend.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Core.Utils.ImageLoaderUtil;
import com.android.SYEvlaTix.Core.Utils.MobileUtils;
import com.android.SYEvlaTix.Extend.Country.xyrecommend.bean.MciHvTourList;
import com.android.SYEvlaTix.Extend.Country.xyrecommend.ui.RecommentDetailsActivity;
import com.android.SYEvlaTix.Extend.Country.xyrecommend.ui.RecommentSearchActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class RecommentListAdapter extends BaseAdapter implements
		android.view.View.OnClickListener {

	private Context context;
	private List<MciHvTourList> mList;// 数据集合
	private boolean isfromMain = false;// true时标题中高亮搜索关键字

	public RecommentListAdapter(Context context, List<MciHvTourList> mList,
			boolean isfromMain) {
		this.context = context;
		this.mList = mList;
		this.isfromMain = isfromMain;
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
					.inflate(R.layout.recomment_adapter_item, null);
			holder.rll = (RelativeLayout) convertView
					.findViewById(R.id.privisional_list_item_rl);
			// The row fills its parent's width and is half the display width tall, e.g. 540 px on
			// a 1080 px wide display.
			holder.rll.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, getHight()));
			holder.rl = (ImageView) convertView
					.findViewById(R.id.privisional_list_item_rl1);
			// The cover image takes its size from MobileUtils.getWidth at a 2:1 width-to-height
			// ratio.
			holder.rl
					.setLayoutParams(new RelativeLayout.LayoutParams(
							MobileUtils.getWidth(context), MobileUtils
									.getWidth(context) / 2));
			holder.tags = (TextView) convertView.findViewById(R.id.recomment_tags);
			holder.attention = (TextView) convertView
					.findViewById(R.id.privisional_list_item_tv_attention);
			holder.ivAttention = (ImageView) convertView
					.findViewById(R.id.privisional_list_item_img_attention);
			holder.comment = (TextView) convertView
					.findViewById(R.id.privisional_list_item_tv_comment);
			holder.ivComment = (ImageView) convertView
					.findViewById(R.id.privisional_list_item_img_comment);
			holder.title = (TextView) convertView
					.findViewById(R.id.privisional_list_item_tv_title);
			holder.rername = (TextView) convertView
					.findViewById(R.id.recomment_rername);
			holder.sance = (TextView) convertView
					.findViewById(R.id.recomment_stance);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		MciHvTourList list = mList.get(position);
		// A non-null entry loads its image through the shared ImageLoader, passing xfxc_icon02 in
		// the display options; otherwise that drawable is set directly as the background.
		if (list != null) {
			ImageLoader
					.getInstance()
					.displayImage(
							list.getFTitleImg(),
							holder.rl,
							ImageLoaderUtil.getInstance().getDisplayOptions(0,
									R.drawable.xfxc_icon02));
		} else {
			holder.rl.setBackground(context.getResources().getDrawable(
					R.drawable.xfxc_icon02));
		}
		holder.tags.setText(list.getFTagName());
		// Keeping the id on the Holder lets the single shared onClick tell which entry a recycled
		// row shows now.
		holder.id = list.getId();
		int AttentionCount = list.getFAttentionCount();
		// A zero count hides both the number and its icon, and GONE makes their space collapse.
		if (AttentionCount != 0) {
			holder.attention.setText(AttentionCount + "");
			holder.attention.setVisibility(View.VISIBLE);
			holder.ivAttention.setVisibility(View.VISIBLE);
		} else {
			holder.attention.setVisibility(View.GONE);
			holder.ivAttention.setVisibility(View.GONE);
		}
		int RemarkCount = list.getFRemarkCount();
		if (RemarkCount != 0) {
			holder.comment.setText(RemarkCount + "");
			holder.comment.setVisibility(View.VISIBLE);
			holder.ivComment.setVisibility(View.VISIBLE);
		} else {
			holder.comment.setVisibility(View.GONE);
			holder.ivComment.setVisibility(View.GONE);
		}
		if (isfromMain) {
			// String.replace wraps every literal match of the static query in red font markup,
			// e.g. title "ABA" with query "A" becomes two wrapped A's around B, and Html.fromHtml
			// then renders the markup as styled text.
			String temp = list.getFTitle();
			holder.title
					.setText(Html.fromHtml(temp
							.replace(
									RecommentSearchActivity.queryName,
									"<font color='#FF0000'>"
											+ RecommentSearchActivity.queryName
											+ "</font>")));
		} else
			holder.title.setText(list.getFTitle());
		holder.rername.setText(list.getReRName());
		// Distance is cut to whole kilometres at the first dot: "12.7" gives index 2, substring
		// "12", shown as "12Km"; "150" has no dot, so the whole string parses to 150 and shows
		// ">100Km". The part before the dot must be digits for parseInt to succeed.
		int jiequ = list.getFDistance().indexOf(".");
		if (jiequ < 0)
			jiequ = list.getFDistance().length();
		int t = Integer.parseInt(list.getFDistance().substring(0, jiequ));
		if (t > 100) {
			holder.sance.setText(">100Km");
		} else
			holder.sance.setText(t + "Km");
		// Because the listener is the adapter itself, rows are told apart only through the Holder
		// in their tag.
		convertView.setOnClickListener(this);
		return convertView;
	}

	class Holder {
		RelativeLayout rll;
		ImageView rl;
		TextView tags;
		TextView attention;
		ImageView ivAttention;
		TextView comment;
		ImageView ivComment;
		TextView title;
		TextView rername;
		TextView sance;
		String id;
	}

	@Override
	public void onClick(View v) {
		// v is the row view registered in getView, so its tag is the Holder last bound to it.
		Holder holder = (Holder) v.getTag();
		Intent i = new Intent();
		i.putExtra("id", holder.id);
		i.setClass(context, RecommentDetailsActivity.class);
		context.startActivity(i);
	}

	/**
	 * Returns half the default display width in pixels with integer division, e.g. 1081 gives 540;
	 * context must be an Activity for the cast to succeed.
	 */
	private int getHight() {
		WindowManager wm = ((Activity) context).getWindowManager();
		int width = wm.getDefaultDisplay().getWidth() * 1 / 2;
		return width;
	}
}
