/*
 * Binds site member comments to list rows. Each row shows the commenter's name, the comment text,
 * the formatted time, a star rating and an avatar loaded in the background. A per-person average
 * line appears only when the average is non-zero. Rows are recycled through a ViewHolder kept in
 * the view's tag. The list can be swapped for a new one through the notifyDataSetChanged overload.
 */
package com.android.SYEvlaTix.Extend.Contact.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Core.Utils.DateUtil;
import com.android.SYEvlaTix.Extend.Contact.WebEntity.MciSiteMemberRemark;
import com.android.SYEvlaTix.Extend.User.view.AsyncImageLoader;

import java.util.ArrayList;

public class SiteMemberCommentAdapter extends BaseAdapter {
    /**
     * Used only to get a LayoutInflater when a new row has to be inflated.
     */
    private Activity mContext;
    private ArrayList<MciSiteMemberRemark> commentList;
    /**
     * One loader per adapter, so every row's avatar request goes through the same instance.
     */
    private AsyncImageLoader ImageLoader;//异步加载对象

    public SiteMemberCommentAdapter(Activity context, ArrayList<MciSiteMemberRemark> commentList) {
        this.mContext = context;
        this.commentList = commentList;
        ImageLoader = new AsyncImageLoader(context);
    }

    /**
     * Replaces the backing list reference rather than copying it, then asks the list view to
     * redraw every visible row from the new data.
     */
    public void notifyDataSetChanged(ArrayList<MciSiteMemberRemark> commentList) {
        this.commentList = commentList;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return commentList.size();
    }

    @Override
    public Object getItem(int position) {
        return commentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as the id, so ids are not stable across list replacements.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        // A null convertView means nothing can be recycled: inflate the layout and cache its child
        // views. A recycled row already carries its holder in the tag.
        if(convertView == null){
            vh = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.site_member_comment_item,null);
            vh.ivIcon = (ImageView) convertView.findViewById(R.id.site_member_comment_list_image_iv);
            vh.txtName = (TextView) convertView.findViewById(R.id.site_member_comment_tv_name);
            vh.txtTime = (TextView) convertView.findViewById(R.id.site_member_comment_tv_time);
            vh.txtComment = (TextView) convertView.findViewById(R.id.site_member_comment_tv_comment);
            vh.rbFSCore = (RatingBar) convertView.findViewById(R.id.site_member_comment_rb_rating);
            vh.txtAverage = (TextView) convertView.findViewById(R.id.site_member_comment_tv_average);
            convertView.setTag(vh);
        }else {
            vh = (ViewHolder)convertView.getTag();
        }

        MciSiteMemberRemark bean = commentList.get(position);

        vh.txtName.setText(bean.getFUserName());
        vh.txtComment.setText(bean.getFContent());

        // DateUtil turns the raw time value into display text before it is shown.
        vh.txtTime.setText(DateUtil.getFormatTimeForDate(bean.getFTime()));

        vh.rbFSCore.setRating(bean.getFScore());

        // Every bind starts a new load, because a recycled ImageView may still show the previous
        // row's avatar. The default user icon resource is passed along with the URL.
        ImageLoader.LoadImage(vh.ivIcon,bean.getFHeadURL(),R.drawable.icon_user_x2,80,80,10);

        // A zero average hides the line. Any other value is shown behind a currency sign and
        // followed by a per-person suffix. For example, 35 gives the text ￥35/人.
        if(bean.getFAverage() == 0){
            vh.txtAverage.setVisibility(View.GONE);
        }else{
            vh.txtAverage.setVisibility(View.VISIBLE);
            vh.txtAverage.setText("￥"+bean.getFAverage()+"/人");
        }

        return convertView;
    }

    /**
     * Caches the six child views so findViewById runs only when a row is inflated.
     */
    private class ViewHolder{
        ImageView ivIcon;
        TextView txtName;
        TextView txtComment;
        TextView txtTime;
        RatingBar rbFSCore;
        TextView txtAverage;
    }
}
