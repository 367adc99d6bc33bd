/*
 * Backs a list of site search results: each row shows a site's name, memo, code, icon and badges,
 * plus a join button. Rows are built once per recycled view and refilled from the
 * MciSiteInfoSearch at each position. Tapping the icon opens SiteDetailActivity with a
 * SiteListItem copied from that result; for joined sites, the copy also gets contact details read
 * from the local contact database. Tapping the button passes the row position to the JoinSiteClick
 * callback, which must be set before any button is tapped.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Extend.Contact.DataBase.ContactSQLManager;
import com.android.SYEvlaTix.Extend.Contact.WebEntity.MciSiteInfoSearch;
import com.android.SYEvlaTix.Extend.Contact.WebEntity.SiteListItem;
import com.android.SYEvlaTix.Extend.Contact.ui.SiteDetailActivity;
import com.android.SYEvlaTix.Extend.User.view.AsyncImageLoader;

import java.util.ArrayList;

public class XFXCSearchSiteListAdapter extends BaseAdapter {

	public JoinSiteClick getJoinSiteClick() {
		return joinSiteClick;
	}

	public void setJoinSiteClick(JoinSiteClick joinSiteClick) {
		this.joinSiteClick = joinSiteClick;
	}

	/**
	 * The button's click handler calls this without a null check, so setJoinSiteClick must run
	 * before rows can be tapped.
	 */
	private JoinSiteClick joinSiteClick;
	private Activity mContext;
	/**
	 * The caller's list is stored as given, not copied, so the count and rows always follow
	 * whatever the caller's list holds.
	 */
	private ArrayList<MciSiteInfoSearch> mSearchSiteList;
	private AsyncImageLoader ImageLoader;
	
	public XFXCSearchSiteListAdapter(Activity context,ArrayList<MciSiteInfoSearch> searchSiteList){
		mContext = context;
		mSearchSiteList = searchSiteList;
		ImageLoader = new AsyncImageLoader(context);		
	}
	
	@Override
	public int getCount() {
		return mSearchSiteList.size();
	}

	@Override
	public Object getItem(int position) {
		return mSearchSiteList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids shift when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Inflates a row and caches its child views only when there is no recycled view to reuse.
		// Otherwise it takes the cached ViewHolder from the recycled view's tag.
		View result = null;	
		ViewHolder holder;
		if(convertView==null)
		{
			holder = new ViewHolder();
			result = LayoutInflater.from(mContext).inflate(
					R.layout.site_search_list_item_xfxc,null);
			holder.tvName = (TextView)result.findViewById(R.id.site_main_list_name_tv);
			holder.tvDes = (TextView)result.findViewById(R.id.site_main_list_memo_tv);
			holder.tvCode = (TextView)result.findViewById(R.id.site_main_list_item_fscode_tv);
			holder.ivIcon = (ImageView)result.findViewById(R.id.site_main_list_item_image_iv);
			holder.ivGroupSite = (ImageView)result.findViewById(R.id.site_main_list_item_group_site_iv);
			holder.ivSiteStatus = (ImageView)result.findViewById(R.id.site_main_list_item_status_iv);
			holder.btnJoinSite = (Button)result.findViewById(R.id.site_main_list_item_join_btn);
			holder.tvHasJoinSite = (TextView)result.findViewById(R.id.site_main_list_item_hasjoin_tv);
			result.setTag(holder);
		}
		else {
			result = convertView;
			holder = (ViewHolder) result.getTag();
		}
		
		MciSiteInfoSearch siteItem = mSearchSiteList.get(position);
		holder.tvName.setText(siteItem.getFName());
		holder.tvDes.setText(siteItem.getFMemo());
		holder.tvCode.setText(siteItem.getFSCode());
		// Falls back to the default group avatar resource when no image is available for the head
		// URL.
		ImageLoader.LoadImage(holder.ivIcon, siteItem.getFHeadURL(), R.drawable.icon_group_avatar_defulat, 80, 80, 6.0f);
		// A new SiteListItem is built on every bind, because the detail screen takes this type
		// rather than the search result type.
		SiteListItem listItem = new SiteListItem();
		listItem.setFCreator(siteItem.getFCreator());
		listItem.setFDirLastGetTime(siteItem.getFDirLastGetTime());
		listItem.setFHasIntro(siteItem.getFHasIntro());
		listItem.setFHeadBigURL(siteItem.getFHeadBigURL());
		listItem.setFHeadURL(siteItem.getFHeadURL());
		listItem.setFIsGroupSite(siteItem.getFIsGroupSite());
		listItem.setFIsRealAudit(siteItem.getFIsRealAudit());
		listItem.setFIsJoined(siteItem.isFIsJoined());
		listItem.setFJoinNeedField(siteItem.getFJoinNeedField());
		listItem.setFMemo(siteItem.getFMemo());
		listItem.setFName(siteItem.getFName());
		listItem.setFVerifyCode(siteItem.getFVerifyCode());
		listItem.setFRegionName(siteItem.getFRegionName());
		listItem.setFSCode(siteItem.getFSCode());
		listItem.setFSiteType(siteItem.getFSiteType());
		listItem.setFRecommCode(siteItem.getFRecommCode());
		listItem.setFRecType(siteItem.getFRecType());
		listItem.setFAppVerCode(3);
		// For joined sites, fill in the contact details stored locally
		if (siteItem.isFIsJoined()) {
			// If several rows match the code, each pass overwrites the fields, so the last row
			// wins. If none match, the link and status fields are never set on listItem.
			Cursor cursor = ContactSQLManager.getInstance().getSearchSiteInfoBySCode(listItem.getFSCode());
			String fLinkPerson = "";
			String fLinkPhone = "";
			String fLinkEmail = "";
			int fStatusCode;
			while (cursor.moveToNext()) {
				fLinkPerson = cursor.getString(cursor.getColumnIndex("FLinkPerson"));
				fLinkPhone = cursor.getString(cursor.getColumnIndex("FLinkPhone"));
				fLinkEmail = cursor.getString(cursor.getColumnIndex("FLinkEmail"));
				fStatusCode = cursor.getInt(cursor.getColumnIndex("FStatusCode"));
				
				listItem.setFLinkPerson(fLinkPerson);
				listItem.setFLinkPhone(fLinkPhone);
				listItem.setFLinkEmail(fLinkEmail);
				listItem.setFStatusCode(fStatusCode);
			}
			cursor.close();
		}
		
		// The click handler reads the item from the view's tag, not from position, so a recycled
		// row opens the site it currently shows.
		holder.ivIcon.setTag(listItem);
		holder.ivIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,SiteDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("site_detail_activity_show", (SiteListItem) v.getTag());
				intent.putExtras(bundle);
				mContext.startActivity(intent);
			}
		});
		
		// Both branches set visibility, because a recycled row may still carry the badge state of
		// the site it showed before.
		if (siteItem.getFIsGroupSite()) {
			holder.ivGroupSite.setVisibility(View.VISIBLE);
		}else {
			holder.ivGroupSite.setVisibility(View.GONE);
		}
		if(siteItem.getFIsRealAudit()){
			holder.ivSiteStatus.setImageResource(R.drawable.lable_group_renzheng);
			holder.ivSiteStatus.setVisibility(View.VISIBLE);
		}else {
			holder.ivSiteStatus.setVisibility(View.GONE);
		}
		// The button is always shown and the joined label always hidden here, whatever isFIsJoined
		// returns.
		holder.btnJoinSite.setText("绑定");
		holder.btnJoinSite.setVisibility(View.VISIBLE);
		holder.tvHasJoinSite.setVisibility(View.GONE);
		
		holder.btnJoinSite.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// position is the final parameter captured when this row was bound; the listener
				// is replaced on each bind, so it stays current.
				joinSiteClick.onJoinSite(position);
			}
		});
		
		return result;
	}

	/**
	 * Holds the row's child views so findViewById runs only when a row is first inflated.
	 */
	private class ViewHolder
	{
		TextView tvName;
		TextView tvDes;
		TextView tvCode;
		ImageView ivIcon;
		ImageView ivGroupSite;
		ImageView ivSiteStatus;
		Button btnJoinSite;
		TextView tvHasJoinSite;
	}
	
	/**
	 * Receives the adapter position; the receiver looks the site up in its own list.
	 */
	public interface JoinSiteClick{
		void onJoinSite(int position);
	}
}
