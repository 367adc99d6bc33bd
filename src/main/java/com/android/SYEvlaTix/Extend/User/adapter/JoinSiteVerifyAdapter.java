/*
 * Feeds an expandable list in which each group is a site under join review and its children are
 * the users who applied to join it. A group row shows the site name with its code, the number of
 * applicants, and an arrow that follows the expanded state. Each time a child row is bound, that
 * group's applicant list is sorted in place by join time before the child at the index is read.
 * Child indices, including those passed on, therefore match the sorted order. A confirm button on
 * each child opens a detail screen with the group and both indices.
 */
package com.android.SYEvlaTix.Extend.User.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.Views.RoundImageView;
import com.android.SYEvlaTix.Core.Utils.DateUtil;
import com.android.SYEvlaTix.Extend.User.WebEntity.MciSiteJoinApply;
import com.android.SYEvlaTix.Extend.User.WebEntity.MciSiteJoinAudit;
import com.android.SYEvlaTix.Extend.User.ui.JoinSiteVerifyUserInfoActivity;
import com.android.SYEvlaTix.Extend.User.view.AsyncImageLoader;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class JoinSiteVerifyAdapter extends BaseExpandableListAdapter {

	private Activity context;
	private List<MciSiteJoinAudit> list;

	/**
	 * Loads applicant photos into the round image views of the child rows.
	 */
	private AsyncImageLoader ImageLoader;  

	public JoinSiteVerifyAdapter(Activity c, List<MciSiteJoinAudit> list) {
		this.context = c;
		this.list = list;
		ImageLoader = new AsyncImageLoader(c); 
	}

	@Override
	public int getGroupCount() {
		return list.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return list.get(groupPosition).getLJoinUsers().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return list.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return list.get(groupPosition).getLJoinUsers().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	/**
	 * Child rows are not selectable; the only action on a child goes through its confirm button.
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// The group row caches no holder, so its three views are looked up on every bind.
		if (convertView == null)
			convertView = context.getLayoutInflater().inflate(
					R.layout.join_site_verify_list_item, null);
		ImageView review_item_img = (ImageView) convertView
				.findViewById(R.id.groupName_img);
		TextView review_item_review = (TextView) convertView
				.findViewById(R.id.groupName_review);
		TextView review_item_counts = (TextView) convertView
				.findViewById(R.id.groupCount_review);
		review_item_review.setText(list.get(groupPosition).getFSiteName()+"("+list.get(groupPosition).getFSCode()+")");
		review_item_counts.setText("["+list.get(groupPosition).getLJoinUsers().size()+"]");
		if (isExpanded) {
			review_item_img.setImageResource(R.drawable.ic_downarrow_nor);
		} else {
			review_item_img.setImageResource(R.drawable.ic_rightarrow_nor);
		}
		return convertView;
	}

	class ViewHolder {}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		if(convertView==null){
			convertView=context.getLayoutInflater().inflate(R.layout.join_site_verify_childe_list_item, null);
		}
		// This system property makes Arrays.sort, and so Collections.sort, use the legacy merge
		// sort. It is set for the whole process on every child bind, before the sort below.
		System.setProperty(   
				"java.util.Arrays.useLegacyMergeSort", "true"); //解决数组排序崩溃   

		SortComparator sortComparator = new SortComparator();
		Comparator com = new Comparator<MciSiteJoinApply>(){
			@Override
			public int compare(MciSiteJoinApply lhs,
					MciSiteJoinApply rhs) {
				// Compares the join-time strings as text in reverse order, so an entry whose time
				// reads "x2" comes before one reading "x1".
				return rhs.getFJoinTime().compareTo(lhs.getFJoinTime());
			}   
		};   
		Collections.sort( list.get(groupPosition).getLJoinUsers(), com );   
		
		String name=list.get(groupPosition).getLJoinUsers().get(childPosition).getFName();
		String phone=list.get(groupPosition).getLJoinUsers().get(childPosition).getFMobiCode();
		String company=list.get(groupPosition).getLJoinUsers().get(childPosition).getFCompany();
		RoundImageView photo=(RoundImageView)convertView.findViewById(R.id.join_site_verfity_user_photo);
		ImageLoader.LoadImage(photo, list.get(groupPosition).getLJoinUsers().get(childPosition).getFHeadURL(), R.drawable.icon_user_x2, 100, 100, 10f);
		
		TextView child_name=(TextView)convertView.findViewById(R.id.join_site_verfity_user_name);
		child_name.setText(name);

		TextView child_phone=(TextView)convertView.findViewById(R.id.join_site_verfity_user_phone);
		child_phone.setText(phone);

		TextView child_company=(TextView)convertView.findViewById(R.id.join_site_verfity_user_company);
		child_company.setText(company);

		Button ok_btn=(Button)convertView.findViewById(R.id.join_site_verfity_ok);
		// A new listener is set on each bind, so a recycled row always carries the group and child
		// positions of the data it now shows.
		ok_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(context, JoinSiteVerifyUserInfoActivity.class);
				Bundle bundle=new Bundle();
				// The whole group object goes under "item", the child index under "position" and
				// the group index under "upposition". The child index refers to the applicant list
				// as sorted above.
				bundle.putSerializable("item", (Serializable) list.get(groupPosition));
				bundle.putInt("position", childPosition);
				bundle.putInt("upposition", groupPosition);
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});
		
		return convertView;
	}
	public class SortComparator implements Comparator {
		@Override
		public int compare(Object lhs, Object rhs) {
			MciSiteJoinApply s = (MciSiteJoinApply) lhs;
			String lHotKey=((MciSiteJoinApply) rhs).getFJoinTime();
			String rhotKey=s.getFJoinTime();
			long l=0;
			long r=0;
			try {
				l = DateUtil.dateToLong(DateUtil.stringToDate(lHotKey));
				r = DateUtil.dateToLong(DateUtil.stringToDate(rhotKey));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			return (int) (l - r);
		}
	}



}
