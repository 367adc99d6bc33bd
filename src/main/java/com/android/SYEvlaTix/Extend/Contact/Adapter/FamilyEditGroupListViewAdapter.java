/*
 * Binds a list of MciHvFamilyItem fields into editable rows. Types 0 and 1 show the name beside an
 * EditText holding the value, and type 2 shows the name beside a photo slot. Rows are recycled
 * through EditGVHolder, and photo slots get click listeners that capture the row position and
 * holder when the row is bound. A photo tap closes the keyboard and passes the position to the
 * FamilyEditGroupClick set by the owner. The delete icon nulls the item's value and redraws, so
 * the row falls back to the add-picture placeholder. All instances share the static photo size and
 * the record of URIs already faded in.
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
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.LocalBean.NoticeImage;
import com.android.SYEvlaTix.Base.Views.ImageViewsActivity;
import com.android.SYEvlaTix.Extend.Contact.LocalBean.MciHvFamilyItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.ta.utdid2.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class FamilyEditGroupListViewAdapter extends BaseAdapter {
    private Context mContext;
    private DisplayImageOptions options;
    private List<MciHvFamilyItem> mList;
    private DisplayMetrics dm;
    private WindowManager wm;
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    /**
     * Static, so every instance shares it, and each constructor overwrites it with the size
     * computed from the current display.
     */
    private static RelativeLayout.LayoutParams params;
    /**
     * Receives photo taps. It is called with no null check, so it must be set before any type 2
     * row can be tapped.
     */
    private FamilyEditGroupClick mFamilyEditGroupClick;

    public FamilyEditGroupClick getmFamilyEditGroupClick() {
        return mFamilyEditGroupClick;
    }

    public void setmFamilyEditGroupClick(FamilyEditGroupClick mFamilyEditGroupClick) {
        this.mFamilyEditGroupClick = mFamilyEditGroupClick;
    }

    /**
     * The context is cast to Activity to read display metrics, so it must be an Activity or
     * construction fails with ClassCastException.
     */
    public FamilyEditGroupListViewAdapter(Context mContext) {
        this.mContext = mContext;
        this.mList = new ArrayList<MciHvFamilyItem>();
        dm = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay()
                .getMetrics(dm);

        // Empty URIs and failed loads both show the add-picture drawable. Images are cached in
        // memory and on disk and decoded as RGB_565, which uses half the bytes per pixel of
        // ARGB_8888.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.btn_smartinfo_edit_add_pic)
                .showImageOnFail(R.drawable.btn_smartinfo_edit_add_pic)
                .cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(1)).build();

        wm = (WindowManager) mContext.getSystemService(mContext.WINDOW_SERVICE);

        // The photo is square, with a side of a quarter of the display width minus 70 px. A
        // 1080-px-wide display gives 1080 / 4 - 70 = 200, so the slot is 200 x 200.
        int width = (wm.getDefaultDisplay().getWidth()) / 4 - 70;
        params = new RelativeLayout.LayoutParams(width, width);
    }

    /**
     * 为adapter提供数据更新的synchronized方法（防止多个线程操作同一数据）
     *
     * @param mList
     */
    public synchronized void notifyDataSetChanged(List<MciHvFamilyItem> mList) {
        // The reference is kept rather than copied, so later changes to the caller's list appear
        // on the next redraw.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // getFType picks the branch below. A type other than 0, 1 or 2 matches no case, so a
        // recycled row keeps whatever it last showed.
        int type = getItem(position).getFType();
        EditGVHolder holder;
        if (convertView == null) {
            holder = new EditGVHolder();
            // Passing the parent with attachToRoot false applies the row root's layout attributes
            // without adding the row to the parent here.
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.family_details_edit_listview_item, parent, false);
            holder.tvAddress = (EditText) convertView
                    .findViewById(R.id.family_details_edit_listview_item_content);
            holder.tvName = (TextView) convertView
                    .findViewById(R.id.family_details_edit_listview_item_name);
            holder.rlImageView = (RelativeLayout) convertView
                    .findViewById(R.id.family_details_edit_listview_item_rl);
            holder.flImageView = (FrameLayout) convertView
                    .findViewById(R.id.family_details_edit_listview_item_FL);
            holder.ivPhoto = (ImageView) convertView
                    .findViewById(R.id.item_grida_image);
            holder.ivDel = (ImageView) convertView
                    .findViewById(R.id.item_grida_del);
            holder.tvImageView = (TextView) convertView
                    .findViewById(R.id.family_details_edit_listview_item_TV);
            convertView.setTag(holder);
        } else {
            holder = ((EditGVHolder) convertView.getTag());
        }

        switch (type) {
            case 0:
            case 1:
                holder.tvName.setText(getItem(position).getFName());
                holder.tvAddress.setVisibility(View.VISIBLE);
                holder.rlImageView.setVisibility(View.GONE);
                // Listeners are cleared because a recycled row may last have been a photo row
                // whose handlers still point at another position.
                holder.ivDel.setOnClickListener(null);
                holder.ivPhoto.setOnClickListener(null);
                // This is the same holder as above, read back from the tag.
                EditGVHolder hold = (EditGVHolder) convertView.getTag();
                // A null or empty value clears the field's text.
                if (getItem(position).getFValue() != null && !StringUtils.isEmpty(getItem(position).getFValue())) {
                    // Leading and trailing whitespace is trimmed before display, so " 12 Main St "
                    // shows as "12 Main St". The trailing toString returns the same String.
                    hold.tvAddress.setText(getItem(position)
                            .getFValue().trim().toString());
                } else {
                    hold.tvAddress.setText("");
                }

                break;
            case 2:
                holder.tvName.setText(getItem(position).getFName());
                holder.tvAddress.setVisibility(View.GONE);
                holder.rlImageView.setVisibility(View.VISIBLE);
                holder.ivPhoto.setAdjustViewBounds(false);
                holder.ivPhoto.setScaleType(ImageView.ScaleType.FIT_XY);
                // New listeners are made on each bind, so the captured position and holder always
                // match the row now shown.
                holder.ivDel.setOnClickListener(new OnClickDelListener(
                        position, holder));
                holder.ivPhoto.setOnClickListener(new OnImageClickListener(
                        position, holder));
                holder.tvAddress.setOnClickListener(null);
                // Every photo slot uses the shared square size computed in the constructor.
                holder.ivPhoto.setLayoutParams(params);

                final String url = getItem(position).getFValue();
                // A non-empty value means a picture is set, so the delete icon shows and the hint
                // text is hidden. An empty value does the reverse and loads the placeholder.
                if (url != null && !StringUtils.isEmpty(url)) {
                    holder.ivDel.setVisibility(View.VISIBLE);
                    holder.tvImageView.setVisibility(View.GONE);
                    // 加载网络图片 本地图片
                    if (url.contains("http")) {
                        ImageLoader.getInstance().displayImage(url, holder.ivPhoto, options,
                                animateFirstListener);
                    } else {
                        ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(url), holder.ivPhoto, options,
                                animateFirstListener);
                    }

                } else {
                    holder.ivDel.setVisibility(View.GONE);
                    holder.tvImageView.setVisibility(View.VISIBLE);

                    ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.DRAWABLE.wrap(String.valueOf(R.drawable.btn_smartinfo_edit_add_pic)), holder.ivPhoto, options,
                            animateFirstListener);

                }
                break;
        }

        return convertView;
    }

    public int dipToPx(int dip) {
        // Converts dip to pixels, adding 0.5 before truncation to round. At density 2.0, 10 dip
        // gives (int) 20.5 = 20. At density 1.5, 5 dip gives (int) 8.0 = 8.
        return (int) (dip * dm.density + 0.5f);
    }

    /**
     * Fades an image in over 100 ms the first time its URI finishes loading. Later loads of the
     * same URI show without animation.
     */
    public static class AnimateFirstDisplayListener extends
            SimpleImageLoadingListener {

        /**
         * Static and synchronized, so the record is shared by all instances and across threads.
         * Nothing in this class removes entries.
         */
        static final List<String> displayedImages = Collections
                .synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view,
                                      Bitmap loadedImage) {
            // A null bitmap is not recorded, so the next successful load of that URI still fades
            // in.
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
     * 隐藏键盘
     */
    private void closeInputMethod(View view) {
        // The window token of any view in the window works here. Callers pass the row's EditText.
        InputMethodManager imm = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }

    }

    /**
     * ImageLoader的查看图片
     *
     * @param position
     * @return
     */
    private ArrayList<NoticeImage> getImageList(int position) {
        // Wraps the row as a one-element list for the image viewer, with id "0", the field name as
        // name and the field value as URL.
        ArrayList<NoticeImage> images = new ArrayList<NoticeImage>();
        NoticeImage img = new NoticeImage();
        img.setId((0) + "");
        img.setName(getItem(position).getFName());
        img.setUrl(getItem(position).getFValue());
        images.add(img);
        return images;
    }

    /**
     * The owner implements this to learn which photo row was tapped. The argument is the position
     * in this adapter's list.
     */
    public interface FamilyEditGroupClick {
        void OnGVItemClickListener(int position);
    }

    private final class OnImageClickListener implements View.OnClickListener {
        private int position;
        private EditGVHolder holder;

        public OnImageClickListener(int position, EditGVHolder holder) {
            this.position = position;
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            closeInputMethod(holder.tvAddress);
            holder.tvImageView.setVisibility(View.GONE);
            mFamilyEditGroupClick.OnGVItemClickListener(position);
        }
    }

    private final class OnClickDelListener implements View.OnClickListener {

        private int position;
        private EditGVHolder holder;

        public OnClickDelListener(int position, EditGVHolder holder) {
            this.position = position;
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            holder.tvImageView.setVisibility(View.VISIBLE);
            closeInputMethod(holder.tvAddress);
            // Nulling the value on the shared item and then redrawing sends this row through
            // getView's empty branch. That hides the delete icon and loads the placeholder.
            getItem(position).setFValue(null);
            notifyDataSetChanged();
        }
    }

    /**
     * Caches row views found once at inflation, so later binds skip findViewById.
     */
    public class EditGVHolder {
        public TextView tvName;
        public RelativeLayout rlImageView;
        public FrameLayout flImageView;
        public ImageView ivPhoto;
        public ImageView ivDel;
        public TextView tvImageView;
        public EditText tvAddress;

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
            // Opens ImageViewsActivity at index 0 with the list under "images".
            // putParcelableArrayList requires NoticeImage to be Parcelable.
            Intent intent = new Intent(mContext, ImageViewsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("position", 0);
            bundle.putParcelableArrayList("images", clickImages);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        }
    }
}
