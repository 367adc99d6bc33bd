/*
 * Feeds a Spinner with media sites, showing each site's FName. On construction it moves the site
 * whose FSCode matches the stored selected-site code to the front, so the saved choice is listed
 * first.
 */
package com.android.SYEvlaTix.Extend.Media.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Extend.Media.Bean.MediaConstant;
import com.android.SYEvlaTix.Extend.Media.WebEntity.MciMediaSite;

import java.util.ArrayList;

/**
 * 我要爆料的Spinner的Adapter
 */
public class MediaNoticePubSpinnerSiteAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<MciMediaSite> mediaSiteList;

    public MediaNoticePubSpinnerSiteAdapter(Context context, ArrayList<MciMediaSite> mediaSiteList) {
        // The caller's list itself is reordered, not a copy.
        this.mediaSiteList = mediaSiteList;

        // The code saved under MediaConstant.selectedMediaSite is compared against each site; if
        // no site matches, the order is unchanged.
        String selectedMediaSite = SharedPreferencesUtil.getStringValueByKey(MediaConstant.selectedMediaSite, "");

        // 将已选中的站点移到列表最前
        for (int i = 0; i < mediaSiteList.size(); i++) {
            if (mediaSiteList.get(i).getFSCode().equals(selectedMediaSite)) {
                MciMediaSite site = mediaSiteList.get(i);
                mediaSiteList.remove(i);

                mediaSiteList.add(0,site);
            }
        }
        this.context = context;
    }

    @Override
    public int getCount() {
        return mediaSiteList.size();
    }

    @Override
    public Object getItem(int position) {
        return mediaSiteList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup group) {

        // The name is set in both branches, so recycled views always show the current position's
        // site.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.media_notice_public_spinner_adapter, null);

            TextView textView = (TextView) convertView.findViewById(R.id.item_name);
            textView.setText(mediaSiteList.get(position).getFName());
        } else {
            TextView textView = (TextView) convertView.findViewById(R.id.item_name);
            textView.setText(mediaSiteList.get(position).getFName());
        }
        return convertView;
    }
}
