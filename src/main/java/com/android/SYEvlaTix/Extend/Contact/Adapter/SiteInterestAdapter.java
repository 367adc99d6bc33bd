/*
 * Shows a list of MciMyLikeSiteInfo records as rows with a name, memo, code, avatar and status
 * badges. The list is the one passed to the constructor, held by reference. getView binds each row
 * and wires two taps. Tapping the avatar opens SiteDetailActivity with the record converted to a
 * SiteListItem. Tapping the join text opens JoinSiteActivity with an MciSiteInfoSearch filled
 * field by field from the record. Rows are recycled through a ViewHolder kept in the view's tag,
 * so every visibility and listener is set again on each bind.
 */
package com.android.SYEvlaTix.Extend.Contact.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Core.Utils.JsonUtil;
import com.android.SYEvlaTix.Extend.Contact.WebEntity.MciMyLikeSiteInfo;
import com.android.SYEvlaTix.Extend.Contact.WebEntity.MciSiteInfoSearch;
import com.android.SYEvlaTix.Extend.Contact.WebEntity.SiteListItem;
import com.android.SYEvlaTix.Extend.Contact.ui.JoinSiteActivity;
import com.android.SYEvlaTix.Extend.Contact.ui.SiteDetailActivity;
import com.android.SYEvlaTix.Extend.User.view.AsyncImageLoader;

import java.util.ArrayList;

public class SiteInterestAdapter extends BaseAdapter {
    private Activity mContext;
    /**
     * Held by reference, not copied. getCount and getView read it on each call, so a caller that
     * changes it must then call notifyDataSetChanged.
     */
    private ArrayList<MciMyLikeSiteInfo> mLikeSiteList;
    /**
     * One loader per adapter, built from the same Activity and used for every row's avatar.
     */
    private AsyncImageLoader ImageLoader;

    public SiteInterestAdapter(Activity context, ArrayList<MciMyLikeSiteInfo> mLikeSiteList) {
        super();
        this.mContext = context;
        this.mLikeSiteList = mLikeSiteList;
        ImageLoader = new AsyncImageLoader(context);
    }

    @Override
    public int getCount() {
        return mLikeSiteList.size();
    }

