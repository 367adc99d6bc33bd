/*
 * Binds collected site member records to list rows that are split into sections by sort letter.
 * Each row shows the member's name and job, and the avatar is either a coloured text tile or a
 * loaded image. Tapping an image avatar passes the large head URL to OnWidgetClickListener.
 * Tapping the more icon marks the record as collected and reads the site's type from
 * ContactSQLManager. A type of 6 opens XFXCSiteMemberDetailInfoActivity; any other type works out
 * the remark setting and opens SiteMemberDetailInfoActivity. Letter headers appear only on the
 * first row of each letter, found through getSectionForPosition and getPositionForSection.
 */
package com.android.SYEvlaTix.Extend.Contact.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.Views.TextDrawable;
import com.android.SYEvlaTix.Core.Utils.StringUtils;
import com.android.SYEvlaTix.Extend.Contact.DataBase.ContactSQLManager;
import com.android.SYEvlaTix.Extend.Contact.LocalBean.SiteMemberDetail;
import com.android.SYEvlaTix.Extend.Contact.ui.SiteMemberDetailInfoActivity;
import com.android.SYEvlaTix.Extend.Contact.ui.XFXCSiteMemberDetailInfoActivity;
import com.android.SYEvlaTix.Extend.User.view.AsyncImageLoader;

import java.util.List;

