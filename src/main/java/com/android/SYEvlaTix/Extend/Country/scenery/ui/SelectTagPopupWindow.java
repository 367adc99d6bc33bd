/*
 * Popup window that shows a grid inflated from selecttagpopup_layout. The caller supplies the
 * grid's adapter and item-click listener. Any width or height that is not positive falls back to
 * MATCH_PARENT. The window is focusable and has a white background.
 */
package com.android.SYEvlaTix.Extend.Country.scenery.ui;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.android.EvlaTix.lzt.R;

// 弹出窗口的类
public class SelectTagPopupWindow extends PopupWindow {
    private Context mContext;
    /**
     * Requested popup height. A value of 0 or less means match parent.
     */
    private int Heghit = 0;
    private int Width = 0;

    private GridView mGridView;

    public SelectTagPopupWindow(Context context) {
        this.mContext = context;
        initView();
    }

    /**
     * The size must be stored before initView runs, because initView reads Width and Heghit to
     * size the window.
     */
    public SelectTagPopupWindow(Context context, int width, int height) {
        this.mContext = context;
        this.Width = width;
        this.Heghit = height;
        initView();
    }

    @SuppressLint("InflateParams")
    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.selecttagpopup_layout, null);
        mGridView = (GridView) view.findViewById(R.id.ss_gv);
        this.setContentView(view);
        if (0 < Width) {
            this.setWidth(Width);
        } else {
            this.setWidth(ActionBar.LayoutParams.MATCH_PARENT);
        }
        if (0 < Heghit) {
            this.setHeight(Heghit);
        } else {
            this.setHeight(ActionBar.LayoutParams.MATCH_PARENT);
        }
        // Focusable, so the popup takes key input while shown.
        this.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(Color.WHITE);
        // A background drawable is set on the popup window.
        this.setBackgroundDrawable(dw);

    }
    /**
     * Passes the adapter to the grid. The null check skips the call if the grid id was not found
     * in the layout.
     */
    public void setAdapter(BaseAdapter adapter){
        if(mGridView!=null){
            mGridView.setAdapter(adapter);
        }

    }
    public void setOnItemClikListener(AdapterView.OnItemClickListener listener){
        if(mGridView!=null){

            mGridView.setOnItemClickListener(listener);
        }

    }

}