    @Override
    public Object getItem(int position) {
        return mLikeSiteList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when items before it are added
        // or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to reuse, so one is inflated and its child
        // views are cached in a ViewHolder stored as its tag. Otherwise the cached holder is taken
        // back and only data binding follows.
        if (convertView == null) {
            holder = new ViewHolder();
            // With a null parent, the layout root's own LayoutParams are not applied to the row.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.site_expandable_child, null);
            holder.tvName = (TextView) convertView.findViewById(R.id.site_main_list_name_tv);
            holder.tvDes = (TextView) convertView.findViewById(R.id.site_main_list_memo_tv);
            holder.tvCode = (TextView) convertView.findViewById(R.id.site_main_list_item_fscode_tv);
            holder.tvIgnore = (TextView) convertView.findViewById(R.id.site_main_list_item_ignore_tv);
            holder.tvJion = (TextView) convertView.findViewById(R.id.site_main_list_item_join_tv);
            holder.ivIcon = (ImageView) convertView.findViewById(R.id.site_main_list_item_image_iv);
            holder.ivGroupSite = (ImageView) convertView.findViewById(R.id.site_main_list_item_group_site_iv);
            holder.ivSiteStatus = (ImageView) convertView.findViewById(R.id.site_main_list_item_status_iv);
            holder.ivVLine = (ImageView) convertView.findViewById(R.id.site_main_list_item_vertical_line_tv);
            holder.ivRightMore = (ImageView) convertView.findViewById(R.id.site_main_list_item_more_iv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final MciMyLikeSiteInfo mciMyLikeSiteInfo = mLikeSiteList.get(position);
        holder.tvName.setText(mciMyLikeSiteInfo.getFName());
        // Null and empty memos both hide the description. Because rows are recycled, VISIBLE must
        // be set back explicitly when a memo exists.
        if (mciMyLikeSiteInfo.getFMemo() != null) {
            if (mciMyLikeSiteInfo.getFMemo().equals("")) {
                holder.tvDes.setVisibility(View.GONE);
            } else {
                holder.tvDes.setVisibility(View.VISIBLE);
                holder.tvDes.setText(mciMyLikeSiteInfo.getFMemo());
            }
        } else {
            holder.tvDes.setVisibility(View.GONE);
        }
        holder.tvCode.setText(mciMyLikeSiteInfo.getFSCode());
        // Loads the avatar asynchronously at 80 by 80, with the default group avatar as the
        // placeholder.
        ImageLoader.LoadImage(holder.ivIcon, mciMyLikeSiteInfo.getFHeadURL(), R.drawable.icon_group_avatar_defulat, 80, 80, 100f);
        // The item is stored on the icon itself, copied by field name into the SiteListItem that
        // SiteDetailActivity reads. On a recycled row the click handler then reads the item
        // currently shown, not the one from the first bind.
        holder.ivIcon.setTag(JsonUtil.json2Obj(JsonUtil.toJson(mciMyLikeSiteInfo), SiteListItem.class));
        holder.ivIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SiteDetailActivity.class);
                Bundle transit = new Bundle();
                // The cast holds because the tag on this icon was set to a SiteListItem during
                // binding. The joined flag is forced to false before the detail screen receives
                // it.
                SiteListItem siteListItem = (SiteListItem) v.getTag();
                siteListItem.setFIsJoined(false);
                transit.putSerializable("site_detail_activity_show", siteListItem);
                intent.putExtras(transit);
                mContext.startActivity(intent);
            }
        });
        // The badge is reset both ways so a recycled row does not keep a badge from a previous
        // record.
        if (mciMyLikeSiteInfo.getFIsGroupSite()) {
            holder.ivGroupSite.setVisibility(View.VISIBLE);
        } else {
            holder.ivGroupSite.setVisibility(View.GONE);
        }
        // The booking flag takes precedence. A record that is both booked and real-audited shows
        // only the first badge image.
        if (mciMyLikeSiteInfo.isFIsBook()) {
            holder.ivSiteStatus.setImageResource(R.drawable.lable_group_daishen);
            holder.ivSiteStatus.setVisibility(View.VISIBLE);
        } else if (mciMyLikeSiteInfo.getFIsRealAudit()) {
            holder.ivSiteStatus.setImageResource(R.drawable.lable_group_renzheng);
            holder.ivSiteStatus.setVisibility(View.VISIBLE);
        } else {
            holder.ivSiteStatus.setVisibility(View.GONE);
        }
        // In this list the ignore text, the vertical line and the more arrow are always hidden,
        // and only the join text shows.
        holder.tvIgnore.setVisibility(View.GONE);
        holder.tvJion.setVisibility(View.VISIBLE);
        holder.ivVLine.setVisibility(View.GONE);
        holder.ivRightMore.setVisibility(View.GONE);
        // The listener captures the final record from this bind. Each bind installs a new listener
        // over the old one, so a recycled row joins the record it now shows.
        holder.tvJion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MciSiteInfoSearch mciSiteInfoSearch = new MciSiteInfoSearch();
                mciSiteInfoSearch.setFName(mciMyLikeSiteInfo.getFName());
                mciSiteInfoSearch.setFSCode(mciMyLikeSiteInfo.getFSCode());
                mciSiteInfoSearch.setFVerifyCode(mciMyLikeSiteInfo.getFVerifyCode());
                // Verify-join is allowed only when the recommendation code is exactly 2. The raw
                // code is passed on separately below.
                mciSiteInfoSearch.setFIsAllowVerifyJoin(mciMyLikeSiteInfo.getFRecommCode() == 2 ? true : false);
                mciSiteInfoSearch.setFJoinNeedField(mciMyLikeSiteInfo.getFJoinNeedField());
                mciSiteInfoSearch.setFRecommCode(mciMyLikeSiteInfo.getFRecommCode());
                mciSiteInfoSearch.setFHeadBigURL(mciMyLikeSiteInfo.getFHeadBigURL());
                mciSiteInfoSearch.setFHeadURL(mciMyLikeSiteInfo.getFHeadURL());
                mciSiteInfoSearch.setFIsGroupSite(mciMyLikeSiteInfo.getFIsGroupSite());
                mciSiteInfoSearch.setFRecType(mciMyLikeSiteInfo.getFRecType());
                Intent intent = new Intent(mContext, JoinSiteActivity.class);
                Bundle transit = new Bundle();
                transit.putSerializable("site_join_activity_show", mciSiteInfoSearch);
                intent.putExtras(transit);
                // The origin is passed as the String "2", not as an int, so the receiver must read
                // it as a string extra.
                intent.putExtra("from", "2");
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Caches a row's child views so findViewById runs only when a row is first inflated.
     */
    private class ViewHolder {
        TextView tvName;
        TextView tvDes;
        TextView tvCode;
        TextView tvIgnore;
        TextView tvJion;
        ImageView ivIcon;
        ImageView ivGroupSite;
        ImageView ivSiteStatus;
        ImageView ivVLine;
        ImageView ivRightMore;
    }
}
