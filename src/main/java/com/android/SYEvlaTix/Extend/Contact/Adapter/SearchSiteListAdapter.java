/*
 * Shows site search results in a list, one row per MciSiteInfoSearch, with the current search
 * keyword marked in red in the name, memo and code fields. Results arrive through
 * notifyDataSetChanged(list, keyWords, currentPage): page 1 replaces the rows and later pages
 * append to them. Each getView call fills a recycled row. Tapping the icon opens
 * SiteDetailActivity with a SiteListItem copy of the site. Tapping the join button passes the row
 * position to the JoinSiteClick callback set by the caller.
 */
package com.android.SYEvlaTix.Extend.Contact.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Core.Utils.ImageLoaderUtil;
import com.android.SYEvlaTix.Core.Utils.StringUtils;
import com.android.SYEvlaTix.Extend.Contact.WebEntity.MciSiteInfoSearch;
import com.android.SYEvlaTix.Extend.Contact.WebEntity.SiteListItem;
import com.android.SYEvlaTix.Extend.Contact.ui.SiteDetailActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.ArrayList;

public class SearchSiteListAdapter extends BaseAdapter {
    private Activity mContext;
    /**
     * Stored by reference, so the clear and addAll calls in notifyDataSetChanged change the same
     * list object the caller passed to the constructor.
     */
    private ArrayList<MciSiteInfoSearch> mSearchSiteList;
    private JoinSiteClick joinSiteClick;
    /**
     * Fallback icon URI built from the icon_group drawable id in the image loader's drawable
     * scheme, so ImageLoader can load a local resource where a site has no head URL.
     */
    String errorUrl = "";
    /**
     * Keyword highlighted in every row; each paging call replaces it.
     */
    private String keyWords = "";

    public SearchSiteListAdapter(Activity mContext,
                                 ArrayList<MciSiteInfoSearch> mSearchSiteList) {
        this.mContext = mContext;
        this.mSearchSiteList = mSearchSiteList;
        errorUrl = ImageDownloader.Scheme.DRAWABLE.wrap(String.valueOf(R.drawable.icon_group));
    }

    public JoinSiteClick getJoinSiteClick() {
        return joinSiteClick;
    }

    /**
     * 点击加入站点回调
     */
    public void setJoinSiteClick(JoinSiteClick joinSiteClick) {
        this.joinSiteClick = joinSiteClick;
    }

    /**
     * Paging entry point: with currentPage 1 and 10 new sites the list ends with those 10 rows; a
     * following call with page 2 and 10 more leaves 20 rows. A null list still updates the keyword
     * and refreshes the view, so page 1 with null empties the list.
     */
    public synchronized void notifyDataSetChanged(ArrayList<MciSiteInfoSearch> mSearchSiteList, String keyWords, int currentPage) {
        if (currentPage == 1) {
            this.mSearchSiteList.clear();
        }
        this.keyWords = keyWords;
        if (mSearchSiteList != null) {
            this.mSearchSiteList.addAll(mSearchSiteList);
        }

        // Calls the base refresh directly, because this overload only changes the name's parameter
        // list.
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        return mSearchSiteList.size();
    }

