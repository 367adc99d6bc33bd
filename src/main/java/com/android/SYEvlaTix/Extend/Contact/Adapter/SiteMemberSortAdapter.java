/*
 * Binds a list of site member records to list rows that are split into sections by sort letter.
 * Each row shows the member's name, job and an activation marker. The avatar is either a coloured
 * text tile built from the end of the name or an image loaded from the head URL. getView uses
 * getSectionForPosition and getPositionForSection to show a letter header only on the first row of
 * each letter, so rows that share a first sort letter need to sit together. Tapping an image
 * avatar passes the large head URL to OnImageHeadClickListener. Tapping the more icon works out
 * the remark setting through ContactSQLManager and opens the member detail screen.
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
import com.android.SYEvlaTix.Extend.Contact.DataBase.Columns.SiteInfoColumns;
import com.android.SYEvlaTix.Extend.Contact.DataBase.ContactSQLManager;
import com.android.SYEvlaTix.Extend.Contact.LocalBean.SiteMemberDetail;
import com.android.SYEvlaTix.Extend.Contact.ui.SiteMemberDetailInfoActivity;
import com.android.SYEvlaTix.Extend.User.view.AsyncImageLoader;

import java.util.List;

public class SiteMemberSortAdapter extends BaseAdapter implements
		SectionIndexer {
	private Activity mContext;
	private List<SiteMemberDetail> siteMemberDetailData;
	private AsyncImageLoader ImageLoader;
	private TextDrawable.IBuilder mDrawableBuilder;
	/**
	 * Receives the large head URL when an image avatar is tapped; it must be set before any such
	 * tap, because the click handler calls it directly.
	 */
	private OnImageHeadClickListener onImageHeadClickListener;

	public OnImageHeadClickListener getOnImageHeadClickListener() {
		return onImageHeadClickListener;
	}

	public void setOnImageHeadClickListener(
			OnImageHeadClickListener onImageHeadClickListener) {
		this.onImageHeadClickListener = onImageHeadClickListener;
	}

	public SiteMemberSortAdapter(Activity mContext,
			List<SiteMemberDetail> siteMemberDetailData) {
		this.mContext = mContext;
		this.siteMemberDetailData = siteMemberDetailData;
		// One loader and one tile builder are created per adapter and shared by every row it
		// binds.
		ImageLoader = new AsyncImageLoader(mContext);
		mDrawableBuilder = TextDrawable.builder().roundRect(100);
	}

	/**
	 * 当ListView数据发生变化时,调用此方法来更新ListView
	 * 
	 * @param list
	 */
	public void updateListView(List<SiteMemberDetail> list) {
		// The caller's list becomes the adapter's list as is, so later changes the caller makes to
		// it appear at the next redraw.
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
	public View getView(int position, View convertView, ViewGroup parent) {
		MemberItemViewHolder vh = null;
		if (convertView == null || convertView.getTag() == null
				|| convertView.getTag() != null) {
			convertView = LayoutInflater.from(this.mContext).inflate(
					R.layout.site_member_sort_list_item_layout, null);
			vh = new MemberItemViewHolder();
			vh.alpha = (TextView) convertView.findViewById(R.id.alpha);
			vh.tvName = (TextView) convertView
					.findViewById(R.id.site_member_sort_list_item_name_tv);
			vh.tvJob = (TextView) convertView
					.findViewById(R.id.site_member_sort_list_item_fjob_tv);
			vh.ivIcon = (ImageView) convertView
					.findViewById(R.id.site_member_sort_list_item_image_iv);
			vh.ivMoreIcon = (ImageView) convertView
					.findViewById(R.id.site_member_sort_list_item_more_iv);
			vh.flImageHead = (FrameLayout) convertView
					.findViewById(R.id.site_member_sort_list_item_head_fl);
			vh.tvisfa=(ImageView) convertView
					.findViewById(R.id.site_member_isfa);
			convertView.setTag(vh);
		} else {
			vh = (MemberItemViewHolder) convertView.getTag();
		}

		final SiteMemberDetail siteMemberDetail = this.siteMemberDetailData
				.get(position);

		// The name and job texts are written only when non-null.
		if (siteMemberDetail.getFName() != null) {
			vh.tvName.setText(siteMemberDetail.getFName());
		}

		if (siteMemberDetail.getFJob() != null) {
			vh.tvJob.setText(siteMemberDetail.getFJob());
		}

		// The same record is stored as the tag of the icon, the head frame and the more icon; the
		// more-icon click handler reads it back from its view's tag.
		vh.ivIcon.setTag(siteMemberDetail);
		// An FActivited value of 1 shows the marker, and any other value hides it.
		if (siteMemberDetail.getFActivited() == 1) {
			vh.tvisfa.setVisibility(View.VISIBLE);
		} else {
			vh.tvisfa.setVisibility(View.GONE);
		}

		vh.flImageHead.setTag(siteMemberDetail);

		vh.ivMoreIcon.setTag(siteMemberDetail);

		// A non-empty name with an empty head URL gives a text tile. Otherwise, a non-empty head
		// URL loads the image and makes it clickable. An empty name with an empty URL sets no
		// avatar.
		if (siteMemberDetail.getFName() != null
				&& !siteMemberDetail.getFName().equals("")
				&& siteMemberDetail.getFHeadURL().equals("")) {

			String nameString = StringUtils.StringFilterAll(siteMemberDetail
					.getFName());

			String nameString2 = "";
			// Takes the last two characters of the filtered name, or the only one if just one is
			// left; for example, a filtered "abcde" gives "de", and an empty result gives an empty
			// label.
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
			// Position 6 gives 6 % 4 = 2, so its tile is pink.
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

			TextDrawable drawable = mDrawableBuilder.build(nameString2,
					mContext.getResources().getColor(backColor));
			vh.ivIcon.setImageDrawable(drawable);
		} else if (!siteMemberDetail.getFHeadURL().equals("")) {
			ImageLoader.LoadImage(vh.ivIcon, siteMemberDetail.getFHeadURL(),
					R.drawable.icon_user_x2, 80, 80, 100f);

			vh.ivIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					onImageHeadClickListener
							.onImageHeadClick(siteMemberDetail.getFHeadBigURL());
				}
			});
		}

		vh.ivMoreIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(mContext,
						SiteMemberDetailInfoActivity.class);
				Bundle b = new Bundle();
				// The record comes from the clicked view's tag, which was set during binding.
				SiteMemberDetail smd = (SiteMemberDetail) view.getTag();
				boolean isOpenRemark = true;
				Cursor cur = ContactSQLManager.getInstance()
						.getSiteInfoBySCode(smd.getFSCode());
				// Each site row overwrites the flag, so it ends as the last row's FIsOpenRemark
				// (true only for 1); with no rows it stays true.
				while (cur.moveToNext()) {
					int remarkvalue = cur.getInt(cur
							.getColumnIndex(SiteInfoColumns.FIsOpenRemark));

					if (remarkvalue == 1) {
						isOpenRemark = true;
						continue;
					} else {
						isOpenRemark = false;
					}
				}
				cur.close();

				// The per-member setting is checked only when the site allows remarks, so a false
				// site value always stands.
				if (isOpenRemark) {
					isOpenRemark = ContactSQLManager.getInstance()
							.getFIsOpenRemarkBySCodeAndFSDID(smd.getFSCode(),
									smd.getFSDID());
				}

				smd.setFIsOpenRemark(isOpenRemark);

				// The whole record, with the remark flag just set, goes to the detail screen as a
				// Serializable extra.
				b.putSerializable("site_member_detailinfo_activity_show", smd);

				intent.putExtras(b);
				mContext.startActivity(intent);
			}
		});

		// For sort letters "A","A","B", position 1 has section 65, whose first matching row is 0,
		// so its header is hidden; position 2 is the first "B" row, so it shows "B".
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
		// sectionIndex read as a character code, so 66 matches a row that starts with 'B'; if no
		// row matches, it returns -1.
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
		// The section is the character code of the first sort letter without upper-casing, so 'A'
		// gives 65.
		return siteMemberDetailData.get(position).getSortLetters().charAt(0);
	}

	@Override
	public Object[] getSections() {
		return null;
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
		ImageView tvisfa;
	}

	/**
	 * Implemented by the screen that shows the large avatar.
	 */
	public interface OnImageHeadClickListener {
		void onImageHeadClick(String headBigURL);
	}
}
