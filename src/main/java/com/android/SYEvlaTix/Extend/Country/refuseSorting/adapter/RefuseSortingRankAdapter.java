/*
 * Binds ranking entries to the same row layout the integral list uses, reusing its three TextViews
 * for rank, name and points. The rank shown is the list position, so it is only as right as the
 * order of the list passed in. The first three places each get their own color, and every other
 * row gets a shared pair of colors.
 */
package com.android.SYEvlaTix.Extend.Country.refuseSorting.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Extend.Country.refuseSorting.bean.MciHvGarbageRanking;

import java.util.List;

/**
 * 
 *  垃圾分类--  我的积分排行榜  
 *  
 */
public class RefuseSortingRankAdapter extends BaseAdapter {
    private Context mContext;
    private List<MciHvGarbageRanking> mList;

    private final int VIEWTYPE_ONE = 1;

    public RefuseSortingRankAdapter(Context context, List<MciHvGarbageRanking> aList){
        this.mContext = context;
        this.mList = aList;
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
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0 to 2, the top three places, report type 1; every later row reports the
        // BaseAdapter default.
        return position == 0 || position == 1 || position == 2 ? VIEWTYPE_ONE : super.getItemViewType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HolderView lhvDrawer = null;
        if (convertView == null) {
            lhvDrawer = new HolderView();
            LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.refusesorting_mylist_item, null);
            lhvDrawer.tvTime = (TextView)convertView.findViewById(R.id.refusesorting_mylist_time);
            lhvDrawer.tvReson = (TextView)convertView.findViewById(R.id.refusesorting_mylist_reson);
            lhvDrawer.tvNum = (TextView)convertView.findViewById(R.id.refusesorting_mylist_num);
            convertView.setTag(lhvDrawer);
        } else {
            lhvDrawer = (HolderView) convertView.getTag();
        }
        MciHvGarbageRanking lMciHvGarbageRanking = mList.get(position);
        // Position is zero-based, so the first entry shows rank "1". Appending the empty string
        // turns the int into text, because setText with a bare int would treat it as a string
        // resource id.
        lhvDrawer.tvTime.setText( (position + 1)+"");
        lhvDrawer.tvReson.setText(lMciHvGarbageRanking.getFFName());
        lhvDrawer.tvNum.setText(lMciHvGarbageRanking.getFInt()+"");
        // Every branch sets all three colors because recycled rows keep their old colors. Without
        // the last branch, a row that once showed place 1 would stay colored when it is reused
        // further down. In that last branch the points get a different color from the rank and
        // name.
        if (position == 0) {
            lhvDrawer.tvTime.setTextColor(Color.parseColor("#FF0000"));
            lhvDrawer.tvReson.setTextColor(Color.parseColor("#FF0000"));
            lhvDrawer.tvNum.setTextColor(Color.parseColor("#FF0000"));
        } else if (position == 1) {
            lhvDrawer.tvTime.setTextColor(Color.parseColor("#FF9900"));
            lhvDrawer.tvReson.setTextColor(Color.parseColor("#FF9900"));
            lhvDrawer.tvNum.setTextColor(Color.parseColor("#FF9900"));
        } else if (position == 2) {
            lhvDrawer.tvTime.setTextColor(Color.parseColor("#09b992"));
            lhvDrawer.tvReson.setTextColor(Color.parseColor("#09b992"));
            lhvDrawer.tvNum.setTextColor(Color.parseColor("#09b992"));
        } else {
            lhvDrawer.tvTime.setTextColor(Color.parseColor("#333333"));
            lhvDrawer.tvReson.setTextColor(Color.parseColor("#333333"));
            lhvDrawer.tvNum.setTextColor(Color.parseColor("#888888"));
        }
        // The size is set in scaled pixels on every bind, overriding whatever the shared layout
        // gives this view.
        lhvDrawer.tvNum.setTextSize(14);
        return convertView;
    }

    class HolderView {
        TextView tvTime;// 名次
        TextView tvReson;// 名称
        TextView tvNum;// 积分
    }

}
