/*
 * Feeds a pull-to-refresh expandable list whose groups are SiteGroup entries and whose children
 * come from a parallel list of lists, one inner list per group. Group rows show the group name and
 * an open or folded indicator. Child rows are chosen by the group's flag: 0 gives member rows, 1
 * gives single-name directory rows, and 2 gives site rows with status labels. Member rows read
 * phone numbers and display-property order from ContactSQLManager while binding. Row clicks start
 * detail activities with the bound item serialized into a Bundle, and head-image taps go to the
 * OnWidgetClickListener.
 */
package com.android.SYEvlaTix.Extend.Contact.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.Views.CircleImageView;
import com.android.SYEvlaTix.Base.Views.TextDrawable;
import com.android.SYEvlaTix.Base.Views.widget.swipemenulistview.pulltoRefresh.BaseSwipeMenuExpandableListAdapter;
import com.android.SYEvlaTix.Base.Views.widget.swipemenulistview.pulltoRefresh.ContentViewWrapper;
import com.android.SYEvlaTix.Base.Views.widget.swipemenulistview.pulltoRefresh.PullToRefreshExpandableListView;
import com.android.SYEvlaTix.Core.Utils.StringUtils;
import com.android.SYEvlaTix.Extend.Contact.DataBase.ContactSQLManager;
import com.android.SYEvlaTix.Extend.Contact.LocalBean.SiteDirListItem;
import com.android.SYEvlaTix.Extend.Contact.LocalBean.SiteGroup;
import com.android.SYEvlaTix.Extend.Contact.LocalBean.SiteMemberDetail;
import com.android.SYEvlaTix.Extend.Contact.WebEntity.MciSiteMembProp;
import com.android.SYEvlaTix.Extend.Contact.WebEntity.MciSiteMemberPhone;
import com.android.SYEvlaTix.Extend.Contact.WebEntity.SiteListItem;
import com.android.SYEvlaTix.Extend.Contact.ui.SiteDetailActivity;
import com.android.SYEvlaTix.Extend.Contact.ui.XFXCSiteMemberDetailInfoActivity;
import com.android.SYEvlaTix.Extend.User.view.AsyncImageLoader;

import java.util.List;

public class XFXCSiteDirExpandableAdapter extends BaseSwipeMenuExpandableListAdapter{

	/**
	 * Group headers; index i here must line up with index i of child, because counts and lookups
	 * index both lists by the same group position.
	 */
	private List<SiteGroup>group;
	/**
	 * The element type of each inner list depends on the matching group's flag: SiteMemberDetail
	 * for 0, SiteDirListItem for 1, SiteListItem for 2. getChildViewAndReUsable casts without
	 * checking.
	 */
	private List<List<?>> child;
	private Activity context;
	private PullToRefreshExpandableListView listView;
	private AsyncImageLoader ImageLoader;
	
	/**
	 * Built once in the constructor and reused for every initials avatar, so all of them share the
	 * same rounded-rect shape.
	 */
	private TextDrawable.IBuilder mDrawableBuilder;
	// 接口
	private OnWidgetClickListener onWidgetClickListener;
	
	public List<List<?>> getChild() {
		return child;
	}

	/**
	 * Replaces the whole children structure; the new value must still hold one inner list per
	 * entry of group.
	 */
	public void setChild(List<List<?>> child) {
		this.child = child;
	}

	public XFXCSiteDirExpandableAdapter(Activity context,List<SiteGroup>group,
			List<List<?>> child,PullToRefreshExpandableListView listView) {
		this.context = context;
		this.group = group;
		this.child = child;
		this.listView = listView;
		ImageLoader = new AsyncImageLoader(context);
		mDrawableBuilder = TextDrawable.builder() .roundRect(100);
	}
	
	/**
	 * Must be set before a member's circular head image is tapped, because that click handler
	 * calls onImageHeadClick on it directly.
	 */
	public void setOnWidgetClickListener(OnWidgetClickListener onWidgetClickListener) {
		this.onWidgetClickListener = onWidgetClickListener;
	}
	
	public OnWidgetClickListener getOnWidgetClickListener() {
		return onWidgetClickListener;
	}

	@Override
	public int getGroupCount() {
		return group.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return child.get(groupPosition).size();
	}

