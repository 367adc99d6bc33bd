/*
 * Lists member relation items with a name, a memo, an avatar and two buttons. The delete button
 * reports the row's position to SiteMemberRelWidgetClick.onDeleteSiteMemberRel, and the
 * change-memo button reports it to onChangeMemo. setClick must be called before any button is
 * tapped, because the listeners call the callback directly. The caller handles the actual change
 * and then refreshes the adapter.
 */
package com.android.SYEvlaTix.Extend.Contact.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Extend.Contact.LocalBean.SiteMemberRelItem;
import com.android.SYEvlaTix.Extend.User.view.AsyncImageLoader;

import java.util.List;

public class SiteMemberRelManagerAdapter extends BaseAdapter {
    public List<SiteMemberRelItem> getSiteMemberRelList() {
        return siteMemberRelList;
    }

    /**
     * Only swaps the reference; the caller must call notifyDataSetChanged for the rows to redraw.
     */
    public void setSiteMemberRelList(List<SiteMemberRelItem> siteMemberRelList) {
        this.siteMemberRelList = siteMemberRelList;
    }

    public SiteMemberRelWidgetClick getClick() {
        return click;
    }

    public void setClick(SiteMemberRelWidgetClick click) {
        this.click = click;
    }

    private Activity mContext;
    private List<SiteMemberRelItem> siteMemberRelList;
    private SiteMemberRelWidgetClick click;
    private AsyncImageLoader ImageLoader;//异步加载图片对象
    public SiteMemberRelManagerAdapter(Activity context, List<SiteMemberRelItem> siteMemberRelList){
        this.mContext = context;
        this.siteMemberRelList = siteMemberRelList;
        ImageLoader = new AsyncImageLoader(context);//加载异步加载类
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        if(convertView == null){
            vh = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.site_member_rel_manager_item,null);
            vh.ivIcon = (ImageView) convertView.findViewById(R.id.site_member_rel_manager_list_image_iv);
            vh.tvName = (TextView) convertView.findViewById(R.id.site_member_rel_manager_list_name_tv);
            vh.tvMemo = (TextView) convertView.findViewById(R.id.site_member_rel_manager_list_memo_tv);
            vh.tvDelete = (TextView) convertView.findViewById(R.id.site_member_rel_manager_del_tv);
            vh.tvChangeMemo = (TextView) convertView.findViewById(R.id.site_member_rel_manager_changememo_tv);

            convertView.setTag(vh);
        }else {
            vh = (ViewHolder)convertView.getTag();
        }

        SiteMemberRelItem addlist = siteMemberRelList.get(position);

        vh.tvName.setText(addlist.getFName());

        // An empty memo shows a fixed placeholder instead of blank text.
        if(addlist.getFMemo().isEmpty()&&addlist.getFMemo().equals("")){
            vh.tvMemo.setText("无");
        }else{
            vh.tvMemo.setText(addlist.getFMemo());
        }
        // A new load is started on every bind so a recycled icon is replaced, with the default
        // user icon passed alongside the URL.
        ImageLoader.LoadImage(vh.ivIcon,addlist.getFSlaveHeadURL(),R.drawable.icon_user_x2,80,80,100);//加载头像

        // New listeners are attached on every bind so a recycled row reports its current position,
        // not the one it was first created for.
        vh.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                click.onDeleteSiteMemberRel(position);
            }
        });
        vh.tvChangeMemo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.onChangeMemo(position);
            }
        });
        return convertView;
    }

    private class ViewHolder{
        ImageView ivIcon;
        TextView tvName;
        TextView tvMemo;
        TextView tvDelete;
        TextView tvChangeMemo;
    }

    /**
     * Callbacks receive the adapter position, which the caller maps back to an item in the list.
     */
    public static interface SiteMemberRelWidgetClick{
        public void onDeleteSiteMemberRel(int position);
        public void onChangeMemo(int position);
    }
}
