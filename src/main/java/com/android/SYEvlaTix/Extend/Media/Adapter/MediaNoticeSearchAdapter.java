/*
 * Shows notice search results with an optional title image, the title with keyword matches
 * highlighted, comment count, site name, time and a video badge. Tapping a row opens
 * MediaNoticeDetailActivity with the notice id. Results can be replaced or appended together with
 * a new keyword, and each change triggers a redraw. Rows reuse views through a ViewHolder stored
 * as the tag.
 */
package com.android.SYEvlaTix.Extend.Media.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Core.Utils.DateUtil;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Extend.Contact.Adapter.SiteMemberQuickSearchAdapter;
import com.android.SYEvlaTix.Extend.Media.WebEntity.MciMediaNoticeRow;
import com.android.SYEvlaTix.Extend.Media.ui.MediaNoticeDetailActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 公告搜索结果列表的Adapter
 */
public class MediaNoticeSearchAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Held by reference; addList appends to this same list object.
     */
    private List<MciMediaNoticeRow> mediaNoticeRow;
    /**
     * The same placeholder is shown while loading, for an empty URL and on failure. Images are
     * cached in memory and on disk, decoded as RGB_565 (2 bytes per pixel instead of 4 for
     * ARGB_8888), oriented from EXIF data, and drawn with corners rounded by a radius of 1.
     */
    private DisplayImageOptions options;

    private Bitmap bitmap;
    private String keyWord;

    /**
     * 公告搜索Adapter的主构造函数
     *
     * @param context     上下文
     * @param mediaNotice 将公告列表集合传入进来
     * @param keyWord     搜索关键字
     */
    public MediaNoticeSearchAdapter(Context context, List<MciMediaNoticeRow> mediaNotice, String keyWord) {
        this.mContext = context;
        mediaNoticeRow = mediaNotice;
        this.keyWord = keyWord;
        //建立ImageLoader的Options
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.detailpic_no)
                .showImageForEmptyUri(R.drawable.detailpic_no)
                .showImageOnFail(R.drawable.detailpic_no)
                .cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(1))
                .build();
    }

    /**
     * Replaces the list reference and the keyword together, so the highlight matches the new
     * results.
     */
    public void setmNoticeRowList(List<MciMediaNoticeRow> mNoticeRowList, String keyWord) {
        this.mediaNoticeRow = mNoticeRowList;
        this.keyWord = keyWord;
        notifyDataSetChanged();
    }

    /**
     * Appends in place, so the list currently held must be modifiable. The new keyword also
     * changes the highlight of rows loaded earlier.
     */
    public void addList(List<MciMediaNoticeRow> addList, String keyWord) {
        mediaNoticeRow.addAll(addList);
        this.keyWord = keyWord;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mediaNoticeRow.size();
    }

    @Override
    public Object getItem(int position) {
        return mediaNoticeRow.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.media_notice_search_list_item, null);
            loadView(holder, view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        // A null or empty URL hides the image, so a recycled row does not keep an old picture.
        if (mediaNoticeRow.get(position).getFTitleImgUrl() != null) {
            if (mediaNoticeRow.get(position).getFTitleImgUrl().isEmpty()) {
                holder.mTiltePhoto.setVisibility(View.GONE);
            } else {
                holder.mTiltePhoto.setVisibility(View.VISIBLE);
                // No loading listener is passed, so search rows get no first-display fade.
                ImageLoader.getInstance().displayImage(mediaNoticeRow.get(position).getFTitleImgUrl() == null ? "" : mediaNoticeRow.get(position).getFTitleImgUrl(), holder.mTiltePhoto, options, null);
            }
        } else {
            holder.mTiltePhoto.setVisibility(View.GONE);
        }

        // 标题中的关键字标红
        if (keyWord != null && !keyWord.isEmpty()) {
            String title = mediaNoticeRow.get(position).getFTitle();

            // Every literal, case-sensitive occurrence is shown in red. Example: "Road works on Main
            // Road" with keyword "Road" marks both. The title must be non-null. The rest of the
            // title is shown as written.
            holder.mTitle.setText(SiteMemberQuickSearchAdapter.filterKeyWord(title, keyWord, "#FF0000"));
        } else {
            holder.mTitle.setText(mediaNoticeRow.get(position).getFTitle());
        }


        //评论数
        holder.mCount.setText(String.valueOf(mediaNoticeRow.get(position).getFRemarkCount()));

        // In search rows this TextView carries the site name, not the special-notice label used in
        // the main list.
        holder.mSpecial.setText(mediaNoticeRow.get(position).getFSiteName());

        //时间
        String time = DateUtil.getShortTimeForDate(mediaNoticeRow.get(position).getFPubTime());
        holder.mTime.setText(time);

        // 视频
        if (mediaNoticeRow.get(position).getFContentHasVideo()) {
            holder.mVideo.setVisibility(View.VISIBLE);
        } else {
            holder.mVideo.setVisibility(View.GONE);
        }

        // The listener captures the position and reads the notice id from the list at click time.
        // Unlike the main list, no read status is recorded or drawn here.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("noticeID", mediaNoticeRow.get(position).getFNID());

                intent.setClass(mContext, MediaNoticeDetailActivity.class);
                mContext.startActivity(intent);
            }
        });
        return view;
    }

    /**
     * 初始化公告的item控件
     *
     * @param holder
     * @param view
     */
    private void loadView(ViewHolder holder, View view) {

        // Each child is looked up once per inflated row; a missing id leaves its field null, and
        // binding throws.
        holder.mTiltePhoto = (ImageView) view.findViewById(R.id.media_list_notice_item_img);
        holder.mTitle = (TextView) view.findViewById(R.id.media_list_item_new_title);
        holder.mSpecial = (TextView) view.findViewById(R.id.special);
        holder.mTime = (TextView) view.findViewById(R.id.time);
        holder.mVideo = (ImageView) view.findViewById(R.id.media_list_item_video);
        holder.mPic = (ImageView) view.findViewById(R.id.media_list_item_pic);
        holder.mRemarkImg = (ImageView) view.findViewById(R.id.media_list_item_comment);
        holder.mCount = (TextView) view.findViewById(R.id.media_list_item_remark_count);
    }

    //得到已阅读的状态
    private boolean getReadStauts(String key) {
        return SharedPreferencesUtil.getBooleanValueByKey(key, false);
    }

    /**
     * 释放图片资源
     */
    public void resycle() {
        if ((bitmap != null) && (!bitmap.isRecycled())) {
            bitmap.recycle();
        }
    }

    /**
     * Holds the child views of one inflated row so rebinding skips findViewById.
     */
    private class ViewHolder {
        ImageView mTiltePhoto;  //标题图片
        TextView mTitle;    //标题
        TextView mSpecial;  //站点名称
        TextView mTime;     //发表时间
        ImageView mVideo;   //视频
        ImageView mPic; //图片
        ImageView mRemarkImg;   //评论
        TextView mCount;    //评论数
    }

    //对图像加载
    public static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {
        //可同步访问，记录已显示过的图片地址
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        //当图像加载成功时会回调这一方法，第3个参数就是成功加载的Bitmap图片
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // A null bitmap skips the animation.
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                // The URL is checked before being added, so only the first successful load of each
                // URL fades in over 500 ms.
                boolean firstDisplay = !displayedImages.contains(imageUri);
                //检查集合是否包含obj。
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);//animate淡入动画
                    displayedImages.add(imageUri);
                }
            }
        }
    }
}