	/**
	 * Ids are plain positions, which is why hasStableIds reports false.
	 */
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return group.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return child.get(groupPosition).get(childPosition);
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		
		return true;
	}

	/**
	 * Reuses convertView when one is given, switches the indicator icon on the expanded state and
	 * shows the group's name.
	 */
	@Override
	public ContentViewWrapper getGroupViewAndReUsable(int groupPosition,
			boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.site_expandable_group, null);
		}
		ImageView iv = (ImageView) convertView.findViewById(R.id.group_indicator);
		if (isExpanded) {
			iv.setImageResource(R.drawable.icon_list_open);
		} else {
			iv.setImageResource(R.drawable.icon_list_fold);
		}
		TextView tv = (TextView) convertView.findViewById(R.id.tv_title);
		tv.setText(group.get(groupPosition).getName());
		return new ContentViewWrapper(convertView, false);
	}

	@Override
	public ContentViewWrapper getChildViewAndReUsable(int groupPosition,
			int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {


		// A group with no children yields the empty placeholder layout, reusing any convertView as
		// it is; nothing is bound to it.
		if(child.get(groupPosition).size() == 0)
		{
			
			if (convertView == null) {
				convertView = LayoutInflater.from(
						context)
						.inflate(R.layout.site_expandable_empty, null);
				return new ContentViewWrapper(convertView, true);
			} else
				return new ContentViewWrapper(convertView, true);
		}
			
		//企业通讯录
		if(group.get(groupPosition).getFlag() == 0)
		{
			// Member row: views are looked up on the freshly inflated layout and kept in a
			// memberItemHolder set as its tag.
			memberItemHolder h;
			// 条件永不成立，布局总是重新加载
			if (convertView != null && convertView.getTag() == null && convertView.getTag() != null) {
				h = (memberItemHolder) convertView.getTag();
			} else {
				LayoutInflater inflater = LayoutInflater.from(context);
				convertView = inflater.inflate(
						R.layout.site_member_list_layout_xfxc, null);
				h = new memberItemHolder();
				h.tvName = (TextView) convertView.findViewById(R.id.site_member_list_name_tv);
				
				h.tvJob = (TextView) convertView.findViewById(R.id.site_member_list_fjob_tv);
				
				h.ivIcon = (ImageView) convertView.findViewById(R.id.site_member_list_item_image_iv);
				h.civHeadIcon = (CircleImageView) convertView.findViewById(R.id.site_member_list_item_image_icv);
				h.ivMoreIcon = (ImageView) convertView.findViewById(R.id.site_member_list_item_more_iv);
				h.flImageHead = (FrameLayout) convertView.findViewById(R.id.site_member_list_item_head_fl);
				h.tvisFa = (ImageView) convertView.findViewById(R.id.site_member_isfa);
				convertView.setTag(h);
			}
			// Assumes every child of a flag-0 group is a SiteMemberDetail.
			final SiteMemberDetail siteMeber = (SiteMemberDetail) child.get(groupPosition).get(childPosition);
			h.tvName.setText(siteMeber.getFName());
			
			// The indicator shows only when FActivited is exactly 1.
			if(siteMeber.getFActivited()==1){
				h.tvisFa.setVisibility(View.VISIBLE);
			}else{
				h.tvisFa.setVisibility(View.GONE);
			}
			
			// Stored phone rows for this member are copied onto the SiteMemberDetail itself, so
			// the model changes on every bind. Field codes 8 to 16 each pick one phone setter,
			// other codes are skipped, and a later row with the same code overwrites an earlier
			// one.
			List<MciSiteMemberPhone> siteMemberPhonelist=ContactSQLManager.getInstance().getSiteMemberPhoneListByFSMID(siteMeber.getFSMID());
			if(siteMemberPhonelist!=null&&!siteMemberPhonelist.isEmpty()){
				for (MciSiteMemberPhone mciSiteMemberPhone : siteMemberPhonelist) {
					if(mciSiteMemberPhone.getFFieldCode()==8){
						siteMeber.setFPhone(mciSiteMemberPhone.getFPhoneCode());
					}else if(mciSiteMemberPhone.getFFieldCode()==9){
						siteMeber.setFMPhone(mciSiteMemberPhone.getFPhoneCode());
					}else if(mciSiteMemberPhone.getFFieldCode()==10){
						siteMeber.setFUPhone(mciSiteMemberPhone.getFPhoneCode());
					}else if(mciSiteMemberPhone.getFFieldCode()==11){
						siteMeber.setFTPhone(mciSiteMemberPhone.getFPhoneCode());
					}else if(mciSiteMemberPhone.getFFieldCode()==12){
						siteMeber.setFOPhone(mciSiteMemberPhone.getFPhoneCode());
					}else if(mciSiteMemberPhone.getFFieldCode()==13){
						siteMeber.setFHPhone(mciSiteMemberPhone.getFPhoneCode());
					}else if(mciSiteMemberPhone.getFFieldCode()==14){
						siteMeber.setFXPhone(mciSiteMemberPhone.getFPhoneCode());
					}else if(mciSiteMemberPhone.getFFieldCode()==15){
						siteMeber.setFXUPhone(mciSiteMemberPhone.getFPhoneCode());
					}else if(mciSiteMemberPhone.getFFieldCode()==16){
						siteMeber.setFXTPhone(mciSiteMemberPhone.getFPhoneCode());
					}
				}
			}
			// The secondary line follows this site's property list. Each pass overwrites tvJob, so
			// only the last property decides what is shown. Example: codes 4 then 8, with FJob set
			// and FPhone null, end with an empty text, because the code-8 pass falls into the else
			// branch.
			List<MciSiteMembProp> siteMembProplist=ContactSQLManager.getInstance().getSiteMembNameOrderForSCode(siteMeber.getFSCode());
			
			for (MciSiteMembProp mciSiteMembProp : siteMembProplist) {
				if(mciSiteMembProp.getFFieldCode()==2 && siteMeber.getFAverCons()!=0){
					// Code 2 shows the average spend with a currency sign and a per-person suffix,
					// and is skipped when the value is 0.
					h.tvJob.setText("￥"+siteMeber.getFAverCons()+"/人");
					
				}else if(mciSiteMembProp.getFFieldCode()==3 && siteMeber.getFCName()!=null){
					h.tvJob.setText(siteMeber.getFCName());
					
				}else if(mciSiteMembProp.getFFieldCode()==4 && siteMeber.getFJob()!=null){
					h.tvJob.setText(siteMeber.getFJob());
					
				}else if(mciSiteMembProp.getFFieldCode()==5 && siteMeber.getFSex()!=null){
					h.tvJob.setText(siteMeber.getFSex());
					
				}else if(mciSiteMembProp.getFFieldCode()==6 && siteMeber.getFBlookType()!=null){
					h.tvJob.setText(siteMeber.getFBlookType());
					
				}else if(mciSiteMembProp.getFFieldCode()==7 && siteMeber.getFAddress()!=null){
					h.tvJob.setText(siteMeber.getFAddress());
					
				}else if(mciSiteMembProp.getFFieldCode()==8 && siteMeber.getFPhone()!=null){
					h.tvJob.setText(siteMeber.getFPhone());
					
				}else if(mciSiteMembProp.getFFieldCode()==9 && siteMeber.getFMPhone()!=null){
					h.tvJob.setText(siteMeber.getFMPhone());
					
				}else if(mciSiteMembProp.getFFieldCode()==10 && siteMeber.getFUPhone()!=null){
					h.tvJob.setText(siteMeber.getFUPhone());
					
				}else if(mciSiteMembProp.getFFieldCode()==11 && siteMeber.getFTPhone()!=null){
					h.tvJob.setText(siteMeber.getFTPhone());
					
				}else if(mciSiteMembProp.getFFieldCode()==12 && siteMeber.getFOPhone()!=null){
					h.tvJob.setText(siteMeber.getFOPhone());
					
				}else if(mciSiteMembProp.getFFieldCode()==13 && siteMeber.getFHPhone()!=null){
					h.tvJob.setText(siteMeber.getFHPhone());
					
				}else if(mciSiteMembProp.getFFieldCode()==14 && siteMeber.getFXPhone()!=null){
					h.tvJob.setText(siteMeber.getFXPhone());
					
				}else if(mciSiteMembProp.getFFieldCode()==15 && siteMeber.getFXUPhone()!=null){
					h.tvJob.setText(siteMeber.getFXUPhone());
					
				}else if(mciSiteMembProp.getFFieldCode()==16 && siteMeber.getFXTPhone()!=null){
					h.tvJob.setText(siteMeber.getFXTPhone());
					
				}else if(mciSiteMembProp.getFFieldCode()==17 && siteMeber.getFEmail()!=null){
					h.tvJob.setText(siteMeber.getFEmail());
					
				}else if(mciSiteMembProp.getFFieldCode()==18 && siteMeber.getFQQ()!=null){
					h.tvJob.setText(siteMeber.getFQQ());
					
				}else if(mciSiteMembProp.getFFieldCode()==19 && siteMeber.getFCarNumber()!=null){
					h.tvJob.setText(siteMeber.getFCarNumber());
					
				}else if(mciSiteMembProp.getFFieldCode()==20 && siteMeber.getFMemo()!=null){
					h.tvJob.setText(siteMeber.getFMemo());
					
				}else if(mciSiteMembProp.getFFieldCode()==23 && siteMeber.getFMSN()!=null){
					h.tvJob.setText(siteMeber.getFMSN());
					
				}else if(mciSiteMembProp.getFFieldCode()==24 && siteMeber.getFFavorite()!=null){
					h.tvJob.setText(siteMeber.getFFavorite());
				}else{
					h.tvJob.setText("");
				}
			}
			// The tags carry the member to the click handlers; the more-icon handler reads it back
			// with v.getTag().
			h.ivIcon.setTag(siteMeber);
			h.civHeadIcon.setTag(siteMeber);
			h.flImageHead.setTag(siteMeber);
			h.ivMoreIcon.setTag(siteMeber);
			
			// An initials avatar is used when there is a name but no head URL; a non-empty URL
			// takes the image branch. With both empty, neither branch runs and both icons keep
			// their layout visibility.
			if(!siteMeber.getFName().equals("") && siteMeber.getFHeadURL().equals("")){
				
				h.ivIcon.setVisibility(View.VISIBLE);
				h.civHeadIcon.setVisibility(View.GONE);
				// Initials are the last two characters of the filtered name, or all of it when
				// shorter. "ABCD" gives startIndex 2 and "CD"; "A" gives startIndex 0 and "A"; an
				// empty result gives "".
				int startIndex = 0;
				String s = StringUtils.StringFilterAll(siteMeber.getFName());
				if(s.length()>=2){
					startIndex=s.length()-2;
				}else if (s.length()>=1) {
					startIndex=s.length()-1;
				}
				String text = s.substring(startIndex, s.length());
				int color = R.color.site_member_blue;
			    // The color cycles through four by child position; for example, position 5 gives 5
			    // % 4 = 1, purple.
			    switch (childPosition%4) {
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
		        }
	    		
	            TextDrawable drawable = mDrawableBuilder.build(text, context.getResources().getColor(color));
	            h.ivIcon.setImageDrawable(drawable);
	            // Tapping the initials avatar frame does nothing.
	            h.flImageHead.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
					
					}
				});
				
			}else if (!siteMeber.getFHeadURL().equals("")) {
				h.ivIcon.setVisibility(View.GONE);
				h.civHeadIcon.setVisibility(View.VISIBLE);
				// Loads the head thumbnail into the circular view, passing the default user icon
				// resource and an 80 by 80 size.
				ImageLoader
					.LoadImage(h.civHeadIcon,siteMeber.getFHeadURL(),
					R.drawable.icon_user_xfxc2, 80, 80, 100.0F);
		
				h.civHeadIcon.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
					
						// Passes the large head URL, not the thumbnail shown here, to the
						// listener.
						onWidgetClickListener.onImageHeadClick(siteMeber.getFHeadBigURL());
					
					}
				});
			}
			
			h.ivMoreIcon.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,XFXCSiteMemberDetailInfoActivity.class);
					Bundle bundle=new Bundle();
					// Reads the member from the view's tag rather than the captured siteMeber, so
					// it follows whatever was tagged last on this view.
					SiteMemberDetail detail = (SiteMemberDetail) v.getTag();
					
					// 以最后一条记录为准，无记录时视为开启
					boolean isOpenRemark=true;
					Cursor cursor = ContactSQLManager.getInstance().getSiteInfoBySCode(detail.getFSCode());
					while (cursor.moveToNext()) {
						if (cursor.getInt(cursor.getColumnIndex("FIsOpenRemark")) == 1) {
							isOpenRemark=true;
						} else {
							isOpenRemark=false;
						}
					}
					cursor.close();
					if (isOpenRemark) {
						// The per-member setting is consulted only when the site allows remarks,
						// and its result becomes the final flag.
						isOpenRemark=ContactSQLManager.getInstance().getFIsOpenRemarkBySCodeAndFSDID(detail.getFSCode(),detail.getFSDID());
					} else {
						isOpenRemark=false;
					}
					// The flag is written onto the member before serialization, so the detail
					// activity receives it in the extras under this key.
					detail.setFIsOpenRemark(isOpenRemark);
					bundle.putSerializable("site_member_detailinfo_activity_show", detail);
					intent.putExtras(bundle);
					context.startActivity(intent);
				}
			});
		}
		
		//导入的组
		if(group.get(groupPosition).getFlag() == 1)
		{
			// Directory row: only the name is bound.
			dirItemHolder h;
			// 条件永不成立，布局总是重新加载
			if (convertView != null && convertView.getTag() == null && convertView.getTag() != null) {
				h = (dirItemHolder) convertView.getTag();
			} else {
				LayoutInflater inflater = LayoutInflater.from(context);
				convertView = inflater.inflate(
						R.layout.site_member_dir_list_item_layout, null);
				h = new dirItemHolder();
				h.tvName = (TextView) convertView.findViewById(R.id.site_member_dir_item_name);
				convertView.setTag(h);
			}
			// Assumes every child of a flag-1 group is a SiteDirListItem.
			SiteDirListItem item = (SiteDirListItem) child.get(groupPosition).get(childPosition);
			h.tvName.setText(item.getFName());
		}else 	if(group.get(groupPosition).getFlag() == 2)
		{
			// Site row: the holder keeps the name, memo, code, avatar, group marker and status
			// label views.
			Hold h;
			// 条件永不成立，布局总是重新加载
			if (convertView != null && convertView.getTag() == null && convertView.getTag() != null) {
				h = (Hold) convertView.getTag();
			} else {
		
				LayoutInflater inflater = LayoutInflater.from(context);
				convertView = inflater.inflate(
						R.layout.site_expandable_child, null);
				h = new Hold();
				h.tvName = (TextView) convertView.findViewById(R.id.site_main_list_name_tv);
				h.tvDes = (TextView) convertView.findViewById(R.id.site_main_list_memo_tv);		
				h.tvCode = (TextView) convertView.findViewById(R.id.site_main_list_item_fscode_tv);
				h.ivIcon = (ImageView) convertView.findViewById(R.id.site_main_list_item_image_iv);
				h.ivGroupSite = (ImageView) convertView.findViewById(R.id.siteType);
				h.ivSiteStatus = (ImageView) convertView.findViewById(R.id.site_main_list_item_status_iv);
				h.tvFsCodeName = (TextView) convertView.findViewById(R.id.site_main_list_item_fscodename_tv);
				convertView.setTag(h);
			}
			final SiteListItem sl = (SiteListItem) child.get(groupPosition).get(childPosition);
			h.tvName.setText(sl.getFName());
			h.tvDes.setText(sl.getFMemo());
			h.tvCode.setText(sl.getFSCode());
			
			ImageLoader
					.LoadImage(h.ivIcon,sl.getFHeadURL(),R.drawable.icon_group_avatar_defulat, 80, 80, 100.0F);
			h.ivIcon.setTag(sl);
			// FIsJoined is recomputed on each tap, true only for status code 2, before the tagged
			// item is serialized into the extras.
			h.ivIcon.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,SiteDetailActivity.class);
					Bundle bundle=new Bundle();
					SiteListItem item = (SiteListItem) v.getTag();
					if(item.getFStatusCode() == 2){
						item.setFIsJoined(true);
					}else{
						item.setFIsJoined(false);
					}
					
					bundle.putSerializable("site_detail_activity_show", item);				
					intent.putExtras(bundle);
					context.startActivity(intent);
				}
			});
			// The group-site marker follows FIsGroupSite.
			if(sl.getFIsGroupSite()){
				h.ivGroupSite.setVisibility(View.VISIBLE);
			}else{
				h.ivGroupSite.setVisibility(View.GONE);
			}
			
			// The status picks one of three labels. Status 0 gives red text everywhere. Status 2
			// with real audit, and the third case, give a black name over gray-white details. Any
			// other status leaves the label and colors as inflated.
			if(sl.getFStatusCode() == 0){
				h.ivSiteStatus.setImageResource(R.drawable.lable_group_daishen);
				h.ivSiteStatus.setVisibility(View.VISIBLE);
				h.tvName.setTextColor(context.getResources().getColor(R.color.activity_font_color_red));
				h.tvDes.setTextColor(context.getResources().getColor(R.color.activity_font_color_red));
				h.tvFsCodeName.setTextColor(context.getResources().getColor(R.color.activity_font_color_red));
				h.tvCode.setTextColor(context.getResources().getColor(R.color.activity_font_color_red));
			}else if(sl.getFStatusCode() == 2 && sl.getFIsRealAudit()){
				h.ivSiteStatus.setImageResource(R.drawable.lable_group_renzheng);
				h.ivSiteStatus.setVisibility(View.VISIBLE);
				h.tvName.setTextColor(context.getResources().getColor(R.color.activity_font_color_black));
				h.tvDes.setTextColor(context.getResources().getColor(R.color.activity_font_color_gray_white));
				h.tvFsCodeName.setTextColor(context.getResources().getColor(R.color.activity_font_color_gray_white));
				h.tvCode.setTextColor(context.getResources().getColor(R.color.activity_font_color_gray_white));
			}else if((sl.getIType() != 2 && sl.getFStatusCode() == 1) || sl
					.getFStatusCode() == -1){
				h.ivSiteStatus.setImageResource(R.drawable.lable_group_yichang);
				h.ivSiteStatus.setVisibility(View.VISIBLE);
				h.tvName.setTextColor(context.getResources().getColor(R.color.activity_font_color_black));
				h.tvDes.setTextColor(context.getResources().getColor(R.color.activity_font_color_gray_white));
				h.tvFsCodeName.setTextColor(context.getResources().getColor(R.color.activity_font_color_gray_white));
				h.tvCode.setTextColor(context.getResources().getColor(R.color.activity_font_color_gray_white));
			}
		
		}
		
		// Every child path ends here. With a flag other than 0, 1 or 2, convertView is returned
		// exactly as passed in, possibly null.
		return new ContentViewWrapper(convertView, true);
	}

	/**
	 * Both swipe hooks return false, so every group and child is reported as not swipable.
	 */
	@Override
	public boolean isGroupSwipable(int groupPosition) {
		return false;
	}

	@Override
	public boolean isChildSwipable(int groupPosition, int childPosition) {
		return false;
	}
	
/**
 * Holder for flag-2 site rows. Unlike the other holders it is public, and as a non-static inner
 * class each instance keeps a reference to the adapter.
 */
public class Hold {
		
		TextView tvName;
		 TextView tvDes;
		 TextView tvCode;
		 ImageView ivIcon;
		 TextView tvFsCodeName;
		 ImageView ivSiteStatus;
		 ImageView ivGroupSite;
		 
	}
	
	/**
	 * Holder for flag-1 directory rows; only the name view is needed.
	 */
	private class dirItemHolder{
		TextView tvName;
	}

	/**
	 * Holder for flag-0 member rows, covering both avatar forms, the more icon and the activation
	 * indicator.
	 */
	private class memberItemHolder{
		TextView tvName;
		TextView tvJob;
		ImageView ivIcon;
		CircleImageView civHeadIcon;
		ImageView ivMoreIcon;
		FrameLayout flImageHead;
		ImageView tvisFa;
	}
	
	/**
	 * Lets the host react to head-image taps; it receives the member's large head URL.
	 */
	public static interface OnWidgetClickListener {

		void onImageHeadClick(String url);

	}
}
