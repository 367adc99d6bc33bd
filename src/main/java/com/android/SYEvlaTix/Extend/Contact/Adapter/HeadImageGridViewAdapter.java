/*
 * Feeds a grid of related-member entries, each showing a head image loaded by AsyncImageLoader and
 * a name. Entries flagged isAdd hide their name. In remove mode those entries are blanked
 * entirely, while the others show a delete marker. The setters change the remove flag or the list
 * without redrawing, so the caller must call notifyDataSetChanged afterwards.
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
import com.android.SYEvlaTix.Extend.Contact.LocalBean.SiteMemberDetail;
import com.android.SYEvlaTix.Extend.Contact.LocalBean.SiteMemberRelItem;
import com.android.SYEvlaTix.Extend.User.view.AsyncImageLoader;

import java.util.List;

/**
 * 个人成员的适配器
 *
 */
public class HeadImageGridViewAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * One loader per adapter, built from the context in the constructor.
     */
    private AsyncImageLoader ImageLoader;
    /**
     * When true, each entry that is not an add entry shows its delete marker.
     */
    private boolean removeState;
    private SiteMemberDetail siteMemberDetail;
    private List<SiteMemberRelItem> siteMemberRelList;

    /**
     * Only stores the flag. The grid changes after the next notifyDataSetChanged.
     */
    public void setRemoveState(boolean removeState) {
        this.removeState = removeState;
    }

    public void setSiteMemberRelList(List<SiteMemberRelItem> siteMemberRelList) {
        this.siteMemberRelList = siteMemberRelList;
    }

    public HeadImageGridViewAdapter(Context context, List<SiteMemberRelItem> siteMemberRelList, SiteMemberDetail siteMemberDetail, boolean removeState) {
        this.mContext = context;
        this.siteMemberRelList = siteMemberRelList;
        this.siteMemberDetail = siteMemberDetail;
        this.removeState = removeState;
        this.ImageLoader = new AsyncImageLoader(mContext);
    }

    @Override
    public int getCount() {
        return siteMemberRelList.size();
    }

    @Override
    public Object getItem(int position) {
        return siteMemberRelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns the same count as getCount.
     */
    public int getSize() {
        return siteMemberRelList.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled view with no tag is inflated again, because the holder is read back from the
        // tag below.
        if (convertView == null || convertView.getTag() == null) {
            viewHolder = new ViewHolder();
            // 获取View
            convertView = LayoutInflater.from(mContext).inflate(R.layout.site_member_detail_item_relation_grid_item, null);
            // 获取控件对象
            viewHolder.ivHead = (ImageView) convertView.findViewById(R.id.grid_item_image);
            viewHolder.txtName = (TextView) convertView.findViewById(R.id.grid_item_label);
            viewHolder.deleteImg = convertView.findViewById(R.id.deleteLayout);
            viewHolder.llgridItem = (LinearLayout) convertView.findViewById(R.id.grid_item_ll);
            // 设置Viewholder
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // isAdd entries hide their name in both modes.
        if (siteMemberRelList.get(position).isAdd()) {
            viewHolder.txtName.setVisibility(View.GONE);
        } else {
            viewHolder.txtName.setVisibility(View.VISIBLE);
        }
        // Scale type and visibility are reset on every bind, since a recycled cell may have been
        // blanked as an add entry.
        viewHolder.ivHead.setAdjustViewBounds(false);
        viewHolder.ivHead.setScaleType(ImageView.ScaleType.CENTER_CROP);
        viewHolder.ivHead.setVisibility(View.VISIBLE);
        if (position <= siteMemberRelList.size()) {
            SiteMemberRelItem rel = siteMemberRelList.get(position);
            if (removeState) {
                viewHolder.deleteImg.setVisibility(View.VISIBLE);
                if (rel.isAdd()) {
                    // INVISIBLE rather than GONE keeps the cell's space in the grid while showing
                    // nothing.
                    viewHolder.ivHead.setVisibility(View.INVISIBLE);
                    viewHolder.deleteImg.setVisibility(View.INVISIBLE);
                    viewHolder.txtName.setVisibility(View.INVISIBLE);
                } else {
                    viewHolder.txtName.setText(rel.getFName());
                    // Loads the member's head URL into the cell, with icon_user_x2 as the default
                    // image.
                    ImageLoader.LoadImage(viewHolder.ivHead,rel.getFSlaveHeadURL(), R.drawable.icon_user_x2,100,100, 10.0F);
                }
            } else {
                // Outside remove mode no delete marker is shown, and the cell itself is made
                // visible in case it was hidden.
                viewHolder.deleteImg.setVisibility(View.INVISIBLE);
                convertView.setVisibility(View.VISIBLE);
                viewHolder.txtName.setText(rel.getFName());
                ImageLoader.LoadImage(viewHolder.ivHead,rel.getFSlaveHeadURL(), R.drawable.icon_user_x2,100,100, 10.0F);
            }
        } else {
            viewHolder.deleteImg.setVisibility(View.INVISIBLE);
            viewHolder.ivHead.setVisibility(View.INVISIBLE);
            viewHolder.txtName.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * Holds the views found at inflation so rebinding a recycled cell skips findViewById.
     */
    public class ViewHolder {
        ImageView ivHead;
        TextView txtName;
        View deleteImg;
        LinearLayout llgridItem;
    }


}
