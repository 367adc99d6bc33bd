/*
 * Feeds a swipe-menu expandable list of sites in the same shape as SiteExpandableAdapter: a
 * SiteGroup per header and a parallel list of SiteListItem rows per group. Only group 0 has a
 * placeholder, a static empty layout shown when that group holds a single item without an FSCode.
 * Status styling applies to group 0 alone, and no row can be swiped. Headers show the name and an
 * open or fold indicator, standard rows are built by bindData, and row taps go to the
 * SiteWidgetClick given to setClick.
 */
package com.android.SYEvlaTix.Extend.Contact.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.Views.widget.swipemenulistview.pulltoRefresh.BaseSwipeMenuExpandableListAdapter;
import com.android.SYEvlaTix.Base.Views.widget.swipemenulistview.pulltoRefresh.ContentViewWrapper;
import com.android.SYEvlaTix.Base.Views.widget.swipemenulistview.pulltoRefresh.PullToRefreshExpandableListView;
import com.android.SYEvlaTix.Core.Utils.ImageLoaderUtil;
import com.android.SYEvlaTix.Extend.Contact.LocalBean.SiteGroup;
import com.android.SYEvlaTix.Extend.Contact.WebEntity.SiteListItem;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.List;

public class SiteExpandableSimpleAdapter extends BaseSwipeMenuExpandableListAdapter {
    private Context context;

    /**
     * Universal Image Loader drawable URI for the icon_group resource, used whenever an item's
     * head URL is null or empty.
     */
    private String errorUrl;
    /**
     * Rows per group, in parallel with group: child.get(i) holds the items under group.get(i), so
     * child needs an entry for every header index.
     */
    private List<List<SiteListItem>> child;
    private List<SiteGroup> group;
    private PullToRefreshExpandableListView listView;
    /**
     * 触发事件接口
     */
    private SiteWidgetClick click;
    /**
     * Row action callbacks. This adapter invokes onShowDetail, onJoinSite and onIgnore, passing
     * positions or the FSCode.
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
     * Keeps references to the caller's lists rather than copies, and uses the Activity for
     * inflation and resources.
     */
    public SiteExpandableSimpleAdapter(Activity context, List<SiteGroup> group, List<List<SiteListItem>> child, PullToRefreshExpandableListView listView) {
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
        // Indexes child with the header's position, so the call fails if child is shorter than
        // group.
        return child.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return group.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the FSCode string instead of the SiteListItem; after bindData has run, a code
        // that was null reads as empty.
        return child.get(groupPosition).get(childPosition).getFSCode();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are positions, consistent with hasStableIds returning false.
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
        // Reuses a recycled header view when given one, rewriting its indicator and title each
        // time.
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
        // Every branch below returns a newly inflated view instead of the passed-in one.
        List<SiteListItem> siteLists = this.child.get(groupPosition);
        SiteListItem m = siteLists.get(childPosition);

        if (groupPosition == 0){
            // Placeholder only when group 0 has exactly one item and its FSCode is empty or null.
            // For example, a single item with code "" shows the empty layout, while a single item
            // with code "A1" is bound normally.
            if(siteLists.size()==1 && ("".equals(m.getFSCode()) || m.getFSCode() == null)   ){
                view = LayoutInflater.from(context).inflate(R.layout.site_expandable_child_empty, null);

            }else{
                // Passing null for the view and holder makes bindData inflate a new row each time.
                view = bindData(null,null,m,groupPosition, childPosition, false);
            }
        }else{
            // Every other group, group 1 included, always goes through bindData.
            view = bindData(null,null,m,groupPosition, childPosition, false);
        }
        return new ContentViewWrapper(view, false);
    }

    /**
     * Builds a standard site row. A null or untagged convertView is inflated from
     * site_expandable_child, with its views cached in a Hold set as the tag; a tagged one would be
     * rebound through that Hold. Only group 0 is styled by status code. Other groups show the
     * ignore and join actions for items that have an FSCode.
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

        // Sets a null FSCode to empty on the item, so the equals checks below are safe from null
        // and getChild later returns empty.
        if (m.getFSCode() == null) {
            m.setFSCode("");
        }

        hold.tvName.setText((m.getFName() == null ? "" : m.getFName()));
        // Only a non-null memo that is blank after trim hides the description. A null memo stays
        // visible, with its text set to null.
        if (m.getFMemo() != null && m.getFMemo().trim().isEmpty()) {
            hold.tvDes.setVisibility(View.GONE);
        } else {
            hold.tvDes.setVisibility(View.VISIBLE);
            hold.tvDes.setText(m.getFMemo());
        }
        hold.tvCode.setVisibility( m.getFSCode().equals("") ? View.GONE : View.VISIBLE );
        hold.tvCode.setText(m.getFSCode());
        hold.tvFsCodeName.setVisibility(m.getFSCode().equals("") ? View.GONE : View.VISIBLE);

        // Falls back to errorUrl when the head URL is null or empty; icon_group is also the image
        // given to the display options.
        String imageUrl = (m.getFHeadURL() == null || m.getFHeadURL().equals("") ? errorUrl : m.getFHeadURL());
        ImageLoader.getInstance().displayImage(imageUrl, hold.ivIcon, ImageLoaderUtil.getInstance().getDisplayOptions(200, R.drawable.icon_group));

        // 加载头像点击事件
        hold.ivIcon.setTag(m);
        // The icon's tag holds the item, so the view passed to onShowDetail carries it. The call
        // is skipped while no listener is set.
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
        // Group 0 hides the actions and colors the memo by FStatusCode: 0 is red, and -1, 1 and 2
        // are gray. The status icon appears only for status 2 with FIsRealAudit.
        if (groupPosition == 0) {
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

            // The default label text is set when IType is 6, the user is bound and the bind state
            // is 1, but the view is hidden in both branches.
            if(m.getIType() == 6 && m.isFIsUserBind() && m.getFUserBindState() == 1){
                hold.villageDefault.setText("默认");
                hold.villageDefault.setVisibility(View.GONE);
            } else {
                hold.villageDefault.setVisibility(View.GONE);
            }

        }
        else {

            // Other groups: without an FSCode, only the memo shows, overriding the visibility set
            // above. With a code, the ignore and join actions show and the memo is hidden.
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
                        // These callbacks are called without a null check, so a listener must be
                        // set before such a row is tapped.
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
     * Caches the row's child views so a tagged row can be rebound without repeated lookups.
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
     * Clears the texts and images of a holder's views, leaving visibility, colors and listeners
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
        // No child row can be swiped here, in any group.
        return false;
    }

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
        // Reports a single child type, although children come from two layouts.
        return 1;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        return 0;
    }

}
