/*
 * Backs a list view with rows built from a list of MciSceneryMasterBase entries. Each row shows a
 * round avatar and a name, and tapping a row starts SceneryMyActivity for that entry's user id.
 * Rows are recycled through a ViewHolder stored as the view's tag.
 */
package com.android.SYEvlaTix.Extend.Country.scenery.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.Views.RoundImageView;
import com.android.SYEvlaTix.Core.Utils.StringUtils;
import com.android.SYEvlaTix.Extend.Country.scenery.WebEntity.MciSceneryMasterBase;
import com.android.SYEvlaTix.Extend.Country.scenery.ui.SceneryMyActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SceneryHotFootViewListAdapter extends BaseAdapter {
    private Context mCotnext;
    /**
     * Held by reference, so count and item lookups read whatever the caller's list holds at call
     * time.
     */
    private List<MciSceneryMasterBase> mList;


    public SceneryHotFootViewListAdapter(Context context,List<MciSceneryMasterBase> list){
        mCotnext = context;
        mList =list;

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
        // The row position doubles as the id, so ids shift when entries are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a fresh view needs inflating and caching its child views; a recycled view already
        // carries its ViewHolder as its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.sceneryhot_fvitem, null);
            holder = new ViewHolder();
            holder.ivHead = (RoundImageView) convertView.findViewById(R.id.stfi_icon);
            holder.tvName = (TextView) convertView.findViewById(R.id.stfi_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final MciSceneryMasterBase mciSceneryMasterBase = mList.get(position);
        String sHeadURL = mciSceneryMasterBase.getFHeadUrl();
        // A null or empty URL skips the loader. Otherwise the same placeholder covers both loading
        // and failure.
        if (sHeadURL != null && !sHeadURL.equals(""))
        {
            DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                    .showImageOnFail(R.drawable.icon_user_x)
                    .showImageOnLoading(R.drawable.icon_user_x)
                    .build();
            ImageLoader.getInstance().displayImage(sHeadURL,holder.ivHead, defaultOptions);
        }
        else
        {
            // The image is set explicitly because a recycled row may still show the previous
            // entry's avatar.
            holder.ivHead.setImageResource( R.drawable.icon_user_x);
        }
        holder.tvName.setText(StringUtils.userNamehidePhone(mciSceneryMasterBase.getFUName()));

        // The listener is replaced on every bind, so a recycled row opens the entry now at this
        // position, captured as a final local.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mCotnext, SceneryMyActivity.class);
                // The id is sent as a String extra under "uid", built by concatenating it with an
                // empty string.
                intent.putExtra("uid",""+mciSceneryMasterBase.getFUID());
                mCotnext.startActivity(intent);
            }
        });

        return convertView;
    }

    class ViewHolder {
        RoundImageView ivHead;
        TextView tvName;
    }

}
