/*
 * Feeds a swipe-menu list with notice items. The caller hands over a list through
 * notifyDataSetChanged(list), and getCount and getItem read that list. getView builds a new row or
 * recycles an old one, then fills its title, author and time from the item at that position. Each
 * row keeps its child views in a holder stored as the view's tag, so findViewById runs only when a
 * row is first inflated.
 */
package com.android.SYEvlaTix.Extend.Dynamic.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.Views.widget.swipemenulistview.SwipeMenuListView;
import com.android.SYEvlaTix.Core.Utils.DateUtil;
import com.android.SYEvlaTix.Extend.Dynamic.LocalBean.NoticeType;
import com.android.SYEvlaTix.Extend.Dynamic.WebEntity.MciHvDynamicItem;

import java.util.ArrayList;

public class DynamicNoticeListAdapter extends BaseAdapter {

    private static final String ACTION_REFRESH = "action_refresh";

    private ArrayList<MciHvDynamicItem> mList = new ArrayList<MciHvDynamicItem>();
    private Context mContext;
    private SwipeMenuListView parent;

    public DynamicNoticeListAdapter(Context mContext, SwipeMenuListView parent) {
        super();
        this.mContext = mContext;
        this.parent = parent;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so the list must not be null, because
     * getCount calls size on it; the refresh call then makes the list view ask for its rows again.
     */
    public void notifyDataSetChanged(ArrayList<MciHvDynamicItem> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public int getCount() {
        return mList.size();
    }

    public MciHvDynamicItem getItem(int position) {
        return mList.get(position);
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(final int position, View convertView, ViewGroup parentIn) {
        View rowView = convertView;
        ViewHolder holder = null;
        // A null convertView means there is no row to recycle, so the layout is inflated and its
        // child views are looked up once and kept in the tag; a recycled row reuses the holder
        // from its tag.
        if (rowView == null) {
            holder = new ViewHolder();
            rowView = LayoutInflater.from(mContext).inflate(
                    R.layout.dynamic_notice_list_item, null, false);
            holder.titleTextView = (TextView) rowView.findViewById(R.id.titleTv);
            holder.anthorTextView = (TextView) rowView.findViewById(R.id.anthorTv);
            holder.timeTextView = (TextView) rowView.findViewById(R.id.timeTv);
            holder.enterButton = (ImageView) rowView.findViewById(R.id.enterBtn);
            holder.rlContent = (RelativeLayout) rowView.findViewById(R.id.content);
            rowView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MciHvDynamicItem dynamicInfo = getItem(position);
        // An unread flag of 1 gives the title the pressed color, and any other value gives it the
        // default color; author and time get the pressed color in both branches.
        if (dynamicInfo.getUnRead() == 1) {
            holder.titleTextView.setTextColor(mContext.getResources().getColor(R.color.media_special_title_color_pressed));
            holder.anthorTextView.setTextColor(mContext.getResources().getColor(R.color.media_special_title_color_pressed));
            holder.timeTextView.setTextColor(mContext.getResources().getColor(R.color.media_special_title_color_pressed));
        } else {
            holder.titleTextView.setTextColor(mContext.getResources().getColor(R.color.media_special_title_color_default));
            holder.anthorTextView.setTextColor(mContext.getResources().getColor(R.color.media_special_title_color_pressed));
            holder.timeTextView.setTextColor(mContext.getResources().getColor(R.color.media_special_title_color_pressed));
        }
        // Both order-message types show the content on a second line under the title, and every
        // other type shows the title alone.
        if ((dynamicInfo.getFType() == NoticeType.ORDERMESSAGE.getValue())
                || (dynamicInfo.getFType() == NoticeType.ORDERMESSAGE2.getValue())) {
            holder.titleTextView.setText(dynamicInfo.getFTitle() + "\n" + dynamicInfo.getFContent());
        } else {
            holder.titleTextView.setText(dynamicInfo.getFTitle());
        }
        holder.anthorTextView.setText(dynamicInfo.getFUName());
        // If the time string cannot be formatted as year-month-day hour:minute, the raw time
        // string is shown instead.
        try {
            holder.timeTextView.setText(DateUtil.formatDateString(dynamicInfo.getFTime(), "yyyy-MM-dd HH:mm"));
        } catch (Exception e) {
            holder.timeTextView.setText(dynamicInfo.getFTime());
        }

        // The background is set on every bind, so a recycled row always comes back white.
        rowView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        return rowView;
    }

    private static class ViewHolder {

        public TextView titleTextView;
        public TextView anthorTextView;
        public TextView timeTextView;
        public ImageView enterButton;
        public RelativeLayout rlContent;
    }

}
