/*
 * Builds one row per MciHvFamilyKeyValue group. When type is 1 the rows are read-only
 * FamilyGroupView rows, and otherwise they are editable FamilyEditGroupView rows. Each edit row's
 * inner adapter is wired so a photo tap reaches the owner's FamilyListViewClick with both the
 * group position and the position inside the group.
 */
package com.android.SYEvlaTix.Extend.Contact.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.SYEvlaTix.Extend.Contact.LocalBean.MciHvFamilyKeyValue;
import com.android.SYEvlaTix.Extend.Contact.ui.FamilyEditGroupView;
import com.android.SYEvlaTix.Extend.Contact.ui.FamilyGroupView;

import java.util.List;

public class FamilyListViewAdapter extends BaseAdapter {

    /**
     * A value of 1 selects read-only rows, and any other value selects editable ones.
     */
    private int type;

    private Context mContext;
    private List<MciHvFamilyKeyValue> mList;
    private Holder holder;
    /**
     * Must be set before a photo in an edit row is tapped, since the forwarding callback calls it
     * without a null check.
     */
    private FamilyListViewClick mFamilyListViewClick;

    public FamilyListViewClick getmFamilyListViewClick() {
        return mFamilyListViewClick;
    }

    public void setmFamilyListViewClick(FamilyListViewClick mFamilyListViewClick) {
        this.mFamilyListViewClick = mFamilyListViewClick;
    }

    public FamilyListViewAdapter(Context mContext, List<MciHvFamilyKeyValue> list, int type) {
        this.mContext = mContext;
        // The list is stored by reference, so addList and the views read and change the caller's
        // own list object.
        this.mList = list;
        this.type = type;
    }

    /**
     * 为adapter提供数据更新的synchronized方法（防止多个线程操作同一数据）
     * @param mList
     */
    public synchronized void notifyDataSetChanged(List<MciHvFamilyKeyValue> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    /**
     * 追加数据
     * @param list
     */
    public void addList(List<MciHvFamilyKeyValue> list) {
        // Appends into the held list and then redraws. An unmodifiable list passed in would make
        // addAll throw.
        mList.addAll(list);
        notifyDataSetChanged();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is ignored, and a new group view is built on every call. The holder field is
        // overwritten each time, so it refers only to the last row built.
        holder = new Holder();
        if (type == 1) {
            convertView = new FamilyGroupView(mContext);
            holder.groupView = ((FamilyGroupView) convertView);
        } else {
            convertView = new FamilyEditGroupView(mContext);
            holder.editGroupView = ((FamilyEditGroupView) convertView);
        }

        convertView.setTag(holder);
        MciHvFamilyKeyValue itemData = mList.get(position);
        if (type == 1) {
            holder.groupView.setData(itemData);
        } else {
            holder.editGroupView.setData(itemData);
            // The inner adapter may be null, and then that group gets no click forwarding.
            FamilyEditGroupListViewAdapter itemAdapter = holder.editGroupView.getItemListViewAdapter();
            if (itemAdapter != null) {
                itemAdapter.setmFamilyEditGroupClick(new FamilyEditGroupListViewAdapter.FamilyEditGroupClick() {
                    @Override
                    public void OnGVItemClickListener(int position2) {
                        // Combines the outer row position with the inner photo position. For
                        // example, a tap on the third field of the second group calls
                        // OnGVItemClickListener(1, 2).
                        mFamilyListViewClick.OnGVItemClickListener(position, position2);
                    }
                });
            }

        }
        return convertView;
    }

    public interface FamilyListViewClick {
        void OnGVItemClickListener(int position, int position2);
    }

    public class Holder {
        public FamilyGroupView groupView;
        public FamilyEditGroupView editGroupView;
    }
}
