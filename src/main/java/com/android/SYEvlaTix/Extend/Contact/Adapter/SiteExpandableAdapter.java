/*
 * Feeds a swipe-menu expandable list of sites. Each SiteGroup in group is a header, and the list
 * at the same index of child holds that group's SiteListItem rows. Headers show the group name and
 * an open or fold indicator. Child rows are chosen by group index: groups 0 and 1 get a
 * placeholder layout when they hold a single item without an FSCode, and every other row is built
 * by bindData. Group 0's placeholder starts a GetHvHotSites request and writes the returned count
 * into the row. Row taps go to the SiteWidgetClick given to setClick; the detail and binding taps
 * are skipped while no listener is set.
 */
package com.android.SYEvlaTix.Extend.Contact.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Net.WebService.RequestHelper;
import com.android.SYEvlaTix.Base.Net.WebService.WebService;
import com.android.SYEvlaTix.Base.Views.widget.swipemenulistview.pulltoRefresh.BaseSwipeMenuExpandableListAdapter;
import com.android.SYEvlaTix.Base.Views.widget.swipemenulistview.pulltoRefresh.ContentViewWrapper;
import com.android.SYEvlaTix.Base.Views.widget.swipemenulistview.pulltoRefresh.PullToRefreshExpandableListView;
import com.android.SYEvlaTix.Core.Utils.ImageLoaderUtil;
import com.android.SYEvlaTix.Extend.Contact.LocalBean.SiteGroup;
import com.android.SYEvlaTix.Extend.Contact.WebEntity.SiteListItem;
import com.android.SYEvlaTix.Extend.User.WebEntity.MciHvHotSites;
import com.android.SYEvlaTix.Extend.User.WebEntity.UserWebParam;
import com.android.SYEvlaTix.KLApplication;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.lang.reflect.Type;
import java.util.List;

public class SiteExpandableAdapter extends BaseSwipeMenuExpandableListAdapter {
    private Context context;

    /**
     * Universal Image Loader drawable URI for the icon_group resource. It is built once in the
     * constructor and shown when an item has no head URL.
     */
    private String errorUrl;
    /**
     * Rows per group, indexed in parallel with group: child.get(i) belongs to group.get(i), so
     * child needs an entry for every group index.
     */
    private List<List<SiteListItem>> child;
    private List<SiteGroup> group;
    private PullToRefreshExpandableListView listView;
    /**
     * 触发事件接口
     */
    private SiteWidgetClick click;
    /**
     * Receives row actions, either by position or by FSCode. This adapter invokes onShowDetail,
     * onJoinSite, onIgnore and onBindingCZ.
     */
    public interface SiteWidgetClick {
        /**
         * 详情
         * @param groupPosition
         * @param childListPosition
         * @param v
         */
        void onShowDetail(int groupPosition, int childListPosition, View v);
        /**
         * 加入站点
         * @param groupPosition
         * @param childListPosition
         */
        void onJoinSite(int groupPosition, int childListPosition);

        /**
         * 忽略站点
         * @param fscode
         */
        void onIgnore(String fscode);

        /**
         * 搜索成员
         * @param groupPosition
         */
        void onSearchMember(int groupPosition);
        /**
         * 　绑定市政
         */
        void onBindingCZ();
    }

    public SiteWidgetClick getClick() {
        return click;
    }

    public void setClick(SiteWidgetClick click) {
        this.click = click;
    }

    /**
     * Keeps references to the caller's lists rather than copies, so later calls read whatever
     * those lists hold at that time. The Activity serves as the Context for inflation, resources
     * and requests.
     */
    public SiteExpandableAdapter(Activity context, List<SiteGroup> group, List<List<SiteListItem>> child, PullToRefreshExpandableListView listView) {
        this.context = context;
        this.group = group;
        this.child = child;
        this.listView = listView;
        errorUrl = ImageDownloader.Scheme.DRAWABLE
                .wrap(String.valueOf(R.drawable.icon_group));
    }


    @Override
    public int getGroupCount() {
        return group.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The lookup uses the same index as group, so it fails if child has fewer entries than
        // there are headers.
        return child.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return group.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the item's FSCode string, not the SiteListItem. Once bindData has run for the
        // item, a code that was null reads as the empty string.
        return child.get(groupPosition).get(childPosition).getFSCode();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which matches hasStableIds reporting false.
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
    public ContentViewWrapper getGroupViewAndReUsable(int groupPosition,
                                                     boolean isExpanded, View convertView, ViewGroup parent) {
        // Reuses a recycled header view when one is given. Only the indicator image and the title
        // are set, so both are rewritten on every call.
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.site_expandable_group, null);
        }

