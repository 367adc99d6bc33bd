/*
 * Binds a list of MciHvFamilyItem fields into read-only rows. Types 0 and 1 show the name and the
 * trimmed text value, and type 2 shows the name and a square image loaded by Universal Image
 * Loader. Tapping an image builds a one-element NoticeImage list from that row and opens
 * ImageViewsActivity on it. Rows are recycled through Holder. All instances share the static image
 * size and the record of URIs already faded in.
 */
package com.android.SYEvlaTix.Extend.Contact.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.LocalBean.NoticeImage;
import com.android.SYEvlaTix.Base.Views.ImageViewsActivity;
import com.android.SYEvlaTix.Extend.Contact.LocalBean.MciHvFamilyItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class FamilyGroupListViewAdapter extends BaseAdapter {
    private Context mContext;
    private DisplayImageOptions options;
    private WindowManager wm;
    /**
     * Static, so it is shared by every instance and replaced by each constructor with the size
     * from the current display.
     */
    private static FrameLayout.LayoutParams params;

    private List<MciHvFamilyItem> mList;

    private DisplayMetrics dm;

    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

    /**
     * The context must be an Activity, since it is cast to one to read display metrics.
     */
    public FamilyGroupListViewAdapter(Context mContext) {
        this.mContext = mContext;
        this.mList = new ArrayList<MciHvFamilyItem>();
        dm = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay()
                .getMetrics(dm);

        // Empty URIs and failed loads show the default icon. Bitmaps are decoded as RGB_565 and
        // cached in memory and on disk.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.xfxc_icon01)
                .showImageOnFail(R.drawable.xfxc_icon01)
                .cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(1)).build();

        wm = (WindowManager) mContext.getSystemService(mContext.WINDOW_SERVICE);

        // The image is square, with a side of a quarter of the display width minus 70 px. A 720-px
        // display gives 720 / 4 - 70 = 110.
        int width = (wm.getDefaultDisplay().getWidth()) / 4 - 70;
        params = new FrameLayout.LayoutParams(width, width);
    }

    /**
     * 为adapter提供数据更新的synchronized方法（防止多个线程操作同一数据）
     *
     * @param mList
     */
    public synchronized void notifyDataSetChanged(List<MciHvFamilyItem> mList) {
        // The reference is kept, not copied, so getCount and getItem read the caller's list
        // directly.
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public MciHvFamilyItem getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // The type chooses the binding. Types outside 0 to 2 leave a recycled row as it was last
        // bound.
        int type = getItem(position).getFType();
        Holder holder;
        if (view == null) {
            holder = new Holder();
            // Inflated with no parent, so the layout_ attributes on the item layout's root are not
            // applied.
            view = LayoutInflater.from(mContext).inflate(
                    R.layout.family_details_listview_item, null);
            holder.tvAddress = (TextView) view
                    .findViewById(R.id.family_details_listview_item_content);
            holder.imageView = (ImageView) view
                    .findViewById(R.id.family_details_listview_item_imgview);
            holder.tvName = (TextView) view
                    .findViewById(R.id.family_details_listview_item_name);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }

        switch (type) {
            case 0:
            case 1:
                Holder hold = (Holder) view.getTag();
                // The value is dereferenced directly, so text rows must carry a non-null value.
                hold.tvAddress.setText(getItem(position).getFValue().trim()
                        .toString());
                hold.tvName.setText(getItem(position).getFName());
                hold.tvAddress.setVisibility(View.VISIBLE);
                hold.imageView.setVisibility(View.GONE);
                // The listener is cleared so a recycled image row's viewer click does not fire on
                // a text row.
                hold.imageView.setOnClickListener(null);
                break;
            case 2:
                final String url = getItem(position).getFValue();
                holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                holder.imageView.setLayoutParams(params);
                // The value goes to the loader as is, so it must already be a full URI, such as an
                // http address.
                ImageLoader.getInstance().displayImage(url, holder.imageView,
                        options, animateFirstListener);
                holder.tvName.setText(getItem(position).getFName());
                holder.tvAddress.setVisibility(View.GONE);
                holder.imageView.setVisibility(View.VISIBLE);
                // A fresh listener on each bind holds a list built from this row, so a recycled
                // view opens the image it currently shows.
                holder.imageView
                        .setOnClickListener(new onImgClickListener(getImageList(position)));
                break;
        }

        return view;
    }

    /**
     * Fades in the first successful display of each URI over 100 ms. Later displays of the same
     * URI appear at once.
     */
    public static class AnimateFirstDisplayListener extends
            SimpleImageLoadingListener {

        /**
         * This record is separate from the one in FamilyEditGroupListViewAdapter. It is static,
         * shared by all instances of this adapter, and never cleared here.
         */
        static final List<String> displayedImages = Collections
                .synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view,
                                      Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 100);
                    displayedImages.add(imageUri);
                }
            }
        }
    }

    /**
     * ImageLoader的查看图片
     *
     * @param position
     * @return
     */
    private ArrayList<NoticeImage> getImageList(int position) {
        // Builds a one-element list with id "0", the name from FName and the URL from FValue,
        // matching the viewer's start index of 0.
        ArrayList<NoticeImage> images = new ArrayList<NoticeImage>();
        NoticeImage img = new NoticeImage();
        img.setId((0) + "");
        img.setName(getItem(position).getFName());
        img.setUrl(getItem(position).getFValue());
        images.add(img);
        return images;
    }

    /**
     * 查看图片
     */
    private class onImgClickListener implements View.OnClickListener {
        ArrayList<NoticeImage> clickImages;

        public onImgClickListener(ArrayList<NoticeImage> clickImages) {
            this.clickImages = clickImages;
        }

        @Override
        public void onClick(View v) {
            // ImageViewsActivity receives start position 0 and the image list under "images".
            Intent intent = new Intent(mContext, ImageViewsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("position", 0);
            bundle.putParcelableArrayList("images", clickImages);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        }
    }

    /**
     * Caches the three row views so findViewById runs only when a row is inflated.
     */
    static final class Holder {
        TextView tvAddress;
        TextView tvName;
        ImageView imageView;
    }

}
