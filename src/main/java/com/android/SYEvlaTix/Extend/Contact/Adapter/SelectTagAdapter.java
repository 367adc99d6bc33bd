/*
 * Lists mail tags as rows that show the name and member count, with the search word colored. A
 * check icon marks each tag found in the selected list. setSearchWord and setSelectList only store
 * state and do not refresh anything, so the caller has to redraw afterwards, either with a full
 * refresh or with updateView for a single visible row. The divider under each row is inset 15dp,
 * except under the last row, where it spans the full width.
 */
package com.android.SYEvlaTix.Extend.Contact.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Core.Utils.DensityUtil;
import com.android.SYEvlaTix.Extend.Contact.LocalBean.MciMailTags;

import java.util.ArrayList;
import java.util.List;

public class SelectTagAdapter extends BaseAdapter {

    private Context mContext;
    private List<MciMailTags> siteMemberDetailData;
    private String searchWord = "";
    /**
     * The adapter's own copy of the selected tags; setSelectList replaces its contents and does
     * not keep the passed list.
     */
    private List<MciMailTags> sList;

    public SelectTagAdapter(Context context, List<MciMailTags> siteMemberDetailData) {
        mContext = context;
        this.siteMemberDetailData = siteMemberDetailData;
        sList = new ArrayList<MciMailTags>();
    }

    public void setSearchWord(String word) {
        searchWord = word;
    }

    public void setSelectList(List<MciMailTags> list) {
        sList.clear();
        sList.addAll(list);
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MemberItemViewHolder holder;
        if (convertView != null && convertView.getTag() == null && convertView.getTag() != null) {
            holder = (MemberItemViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.collectm_item1, null);
            holder = new MemberItemViewHolder();
            holder.tvName = (TextView) convertView.findViewById(R.id.site_member_dir_item_name);
            holder.ivMoreIcon = (ImageView) convertView.findViewById(R.id.cmm_icon);
            holder.line = convertView.findViewById(R.id.cmm_line);
            convertView.setTag(holder);
        }
        // Binding happens in setData, so that updateView can reuse it for one row.
        setData(holder, position);
        return convertView;
    }

    public void setData(MemberItemViewHolder holder, int position) {
        final MciMailTags item = siteMemberDetailData.get(position);
        // A tag named "Work" with count 3 shows as "Work  (3)", so a search word can also match
        // digits in the count.
        String name = item.getFTName() + "  (" + item.getFMCount() + ")";
        // An empty search word highlights nothing, so the text is unchanged.
        holder.tvName.setText(SiteMemberQuickSearchAdapter.filterKeyWord(name, searchWord, "#ff6633"));
        // contains uses MciMailTags.equals, so selection depends on how that class defines
        // equality.
        if (sList.contains(item))
            holder.ivMoreIcon.setImageResource(R.drawable.icon_choice_p44);
        else
            holder.ivMoreIcon.setImageResource(R.drawable.icon_choice_n44);
        // The last row gets a zero left margin, so its divider runs edge to edge.
        int left = DensityUtil.dip2px(15);
        if (position == (siteMemberDetailData.size() - 1))
            left = 0;
        else
            left = DensityUtil.dip2px(15);
        // The cast requires the divider's parent to be a LinearLayout. Any other parent throws
        // ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.line.getLayoutParams();
        layoutParams.setMargins(left, 0, 0, 0);
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = DensityUtil.dip2px(1);
        holder.line.setLayoutParams(layoutParams);
    }

    /**
     * Rebinds one visible row in place. The caller must pass a row view created by this adapter,
     * together with that row's position.
     */
    public void updateView(View convertView, int position) {
        if (convertView == null) // 如果convertView为null说明传过来的View为0，ListView没有加载过
            return; //如果有必要可以参考Android api ,加载新的View

        // The tag must be this adapter's holder. The views are looked up again before setData
        // rebinds them.
        MemberItemViewHolder holder = (MemberItemViewHolder) convertView.getTag();
        holder.tvName = (TextView) convertView.findViewById(R.id.site_member_dir_item_name);
        holder.ivMoreIcon = (ImageView) convertView.findViewById(R.id.cmm_icon);
        holder.line = convertView.findViewById(R.id.cmm_line);
        setData(holder, position);
    }

    private class MemberItemViewHolder {
        TextView tvName;
        ImageView ivMoreIcon;
        View line;
    }

}
