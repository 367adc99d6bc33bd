/*
 * Feeds a Spinner with a list of site columns, showing each one's FName in a reused or newly
 * inflated row.
 */
package com.android.SYEvlaTix.Extend.Media.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Extend.Media.DataBase.MainMediaSiteColumn;
import com.android.SYEvlaTix.Extend.Media.WebEntity.MciMediaSiteColumn;

import java.util.ArrayList;

/**
 * 我要爆料的Spinner的Adapter
 */
public class MediaNoticePubSpinnerColumnAdapter extends BaseAdapter {
    private Context context;
    /**
     * Declared as MainMediaSiteColumn, but getView casts each item to MciMediaSiteColumn, so the
     * elements must be MciMediaSiteColumn instances or a ClassCastException is thrown.
     */
    private ArrayList<MainMediaSiteColumn> siteColumnList;

    public MediaNoticePubSpinnerColumnAdapter(Context context, ArrayList<MainMediaSiteColumn> listPairs) {
        this.siteColumnList = listPairs;
        this.context = context;
    }

    @Override
    public int getCount() {
        return siteColumnList.size();
    }

    @Override
    public Object getItem(int position) {
        return siteColumnList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0, so ids cannot tell entries apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup group) {
        MciMediaSiteColumn site = (MciMediaSiteColumn) getItem(position);

        // The two branches differ only in inflation; both look up the TextView and set the name on
        // every call.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.media_notice_public_spinner_adapter, null);

            TextView textView = (TextView) convertView.findViewById(R.id.item_name);
            textView.setText(site.getFName());
        } else {
            TextView textView = (TextView) convertView.findViewById(R.id.item_name);
            textView.setText(site.getFName());
        }
        return convertView;
    }
}
