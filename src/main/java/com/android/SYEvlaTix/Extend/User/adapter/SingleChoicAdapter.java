/*
 * Drives a list with one checkbox per row where at most one row is checked. The checked row is
 * held as an index. That index starts from the integer stored under "first_page" in preferences,
 * defaulting to 0, and changes through setSelectItem, refreshData or item clicks. Each change
 * requests a redraw, and getView then checks only the row whose position equals the index. Items
 * are shown directly when they are CharSequences and through toString otherwise.
 */
package com.android.SYEvlaTix.Extend.User.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 这里实现单选功能
 */
public class SingleChoicAdapter<T> extends BaseAdapter implements
        AdapterView.OnItemClickListener {
    /**
     * Starts empty so getCount and getView work with the constructor that takes no list.
     */
    private List<T> mObjects = new ArrayList<T>();

    private LayoutInflater mInflater;

    /**
     * 0 keeps the checkbox drawable the layout already has.
     */
    private int mCheckBoxResourceID = 0;

    /**
     * Loaded from preferences without a range check, so it can point past the list. In that case
     * getView checks no row.
     */
    private int mSelectItem = 0;

    public SingleChoicAdapter(Context CheckBoxContext, int checkBoxResourceID) {
        init(CheckBoxContext, checkBoxResourceID);
    }

    public SingleChoicAdapter(Context mContext, List<T> objects,
            int checkBoxResourceID) {
        init(mContext, checkBoxResourceID);
        // A null list leaves the empty default in place.
        if (objects != null) {
            mObjects = objects;
        }
    }

    private void init(final Context mContext, int checkBoxResourceID) {
        mSelectItem = SharedPreferencesUtil.getIntValueByKey("first_page", 0);
        mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mCheckBoxResourceID = checkBoxResourceID;
    }

    /**
     * A null list is ignored and no redraw happens.
     */
    public void refreshData(List<T> objects) {
        if (objects != null) {
            mObjects = objects;
            // Keeps the old selection only if it is still in range for the new list. Otherwise
            // the selection index is left as is. A redraw is always requested.
            setSelectItem(mSelectItem);
            notifyDataSetChanged();
        }
    }

    public void setSelectItem(int position) {
        // Accepts only 0 to size minus 1. With 3 items, position 3 or -1 leaves the selection
        // unchanged and requests no redraw.
        if (!(position < 0) && !(position >= mObjects.size())) {
            mSelectItem = position;
            notifyDataSetChanged();
        }
    }

    public int getSelectItem() {
        return mSelectItem;
    }

    public void clear() {
        // Empties the list object itself, which may be the one the caller passed in. The selection
        // index is not reset.
        mObjects.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mObjects.size();
    }

    @Override
    public T getItem(int position) {
        return mObjects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public int getPosition(T item) {
        // Finds the item by equals and returns -1 when it is absent.
        return mObjects.indexOf(item);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(
                    R.layout.setting_first_page_choice_list_item_layout, null);
            holder = new ViewHolder();
            holder.mTextView = (TextView) convertView.findViewById(R.id.textView);
            holder.mCheckBox = (CheckBox) convertView.findViewById(R.id.checkBox);
            convertView.setTag(holder);
            if (mCheckBoxResourceID != 0) {
                holder.mCheckBox.setButtonDrawable(mCheckBoxResourceID);
            }
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Set on every bind, so a recycled row that was checked before is unchecked unless it is
        // the selected one.
        holder.mCheckBox.setChecked(mSelectItem == position);
        T item = getItem(position);
        if (item instanceof CharSequence) {
            // Passing a CharSequence as is keeps any styling spans it carries.
            holder.mTextView.setText((CharSequence) item);
        } else {
            holder.mTextView.setText(item.toString());
        }
        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Updates only the in-memory index and redraws only when the clicked row differs from the
        // current selection.
        if (position != mSelectItem) {
            mSelectItem = position;
            notifyDataSetChanged();
        }
    }

    public static class ViewHolder {
        public TextView mTextView;
        public CheckBox mCheckBox;
    }

}