    @Override
    public MciSiteInfoSearch getItem(int position) {

        return mSearchSiteList.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means a new row is inflated and its views are looked up once;
        // recycled rows reuse the holder stored in the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.site_search_list_item, null);
            holder.tvName = (TextView) convertView.findViewById(R.id.site_main_list_name_tv);
            holder.tvDes = (TextView) convertView.findViewById(R.id.site_main_list_memo_tv);
            holder.tvCode = (TextView) convertView.findViewById(R.id.site_main_list_item_fscode_tv);
            holder.ivIcon = (ImageView) convertView.findViewById(R.id.site_main_list_item_image_iv);
            holder.ivGroupSite = (ImageView) convertView.findViewById(R.id.lvSiteGroup);
            holder.ivSiteStatus = (ImageView) convertView.findViewById(R.id.lvSiteStatus);
            holder.btnJoinSite = (Button) convertView.findViewById(R.id.site_main_list_item_join_btn);
            holder.tvHasJoinSite = (TextView) convertView.findViewById(R.id.site_main_list_item_hasjoin_tv);
            holder.tvCannotJoinSite = (TextView) convertView.findViewById(R.id.site_main_list_item_cannotjoin_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final MciSiteInfoSearch item = mSearchSiteList.get(position);
        // A null keyword becomes empty, which makes setText show plain, unhighlighted text.
        if (keyWords == null) {
            keyWords = "";
        }
        setText(holder.tvName, item.getFName(), keyWords);

        setText(holder.tvDes, item.getFMemo(), keyWords);
        setText(holder.tvCode, item.getFSCode(), keyWords);

        // An empty or null head URL uses the drawable fallback, so a recycled row never keeps the
        // previous site's image.
        String url = "";
        if (item.getFHeadURL() != null && !item.getFHeadURL().equals("")) {
            url = item.getFHeadURL();
        } else {
            url = errorUrl;
        }
        ImageLoader.getInstance().displayImage(url, holder.ivIcon, ImageLoaderUtil.getInstance().getDisplayOptions(200, R.drawable.icon_group));
        // Copies the fields that the detail screen reads into a SiteListItem, which is passed on
        // as a Serializable extra.
        SiteListItem siteListItem = new SiteListItem();
        siteListItem.setFCreator(item.getFCreator());
        siteListItem.setFDirLastGetTime(item.getFDirLastGetTime());
        siteListItem.setFHasIntro(item.getFHasIntro());
        siteListItem.setFHeadBigURL(item.getFHeadBigURL());
        siteListItem.setFHeadURL(item.getFHeadURL());
        siteListItem.setFIsGroupSite(item.getFIsGroupSite());
        siteListItem.setFIsRealAudit(item.getFIsRealAudit());

        siteListItem.setFIsJoined(item.isFIsJoined());
        siteListItem.setFJoinNeedField(item.getFJoinNeedField());
        siteListItem.setFMemo(item.getFMemo());
        siteListItem.setFName(item.getFName());
        siteListItem.setFVerifyCode(item.getFVerifyCode());
        siteListItem.setFRegionName(item.getFRegionName());
        siteListItem.setFSCode(item.getFSCode());
        siteListItem.setFSiteType(item.getFSiteType());
        siteListItem.setFRecommCode(item.getFRecommCode());
        siteListItem.setFRecType(item.getFRecType());
        siteListItem.setFLinkPerson(item.getFLinkPerson());
        siteListItem.setFLinkPhone(item.getFLinkPhone());
        siteListItem.setFLinkEmail(item.getFLinkEmail());
        // The listener reads the site from the view's tag, so a recycled icon opens the site it is
        // bound to now.
        holder.ivIcon.setTag(siteListItem);
        holder.ivIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SiteDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("site_detail_activity_show", (SiteListItem) v.getTag());
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
        if (item.getFIsGroupSite()) {
            holder.ivGroupSite.setVisibility(View.VISIBLE);
        } else {
            holder.ivGroupSite.setVisibility(View.GONE);
        }
        if (item.getFIsRealAudit()) {
            holder.ivSiteStatus.setVisibility(View.VISIBLE);
        } else {
            holder.ivSiteStatus.setVisibility(View.GONE);
        }

        // Only a site that is not joined and has a non-empty code can be joined. For example,
        // joined=false, code "A1" and verify code 4 shows the cannot-join text, while verify code
        // 2 shows the join button. Every other case shows the has-joined text. Each branch sets
        // all three views so that recycled rows reset.
        if (!item.isFIsJoined() && !item.getFSCode().equals("")) {
            if (item.getFVerifyCode() == 4) {
                holder.btnJoinSite.setVisibility(View.GONE);
                holder.tvHasJoinSite.setVisibility(View.GONE);
                holder.tvCannotJoinSite.setVisibility(View.VISIBLE);
            } else {
                holder.btnJoinSite.setVisibility(View.VISIBLE);
                holder.tvHasJoinSite.setVisibility(View.GONE);
                holder.tvCannotJoinSite.setVisibility(View.GONE);
            }
        } else {
            holder.btnJoinSite.setVisibility(View.GONE);
            holder.tvHasJoinSite.setVisibility(View.VISIBLE);
            holder.tvCannotJoinSite.setVisibility(View.GONE);
        }
        // The listener is set again on each bind so that a recycled button reports its current
        // position.
        holder.btnJoinSite.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                joinSiteClick.onJoinSite(position);
            }
        });
        return convertView;
    }

    /**
     * An empty value clears the text so that a recycled row shows no stale text. An empty keyword
     * sets the value as plain text.
     */
    private void setText(TextView tv, String value, String keyWord) {
        if (StringUtils.isEmpty(value)) {
            tv.setText("");
        } else {
            if (StringUtils.isEmpty(keyWord)) {
                tv.setText(value);
            } else {
                tv.setText(filterKeyWord(value, keyWord));
            }
        }
    }

    /**
     * String.replace wraps each exact, case-sensitive match. For example, "abcab" with keyword
     * "ab" becomes two red "ab" spans around "c". Html.fromHtml then parses the whole string as
     * HTML.
     */
    private Spanned filterKeyWord(String content, String keyWord) {
        String newKeyWord = "<font color='#FF0000'>" + keyWord + "</font>";
        content = content.replace(keyWord, newKeyWord);
        return Html.fromHtml(content);
    }

    private class ViewHolder {
        TextView tvName;
        TextView tvDes;
        TextView tvCode;
        ImageView ivIcon;
        ImageView ivGroupSite;
        ImageView ivSiteStatus;
        Button btnJoinSite;
        TextView tvHasJoinSite;
        TextView tvCannotJoinSite;

    }

    /**
     * 点击加入站点回调
     */
    public interface JoinSiteClick {
        /**
         * Receives the adapter position of the tapped join button; getItem(position) gives the
         * site.
         */
        public void onJoinSite(int position);
    }
}
