/*
 * Binds a list of integral records to rows that each show a signed amount, a reason and a creation
 * time cut to minutes. Rows are reused through a HolderView kept in the view tag, so the three
 * TextViews are looked up only when a row is first inflated.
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
import com.android.SYEvlaTix.Extend.Country.refuseSorting.bean.MciHvGarbageIntegralRecord;

import java.util.List;

/**
 * 
 *  垃圾分类  --  我的积分、获取积分、消耗积分 列表  
 *  
 */
public class RefuseSortingMyIntegralAdapter extends BaseAdapter {
    private Context mContext;
    private List<MciHvGarbageIntegralRecord> mList;

    private int type = 0;
    private final int VIEWTYPE_ONE = 1;

    public RefuseSortingMyIntegralAdapter(Context context, List<MciHvGarbageIntegralRecord> aList){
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
        // The first three positions report type 1, and every later one reports the BaseAdapter
        // default.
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
        MciHvGarbageIntegralRecord lMciHvGarbageIntegralRecord = mList.get(position);
        // A type of 0 counts as earned and shows a plus sign, so an amount of 5 gives "+5"; any
        // other type gives "-5". Both branches set the color, because a recycled row would
        // otherwise keep the color of the record it last showed.
        if (lMciHvGarbageIntegralRecord.getFOtype() == 0) {
            lhvDrawer.tvNum.setText("+" + lMciHvGarbageIntegralRecord.getFOInt());
            lhvDrawer.tvNum.setTextColor(Color.parseColor("#678fe9"));
        } else {
            lhvDrawer.tvNum.setText("-" + lMciHvGarbageIntegralRecord.getFOInt());
            lhvDrawer.tvNum.setTextColor(Color.parseColor("#ff5d33"));
        }
        lhvDrawer.tvReson.setText(lMciHvGarbageIntegralRecord.getRRName());
        String ltime = lMciHvGarbageIntegralRecord.getFCreateTime();
        // 去掉秒
        if(ltime!=null && ltime.lastIndexOf(":") >= 0){
            ltime = ltime.substring(0, ltime.lastIndexOf(":"));
        }
        lhvDrawer.tvTime.setText(ltime);
        return convertView;
    }

    class HolderView {
        TextView tvTime;// 时间
        TextView tvReson;// 理由
        TextView tvNum;// num
    }

}
