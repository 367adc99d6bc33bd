/*
 * Shows a list of MciUserList members for picking people. Each row has a highlighted name, a group
 * name, an avatar, a check icon and an optional letter header. getView inflates a row and passes
 * it to setData, which fills it from siteMemberDetailData and from the selection in sList;
 * updateView refills a row that is already on screen. The header comes from the section pair:
 * getSectionForPosition gives a row's first sort letter, and getPositionForSection finds the first
 * row with that letter. Only that row shows the header.
 */
package com.android.SYEvlaTix.Extend.Country.workManager.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.Views.TextDrawable;
import com.android.SYEvlaTix.Core.Utils.StringUtils;
import com.android.SYEvlaTix.Extend.Contact.LocalBean.SiteMemberDetail;
import com.android.SYEvlaTix.Extend.Country.workManager.bean.MciUserList;
import com.android.SYEvlaTix.Extend.Country.workManager.ui.SelectPersonView;
import com.android.SYEvlaTix.Extend.User.view.AsyncImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择联系人的Adapter
 *
 */
public class SelectPersonListAdapter extends BaseAdapter implements SectionIndexer {

    private Context mContext;
    /**
     * The rows on display. This is held by reference, so the adapter and whoever passed it share
     * one list object.
     */
    private List<MciUserList> siteMemberDetailData;
    /**
     * The adapter's own list of selected members, filled by copying in setSelectList. Whether a
     * member is in it decides that row's check icon.
     */
    private List<MciUserList> sList;

    private AsyncImageLoader ImageLoader;
    /**
     * Builds round-rect letter avatars for members who have no head image URL.
     */
    private TextDrawable.IBuilder mDrawableBuilder;

    public SelectPersonListAdapter(Context context, List<MciUserList> SiteMemberList) {
        mContext = context;
        this.siteMemberDetailData = SiteMemberList;
        this.sList = new ArrayList<MciUserList>();
        ImageLoader = new AsyncImageLoader(context);
        mDrawableBuilder = TextDrawable.builder().roundRect(100);
    }

    /**
     * 获取上次选中的内容列表
     * @param selectList
     */
    public void setSelectList(List<MciUserList> selectList) {
        // Clearing first makes the new selection replace the old one rather than add to it. Later
        // changes to the caller's list do not reach this copy.
        this.sList.clear();
        this.sList.addAll(selectList);
    }

    /**
     * Swaps in a new list and redraws it. The selection in sList stays as it was.
     */
    public void updateListView(List<MciUserList> list) {
        this.siteMemberDetailData = list;
        notifyDataSetChanged();
    }

    public void remove(SiteMemberDetail siteMemberDetail) {
        siteMemberDetailData.remove(siteMemberDetail);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return siteMemberDetailData.size();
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
        MemberItemViewHolder holder;
        // 条件恒不成立，每次都重新加载布局而不复用缓存的View
        if (convertView != null && convertView.getTag() == null && convertView.getTag() != null) {
            holder = (MemberItemViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.personselect_list_item, null);
            holder = new MemberItemViewHolder();
            //初始化部件View
            holder.alpha = ((TextView) convertView.findViewById(R.id.alpha));
            holder.tvName = ((TextView) convertView.findViewById(R.id.site_usermember_collect_sort_list_item_name_tv));
            holder.tvJob = ((TextView) convertView.findViewById(R.id.site_usermember_collect_sort_list_item_fjob_tv));
            holder.ivIcon = ((ImageView) convertView.findViewById(R.id.site_usermember_collect_sort_list_item_image_iv));
            holder.ivMoreIcon = ((ImageView) convertView.findViewById(R.id.site_usermember_collect_sort_list_item_more_iv));
            //缓存前面部件View初始化的控件
            convertView.setTag(holder);
        }
        setData(holder,position);
        return convertView;
    }

