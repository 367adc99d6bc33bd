/*
 * Binds site members to rows that show a name, an activation badge, a second text line, an avatar
 * and a "more" icon. Each bind first reads the member's phone numbers from ContactSQLManager into
 * the shared SiteMemberDetail, then walks the site's property order, which can display those
 * phones, so the phone step must stay first. Avatars are either text drawables built from the name
 * or remote images from the head URL, and a remote image's clicks go to OnWidgetClickListener. The
 * "more" icon computes the remark flag from the database at click time and opens the detail screen
 * with the member.
 */
package com.android.SYEvlaTix.Extend.Contact.Adapter;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.Views.TextDrawable;
import com.android.SYEvlaTix.Core.Utils.StringUtils;
import com.android.SYEvlaTix.Extend.Contact.DataBase.Columns.SiteInfoColumns;
import com.android.SYEvlaTix.Extend.Contact.DataBase.ContactSQLManager;
import com.android.SYEvlaTix.Extend.Contact.LocalBean.SiteMemberDetail;
import com.android.SYEvlaTix.Extend.Contact.WebEntity.MciSiteMembProp;
import com.android.SYEvlaTix.Extend.Contact.WebEntity.MciSiteMemberPhone;
import com.android.SYEvlaTix.Extend.Contact.ui.SiteMemberDetailInfoActivity;
import com.android.SYEvlaTix.Extend.User.view.AsyncImageLoader;

import java.util.List;

/**
 * Adapter for a site directory's member list; the second text line shows whichever property the
 * site's field order selects.
 */
public class siteDirMemberAdapter extends BaseAdapter{
	/**
	 * The caller's list, kept by reference; getView writes phone numbers into its items and the
	 * "more" click writes the remark flag, so those changes persist in the caller's data.
	 */
	private List<SiteMemberDetail> mList;
	private Context context;
	/**
	 * One loader per adapter, built from the constructor's context and used for every remote head
	 * image.
	 */
	private AsyncImageLoader ImageLoader;
	private TextDrawable.IBuilder mDrawableBuilder;
	

	public siteDirMemberAdapter(Context context,List<SiteMemberDetail> mList ){
		this.context = context;
		this.mList = mList;
		mDrawableBuilder = TextDrawable.builder().roundRect(100);
		ImageLoader = new AsyncImageLoader(context);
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
		// Row ids are positions, so they change when rows move.
		return position;
	}
	
	/**
	 * Null until the setter is called; a click on a remote head image calls it without a check, so
	 * it must be set before such rows are clicked.
	 */
	private OnWidgetClickListener onWidgetClickListener;
	
	public void setOnWidgetClickListener(OnWidgetClickListener onWidgetClickListener) {
		this.onWidgetClickListener = onWidgetClickListener;
	}

