/*
 * Abstract cursor adapter for dynamic notice rows. newView inflates the item layout and stores a
 * holder of its logo, tips, title, content and time views in the view's tag. bindView takes that
 * holder back and hands it, with the cursor, to the subclass's bindData.
 */
package com.android.SYEvlaTix.Extend.Dynamic.Adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Extend.Dynamic.ui.DynamicItemHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public abstract class ListCursorAdapter extends CursorAdapter{

    private LayoutInflater mInflater;
    private DisplayImageOptions options;
    private Context mContext;

    public ListCursorAdapter(Context context, Cursor c, int flags) {
        super(context, c, flags);
        mContext = context;
        mInflater = LayoutInflater.from(context);
        // Image options: cache in memory and on disk, decode to RGB_565, respect EXIF orientation,
        // and round corners with a radius of 200.
        options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(200)).build();
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        DynamicItemHolder holder = (DynamicItemHolder) view.getTag();
        bindData(holder, cursor);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Inflating against the parent with attachToRoot false keeps the layout's own layout
        // parameters without adding the row to the list yet.
        View view = mInflater.inflate(R.layout.dynamic_notice_item, parent, false);
        DynamicItemHolder holder = new DynamicItemHolder();
        holder.headImageView = (ImageView) view.findViewById(R.id.dynamicRecordLogo);
        holder.tipsTextView = (TextView) view.findViewById(R.id.dynamictips);
        holder.titleTextView = (TextView) view.findViewById(R.id.dynamicRecordTitle);
        holder.contentTextView = (TextView) view.findViewById(R.id.dynamicRecordContent);
        holder.timeTextView = (TextView) view.findViewById(R.id.dynamicRecordTime);
        view.setTag(holder);
        return view;
    }

    /**
     * Called for each row with the cursor already moved to that row; subclasses read the columns
     * they need and fill the holder's views.
     */
    public abstract void bindData(DynamicItemHolder holder, Cursor cursor);
}