        //group of view
        ImageView ivIndicator = (ImageView)view.findViewById(R.id.group_indicator);
        if(isExpanded){
            ivIndicator.setImageResource(R.drawable.icon_list_open);
        }else{
            ivIndicator.setImageResource(R.drawable.icon_list_fold);
        }

        TextView mssageName = (TextView) view.findViewById(R.id.tv_title);
        /****为组名赋值****/
        mssageName.setText(group.get(groupPosition).getName());

        return new ContentViewWrapper(view, false);
    }

    @Override
    public ContentViewWrapper getChildViewAndReUsable(int groupPosition,
                                                      int childPosition, boolean isLastChild, View child, ViewGroup parent) {
        View view = child;
        // Looks up the row's data by position. Every branch below returns a newly inflated view
        // rather than the passed-in one.
        List<SiteListItem> siteLists = this.child.get(groupPosition);
        SiteListItem m = siteLists.get(childPosition);

        if (groupPosition == 0){
            // Placeholder case for group 0: exactly one item whose FSCode is empty or null. For
            // example, one item with code "" gets the xcempty layout, while two such items, or one
            // item with code "A1", go through bindData.
            if(siteLists.size()==1 && ("".equals(m.getFSCode()) || m.getFSCode() == null)   ){
                view = LayoutInflater.from(context).inflate(R.layout.site_expandable_child_xcempty, null);
                final TextView countTv = (TextView) view.findViewById(R.id.countTv);
                // Cleared first, so the row shows no count until the request answers.
                countTv.setText("");
                WebService service = new WebService(context, new WebService.NetListener() {
                    @Override
                    public void onSuccess(String command, MciResult result) {
                        // The TypeToken supplies the MciHvHotSites type to
                        // RequestHelper.pharseZipResult before the content is cast to that class.
                        Type localType = new TypeToken<MciHvHotSites>() { }.getType();
                        RequestHelper.pharseZipResult(result, localType);

                        MciHvHotSites hotSites = (MciHvHotSites) result.getContent();
                        if (hotSites != null) {
                            // Shows the site count plus the village count followed by the tip
                            // text. For example, 120 sites and 30 villages display as 150 and the
                            // tip.
                            countTv.setText((hotSites.getFSiteCount() + hotSites.getFVillageCount()) + context.getString(R.string.siteadapter_tips));
                        } else {
                            // With no content, the row shows a fixed count with the same tip text;
                            // onFailed uses the same fallback.
                            countTv.setText(("5899") + context.getString(R.string.siteadapter_tips));
                        }
                    }

                    @Override
                    public void onFailed(String command, String errorMsg) {
                        countTv.setText(("5899") + context.getString(R.string.siteadapter_tips));
                    }
                });
                // Arguments for the GetHvHotSites call, sent with UserWebParam.paraGetHvHotSites,
                // with the same WebService passed as both trailing arguments. The request is
                // issued each time this placeholder row is built.
                Object[] params = {0, 1, 1};
                KLApplication.getInstance().doRequest(context, "GetHvHotSites", UserWebParam.paraGetHvHotSites, params, service, service);

                LinearLayout addFscode = (LinearLayout) view.findViewById(R.id.xfxc_addfsecod);

                // Tapping the bind area calls onBindingCZ, and does nothing while no listener is
                // set.
                addFscode.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (click != null)
                            click.onBindingCZ();
                    }
                });

            }else{
                // bindData receives null for both the view and the holder, so each call inflates a
                // fresh row.
                view = bindData(null,null,m,groupPosition, childPosition, false);
            }
        }else if(groupPosition==1){
            // Uses the same single-item, empty-code test as group 0, but group 1 shows a static
            // empty layout and makes no request.
            if(siteLists.size()==1 && ("".equals(m.getFSCode()) || m.getFSCode() == null)   ){
                view = LayoutInflater.from(context).inflate(R.layout.site_expandable_child_empty, null);
            }else{
                view = bindData(null,null,m,groupPosition, childPosition, false);
            }

        }else{
            view = bindData(null,null,m,groupPosition, childPosition, false);
        }
        return new ContentViewWrapper(view, false);
    }

    /**
     * Builds a standard site row. With a null or untagged convertView, it inflates
     * site_expandable_child and caches the looked-up views in a Hold stored as the tag; a tagged
     * view would be rebound through its Hold instead. Text, visibility and colors then come from
     * the item. Groups 0 and 1 are styled by status code, and other groups show ignore and join
     * actions when the item has an FSCode.
     */
    private View bindData(View convertView,Hold hold,SiteListItem m,final int groupPosition,
                          final int childPosition, boolean isLastChild) {
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.site_expandable_child, null);
            hold = new Hold();
            hold.tvName = (TextView) convertView.findViewById(R.id.site_main_list_name_tv);
            hold.villageDefault = (TextView) convertView.findViewById(R.id.villageDefault);
            hold.tvDes = (TextView) convertView.findViewById(R.id.site_main_list_memo_tv);
            hold.tvCode = (TextView) convertView.findViewById(R.id.site_main_list_item_fscode_tv);
            hold.tvIgnore = (TextView) convertView.findViewById(R.id.site_main_list_item_ignore_tv);
            hold.tvJion = (TextView) convertView.findViewById(R.id.site_main_list_item_join_tv);
            hold.ivIcon = (ImageView) convertView.findViewById(R.id.site_main_list_item_image_iv);
            hold.ivVLine = (ImageView) convertView.findViewById(R.id.site_main_list_item_vertical_line_tv);
            hold.tvFsCodeName = (TextView) convertView.findViewById(R.id.site_main_list_item_fscodename_tv);
            hold.siteType = (ImageView) convertView.findViewById(R.id.siteType);
            hold.siteStatus = (ImageView) convertView.findViewById(R.id.siteStatus);
            convertView.setTag(hold);
        } else {
            hold = (Hold) convertView.getTag();
        }

        // Sets a null FSCode to empty on the item itself. This keeps the equals calls below from
        // hitting null, and getChild later returns the empty string for it.
        if (m.getFSCode() == null) {
            m.setFSCode("");
        }

        hold.tvName.setText((m.getFName() == null ? "" : m.getFName()));
        // Only a memo that is non-null and blank after trim hides the description. A null memo
        // leaves the view visible, with its text set to null.
        if (m.getFMemo() != null && m.getFMemo().trim().isEmpty()) {
            hold.tvDes.setVisibility(View.GONE);
        } else {
            hold.tvDes.setVisibility(View.VISIBLE);
            hold.tvDes.setText(m.getFMemo());
        }
        hold.tvCode.setVisibility( m.getFSCode().equals("") ? View.GONE : View.VISIBLE );
        hold.tvCode.setText(m.getFSCode());
        hold.tvFsCodeName.setVisibility(m.getFSCode().equals("") ? View.GONE : View.VISIBLE);

        // Uses errorUrl when the head URL is null or empty; icon_group is also the image passed to
        // the display options.
        String imageUrl = (m.getFHeadURL() == null || m.getFHeadURL().equals("") ? errorUrl : m.getFHeadURL());
        ImageLoader.getInstance().displayImage(imageUrl, hold.ivIcon, ImageLoaderUtil.getInstance().getDisplayOptions(200, R.drawable.icon_group));

        // 加载头像点击事件
        hold.ivIcon.setTag(m);
        // The item was just set as the icon's tag, so the view handed to onShowDetail carries it.
        hold.ivIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (click != null)
                    click.onShowDetail(groupPosition, childPosition, v);
            }
        });

        // 是否是组织站点
        if (m.getFIsGroupSite()) {
            hold.siteType.setVisibility(View.VISIBLE);
        } else {
            hold.siteType.setVisibility(View.GONE);
        }
        // Groups 0 and 1 show no ignore or join actions. The memo color follows FStatusCode: 0
        // turns it red, and -1, 1 and 2 turn it gray. Only status 2 with FIsRealAudit shows the
        // status icon. Any other code leaves the inflated color and status visibility as they
        // were.
        if (groupPosition == 0 || groupPosition == 1) {
            if (m.getFStatusCode() == -1) {
                hold.siteStatus.setVisibility(View.GONE);
                hold.tvDes.setTextColor(context.getResources().getColor(R.color.activity_font_color_gray_white));

            } else if (m.getFStatusCode() == 0) {
                hold.siteStatus.setVisibility(View.GONE);
                hold.tvDes.setTextColor(context.getResources().getColor(R.color.activity_font_color_red));

            } else if (m.getFStatusCode() == 1) {
                hold.siteStatus.setVisibility(View.GONE);
                hold.tvDes.setTextColor(context.getResources().getColor(R.color.activity_font_color_gray_white));

            } else if (m.getFStatusCode() == 2) {
                hold.siteStatus.setVisibility(m.getFIsRealAudit() ? View.VISIBLE : View.GONE);
                hold.tvDes.setTextColor(context.getResources().getColor(R.color.activity_font_color_gray_white));
            }
            hold.tvName.setTextColor(context.getResources().getColor(R.color.activity_font_color_black));
            hold.tvFsCodeName.setTextColor(context.getResources().getColor(R.color.activity_font_color_gray_white));
            hold.tvCode.setTextColor(context.getResources().getColor(R.color.activity_font_color_gray_white));
            hold.tvIgnore.setVisibility(View.GONE);
            hold.tvJion.setVisibility(View.GONE);
            hold.ivVLine.setVisibility(View.GONE);

            // Shows the default label only when IType is 6, the user is bound and the bind state
            // is 1. For example, IType 6 with bind state 0 hides the label.
            if(m.getIType() == 6 && m.isFIsUserBind() && m.getFUserBindState() == 1){
                hold.villageDefault.setText("默认");
                hold.villageDefault.setVisibility(View.VISIBLE);
            } else {
                hold.villageDefault.setVisibility(View.GONE);
            }
        } else {

            // For other groups, an item without an FSCode shows only its memo, overriding the memo
            // visibility set above. An item with a code shows the ignore and join actions and
            // hides the memo.
            boolean is = m.getFSCode().equals("");
            if (is) {
                hold.tvIgnore.setVisibility(View.GONE);
                hold.tvJion.setVisibility(View.GONE);
                hold.ivVLine.setVisibility(View.GONE);
                hold.tvDes.setVisibility(View.VISIBLE);
                hold.siteStatus.setVisibility(View.GONE);
            } else {
                hold.tvIgnore.setVisibility(View.VISIBLE);
                hold.tvJion.setVisibility(View.VISIBLE);
                hold.ivVLine.setVisibility(View.VISIBLE);
                hold.tvDes.setVisibility(View.GONE);
                hold.siteStatus.setVisibility(View.GONE);

                hold.tvIgnore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unlike the detail and binding taps, these two callbacks are called
                        // without a null check, so a listener must be set before such a row is
                        // tapped.
                        click.onIgnore(m.getFSCode());
                    }
                });

                hold.tvJion.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        click.onJoinSite(groupPosition, childPosition);
                    }
                });
                hold.villageDefault.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Caches a row's child views so that a tagged row can be rebound without repeating the
     * findViewById lookups.
     */
    public class Hold {
        TextView tvName;
        TextView tvDes;
        TextView tvCode;
        TextView tvFsCodeName;
        TextView tvIgnore;
        TextView tvJion;
        ImageView ivIcon;
        ImageView ivVLine;
        ImageView siteStatus;
        ImageView siteType;
        TextView villageDefault;
    }

    /**
     * Clears the texts and images of a holder's views; visibility, colors and listeners are left
     * unchanged.
     */
    protected void resetHold(Hold hold) {
        hold.tvName.setText(null);
        hold.tvCode.setText(null);
        hold.tvDes.setText(null);
        hold.tvFsCodeName.setText(null);
        hold.tvIgnore.setText(null);
        hold.tvJion.setText(null);
        hold.ivIcon.setImageDrawable(null);
        hold.ivVLine.setImageDrawable(null);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean isGroupSwipable(int groupPosition) {
        return false;
    }

    @Override
    public boolean isChildSwipable(int groupPosition, int childPosition) {
        // Only group 0 rows can swipe, and not an item the user is bound to with bind state 1. For
        // example, FIsUserBind true with state 1 returns false, while state 0 returns true.
        if (groupPosition == 0) {
            SiteListItem item = child.get(groupPosition).get(childPosition)   ;
            if(item.isFIsUserBind() && item.getFUserBindState()==1){
                return false;
            }else{
                return true;
            }
        }
        return false;
    }

    /**
     * Reports one type for headers and one for children, although children here come from three
     * layouts.
     */
    @Override
    public int getGroupTypeCount() {
        return 1;
    }

    @Override
    public int getGroupType(int groupPosition) {
        return 0;
    }

    @Override
    public int getChildTypeCount() {
        return 1;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        return 0;
    }

}
