/*
 * Feeds a list widget with one row per MciVillageInfoItem and reuses row views through a
 * ViewHolder stored as each view's tag. For each row, getView picks an image layout or a text-only
 * layout depending on whether the item has a title image URL. It then fills in the title, the
 * publisher and a short date, and colours the title by a read flag kept in SharedPreferences for
 * the item and the current user. Images load through the Universal Image Loader singleton with
 * shared options. A static listener fades each URI in only on its first successful load, and row
 * clicks go to the listener passed at construction.
 */
package com.android.SYEvlaTix.Extend.Country.AroundCountry.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Core.Utils.DateUtil;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Core.Utils.StringUtils;
import com.android.SYEvlaTix.Extend.Country.AroundCountry.WebEntity.MciVillageInfoItem;
import com.android.SYEvlaTix.Extend.User.LocalBean.UserUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class AroundCountryListAdapter extends BaseAdapter {
    private Context mContext;
    private List<MciVillageInfoItem> mNoticeRowList;
    private LayoutInflater inflater;
    private DisplayImageOptions displayImageOptions;
    private onListItemClickListener listItemClickListener;
    /**
     * One listener per adapter, but its record of shown URIs is static, so the fade-in happens
     * once per URI for the whole process, not once per adapter.
     */
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

    public AroundCountryListAdapter(Context pContext,
                                List<MciVillageInfoItem> pNoticeRowList,onListItemClickListener listItemClickListener) {
        mContext = pContext;
        mNoticeRowList = pNoticeRowList;
        inflater = LayoutInflater.from(pContext);
        // Uses the same placeholder drawable while loading, for an empty URI and on failure.
        // RGB_565 takes half the memory per pixel of ARGB_8888, both caches are on, and
        // RoundedBitmapDisplayer(1) rounds corners by 1 pixel.
        displayImageOptions = new DisplayImageOptions.Builder().
                showImageOnLoading(R.drawable.detailpic_no).
                showImageForEmptyUri(R.drawable.detailpic_no).
                showImageOnFail(R.drawable.detailpic_no).
                cacheInMemory(true).
                bitmapConfig(Bitmap.Config.RGB_565).
                cacheOnDisk(true).considerExifParams(true).
                displayer(new RoundedBitmapDisplayer(1)).
                build();
        // May be null; the row click handler checks for null before calling it.
        this.listItemClickListener=listItemClickListener;
    }

    /**
     * 设置列表
     *
     * @param pNoticeRowList
     */
    public void setmNoticeRowList(List<MciVillageInfoItem> pNoticeRowList) {
        // Keeps the caller's list reference, so later changes to that list show only after this
        // call or notifyDataSetChanged.
        mNoticeRowList = pNoticeRowList;
        notifyDataSetChanged();
    }

    /**
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount() {
        // Needs a non-null list, set by the constructor or by setmNoticeRowList.
        return mNoticeRowList.size();
    }

    /**
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public MciVillageInfoItem getItem(int position) {

        return mNoticeRowList.get(position);
    }

    /**
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable when the list changes.
        return position;
    }

    /**
     * @see android.widget.Adapter#getView(int, android.view.View,
     * android.view.ViewGroup)
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.around_country_list_item,
                    null);
            viewHolder.mTiltePhoto = (ImageView) convertView
                    .findViewById(R.id.around_country_list_item_img);
            viewHolder.mTitle = (TextView) convertView
                    .findViewById(R.id.around_country_list_item_title);
            viewHolder.mLeft = (LinearLayout) convertView
                    .findViewById(R.id.around_country_list_item_left);
            viewHolder.mCount = (TextView) convertView
                    .findViewById(R.id.around_country_list_item_remark_count);
            viewHolder.mTime = (TextView) convertView.findViewById(R.id.time);
            // With the holder in the tag, recycled rows skip the findViewById lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final MciVillageInfoItem tempRow = mNoticeRowList.get(position);

        LinearLayout.LayoutParams textViewlp = null;
        RelativeLayout.LayoutParams linearLayoutLp = null;

        // Rows are recycled, so each branch sets every margin it changes; otherwise a reused row
        // would keep the other layout's margins. With no image, the ImageView is GONE and takes no
        // space, the left block gets a 12 dp right margin and the count loses its own.
        if (StringUtils.isEmpty(tempRow.getFTitleImgUrl())) {
            // These casts require mLeft to sit in a RelativeLayout and mCount in a LinearLayout in
            // the row layout, or they throw ClassCastException.
            linearLayoutLp = (RelativeLayout.LayoutParams) viewHolder.mLeft.getLayoutParams();
            linearLayoutLp.rightMargin = dp2px(12);
            viewHolder.mLeft.setLayoutParams(linearLayoutLp);
            viewHolder.mTiltePhoto.setVisibility(View.GONE);
            textViewlp = (LinearLayout.LayoutParams) viewHolder.mCount.getLayoutParams();
            textViewlp.rightMargin = 0;
            viewHolder.mCount.setLayoutParams(textViewlp);
        } else {
            // In the image case the loader draws into the recycled ImageView; the left block's
            // margin is then 0, the count gets a 12 dp right margin, and count and time get 5 dp
            // top padding.
            ImageLoader.getInstance()
                    .displayImage(
                            (tempRow.getFTitleImgUrl() == null ? ""
                                    : tempRow.getFTitleImgUrl()),
                            viewHolder.mTiltePhoto, displayImageOptions,
                            animateFirstListener);
            viewHolder.mTiltePhoto.setVisibility(View.VISIBLE);
            linearLayoutLp = (RelativeLayout.LayoutParams) viewHolder.mLeft.getLayoutParams();
            linearLayoutLp.rightMargin = 0;
            viewHolder.mLeft.setLayoutParams(linearLayoutLp);
            textViewlp = (LinearLayout.LayoutParams) viewHolder.mCount.getLayoutParams();
            textViewlp.rightMargin = dp2px(12);
            viewHolder.mCount.setLayoutParams(textViewlp);
            viewHolder.mCount.setPadding(0, dp2px(5), 0, 0);
            viewHolder.mTime.setPadding(0, dp2px(5), 0, 0);
        }

        viewHolder.mTitle.setText(tempRow.getFTitle());
        // String.valueOf turns a null publisher into the text "null" instead of throwing.
        viewHolder.mCount.setText(String.valueOf(tempRow.getFPubName()));
        String dateTime = DateUtil.getShortTimeForDate(tempRow.getFPubTime());
        viewHolder.mTime.setText(dateTime);
        // 已读
        if(getReadStauts(tempRow.getFNID())){
            viewHolder.mTitle.setTextColor(mContext.getResources().getColor(R.color.text_color_pressed));
        }else{
            viewHolder.mTitle.setTextColor(mContext.getResources().getColor(R.color.text_color_default));
        }
        // The listener is set again on each bind, so it holds this row's current position and item
        // and replaces the one from the view's earlier use.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listItemClickListener!=null){
                    listItemClickListener.onListItemSelected(position, tempRow);
                }
            }
        });
        return convertView;
    }
    /**
     * Callback for a row click; it gets the row's adapter position and its item.
     */
    public interface onListItemClickListener {
        /**
         * 选中列表项事件
         *
         * @param postion
         */
        public void onListItemSelected(int postion, MciVillageInfoItem row);

    }
    /**
     * Converts dp to pixels by screen density; at density 2.0, 12 dp gives 24 px, and the int cast
     * drops any fraction.
     */
    private int dp2px(int dps) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dps, mContext
                        .getResources().getDisplayMetrics());
    }
    private class ViewHolder {
        ImageView mTiltePhoto;
        TextView mTitle;
        LinearLayout mLeft;
        TextView mCount;
        TextView mTime;
    }
    /**
     * 获取阅读状态
     * @param FNID
     * @return
     */
    private boolean getReadStauts(String FNID){
        // The key is FNID joined to the user id, so item "a1" and user "u9" read key "a1u9". It
        // defaults to false, so an item with no stored flag keeps the default title colour.
        return SharedPreferencesUtil.getBooleanValueByKey(FNID+UserUtil.getFUID(),false);
    }
    public static class AnimateFirstDisplayListener extends
            SimpleImageLoadingListener {

        /**
         * Shared by every instance and safe to call from several threads; it grows by one entry
         * per distinct URI, and contains scans the list in linear time.
         */
        static final List<String> displayedImages = Collections
                .synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view,
                                      Bitmap loadedImage) {
            // A failed load gives a null bitmap and no fade. After the first 500 ms fade the URI
            // is recorded, so later binds of the same image, such as when scrolling back, show it
            // at once.
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }
}
