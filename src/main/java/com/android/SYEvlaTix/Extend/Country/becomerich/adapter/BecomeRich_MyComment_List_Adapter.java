/*
 * Lists the user's own comments, each showing the commented item's title prefixed with "[原文]", the
 * comment text and a shortened time, and opens that item's detail screen when a row is tapped.
 * Rows are recycled through a Holder in the view tag, and the holder also carries the item id that
 * onClick reads.
 */
package com.android.SYEvlaTix.Extend.Country.becomerich.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Extend.Country.CulturalHall.WebEntry.MciHvMyCommentRichQuickList;
import com.android.SYEvlaTix.Extend.Country.becomerich.ui.BecomeRich_Detail_Activity;

import java.util.List;

public class BecomeRich_MyComment_List_Adapter extends BaseAdapter implements
		View.OnClickListener {

	private Context context;
	/**
	 * The caller's list is kept as given; any change to it appears after notifyDataSetChanged.
	 */
	private List<MciHvMyCommentRichQuickList> mList;

	public BecomeRich_MyComment_List_Adapter(Context context,
			List<MciHvMyCommentRichQuickList> mList) {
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
		// 初始化页面
		if (convertView == null) {
			holder = new Holder();
			LayoutInflater layoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = layoutInflater.inflate(
					R.layout.becomerich_mycomment_list_item, null);
			holder.BecomeRich_myComm_Title_TV = (TextView) convertView
					.findViewById(R.id.BecomeRich_myComm_Title_TV);
			holder.BecomeRich_myComm_info_TV = (TextView) convertView
					.findViewById(R.id.BecomeRich_myComm_info_TV);
			holder.BecomeRich_myComm_time_TV = (TextView) convertView
					.findViewById(R.id.BecomeRich_myComm_time_TV);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		MciHvMyCommentRichQuickList item = mList.get(position);
		// The "[原文]" prefix marks the title as that of the commented item, not of the comment.
		holder.BecomeRich_myComm_Title_TV.setText("[原文]"
				+ item.getFTitle());
		holder.BecomeRich_myComm_info_TV.setText(item.getFComment());
		String fTime = item.getFTime();
		// Cuts the time at its last colon, which drops the seconds: "10:15:30" becomes "10:15". A
		// time with no colon has lastIndexOf -1, so substring throws.
		fTime = fTime.substring(0, fTime.lastIndexOf(":"));
		holder.BecomeRich_myComm_time_TV.setText(fTime);
		// FBID, the commented item's id rather than the comment's own, is what the detail screen
		// is opened with.
		holder.richQuickId = item.getFBID();
		convertView.setOnClickListener(this);
		return convertView;
	}

	class Holder {
		TextView BecomeRich_myComm_Title_TV;
		TextView BecomeRich_myComm_info_TV;
		TextView BecomeRich_myComm_time_TV;
		String richQuickId;
	}

	@Override
	public void onClick(View v) {
		// Reads back the Holder set in getView to get the id of the item bound to the tapped row.
		Holder holder = (Holder) v.getTag();
		Intent intent = new Intent();
		intent.putExtra("id", holder.richQuickId);
		intent.setClass(context, BecomeRich_Detail_Activity.class);
		context.startActivity(intent);
	}
}
