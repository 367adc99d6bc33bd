/*
 * Feeds a list view from one mixed list in which MciMailTags entries are group header rows and
 * every other entry is cast to MciTagsUserList as a member row, so an entry of any third type
 * fails on that cast. getView picks the layout and holder by checking each entry's type. Header
 * rows show the tag name with its count. Member rows show a photo loaded by URL, or a rounded text
 * tile from the end of the name when there is no URL. Separator lines and the alpha marker are
 * toggled by looking at the neighbouring entries.
 */
package com.android.SYEvlaTix.Extend.Contact.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.Views.TextDrawable;
import com.android.SYEvlaTix.Core.Utils.StringUtils;
import com.android.SYEvlaTix.Extend.Contact.LocalBean.MciMailTags;
import com.android.SYEvlaTix.Extend.Contact.LocalBean.MciTagsUserList;
import com.android.SYEvlaTix.Extend.User.view.AsyncImageLoader;

import java.util.List;

public class CollectMemberAdapter extends BaseAdapter {
	private Context mContext;
	private List<Object> mList;
	private	AsyncImageLoader ImageLoader;
	private TextDrawable.IBuilder mDrawableBuilder;

	
	/**
	 * Keeps the caller's list object rather than a copy, so later edits to it show up once the
	 * adapter is notified; the builder makes rounded tiles with corner value 100.
	 */
	public CollectMemberAdapter(Context context, List<Object> list) {
		super();
		mContext = context;
		mList = list;
		ImageLoader = new AsyncImageLoader(mContext);
		mDrawableBuilder = TextDrawable.builder().roundRect(100);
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
	public int getItemViewType(int position) {
		// Type 0 marks header rows and 1 member rows; together with getViewTypeCount returning 2,
		// recycling never hands a header view to a member row, where the getTag cast would fail.
		if (mList.get(position) instanceof MciMailTags)
			return 0;
		return 1;
	}
	
	@Override
	public int getViewTypeCount() {
		return 2;
	}
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (mList.get(position) instanceof MciMailTags) {
			ViewHolder1 holder1;
			if (convertView == null) {
				holder1 = new ViewHolder1();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.collectm_item1, null);
				
				holder1.title = (TextView) convertView.findViewById(R.id.site_member_dir_item_name);
				holder1.line = convertView.findViewById(R.id.cmm_line);
				convertView.setTag(holder1);
			} else {
				holder1 = (ViewHolder1) convertView.getTag();
			}
			MciMailTags col = (MciMailTags) mList.get(position);
			holder1.title.setText(col.getFTName() +"  (" + col.getFMCount() + ")");
			// This branch only runs for a header, so the test comes down to: not the last row and
			// the next row is also a header. A header followed by its members hides the line.
			if (position != mList.size() - 1 && (!(mList.get(position) instanceof MciMailTags) || mList.get(position + 1) instanceof MciMailTags))
				holder1.line.setVisibility(View.VISIBLE);
			else 
				holder1.line.setVisibility(View.GONE);
				
		} else {
			MemberItemViewHolder holder2;
			if (convertView==null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.collectm_item2, null);
				holder2 = new MemberItemViewHolder();
				holder2.alpha = convertView.findViewById(R.id.alpha);
				holder2.tvName = (TextView) convertView.findViewById(R.id.site_member_sort_list_item_name_tv);
	
				holder2.tvJob = (TextView) convertView.findViewById(R.id.site_member_sort_list_item_fjob_tv);
				holder2.ivIcon = (ImageView) convertView.findViewById(R.id.site_member_sort_list_item_image_iv);
				holder2.line = convertView.findViewById(R.id.cmm_line);
				convertView.setTag(holder2);
			}else
			{
				holder2 = (MemberItemViewHolder) convertView.getTag();
			}

			MciTagsUserList SortSiteMember = (MciTagsUserList) mList.get(position);
			String fName = SortSiteMember.getFName(); // 名字信息
			String fHeadUrl = SortSiteMember.getFHeadUrl(); // 获取用户头像
			// The text tile is used only when the name is non-empty and the URL is empty; an empty
			// name always goes through the image loader.
			if (!StringUtils.isEmpty(fName) && StringUtils.isEmpty(fHeadUrl)) {
				String name = StringUtils.StringFilterAll(fName);
				// Takes at most the last two characters of the filtered name: length 3 gives start
				// 1 and a two-character label, length 1 gives start 0, and an empty result gives
				// an empty label.
				int infoStart = 0;// 最后两个字
				if (name.length() >= 2) {
					infoStart = name.length() - 2;
				} else if (name.length() >= 1) {
					infoStart = name.length() - 1;
				} else {
					infoStart = 0;
				}
				int color = R.color.site_member_blue;
				// Tile colour rotates with the row position, so position 5 (5 % 4 = 1) is purple
				// and position 8 is blue.
				switch (position % 4) {
				case 0:
					color = R.color.site_member_blue;
					break;
				case 1:
					color = R.color.site_member_purple;
					break;
				case 2:
					color = R.color.site_member_pink;
					break;
				case 3:
					color = R.color.site_member_orange;
					break;
				default:
					color = R.color.site_member_blue;
					break;
				}
				TextDrawable drawable = mDrawableBuilder
						.build(name.substring(infoStart, name.length()), mContext
								.getResources().getColor(color));

				holder2.ivIcon.setImageDrawable(drawable);
			} else {
				// 加载图片
				ImageLoader.LoadImage
				(
					holder2.ivIcon, 
					fHeadUrl, 
					R.drawable.icon_user_x2, 
					80, 
					80, 
					100.0F
				);
			}
			holder2.tvName.setText(fName);
			if (StringUtils.isEmpty(SortSiteMember.getFRemark())) {
				holder2.tvJob.setVisibility(View.GONE);
			}
			else {
				holder2.tvJob.setText(SortSiteMember.getFRemark());
				holder2.tvJob.setVisibility(View.VISIBLE);
			}
			// Shows the alpha view only on a member directly after a header; the position 0 check
			// keeps get(-1) from being called.
			if (position == 0 || !(mList.get(position - 1) instanceof MciMailTags))
				holder2.alpha.setVisibility(View.GONE);
			else
				holder2.alpha.setVisibility(View.VISIBLE);
			// Hides the bottom line only on the last row of the whole list.
			if (position == mList.size() - 1) 
				holder2.line.setVisibility(View.GONE);
			else
				holder2.line.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
	
	private static class ViewHolder1 {
		public View  line;
		public TextView title;
	}
	private class MemberItemViewHolder {
		View alpha;
		TextView tvName;
		TextView tvJob;
		ImageView ivIcon;
		View line;
	}
}
