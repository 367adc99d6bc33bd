/*
 * Compound list view used inside SelectTagPopupWindow for picking tags from a supplied list.
 * setData fills allList, which the adapter displays, and sizes the list to at most six rows.
 * setSelsctList seeds selectList, which the adapter uses to mark chosen items. Item taps add or
 * remove entries in selectList within the limit set by setSelectNum, and the confirm button hands
 * selectList to the OnClick listener.
 */
package com.android.SYEvlaTix.Extend.Contact.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Core.Utils.DensityUtil;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.Contact.Adapter.SelectTagAdapter;
import com.android.SYEvlaTix.Extend.Contact.LocalBean.MciMailTags;

import java.util.ArrayList;
import java.util.List;

public class SelectTagView extends LinearLayout implements AdapterView.OnItemClickListener, View.OnClickListener {

    private ListView list_siteMemberCollect;
    /**
     * allList is the list given to the adapter at construction, so it is refilled in place rather
     * than reassigned.
     */
    private List<MciMailTags> selectList, allList;
    private SelectTagAdapter adapter;
    private Context mContext;
    private Button btn;
    private TextView mtv;
    private View view1;

    public SelectTagView(Context context) {
        this(context, null);
    }

    public SelectTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.collectselecttag, this);
        selectList = new ArrayList<MciMailTags>();

        allList = new ArrayList<MciMailTags>();
        adapter = new SelectTagAdapter(mContext, allList);
        list_siteMemberCollect = (ListView) view.findViewById(R.id.cst_lv);
        list_siteMemberCollect.setOnItemClickListener(this);
        btn = (Button) view.findViewById(R.id.cst_Btn);
        btn.setOnClickListener(this);
        mtv = (TextView) view.findViewById(R.id.cst_tv);
        view1 = view.findViewById(R.id.cst_view);
        list_siteMemberCollect.setAdapter(adapter);
    }

    public void setData(List<MciMailTags> list) {
        allList.clear();
        // Copies the entries into allList, so later changes to the caller's list do not alter what
        // is shown.
        allList.addAll(list);

        // mtv is visible only while the list is empty.
        if (allList.size() == 0) {
            mtv.setVisibility(VISIBLE);
        } else {
            mtv.setVisibility(GONE);
        }
        adapter.notifyDataSetChanged();
        int num = 6;
        LayoutParams layout = (LayoutParams) list_siteMemberCollect.getLayoutParams();
        layout.width = LayoutParams.MATCH_PARENT;
        // Height covers at most six rows of 46dp each: 4 tags give 4 rows, while 10 tags give 6
        // rows and the list scrolls for the rest.
        layout.height = (allList.size() <= num ? allList.size() : num) * DensityUtil.dip2px(46);
        list_siteMemberCollect.setLayoutParams(layout);
    }

    public void setSelsctList(List<MciMailTags> list) {
        selectList.clear();
        // Copies the given selection rather than keeping the caller's list.
        selectList.addAll(list);

        adapter.setSelectList(selectList);
        adapter.notifyDataSetChanged();
    }

    /**
     * 设置确定按钮的点击回调
     */
    public void setOnClick(OnClick onClick) {
        this.listener = onClick;
    }

    /**
     * 确定点击触发
     */
    private OnClick listener = null;

    public interface OnClick {
        public void onclick(List<MciMailTags> list);
    }

    /*
     * 选择标签最大数(默认不限制传-1)
     */
    private int selectNum = -1;

    /**
     * Values of zero or less are ignored, so once a limit is set it cannot be reset to unlimited
     * through this method.
     */
    public void setSelectNum(int selectNum) {
        if (selectNum > 0) {
            this.selectNum = selectNum;
        }
    }

    /**
     * Used only when selectNum is 1, to find the previously chosen row so it can be redrawn as
     * unselected.
     */
    private int selectPostion = -1;
    private View selectView = null;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cst_Btn:
                if (listener != null) {
                    // Passes selectList itself rather than a copy, so the listener holds the live
                    // selection.
                    listener.onclick(selectList);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Single-select mode: tapping a new item replaces the current one instead of showing the
        // limit message.
        if (selectNum == 1) {
            if (selectList.contains(parent.getAdapter().getItem(position))) {
                selectList.remove(parent.getAdapter().getItem(position));

                selectPostion = -1;
                selectView = null;
            } else {
                // Redraws the previous row as unselected before the new item is added; selectView
                // is the view captured at that earlier tap.
                if (selectList.size() == 1) {
                    selectList.clear();
                    adapter.setSelectList(selectList);
                    adapter.updateView(selectView, selectPostion);
                }
                selectList.add((MciMailTags) parent.getAdapter().getItem(position));

                selectPostion = position;
                selectView = view;
            }
        } else {
            if (selectList.contains(parent.getAdapter().getItem(position))) {
                selectList.remove(parent.getAdapter().getItem(position));
            } else {
                // With the default of -1 there is no limit; with 3, a fourth pick shows a message
                // and leaves the list unchanged.
                if (selectNum > 0 && selectList.size() >= selectNum) {
                    ToastUtils.showMessage("已达到选择上限");
                } else {
                    selectList.add((MciMailTags) parent.getAdapter().getItem(position));
                }
            }
        }
        // Only the tapped row is refreshed, rather than notifying the whole list.
        adapter.setSelectList(selectList);
        adapter.updateView(view, position);
    }
}
