/*
 * Shows one titled group of the household edit form, with a title hidden when empty and rows below
 * it. It can show rows in two ways: setData fills an adapter-backed DoubleListView, while addcView
 * shows the cfg_ll LinearLayout, hides the list and appends a ready-made row.
 * FamilyDetailsEditActivity1 uses setTitle and addcView, then reads the appended rows back by
 * position when it submits.
 */
package com.android.SYEvlaTix.Extend.Contact.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.Views.DoubleListView;
import com.android.SYEvlaTix.Core.Utils.StringUtils;
import com.android.SYEvlaTix.Extend.Contact.Adapter.FamilyEditGroupListViewAdapter;
import com.android.SYEvlaTix.Extend.Contact.LocalBean.MciHvFamilyKeyValue;

/**
 * 户情编辑分组View
 */
public class FamilyEditGroupView extends RelativeLayout {

    // 分组名称
    private TextView groupName;
    // 子内容ListView
    private DoubleListView itemListView;
    // 子项列表适配器
    private FamilyEditGroupListViewAdapter mAdapter;
    // 上下文
    private Context mContext;
    /**
     * Holds rows appended by addcView; their order is the order they were added.
     */
    private LinearLayout mll;

    /**
     * All constructors go through the three-argument one, so initView runs once for every
     * instance.
     */
    public FamilyEditGroupView(Context context) {
        this(context, null);
    }

    public FamilyEditGroupView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FamilyEditGroupView(Context context, AttributeSet attrs,
                               int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initView();
    }

    private void initView() {
        // Inflating with attachToRoot true makes the layout's root this view's first child, which
        // is the child getListData in the edit activity casts and reads rows from.
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.contact_family_group_layout, this, true);
        groupName = (TextView) view.findViewById(R.id.groupName);
        mll = (LinearLayout) view.findViewById(R.id.cfg_ll);
        itemListView = (DoubleListView) view.findViewById(R.id.itemListView);
        // The adapter is created and attached even when the rows are added through addcView
        // instead.
        mAdapter = new FamilyEditGroupListViewAdapter(mContext);
        itemListView.setAdapter(mAdapter);
    }

    public FamilyEditGroupListViewAdapter getItemListViewAdapter() {
        return mAdapter;
    }

    /**
     * Sets or hides the title the same way setTitle does, then passes the group's items to the
     * adapter only when there is at least one; a null or empty list leaves the adapter's earlier
     * contents in place.
     */
    public void setData(MciHvFamilyKeyValue groupCount) {
        String title = groupCount.getTitle();
        if (StringUtils.isEmpty(title)) {
            groupName.setVisibility(View.GONE);
        } else {
            groupName.setText(title);
            groupName.setVisibility(View.VISIBLE);
        }
        if (groupCount.getFamilyGroup() != null
                && groupCount.getFamilyGroup().size() > 0) {
            mAdapter.notifyDataSetChanged(groupCount.getFamilyGroup());
        }
    }
    /**
     * An empty title hides the title view rather than showing a blank line.
     */
    public void setTitle(String title) {
        if (StringUtils.isEmpty(title)) {
            groupName.setVisibility(View.GONE);
        } else {
            groupName.setText(title);
            groupName.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Each call makes the manual row container visible and hides the adapter list, so once a row
     * is added this way the adapter's rows are no longer shown.
     */
    public void addcView(View view) {
        mll.setVisibility(View.VISIBLE);
        itemListView.setVisibility(View.GONE);
        mll.addView(view);
    }
}