public class SiteUserMemberCollectSortAdapter extends BaseAdapter implements
		SectionIndexer {
	private Activity mContext;
	private List<SiteMemberDetail> siteMemberDetailData;
	private AsyncImageLoader ImageLoader;
	/**
	 * Receives the large head URL when an image avatar is tapped; it must be set before any such
	 * tap, because the click handler calls it directly.
	 */
	private OnWidgetClickListener onWidgetClickListener;
	private TextDrawable.IBuilder mDrawableBuilder;

	public OnWidgetClickListener getOnWidgetClickListener() {
		return onWidgetClickListener;
	}

	public void setOnWidgetClickListener(OnWidgetClickListener onWidgetClickListener) {
		this.onWidgetClickListener = onWidgetClickListener;
	}

	public SiteUserMemberCollectSortAdapter(Activity mContext,
			List<SiteMemberDetail> siteMemberDetailData) {
		this.mContext = mContext;
		this.siteMemberDetailData = siteMemberDetailData;
		// One image loader and one tile builder serve every row this adapter binds.
		ImageLoader = new AsyncImageLoader(mContext);
		mDrawableBuilder = TextDrawable.builder().roundRect(100);
	}

	/**
	 * 当ListView数据发生变化时,调用此方法来更新ListView
	 * 
	 * @param list
	 */
	public void updateListView(List<SiteMemberDetail> list) {
		// The given list becomes the adapter's list as is, and the rows are redrawn from it.
		this.siteMemberDetailData = list;
		notifyDataSetChanged();
	}

	public void remove(SiteMemberDetail location) {
		// Removes the first element equal to the given record and then redraws the rows.
		this.siteMemberDetailData.remove(location);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.siteMemberDetailData.size();
	}

	@Override
	public Object getItem(int position) {
		return siteMemberDetailData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		MemberItemViewHolder vh = null;
		if (convertView == null || convertView.getTag() == null
				|| convertView.getTag() != null) {
			convertView = LayoutInflater.from(this.mContext).inflate(
					R.layout.site_usermember_collect_sort_list_item_layout, null);
			vh = new MemberItemViewHolder();
			vh.alpha = (TextView) convertView.findViewById(R.id.alpha);
			vh.tvName = (TextView) convertView
					.findViewById(R.id.site_usermember_collect_sort_list_item_name_tv);
			vh.tvJob = (TextView) convertView
					.findViewById(R.id.site_usermember_collect_sort_list_item_fjob_tv);
			vh.ivIcon = (ImageView) convertView
					.findViewById(R.id.site_usermember_collect_sort_list_item_image_iv);
			vh.ivMoreIcon = (ImageView) convertView
					.findViewById(R.id.site_usermember_collect_sort_list_item_more_iv);
			vh.flImageHead = (FrameLayout) convertView
					.findViewById(R.id.site_usermember_collect_sort_list_item_head_fl);
			
			convertView.setTag(vh);
		} else {
			vh = (MemberItemViewHolder) convertView.getTag();
		}

		final SiteMemberDetail siteMemberDetail = this.siteMemberDetailData
				.get(position);

		// Name and job are written on every bind, replacing whatever the row showed before.
		vh.tvName.setText(siteMemberDetail.getFName());
		vh.tvJob.setText(siteMemberDetail.getFJob());
		
		// The record is stored as the tag of the icon, the head frame and the more icon; the
		// more-icon handler reads it back from its view's tag.
		vh.ivIcon.setTag(siteMemberDetail);

		vh.flImageHead.setTag(siteMemberDetail);
		
		vh.ivMoreIcon.setTag(siteMemberDetail);

		// An empty head URL with a non-empty name gives a text tile. Otherwise, a non-empty URL
		// loads the image and makes it clickable. An empty name with an empty URL leaves no avatar
		// set.
		if (!siteMemberDetail.getFName().equals("")
				&& siteMemberDetail.getFHeadURL().equals("")) {

			String nameString = StringUtils.StringFilterAll(siteMemberDetail
					.getFName());

			String nameString2 = "";
			// Uses the last two characters of the filtered name, or the only one if just one is
			// left; for example, "abcde" gives "de".
			int length = nameString.length();
			if (length >= 2) {
				nameString2 = nameString.substring(length - 2, length);
			} else if (length >= 1) {
				nameString2 = nameString.substring(length - 1, length);
			} else {
				nameString2 = nameString;
			}

			int backColor = R.color.site_member_blue;

			// The tile colour cycles every four positions: 0 blue, 1 purple, 2 pink, 3 orange.
			// Position 5 gives 5 % 4 = 1, so its tile is purple.
			int remainder = position % 4;
			
			switch (remainder) {
				case 0:
					backColor = R.color.site_member_blue;
					break;
				case 1:
					backColor = R.color.site_member_purple;
					break;
				case 2:
					backColor = R.color.site_member_pink;
					break;
				case 3:
					backColor = R.color.site_member_orange;
					break;
			}
			
			TextDrawable drawable = mDrawableBuilder.build(nameString2, mContext.getResources().getColor(backColor));
			vh.ivIcon.setImageDrawable(drawable);
		} else if (!siteMemberDetail.getFHeadURL().equals("")) {
			ImageLoader.LoadImage(vh.ivIcon, siteMemberDetail.getFHeadURL(),
					R.drawable.icon_user_x2, 80, 80, 100f);
			
			// The listener is attached only on the image path and passes the large head URL, not
			// the small one that was loaded.
			vh.ivIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					onWidgetClickListener.onImageHeadClick(siteMemberDetail.getFHeadBigURL());
				}
			});
			
		}

		vh.ivMoreIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				
				// The record taken from the tag is marked as collected before either detail screen
				// receives it.
				SiteMemberDetail smd = (SiteMemberDetail) view.getTag();
				smd.setFIsCollect(true);
				
				// The flag ends as the "type" of the last site row read, or 0 when there are no
				// rows, so a site that is not found goes down the non-6 branch.
				int flag = 0;
				Cursor cur = ContactSQLManager.getInstance()
						.getSiteInfoBySCode(smd.getFSCode());
				while (cur.moveToNext()) {
					int remarkvalue = cur.getInt(cur
							.getColumnIndex("type"));
					
					flag = remarkvalue;
				}
				cur.close();
				
				// Only type 6 takes the second screen; every other value, 0 included, takes the
				// remark-aware one.
				if(flag != 6){
					Intent intent = new Intent(mContext,SiteMemberDetailInfoActivity.class);
					Bundle b = new Bundle();
					
					boolean isOpenRemark = true;
					// The site is queried again, this time for FIsOpenRemark; each row overwrites
					// the flag, so it ends as the last row's value (true only for 1), or true when
					// there are no rows.
					Cursor cur2 = ContactSQLManager.getInstance()
							.getSiteInfoBySCode(smd.getFSCode());
					while (cur2.moveToNext()) {
						int remarkvalue = cur2.getInt(cur2
								.getColumnIndex("FIsOpenRemark"));

						if (remarkvalue == 1) {
							isOpenRemark = true;
							continue;
						} else {
							isOpenRemark = false;
						}
					}
					cur2.close();

					// The per-member setting is checked only while the site allows remarks, so a
					// false site value always stands.
					if (isOpenRemark) {
						isOpenRemark = ContactSQLManager.getInstance().getFIsOpenRemarkBySCodeAndFSDID(smd.getFSCode(),smd.getFSDID());
					}
					
					smd.setFIsOpenRemark(isOpenRemark);

					b.putSerializable("site_member_detailinfo_activity_show",
							smd);

					intent.putExtras(b);
					mContext.startActivity(intent);
				}else{
					// This branch passes the record without working out FIsOpenRemark, so the
					// record keeps whatever value it already held.
					Intent intent = new Intent(mContext,XFXCSiteMemberDetailInfoActivity.class);
					Bundle b = new Bundle();
					b.putSerializable("site_member_detailinfo_activity_show",smd);
					intent.putExtras(b);
					mContext.startActivity(intent);
				}
			}
		});

		// A letter header is shown only when this row is the first whose upper-cased first sort
		// letter equals this row's section code.
		int section = getSectionForPosition(position);

		if (position == getPositionForSection(section)) {
			vh.alpha.setVisibility(View.VISIBLE);
			vh.alpha.setText(siteMemberDetail.getSortLetters());
		} else {
			vh.alpha.setVisibility(View.GONE);
		}

		return convertView;
	}

	@Override
	public int getPositionForSection(int sectionIndex) {
		// Scans from the top for the first row whose upper-cased first sort letter equals
		// sectionIndex read as a character code; if no row matches, it returns -1.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = siteMemberDetailData.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == sectionIndex) {
				return i;
			}
		}

		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		// The section is the character code of the first sort letter without upper-casing, so 'B'
		// gives 66.
		return siteMemberDetailData.get(position).getSortLetters().charAt(0);
	}

	@Override
	public Object[] getSections() {
		return null;
	}
	
	/**
	 * Implemented by the screen that shows the large avatar.
	 */
	public interface OnWidgetClickListener {
		void onImageHeadClick(String headBigURL);
	}
	
	/**
	 * Caches the row's child views so binding does not need to look them up again.
	 */
	private class MemberItemViewHolder {
		TextView alpha;
		TextView tvName;
		TextView tvJob;
		ImageView ivIcon;
		ImageView ivMoreIcon;
		FrameLayout flImageHead;
	}
}
