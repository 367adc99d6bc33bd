/*
 * Shows site members as rows with a name, a job, an avatar and a checkbox. Whether a row is
 * checked depends only on whether the member's FSMID is in the selection list passed in by the
 * caller. That list is kept by reference, so changes the caller makes show up on the next redraw.
 * Each row's SiteMemberDetail is set as the tag of its icon and checkbox, so a listener on those
 * views can recover the bound item. Avatars are text drawables, loaded images or the default icon,
 * depending on which of name and URL are empty.
 */
package com.android.SYEvlaTix.Extend.Contact.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.Views.TextDrawable;
import com.android.SYEvlaTix.Core.Utils.StringUtils;
import com.android.SYEvlaTix.Extend.Contact.LocalBean.SiteMemberDetail;
import com.android.SYEvlaTix.Extend.User.view.AsyncImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SiteMemberRelListAdapter extends BaseAdapter {

    private Activity mContext;
    private List<SiteMemberDetail> siteMemberNoRelList;
    /**
     * Selected member ids are shared with the caller, and the checkbox state is read from this
     * list on every bind.
     */
    private ArrayList<String> mSelectedFSMID;
    private ArrayList<SiteMemberDetail> mSelectedSiteMemberList;//当前被选中的成员
    private AsyncImageLoader ImageLoader;//异步加载图片对象
    private TextDrawable.IBuilder mDrawableBuilder;//成员头像文字的构造类

    public SiteMemberRelListAdapter(Activity context, List<SiteMemberDetail> dataList,ArrayList<String> mSelectedFSMID) {
        this.mContext = context;
        this.siteMemberNoRelList = dataList;
        this.mSelectedFSMID = mSelectedFSMID;
        ImageLoader = new AsyncImageLoader(context);//加载异步加载类
        mDrawableBuilder = TextDrawable.builder().roundRect(100);
    }

    @Override
    public int getCount() {
        return siteMemberNoRelList.size();
    }

    @Override
    public Object getItem(int position) {
        return siteMemberNoRelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        // A recycled view with no tag is treated like a missing one and is inflated again.
        if(convertView == null||convertView.getTag() == null){
            vh = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.site_member_rel_item,null);
            vh.ivIcon = (ImageView) convertView.findViewById(R.id.site_member_rel_list_item_image_iv);
            vh.tvName = (TextView) convertView.findViewById(R.id.site_member_rel_list_name_tv);
            vh.tvJob = (TextView) convertView.findViewById(R.id.site_member_rel_list_fjob_tv);
            vh.cbCheckBox = (CheckBox) convertView.findViewById(R.id.site_member_rel_list_item_cb);
            vh.flImageHead = (FrameLayout) convertView.findViewById(R.id.site_member_rel_list_item_head_fl);

            convertView.setTag(vh);
        }else {
            vh = (ViewHolder)convertView.getTag();
        }
        SiteMemberDetail detail = siteMemberNoRelList.get(position);
        vh.tvName.setText(detail.getFName());
        vh.tvJob.setText(detail.getFJob());
        // Tagging the views with the current item replaces whatever a recycled row held before.
        vh.ivIcon.setTag(detail);
        vh.cbCheckBox.setTag(detail);
        // The checked state is set on every bind, so a recycled checkbox never keeps another
        // member's state.
        vh.cbCheckBox.setChecked(mSelectedFSMID.contains(detail.getFSMID()));
         //--图像处理
        if (!detail.getFName().equals("")&&detail.getFHeadURL().equals("")){//头像图片路径不存在,用文本来替换
            String replace = StringUtils.StringFilterAll(detail.getFName());
            int splace = 0;
            if (replace.length()>=2){
                splace = replace.length()-2;
            }else if(replace.length()>=1){
                splace = replace.length()-1;
            }
            int mcolor = position%4;
            int colorPosition = R.color.site_member_blue;
            switch (mcolor) {
                case 0:
                    colorPosition = R.color.site_member_blue;
                    break;
                case 1:
                    colorPosition = R.color.site_member_purple;
                    break;
                case 2:
                    colorPosition = R.color.site_member_pink;
                    break;
                case 3:
                    colorPosition = R.color.site_member_orange;
                    break;
            }
            TextDrawable drawable = mDrawableBuilder.build(
                    String.valueOf(replace.substring(splace, replace.length())),mContext.getResources().getColor(colorPosition));
            vh.ivIcon.setImageDrawable(drawable);
        }else if (!detail.getFHeadURL().equals("")){//头像不为空
            ImageLoader.LoadImage(vh.ivIcon,detail.getFHeadURL(),R.drawable.icon_user_x2,80,80,100);
        }else {
            vh.ivIcon.setImageResource(R.drawable.icon_user_x2);
        }
        return convertView;
    }

    private class ViewHolder{
        TextView tvName;
        FrameLayout flImageHead;
        ImageView ivIcon;
        TextView tvJob;
        CheckBox cbCheckBox;
     }

}
