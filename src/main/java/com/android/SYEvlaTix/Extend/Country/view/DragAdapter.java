/*
 * Supplies the cells of a draggable grid of menu modules, building a new DragItemView for each
 * position and wiring its operation button. Each item's show flag, set by setSingleUpdate and
 * cleared by resetShowStatus, decides whether getView shows that item's button. Callers move
 * entries with reorderItems and leave one slot blank with setHideItem. Pressing a visible button
 * clears the item's flag and asks the callback for an id. When that id is positive and a move
 * listener is set, the adapter shows a toast and sends a local MENU_REFRESH broadcast.
 */
package com.android.SYEvlaTix.Extend.Country.view;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.android.SYEvlaTix.Core.Utils.StringUtils;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.Country.ui.MenuDefaultResource;
import com.android.SYEvlaTix.Extend.Country.ui.MenuListAdapter;
import com.android.SYEvlaTix.Extend.Country.webBean.MciCustomerModuleList;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Collections;
import java.util.List;

public class DragAdapter extends BaseAdapter implements DragGridBaseAdapter {
    private Context mContext;

    private List<MciCustomerModuleList> list;

    /**
     * INVALID_POSITION means no slot is hidden, because getView hides only the view whose position
     * equals this value.
     */
    private int mHidePosition = AdapterView.INVALID_POSITION;  // 隐藏的位置
    private LayoutInflater mInflater;
    MenuListAdapter.OnMoveMenuListener onMoveMenuListener;

    public interface ClickRedButtonCallback {
        long clickRedButtonComplete(MciCustomerModuleList moduleTab);
    }

    public DragAdapter(Context context, List<MciCustomerModuleList> list) {
        this.list = list;
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Swaps the backing list without notifying observers, so the caller must call
     * notifyDataSetChanged before the grid redraws.
     */
    public synchronized void setSourceList(List<MciCustomerModuleList> list) {
        this.list = list;
    }

    public void setOnMoveMenuListener(MenuListAdapter.OnMoveMenuListener onMoveMenuListener){
        this.onMoveMenuListener = onMoveMenuListener;
    }

    ClickRedButtonCallback clickRedButtonCallback;

    public void setclickRedButtonCallback(ClickRedButtonCallback clickRedButtonCallback){
        this.clickRedButtonCallback = clickRedButtonCallback;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public MciCustomerModuleList getItem(int position) {
        return list.get(position);
    }

    /**
     * 获取ID
     */
    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an item's id changes once reorderItems moves it.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is never reused, so each call inflates a fresh cell and attaches a fresh
        // click listener.
        DragItemView mDragItemView = new DragItemView(mContext);
        mDragItemView.getTextView().setText(list.get(position).getName());
        String logo = getItem(position).getLogo();

        // An empty logo falls back to a bundled drawable chosen by the item's code; otherwise
        // ImageLoader loads the logo URL into the icon.
        if (StringUtils.isEmpty(logo))
            mDragItemView.getImageView().setImageDrawable(mContext.getResources().getDrawable(MenuDefaultResource.getResourceID(getItem(position).getCode(), 1)));
        else
            ImageLoader.getInstance().displayImage(logo, mDragItemView.getImageView());

        mDragItemView.getOpImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("onClick"," current position:"+position);
                // The click acts only while the button is visible, so an INVISIBLE button ignores
                // presses.
                if(mDragItemView != null && mDragItemView.getOpImageView().getVisibility() == View.VISIBLE) {

                    getItem(position).setShow(false);
                    // Without a callback the id is 0, so no toast or broadcast follows.
                    long cId = clickRedButtonCallback != null ? clickRedButtonCallback.clickRedButtonComplete(getItem(position))  : 0 ;

                    // The move listener is only tested for null here and is never called; a
                    // positive id alone is not enough to trigger the refresh.
                    if (cId > 0 && onMoveMenuListener!=null)
                    {
                        ToastUtils.showMessage("已移到[更多]");
                        Intent intentAll = new Intent();
                        intentAll.setAction("MENU_REFRESH");
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intentAll);
                    }
                    // The button hides at once, and the cleared show flag keeps it hidden when
                    // getView runs again.
                    mDragItemView.getOpImageView().setVisibility(View.INVISIBLE);
                }
            }
        });

        if (getItem(position).isShow) {
            mDragItemView.getOpImageView().setVisibility(View.VISIBLE);
        } else {
            mDragItemView.getOpImageView().setVisibility(View.INVISIBLE);
        }
        // INVISIBLE, unlike GONE, keeps the hidden cell's slot in the grid layout.
        if (position == mHidePosition) {
            mDragItemView.setVisibility(View.INVISIBLE);
        }

        return mDragItemView;
    }

    /**
     * 重排数据和position
     */
    public void reorderItems(int oldPosition, int newPosition) {
        MciCustomerModuleList temp = list.get(oldPosition);
        // The moved item bubbles one step at a time. For A,B,C,D moved from 0 to 2, swaps (0,1)
        // and (1,2) give B,C,A,D, and set(2, A) then changes nothing. Equal positions leave the
        // list unchanged.
        if (oldPosition < newPosition) {
            for (int i = oldPosition; i < newPosition; i++) {
                Collections.swap(list, i, i + 1);
            }
        } else if (oldPosition > newPosition) {
            for (int i = oldPosition; i > newPosition; i--) {
                Collections.swap(list, i, i - 1);
            }
        }
        list.set(newPosition, temp);

    }

    /**
     * 设置隐藏
     */
    public void setHideItem(int hidePosition) {
        this.mHidePosition = hidePosition;
        // The redraw applies the hidden slot at once; passing INVALID_POSITION shows every cell
        // again.
        notifyDataSetChanged();
    }

    @Override
    public void setSingleUpdate(int current_position) {
        // Every flag is cleared first, so at most one item shows its button. Neither this method
        // nor resetShowStatus triggers a redraw.
        for(int i = 0; i< getCount(); i++) {
            getItem(i).setShow(false);
        }
        getItem(current_position).setShow(true);
    }

    @Override
    public void resetShowStatus() {
        for(int i = 0; i< getCount(); i++) {
            getItem(i).setShow(false);
        }
    }
}
