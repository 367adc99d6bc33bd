/*
 * Lists site members for an advanced search and filters them by a typed keyword, highlighting the
 * match in each row. The adapter keeps the full list given to the constructor and a separate
 * display list, and getCount, getItem and getView read only the display list. getFilter searches
 * the full list on a worker thread, stamps the keyword on each matched member, and publishResults
 * then swaps in the new display list. getView uses that stamped keyword to choose how to
 * highlight. notifyDataSetChanged(List) replaces both lists. Avatars come from the image loader,
 * or from a round text badge when a member has a name but no head URL.
 */
package com.android.SYEvlaTix.Extend.Contact.Adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.Views.TextDrawable;
import com.android.SYEvlaTix.Core.Utils.StringUtils;
import com.android.SYEvlaTix.Extend.Contact.DataBase.ContactSQLManager;
import com.android.SYEvlaTix.Extend.Contact.LocalBean.SiteMemberDetail;
import com.android.SYEvlaTix.Extend.Contact.WebEntity.MciSiteMembProp;
import com.android.SYEvlaTix.Extend.User.view.AsyncImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SiteMemberAdvanceSearchAdapter extends BaseAdapter implements Filterable {
	/**
	 * This is the full list the filter searches. notifyDataSetChanged(List) refills it in place,
	 * so it stays the same object the constructor received.
	 */
	private List<SiteMemberDetail> siteMemberDetailList;
	private Activity context;
	private AsyncImageLoader ImageLoader;
	/**
	 * getView calls this without a null check when a loaded avatar is tapped, so it must be set
	 * before the list can be tapped.
	 */
	private OnWidgetImageHeadClickListener onWidgetImageHeadClickListener;
	/**
	 * This is what the list shows. It starts as a copy of the full list and is replaced by each
	 * filter result.
	 */
	private List<SiteMemberDetail> displaySiteMemberDetailList;
	/**
	 * Builds rounded text drawables. The radius of 100 is fixed once in the constructor.
	 */
	private TextDrawable.IBuilder mDrawableBuilder;

	/**
	 * 图片点击事件
	 */
	public OnWidgetImageHeadClickListener getOnWidgetImageHeadClickListener() {
		return onWidgetImageHeadClickListener;
	}

	public void setOnWidgetImageHeadClickListener(
			OnWidgetImageHeadClickListener onWidgetImageHeadClickListener) {
		this.onWidgetImageHeadClickListener = onWidgetImageHeadClickListener;
	}

	public SiteMemberAdvanceSearchAdapter(Activity context,
										  List<SiteMemberDetail> siteMemberDetailList) {
		super();
		this.context = context;
		this.siteMemberDetailList = siteMemberDetailList;
		ImageLoader = new AsyncImageLoader(context);
		// The copy lets a filter replace the display list without touching the full list.
		displaySiteMemberDetailList = new ArrayList<SiteMemberDetail>(siteMemberDetailList);
		mDrawableBuilder = TextDrawable.builder().roundRect(100);
	}

	/**
	 * 更新最新的搜索列表
	 * @param siteMemberDetailList
	 */
	public void notifyDataSetChanged(List<SiteMemberDetail> siteMemberDetailList) {
		// The held list is cleared and refilled rather than reassigned, then the display list is
		// refilled the same way. The argument is emptied only at the end, so the caller's list is
		// empty after the call.
		this.siteMemberDetailList.clear();
		this.siteMemberDetailList.addAll(siteMemberDetailList);
		displaySiteMemberDetailList.clear();
		displaySiteMemberDetailList.addAll(siteMemberDetailList);
		siteMemberDetailList.clear();
		// The plain refresh is used even when the new list is empty, so the view redraws with zero
		// rows.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return displaySiteMemberDetailList.size();
	}

	@Override
	public SiteMemberDetail getItem(int position) {
		// Positions refer to the display list, so after filtering they index the filtered members
		// and not the full list.
		return displaySiteMemberDetailList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Log.i("AgetView", "dddddd");
		// Each call inflates a new row and ignores convertView, so no view state carries over
		// between rows.
		Hold hold = new Hold();
		convertView = LayoutInflater.from(context).inflate(R.layout.site_search_advance_expandable_child, null);
		hold.tvMemberName = (TextView) convertView.findViewById(R.id.site_advance_search_list_name_tv);
		hold.tvSiteName = (TextView) convertView.findViewById(R.id.site_advance_search_list_sitename_tv);
		hold.tvJob = (TextView) convertView.findViewById(R.id.site_advance_search_list_fjob_tv);
		hold.ivIcon = (ImageView) convertView.findViewById(R.id.site_advance_search_list_item_image_iv);
		hold.tvTelPhone = (TextView) convertView.findViewById(R.id.site_advance_search_list_telphone_tv);
		hold.flImageHead = (FrameLayout) convertView.findViewById(R.id.site_advance_search_list_item_head_fl);
		convertView.setTag(hold);
		// The member is stored on both the icon and its frame as tags.
		final SiteMemberDetail siteMemberDetail = displaySiteMemberDetailList.get(position);
		hold.ivIcon.setTag(siteMemberDetail);
		hold.flImageHead.setTag(siteMemberDetail);
		// A null or empty keyword shows every field without highlighting. Otherwise the keyword's
		// form picks the highlight mode.
		if (siteMemberDetail.getKeyWord() == null||siteMemberDetail.getKeyWord().length() <= 0) {
			hold.tvMemberName.setText(siteMemberDetail.getFName());
			if (siteMemberDetail.getFJob() != null) {
				hold.tvJob.setVisibility(View.VISIBLE);
				hold.tvJob.setText(siteMemberDetail.getFJob());
			} else {
				hold.tvJob.setVisibility(View.GONE);
			}
			// The site name is prefixed with the site_search_from string.
			hold.tvSiteName.setText(context.getString(R.string.site_search_from) + siteMemberDetail.getFSiteName());
			hold.tvTelPhone.setText(siteMemberDetail.getFShowPhoneNumber());
		}else{
			// An all-digit keyword is highlighted in red in the name, site name and phone number.
			// Each of those is hidden when null, and the job is shown plain.
			if(StringUtils.isNumeric(siteMemberDetail.getKeyWord())){//电话号码
				if (siteMemberDetail.getFName() != null) {
					hold.tvMemberName.setVisibility(View.VISIBLE);
					hold.tvMemberName.setText(SiteMemberQuickSearchAdapter.filterKeyWord(siteMemberDetail.getFName(), siteMemberDetail.getKeyWord(), "#FF0000"));
				} else {
					hold.tvMemberName.setVisibility(View.GONE);
				}
				if (siteMemberDetail.getFJob() != null) {
					hold.tvJob.setVisibility(View.VISIBLE);
					hold.tvJob.setText(siteMemberDetail.getFJob());
				} else {
					hold.tvJob.setVisibility(View.GONE);
				}
				if (siteMemberDetail.getFSiteName() != null) {
					hold.tvSiteName.setVisibility(View.VISIBLE);
					hold.tvSiteName.setText(SiteMemberQuickSearchAdapter.filterKeyWord(siteMemberDetail.getFSiteName(), siteMemberDetail.getKeyWord(), "#FF0000"));
				} else {
					hold.tvSiteName.setVisibility(View.GONE);
				}
				if (siteMemberDetail.getFShowPhoneNumber() != null) {
					hold.tvTelPhone.setVisibility(View.VISIBLE);
					hold.tvTelPhone.setText(SiteMemberQuickSearchAdapter.filterKeyWord(siteMemberDetail.getFShowPhoneNumber(), siteMemberDetail.getKeyWord(), "#FF0000"));
				} else {
					hold.tvTelPhone.setVisibility(View.GONE);
				}
			}else{
				// For a non-numeric keyword, the name, the job and the site name after the prefix
				// are highlighted, while the phone stays plain.
				if(StringUtils.isChinese(siteMemberDetail.getKeyWord().charAt(0))){
					hold.tvMemberName.setText(SiteMemberQuickSearchAdapter.filterKeyWord(siteMemberDetail.getFName(), siteMemberDetail.getKeyWord(), "#FF0000"));
					if (siteMemberDetail.getFJob() != null) {
						hold.tvJob.setVisibility(View.VISIBLE);
						hold.tvJob.setText(SiteMemberQuickSearchAdapter.filterKeyWord(siteMemberDetail.getFJob(), siteMemberDetail.getKeyWord(), "#FF0000"));
					} else {
						hold.tvJob.setVisibility(View.GONE);
					}
					// TextUtils.concat keeps the highlight spans on the site name, which string
					// concatenation with + would drop.
					hold.tvSiteName.setText(TextUtils.concat(context.getString(R.string.site_search_from), SiteMemberQuickSearchAdapter.filterKeyWord(siteMemberDetail.getFSiteName(), siteMemberDetail.getKeyWord(), "#FF0000")));
						hold.tvTelPhone.setText(siteMemberDetail.getFShowPhoneNumber());
				}else{
					hold.tvMemberName.setText(SiteMemberQuickSearchAdapter.filterKeyWord(siteMemberDetail.getFName(), siteMemberDetail.getKeyWord(), "#FF0000"));
					if (siteMemberDetail.getFJob() != null) {
						hold.tvJob.setVisibility(View.VISIBLE);
						hold.tvJob.setText(SiteMemberQuickSearchAdapter.filterKeyWord(siteMemberDetail.getFJob(), siteMemberDetail.getKeyWord(), "#FF0000"));
					} else {
						hold.tvJob.setVisibility(View.GONE);
					}
					hold.tvSiteName.setText(TextUtils.concat(context.getString(R.string.site_search_from), SiteMemberQuickSearchAdapter.filterKeyWord(siteMemberDetail.getFSiteName(), siteMemberDetail.getKeyWord(), "#FF0000")));
					hold.tvTelPhone.setText(siteMemberDetail.getFShowPhoneNumber());
				}
			}
		}
		// The loader is used when the head URL is non-empty or the name is empty. For example, a
		// member with an empty name and an empty URL enters this branch, but the inner check
		// fails, so it gets neither a loaded image nor a text badge.
		if (siteMemberDetail.getFName().equals("")
				|| !siteMemberDetail.getFHeadURL().equals("")) {
			if (!siteMemberDetail.getFHeadURL().equals("")) {
				ImageLoader.LoadImage(hold.ivIcon, siteMemberDetail.getFHeadURL(), R.drawable.icon_user_x2, 80, 80, 100f);
				// Only loaded avatars are tappable. The listener receives the big head URL, not
				// the small one drawn here.
				hold.ivIcon.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onWidgetImageHeadClickListener
								.onImageHeadClick(siteMemberDetail
										.getFHeadBigURL());
					}
				});
			}
		} else {
			// no head image: draw the last one or two characters of the name instead
			String text = StringUtils
					.StringFilterAll(siteMemberDetail.getFName());
			// For example, a cleaned name of 5 characters gives index 3 and keeps the last two
			// characters. A 1-character name keeps itself, and an empty one stays empty.
			int index = 0;
			if (text.length() >= 2) {
				index = text.length() - 2;
			} else if (text.length() >= 1) {
				index = text.length() - 1;
			}
			text = text.substring(index, text.length());
			int colorRes = R.color.site_member_blue;
			// The colour cycles by row position. Position 6 gives 6 % 4 = 2, which is pink. A
			// non-negative position always hits one of the four cases.
			switch (position % 4) {
			case 0:
				colorRes = R.color.site_member_blue;
				break;
			case 1:
				colorRes = R.color.site_member_purple;
				break;
			case 2:
				colorRes = R.color.site_member_pink;
				break;
			case 3:
				colorRes = R.color.site_member_orange;
				break;
			}
			TextDrawable drawable = mDrawableBuilder.build(text,
					context.getResources().getColor(colorRes));

			hold.ivIcon.setImageDrawable(drawable);
			// Text badges have no tap action on the frame.
			hold.flImageHead.setOnClickListener(null);

		}
		return convertView;
	}

	public class Hold {
		public TextView tvMemberName;
		public TextView tvSiteName;
		public TextView tvJob;
		public ImageView ivIcon;
		public TextView tvTelPhone;
		public FrameLayout flImageHead;
	}

	/**
	 * Implemented by the host to handle an avatar tap. It receives the member's big head URL.
	 */
	public interface OnWidgetImageHeadClickListener {
		void onImageHeadClick(String url);
	}

	@Override
	public Filter getFilter() {
		Filter filter = new Filter(){
			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {
				// Runs on the UI thread after filtering. Zero results invalidate the data set
				// instead of reporting a change.
				displaySiteMemberDetailList = (List<SiteMemberDetail>) results.values;
				if (results.count > 0) {
					notifyDataSetChanged();
				} else {
					notifyDataSetInvalidated();
				}
			}

			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				String prefixString = constraint.toString();
				FilterResults filterResults = new FilterResults();
				// Results are built in a fresh list and handed to the adapter in publishResults.
				List<SiteMemberDetail> displaySiteMemberDetailList = new ArrayList<SiteMemberDetail>();

				// An empty constraint yields an empty result, so clearing the search shows no rows
				// rather than all members.
				if(!TextUtils.isEmpty(prefixString)){
					displaySiteMemberDetailList.clear();
					for (SiteMemberDetail siteMemberDetail : siteMemberDetailList) {
						// A digits-only keyword of at least two characters matches only as a
						// substring of the phone number. A single digit falls through to the name
						// and field search instead.
						if(StringUtils.isNumeric(prefixString)&&prefixString.length()>=2){
							if(siteMemberDetail.getFShowPhoneNumber()!=null&&
									siteMemberDetail.getFShowPhoneNumber().indexOf(prefixString)>-1){
								// setKeyWord changes the member object shared with the full list.
								// That stamp is what getView reads to pick the highlight mode.
								siteMemberDetail.setKeyWord(prefixString);
								displaySiteMemberDetailList.add(siteMemberDetail);
							}
						}else{
							// A name match adds the member and skips the per-field search for it.
							if(siteMemberDetail.getFName().contains(prefixString)){
								siteMemberDetail.setKeyWord(prefixString);
								displaySiteMemberDetailList.add(siteMemberDetail);
								continue;
							}
							// The field list is queried from ContactSQLManager for each member's
							// site code. Each code is paired with one member field: for example, 4
							// with the job and 17 with the email.
							int sizeBefore = displaySiteMemberDetailList.size();
							for (MciSiteMembProp siteMembProp : ContactSQLManager.getInstance().getSiteMembNameOrderForSCode(siteMemberDetail.getFSCode())) {
								if (displaySiteMemberDetailList.size() > sizeBefore) {
									break;
								}
								// The loop stops after the first matching field, so the member
								// is appended only once.
								if(siteMembProp.getFFieldCode() == 3 && siteMemberDetail.getFCName()!=null&&siteMemberDetail.getFCName().contains(prefixString)){
									siteMemberDetail.setKeyWord(prefixString);
									displaySiteMemberDetailList.add(siteMemberDetail);
								}
								if(siteMembProp.getFFieldCode() == 4 && siteMemberDetail.getFJob()!=null&&siteMemberDetail.getFJob().contains(prefixString)){
									siteMemberDetail.setKeyWord(prefixString);
									displaySiteMemberDetailList.add(siteMemberDetail);
								}
								if(siteMembProp.getFFieldCode() == 5 && siteMemberDetail.getFSex()!=null&&siteMemberDetail.getFSex().contains(prefixString)){
									siteMemberDetail.setKeyWord(prefixString);
									displaySiteMemberDetailList.add(siteMemberDetail);
								}
								if(siteMembProp.getFFieldCode() == 6 && siteMemberDetail.getFBlookType()!=null&&siteMemberDetail.getFBlookType().contains(prefixString)){
									siteMemberDetail.setKeyWord(prefixString);
									displaySiteMemberDetailList.add(siteMemberDetail);
								}
								if(siteMembProp.getFFieldCode() == 7 && siteMemberDetail.getFAddress()!=null&&siteMemberDetail.getFAddress().contains(prefixString)){
									siteMemberDetail.setKeyWord(prefixString);
									displaySiteMemberDetailList.add(siteMemberDetail);
								}
								if(siteMembProp.getFFieldCode() == 17 && siteMemberDetail.getFEmail()!=null&&siteMemberDetail.getFEmail().contains(prefixString)){
									siteMemberDetail.setKeyWord(prefixString);
									displaySiteMemberDetailList.add(siteMemberDetail);
								}
								if(siteMembProp.getFFieldCode() == 18 && siteMemberDetail.getFQQ()!=null&&siteMemberDetail.getFQQ().contains(prefixString)){
									siteMemberDetail.setKeyWord(prefixString);
									displaySiteMemberDetailList.add(siteMemberDetail);
								}
								if(siteMembProp.getFFieldCode() == 19 && siteMemberDetail.getFCarNumber()!=null&&siteMemberDetail.getFCarNumber().contains(prefixString)){
									siteMemberDetail.setKeyWord(prefixString);
									displaySiteMemberDetailList.add(siteMemberDetail);
								}
								if(siteMembProp.getFFieldCode() == 20 && siteMemberDetail.getFMemo()!=null&&siteMemberDetail.getFMemo().contains(prefixString)){
									siteMemberDetail.setKeyWord(prefixString);
									displaySiteMemberDetailList.add(siteMemberDetail);
								}
								if(siteMembProp.getFFieldCode() == 23 && siteMemberDetail.getFMSN()!=null&&siteMemberDetail.getFMSN().contains(prefixString)){
									siteMemberDetail.setKeyWord(prefixString);
									displaySiteMemberDetailList.add(siteMemberDetail);
								}
								if(siteMembProp.getFFieldCode() == 24 && siteMemberDetail.getFFavorite()!=null&&siteMemberDetail.getFFavorite().contains(prefixString)){
									siteMemberDetail.setKeyWord(prefixString);
									displaySiteMemberDetailList.add(siteMemberDetail);
								}
							}
						}
					}
				}else {
					displaySiteMemberDetailList.clear();
				}
				// The count decides in publishResults between notifyDataSetChanged and
				// notifyDataSetInvalidated.
				filterResults.values = displaySiteMemberDetailList;
				filterResults.count = displaySiteMemberDetailList.size();
				return filterResults;
			}
		};
		return filter;
	}
}