    /**
     * 给ViewHolder中的控件填充数据
     *
     * @param Holder
     * @param position
     */
    public void setData(final MemberItemViewHolder Holder, int position) {

        MciUserList smd = siteMemberDetailData.get(position);

        String starString = "" + smd.getFName();
        // replace treats searchWords as literal text and wraps every occurrence in a red
        // font tag for Html.fromHtml. For example, "Zhang" with "an" renders "Zh<font>an</font>g".
        // A null name shows as "null".
        Holder.tvName.setText(Html.fromHtml(starString.replace(SelectPersonView.searchWords, "<font color='#FF0000'>" + SelectPersonView.searchWords + "</font>")));

        Holder.tvJob.setText(smd.getFGName());
        Holder.ivIcon.setTag(smd);

        //加载用户头像图片
        if (StringUtils.isEmpty(smd.getHeadUrl())) {
            // The avatar text is the last two characters of the filtered name. A name reduced to
            // "ABCD" gives "CD", a one-character name gives itself, and an empty name gives an
            // empty string because startUserName stays 0.
            String userName = StringUtils.StringFilterAll(smd.getFName() + "");

            int startUserName = 0;
            if (userName.length() >= 2) {
                startUserName = (userName.length() - 2);
            } else if (userName.length() >= 1) {
                startUserName = (userName.length() - 1);
            }

            int colorResID = R.color.site_member_blue;
            // The colour cycles by position: positions 0, 4 and 8 are blue, 1 is purple, 2 is pink
            // and 3 is orange. For example, position 6 gives 6 % 4 = 2, which is pink.
            int po = position % 4;
            switch (po) {
                case 0:
                    colorResID = R.color.site_member_blue;
                    break;
                case 1:
                    colorResID = R.color.site_member_purple;
                    break;
                case 2:
                    colorResID = R.color.site_member_pink;
                    break;
                case 3:
                    colorResID = R.color.site_member_orange;
                    break;
            }

            TextDrawable drawable = mDrawableBuilder.build(userName.substring(startUserName, userName.length()), mContext.getResources().getColor(colorResID));
            Holder.ivIcon.setImageDrawable(drawable);
        } else {
            //添加图片
            ImageLoader.LoadImage(Holder.ivIcon, smd.getHeadUrl(), R.drawable.icon_user_x2, 80, 80, 100);
        }

        // contains uses MciUserList's equals, so a row shows as checked only if some entry in
        // sList is equal to the row's object by that test.
        if (sList.contains(smd)) {
            Holder.ivMoreIcon.setBackgroundResource(R.drawable.icon_smartinfo_checked);
        } else {
            Holder.ivMoreIcon.setBackgroundResource(R.drawable.icon_memberrel_unselect);
        }

        // 根据position获取首字母的Ascii码
        int section = getSectionForPosition(position);
        // 如果当前位置等于该分类首字母的Ascii码第一次出现的位置
        if (position == getPositionForSection(section)) {
            Holder.alpha.setVisibility(View.VISIBLE);
            Holder.alpha.setText(smd.getSortLetters());
        } else {
            Holder.alpha.setVisibility(View.GONE);
        }

    }

    /**
     * 当ListView滚动时，调用此方法更新ListView中每个子View
     *
     * @param itemView
     */
    public void updateView(final View itemView, final int position) {
        if (itemView == null) {
            return;
        }
        // The view must carry, as its tag, the MemberItemViewHolder that getView set. Its views
        // are looked up again before setData refills them.
        MemberItemViewHolder holder = (MemberItemViewHolder) itemView.getTag();
        //初始化部件View
        holder.alpha = ((TextView) itemView.findViewById(R.id.alpha));
        holder.tvName = ((TextView) itemView.findViewById(R.id.site_usermember_collect_sort_list_item_name_tv));
        holder.tvJob = ((TextView) itemView.findViewById(R.id.site_usermember_collect_sort_list_item_fjob_tv));
        holder.ivIcon = ((ImageView) itemView.findViewById(R.id.site_usermember_collect_sort_list_item_image_iv));
        holder.ivMoreIcon = ((ImageView) itemView.findViewById(R.id.site_usermember_collect_sort_list_item_more_iv));

        //填充数据
        setData(holder,position);
    }

    @Override
    public Object[] getSections() {
        // No section labels are supplied; only the position-to-section and section-to-position
        // lookups are used.
        return null;
    }

    @Override
    public int getPositionForSection(int section) {
        // Scans from the top, upper-casing each row's first sort letter before comparing, and
        // returns -1 when no row matches. It is called once for each row bound, so binding cost
        // grows with the length of the list.
        for (int i = 0; i < getCount(); i++) {
            char firstChar = siteMemberDetailData.get(i).getSortLetters().toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the first character of the sort letters as an int; for example, 'B' gives 66.
        // The sort letters must not be empty.
        return siteMemberDetailData.get(position).getSortLetters().charAt(0);
    }

    /**
     * Holds the five row views that setData fills.
     */
    private class MemberItemViewHolder {
        TextView alpha;
        TextView tvName;
        TextView tvJob;
        ImageView ivIcon;
        ImageView ivMoreIcon;
    }
}