	public OnWidgetClickListener getOnWidgetClickListener() {
		return onWidgetClickListener;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		memberItemHolder mItemViewHolder;
    	if(convertView!=null&&convertView.getTag()==null&&convertView.getTag()!=null){
    		mItemViewHolder = (memberItemHolder) convertView.getTag();
    	}else{
    		convertView = LayoutInflater.from(context).inflate(R.layout.site_member_list_layout, null);
    		mItemViewHolder = new memberItemHolder();
    		mItemViewHolder.tvName = (TextView) convertView
    				.findViewById(R.id.site_member_list_name_tv);
    		mItemViewHolder.tvJob = (TextView) convertView
    				.findViewById(R.id.site_member_list_fjob_tv);
    		mItemViewHolder.ivIcon = (ImageView) convertView
    				.findViewById(R.id.site_member_list_item_image_iv);
    		mItemViewHolder.ivMoreIcon = (ImageView) convertView
    				.findViewById(R.id.site_member_list_item_more_iv);
    		mItemViewHolder.flImageHead = (FrameLayout) convertView
    				.findViewById(R.id.site_member_list_item_head_fl);
    		mItemViewHolder.tvisFa = (ImageView) convertView
    				.findViewById(R.id.site_member_isfa);
    		convertView.setTag(mItemViewHolder);
    	}
    	// Declared final so the head-image listener can capture this row's member.
    	final SiteMemberDetail siteMeber = mList.get(position);
    	mItemViewHolder.tvName.setText(siteMeber.getFName());
    	if(siteMeber.getFActivited()==1){
    		mItemViewHolder.tvisFa.setVisibility(View.VISIBLE);
    	}else{
    		mItemViewHolder.tvisFa.setVisibility(View.GONE);
    	}
    	
    	// Phone numbers are read from the database on every bind and written into the member
    	// object; field codes 8 to 16 each select one phone slot, and a later entry with the same
    	// code overwrites an earlier one.
    	List<MciSiteMemberPhone> mciSiteMemberPhones = ContactSQLManager.getInstance()
    			.getSiteMemberPhoneListByFSMID(siteMeber.getFSMID());
    	// A null or empty phone list leaves the member's phone fields as they already were,
    	// including values written by an earlier bind.
    	if(mciSiteMemberPhones!=null&&!mciSiteMemberPhones.isEmpty()){
    		for (MciSiteMemberPhone mciSiteMemberPhone : mciSiteMemberPhones) {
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
    	//排序
    	List<MciSiteMembProp> mMciSiteMembProps = ContactSQLManager.getInstance().getSiteMembNameOrderForSCode(siteMeber.getFSCode());
    	// Each property overwrites the second line, so only the last property in the site's order
    	// decides what shows; if it has no value the line is cleared. An empty property list
    	// leaves the line unchanged.
    	for (MciSiteMembProp mMciSiteMembProp : mMciSiteMembProps) {
			// Worked case: an order of [4, 2] for a member with job "Manager" and average spend 0
			// first shows "Manager", then code 2 fails its check and the else branch clears the
			// line, so the row shows nothing.
			if(mMciSiteMembProp.getFFieldCode()==2&&siteMeber.getFAverCons()!=0){
				// Field code 2 shows average spend per person, e.g. 35 gives "￥35/人"; 0 counts as
				// no value.
				mItemViewHolder.tvJob.setText("￥"+siteMeber.getFAverCons()+"/人");
			}else if(mMciSiteMembProp.getFFieldCode()==3&&siteMeber.getFCName()!=null){
				// Only null counts as missing for text fields, so an empty string is shown as an
				// empty line rather than skipped.
				mItemViewHolder.tvJob.setText(siteMeber.getFCName());
			}else if(mMciSiteMembProp.getFFieldCode()==4&&siteMeber.getFJob()!=null){
				mItemViewHolder.tvJob.setText(siteMeber.getFJob());
			}else if(mMciSiteMembProp.getFFieldCode()==5&&siteMeber.getFSex()!=null){
				mItemViewHolder.tvJob.setText(siteMeber.getFSex());
			}else if(mMciSiteMembProp.getFFieldCode()==6&&siteMeber.getFBlookType()!=null){
				mItemViewHolder.tvJob.setText(siteMeber.getFBlookType());
			}else if(mMciSiteMembProp.getFFieldCode()==7&&siteMeber.getFAddress()!=null){
				mItemViewHolder.tvJob.setText(siteMeber.getFAddress());
			}else if(mMciSiteMembProp.getFFieldCode()==8&&siteMeber.getFPhone()!=null){
				// Codes 8 to 16 read the phone fields filled by the loop above during this same
				// bind.
				mItemViewHolder.tvJob.setText(siteMeber.getFPhone());
			}else if(mMciSiteMembProp.getFFieldCode()==9&&siteMeber.getFMPhone()!=null){
				mItemViewHolder.tvJob.setText(siteMeber.getFMPhone());
			}else if(mMciSiteMembProp.getFFieldCode()==10&&siteMeber.getFUPhone()!=null){
				mItemViewHolder.tvJob.setText(siteMeber.getFUPhone());
			}else if(mMciSiteMembProp.getFFieldCode()==11&&siteMeber.getFTPhone()!=null){
				mItemViewHolder.tvJob.setText(siteMeber.getFTPhone());
			}else if(mMciSiteMembProp.getFFieldCode()==12&&siteMeber.getFOPhone()!=null){
				mItemViewHolder.tvJob.setText(siteMeber.getFOPhone());
			}else if(mMciSiteMembProp.getFFieldCode()==13&&siteMeber.getFHPhone()!=null){
				mItemViewHolder.tvJob.setText(siteMeber.getFHPhone());
			}else if(mMciSiteMembProp.getFFieldCode()==14&&siteMeber.getFXPhone()!=null){
				mItemViewHolder.tvJob.setText(siteMeber.getFXPhone());
			}else if(mMciSiteMembProp.getFFieldCode()==15&&siteMeber.getFXUPhone()!=null){
				mItemViewHolder.tvJob.setText(siteMeber.getFXUPhone());
			}else if(mMciSiteMembProp.getFFieldCode()==16&&siteMeber.getFXTPhone()!=null){
				mItemViewHolder.tvJob.setText(siteMeber.getFXTPhone());
			}else if(mMciSiteMembProp.getFFieldCode()==17&&siteMeber.getFEmail()!=null){
				mItemViewHolder.tvJob.setText(siteMeber.getFEmail());
			}else if(mMciSiteMembProp.getFFieldCode()==18&&siteMeber.getFQQ()!=null){
				mItemViewHolder.tvJob.setText(siteMeber.getFQQ());
			}else if(mMciSiteMembProp.getFFieldCode()==19&&siteMeber.getFCarNumber()!=null){
				mItemViewHolder.tvJob.setText(siteMeber.getFCarNumber());
			}else if(mMciSiteMembProp.getFFieldCode()==20&&siteMeber.getFMemo()!=null){
				mItemViewHolder.tvJob.setText(siteMeber.getFMemo());
			}else if(mMciSiteMembProp.getFFieldCode()==23&&siteMeber.getFMSN()!=null){
				mItemViewHolder.tvJob.setText(siteMeber.getFMSN());
			}else if(mMciSiteMembProp.getFFieldCode()==24&&siteMeber.getFFavorite()!=null){
				mItemViewHolder.tvJob.setText(siteMeber.getFFavorite());
			}else{
				// Any code not listed here, such as 21 or 22, also clears the line.
				mItemViewHolder.tvJob.setText("");
			}
		}
    	
    	// The click handler reads the member back from this tag, so each rebind retargets the icon
    	// to the row's current member.
    	mItemViewHolder.ivIcon.setTag(siteMeber);
    	mItemViewHolder.flImageHead.setTag(siteMeber);
    	mItemViewHolder.ivMoreIcon.setTag(siteMeber);
    	// Only a named member without a head URL gets a text avatar, and that avatar gets no click
    	// listener here.
    	if (!StringUtils.isEmpty(siteMeber.getFName()) && StringUtils.isEmpty(siteMeber.getFHeadURL())) {
    		// Worked case: a filtered name of length 3 gives startIndex 1 and a two-character
    		// avatar; length 1 gives startIndex 0 and the whole character.
    		String imageName = StringUtils.StringFilterAll(siteMeber.getFName());
    		int startIndex = 0;
    		if (imageName.length() >= 2) {
    			startIndex = imageName.length() - 2;
    		} else if (imageName.length() >= 1) {
    			startIndex = imageName.length() - 1;
    		}
    		// Colours cycle by position, as in the sort adapter.
    		int index = position % 4;
    		// A list position is never negative, so index is 0 to 3 and the default case only
    		// keeps this initial blue.
    		int colorID = R.color.site_member_blue;
    		switch (index) {
    		case 0:
    			colorID = R.color.site_member_blue;
    			break;
    		case 1:
    			colorID = R.color.site_member_purple;
    			break;
    		case 2:
    			colorID = R.color.site_member_pink;
    			break;
    		case 3:
    			colorID = R.color.site_member_orange;
    			break;
    		default:
    			break;
    		}
    		// Uses the same rounded builder for every text avatar, coloured by the resource chosen
    		// above.
    		TextDrawable textDrawable = mDrawableBuilder.build(
    				imageName.substring(startIndex,
    						imageName.length()), context.getResources()
    						.getColor(colorID));
    		mItemViewHolder.ivIcon.setImageDrawable(textDrawable);
    	} else if (siteMeber.getFHeadURL() != null && !siteMeber.getFHeadURL().equals("")) {
    		// icon_user_xfxc2 is shown until the remote head image loads.
    		ImageLoader.LoadImage(mItemViewHolder.ivIcon,
    				siteMeber.getFHeadURL(), R.drawable.icon_user_xfxc2, 80, 80, 100);
    		// Unlike the text avatar branch, a remote image gets a listener, and it is set on the
    		// image view rather than on the frame.
    		mItemViewHolder.ivIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 获取大头像
					onWidgetClickListener.onImageHeadClick(siteMeber
							.getFHeadBigURL());
				}
			});
		}
    	mItemViewHolder.ivMoreIcon.setOnClickListener(new View.OnClickListener() {
    		@Override
			public void onClick(View view) {
				// This screen always opens the ordinary detail activity, whatever the site type.
				Intent intent = new Intent(context, SiteMemberDetailInfoActivity.class);
				Bundle bundle = new Bundle();
				// The member is taken from the tag set on the more icon during binding.
				SiteMemberDetail mSiteMember = (SiteMemberDetail) view.getTag();
				// Starts true, so a site code with no rows still reaches the member-level lookup
				// below.
				boolean visibled = true;
				Cursor closeVisibleCursor = ContactSQLManager.getInstance().getSiteInfoBySCode(mSiteMember.getFSCode());
				// 以最后一行的FIsOpenRemark为准
				while (closeVisibleCursor.moveToNext()) {
					// Each row overwrites the flag, so rows with values 1 then 0 give false and
					// rows with 0 then 1 give true.
					if (closeVisibleCursor.getInt(closeVisibleCursor.getColumnIndex(SiteInfoColumns.FIsOpenRemark)) == 1) {
						visibled = true;
						continue;
					}
					visibled = false;
				}
				closeVisibleCursor.close();
				// The member-level remark setting is checked only when the site-level value allows
				// remarks.
				if (visibled) {
					// Called only while the site-level result is true, so it can turn remarks off
					// but cannot turn them on.
					visibled = ContactSQLManager.getInstance().getFIsOpenRemarkBySCodeAndFSDID(mSiteMember.getFSCode(),
							mSiteMember.getFSDID());
				}
				// The flag is written into the shared list item before that item is passed to the
				// detail screen.
				mSiteMember.setFIsOpenRemark(visibled);
				// The detail screen receives the member under this key, carrying the phones filled
				// during binding and the remark flag just set.
				bundle.putSerializable("site_member_detailinfo_activity_show", mSiteMember);
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});
		return convertView;
	}
	
	/**
	 * Holds the row's views so binding code reaches them through the tag rather than by looking
	 * them up again.
	 */
	private class memberItemHolder{
		TextView tvName;
		TextView tvJob;
		ImageView ivIcon;
		ImageView ivMoreIcon;
		FrameLayout flImageHead;
		ImageView tvisFa;
	}
	
	/**
	 * Receives the member's big head URL when a remote head image is tapped.
	 */
	public interface OnWidgetClickListener {
		void onImageHeadClick(String userName);
	}

}
