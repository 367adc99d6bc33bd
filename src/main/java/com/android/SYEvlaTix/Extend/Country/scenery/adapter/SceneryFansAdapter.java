/*
 * Binds a list of follower entries to rows that show an avatar, a name, a follow button and a
 * bottom divider, reusing row views through a ViewHolder stored in the view's tag. The follow
 * button's background reflects the entry's follow state. The button is hidden on every row when
 * the adapter is built with isMy false. Tapping the button passes that row's entry to the listener
 * set through setOnSLitemClickListener. The divider spans the full width on the last row and is
 * inset on the others.
 */
package com.android.SYEvlaTix.Extend.Country.scenery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.Views.RoundImageView;
import com.android.SYEvlaTix.Core.Utils.DensityUtil;
import com.android.SYEvlaTix.Extend.Country.scenery.WebEntity.FollowList;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SceneryFansAdapter extends BaseAdapter {

	private Context mContext;
	private List<FollowList> mList;
	/**
	 * Optional; while it is null, taps on the follow button do nothing.
	 */
	private OnSFitemClick mOnSLitemClick;
	private boolean isMy;

	public SceneryFansAdapter(Context mContext, List<FollowList> mList,boolean isMy) {
		super();
		this.mContext = mContext;
		this.mList = mList;
		this.isMy = isMy;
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
					R.layout.sceneryfansitem_layout, null);
			holder = new ViewHolder();
			holder.ivHeader = (RoundImageView) convertView
					.findViewById(R.id.sfi_icon);
			holder.tvName = (TextView) convertView.findViewById(R.id.sfi_name);
			holder.tvgz = (TextView) convertView.findViewById(R.id.sfi_gz);
			holder.mView = convertView.findViewById(R.id.sfi_view);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Read after the holder is resolved; every field set below must be reset for each item,
		// because a recycled view still shows its previous item.
		final FollowList followList = mList.get(position);

		String fHeadUrl = followList.getFHeadUrl();
		// With a null or empty URL no load starts, and cancelling any pending task first keeps a
		// recycled row from later receiving the image requested for its previous entry.
		if (fHeadUrl != null && !fHeadUrl.equals("")) {
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showImageOnFail(R.drawable.icon_user_x).build();
			ImageLoader.getInstance().displayImage(fHeadUrl, holder.ivHeader,
					options);
		} else {
			ImageLoader.getInstance().cancelDisplayTask(holder.ivHeader);
			holder.ivHeader.setImageResource(R.drawable.icon_user_x);
		}

		// Appending "" turns a null name into the text "null" rather than passing null to setText.
		holder.tvName.setText(followList.getFName() + "");

		// Only a value of 1 counts as followed; any other value, such as 0, shows the plain follow
		// background.
		if (followList.getIsFollow() == 1) {
			holder.tvgz.setBackgroundResource(R.drawable.icon_alreadyfollow);
		} else {
			holder.tvgz.setBackgroundResource(R.drawable.icon_follow);
		}
		
		// Visibility is only ever set to GONE here and never restored, which stays consistent
		// because isMy is fixed for the adapter's lifetime.
		if(!isMy){
			holder.tvgz.setVisibility(View.GONE);
		}

		// A fresh listener is bound on each bind so that a tap reports this position's entry, not
		// the entry the recycled view was first built for.
		holder.tvgz.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mOnSLitemClick != null) {
					mOnSLitemClick.OnFollowClick(followList);
				}
			}
		});
		
		// Both branches set new params because a recycled view may come from either kind of row;
		// only the left margin differs, 0 versus dip2px(15f).
		if (position == mList.size() - 1) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(1f));
			params.leftMargin = 0;
			holder.mView.setLayoutParams(params);
		} else {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(1f));
			params.leftMargin = DensityUtil.dip2px(15f);
			holder.mView.setLayoutParams(params);
		}

		return convertView;
	}

	public void setOnSLitemClickListener(OnSFitemClick mOnSLitemClick) {
		this.mOnSLitemClick = mOnSLitemClick;
	}

	class ViewHolder {
		RoundImageView ivHeader;
		TextView tvName;
		TextView tvgz;
		View mView;
	}

	public interface OnSFitemClick {
		void OnFollowClick(FollowList followList);
	}

}
