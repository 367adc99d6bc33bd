/*
 * Supplies ListView rows for a list of notice entries. Each row is inflated once, and its child
 * views are cached in a ViewHolder stored as the view's tag, then refilled on every getView call.
 * Before a row is drawn, the entry is cast to MciMediaNoticeAndSpecialRow and its values are
 * copied into shared instance fields. Entries with notice type 1 are drawn as special items that
 * open MediaSpecialActivity. Every other type shows comment count, time and a video badge, and
 * opens MediaNoticeDetailActivity. Read status lives in SharedPreferences under the notice id; a
 * tap marks the entry read and recolours its row at once.
 */
package com.android.SYEvlaTix.Extend.Media.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Core.Utils.DateUtil;
import com.android.SYEvlaTix.Core.Utils.SharedPreferencesUtil;
import com.android.SYEvlaTix.Extend.Media.Bean.MciMediaNoticeAndSpecialRow;
import com.android.SYEvlaTix.Extend.Media.DataBase.MainMediaSiteColumn;
import com.android.SYEvlaTix.Extend.Media.WebEntity.MciMediaNoticeRow;
import com.android.SYEvlaTix.Extend.Media.ui.MediaNoticeDetailActivity;
import com.android.SYEvlaTix.Extend.Media.ui.MediaSpecialActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class MediaNoticeListViewAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Every element must be a MciMediaNoticeAndSpecialRow, because getView and both click handlers
     * cast without checking; any other element type throws ClassCastException.
     */
    private List mList;
    private List<MainMediaSiteColumn> listData = new ArrayList<MainMediaSiteColumn>();
    private DisplayImageOptions displayImageOptions;

    private LayoutInflater inflater;
    private Bitmap bitmap;
    /**
     * One listener per adapter, but the record of shown URLs it checks is static, so the fade-in
     * runs only on the first successful load of a URL by any instance of this listener class in
     * the process.
     */
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    /**
     * Overwritten on every bind and every click, so it holds whichever row was last bound or
     * clicked, not a particular visible row.
     */
    private MciMediaNoticeAndSpecialRow special;
    private MciMediaNoticeRow mediaNotice;

    /**
     * These fields are scratch copies of the row being bound; they are only meaningful during a
     * single getView call and are replaced by the next one.
     */
    private String titleImgUrl = "";
    private String title = "";
    private int remarkCount = 0;
    private String fnid = "";
    private boolean contentHasVideo = false;
    private boolean contentHasImg = false;
    private int noticType = 0;
    private String pushTime = "";

    /**
     * The list is kept by reference, not copied, so later changes the caller makes to it appear
     * after notifyDataSetChanged.
     */
    public MediaNoticeListViewAdapter(Context context, List mList, boolean flag, DisplayImageOptions displayImageOptions, int index, List<MainMediaSiteColumn> listData) {
        this.mContext = context;
        this.mList = mList;
        this.listData = listData;

        inflater = LayoutInflater.from(mContext);
        this.displayImageOptions = displayImageOptions;
    }

    /**
     * Swaps the list reference and redraws; passing null makes getCount throw a
     * NullPointerException on the next layout pass.
     */
    public void setmNoticeRowList(List list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not follow an entry when the list is replaced
        // or reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup group) {
        final ViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with a null parent means the layout_ attributes on the item layout's root
            // are not applied.
            view = inflater.inflate(R.layout.media_notice_list_item_2, null);
            loadView(holder, view);
            view.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }

        //更新数据
        special = (MciMediaNoticeAndSpecialRow) mList.get(position);
        // All later steps of this bind read these fields rather than the row object.
        this.titleImgUrl = special.getFTitleImgUrl();
        remarkCount = special.getFRemarkCount();
        fnid = special.getFNID();
        contentHasVideo = special.isFContentHasVideo();
        contentHasImg = special.isFContentHasImage();
        noticType = special.getFNoticeType();
        pushTime = special.getFPubTime();
        title = special.getFTitle();

        //标题图片
        if (titleImgUrl == null) {
            // A null or empty URL hides the image, so a recycled row never shows the previous
            // row's picture.
            holder.mTiltePhoto.setVisibility(View.GONE);
        }else if(titleImgUrl.isEmpty()){
            holder.mTiltePhoto.setVisibility(View.GONE);
        } else {
            holder.mTiltePhoto.setVisibility(View.VISIBLE);
            ImageLoader imageLoader = ImageLoader.getInstance();
            // The loader fetches asynchronously with the caller's options, and
            // animateFirstListener fades the image in on its first display.
            imageLoader.displayImage(titleImgUrl == null ? "" : titleImgUrl, holder.mTiltePhoto, displayImageOptions, animateFirstListener);
        }


        //特殊公告
        if (noticType == 1) {
            //标题
            holder.mTitle.setText(title);
            // Special items hide the comment, video, picture and time widgets; the other branch
            // sets most of these back, because views are recycled between both kinds.
            holder.mRemarkImg.setVisibility(View.GONE);
            holder.mCount.setVisibility(View.GONE);
            holder.mSpecial.setVisibility(View.VISIBLE);
            holder.mVideo.setVisibility(View.GONE);
            holder.mPic.setVisibility(View.GONE);
            holder.mTime.setVisibility(View.GONE);
            // A new listener is attached on each bind and captures this position. It re-reads the
            // row from mList at click time, so it sees the list as it is then; if the list has
            // shrunk below the position, get throws.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    special = (MciMediaNoticeAndSpecialRow) mList.get(position);
                    Intent intent = new Intent();
                    // The special screen receives the notice type under "FOrderType" and the
                    // notice id under "ssid".
                    intent.putExtra("FOrderType", special.getFNoticeType());
                    intent.putExtra("ssid", special.getFNID());
                    intent.setClass(mContext, MediaSpecialActivity.class);
                    mContext.startActivity(intent);
                    // 点击当前公告 设置为已阅读
                    setReadStauts(special.getFNID());
                    // 设置点击颜色
                    ViewHolder viewHolder = (ViewHolder) v.getTag();
                    viewHolder.mTitle.setTextColor(mContext.getResources().getColor(R.color.media_special_title_color_pressed));
                }
            });
            // 查看是否已阅读 设置颜色
            if (getReadStauts(fnid)) {
                holder.mTitle.setTextColor(mContext.getResources().getColor(R.color.media_special_title_color_pressed));
            } else {
                holder.mTitle.setTextColor(mContext.getResources().getColor(R.color.media_special_title_color_default));
            }
        } else {
            //标题
            holder.mTitle.setText(title);
            holder.mSpecial.setVisibility(View.GONE);

            //评论数
            if (remarkCount > 0) {
                holder.mRemarkImg.setVisibility(View.VISIBLE);
                holder.mCount.setVisibility(View.VISIBLE);
            } else {
                holder.mRemarkImg.setVisibility(View.GONE);
                holder.mCount.setVisibility(View.GONE);
            }
            // Made visible again because the special branch hides it on views that may be reused
            // here.
            holder.mTime.setVisibility(View.VISIBLE);

            holder.mCount.setText(String.valueOf(remarkCount));

            //时间
            String time = DateUtil.getShortTimeForDate(pushTime);
            holder.mTime.setText(time);
            // 视频
            if (contentHasVideo) {
                holder.mVideo.setVisibility(View.VISIBLE);
            } else {
                holder.mVideo.setVisibility(View.GONE);
            }

            // Ordinary notices open the detail screen with the id under "noticeID" and are marked
            // read before the row is recoloured.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    special = (MciMediaNoticeAndSpecialRow) mList.get(position);
                    Intent intent = new Intent();
                    intent.putExtra("noticeID", special.getFNID());
                    intent.setClass(mContext, MediaNoticeDetailActivity.class);
                    mContext.startActivity(intent);
                    setReadStauts(special.getFNID());
                    // 网上公告 设置点击之后的颜色
                    ViewHolder viewHolder = (ViewHolder) v.getTag();
                    viewHolder.mTitle.setTextColor(mContext.getResources().getColor(R.color.media_special_title_color_pressed));
                    viewHolder.mTime.setTextColor(mContext.getResources().getColor(R.color.media_special_title_color_pressed));
                }
            });
            // 网上公告 是否已阅读 设置color
            if (getReadStauts(fnid)) {
                // Read rows show title and time in the pressed colour; unread rows use the default
                // title colour with text_color_pressed for the time.
                holder.mTitle.setTextColor(mContext.getResources().getColor(R.color.media_special_title_color_pressed));
                holder.mTime.setTextColor(mContext.getResources().getColor(R.color.media_special_title_color_pressed));
            } else {
                holder.mTitle.setTextColor(mContext.getResources().getColor(R.color.media_special_title_color_default));
                holder.mTime.setTextColor(mContext.getResources().getColor(R.color.text_color_pressed));
            }
        }
        return view;
    }

    /**
     * 初始化公告的item控件
     *
     * @param holder
     * @param view
     */
    private void loadView(ViewHolder holder, View view) {
        // Each child is looked up once per inflated row. An id missing from the layout leaves its
        // field null, and binding then throws a NullPointerException.
        holder.mTiltePhoto = (ImageView) view.findViewById(R.id.media_list_notice_item_img);
        holder.mTitle = (TextView) view.findViewById(R.id.media_list_item_new_title);
        holder.mTime = (TextView) view.findViewById(R.id.time);
        holder.mSpecial = (TextView) view.findViewById(R.id.special);
        holder.mVideo = (ImageView) view.findViewById(R.id.media_list_item_video);
        holder.mPic = (ImageView) view.findViewById(R.id.media_list_item_pic);
        holder.mRemarkImg = (ImageView) view.findViewById(R.id.media_list_item_comment);
        holder.mCount = (TextView) view.findViewById(R.id.media_list_item_remark_count);
    }

    //点击查看公告 设置阅读的状态
    private void setReadStauts(String key) {
        // The preference key is the bare notice id, stored as true once the notice has been
        // opened.
        SharedPreferencesUtil.setBooleanValueByKey(key, true);
    }

    //得到已阅读的状态
    private boolean getReadStauts(String key) {
        // The false default means any notice never tapped is drawn as unread.
        return SharedPreferencesUtil.getBooleanValueByKey(key, false);
    }


    //释放图片资源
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
        TextView mSpecial;  //特殊公告标题
        TextView mTime;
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
            // A null bitmap skips the animation entirely.
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                // contains is a linear scan of the LinkedList, so its cost grows with the number
                // of distinct URLs already shown.
                boolean firstDisplay = !displayedImages.contains(imageUri);
                //检查集合是否包含obj。
                if (firstDisplay) {
                    // Fades the image in over 500 ms, then records the URL so later loads of the
                    // same URL appear without animation.
                    FadeInBitmapDisplayer.animate(imageView, 500);//animate淡入动画
                    displayedImages.add(imageUri);
                }
            }
        }
    }
}
