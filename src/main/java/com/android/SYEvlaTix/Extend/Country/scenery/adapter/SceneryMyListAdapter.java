/*
 * Lists one user's scenery posts. Each row shows part of the publish time, an optional title and a
 * strip of thumbnails. getView refills a recycled row, rebuilds the thumbnail strip from scratch,
 * and sets a click that opens SceneryDetailsActivity with the post's fields plus the uid given at
 * construction. Thumbnails load through the ImageLoader singleton and are cropped square once
 * loaded.
 */
package com.android.SYEvlaTix.Extend.Country.scenery.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Core.Utils.DensityUtil;
import com.android.SYEvlaTix.Core.Utils.ImageLoaderUtil;
import com.android.SYEvlaTix.Core.Utils.StringUtils;
import com.android.SYEvlaTix.Extend.Country.scenery.WebEntity.MciHvUserSceneryList;
import com.android.SYEvlaTix.Extend.Country.scenery.ui.SceneryDetailsActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

public class SceneryMyListAdapter extends BaseAdapter {
    private Context mContext;
    private List<MciHvUserSceneryList> mInfos;
    private  String uid;
    private boolean isfromMain;
    /**
     * Overwritten with the current row's entry at the start of every getView, so it only ever
     * holds the most recently bound row.
     */
    private MciHvUserSceneryList info;
    /**
     * Holds the row's views in its tag, so a recycled row skips findViewById.
     */
    class ViewHolder {
        TextView tvTime;
        TextView tvTitle;
        LinearLayout Llimgs;
    }

    public SceneryMyListAdapter(Context context, List<MciHvUserSceneryList> infos, boolean isfromMain, String ui) {
        this.mContext = context;
        this.mInfos = infos;
        this.isfromMain = isfromMain;
        this.uid = ui;
    }

    @Override
    public int getCount() {
        return mInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return mInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        info = mInfos.get(position);
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.scenery_mylist_item, null);
            holder = new ViewHolder();
            holder.tvTime = (TextView) convertView.findViewById(R.id.time);
            holder.tvTitle = (TextView) convertView.findViewById(com.EvlaTix.Core.R.id.title);
            holder.Llimgs = (LinearLayout) convertView.findViewById(R.id.imgs);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Shows characters 5 to 9 of FPubTime. The string must be at least 10 characters long, or
        // substring throws StringIndexOutOfBoundsException.
        holder.tvTime.setText(info.getFPubTime().substring(5,10));
        // The title is hidden when empty and made visible again otherwise, because a recycled row
        // may arrive in the opposite state.
        if(StringUtils.isEmpty( info.getFTitle())){
            holder.tvTitle.setVisibility(View.GONE);
        }else {
            holder.tvTitle.setVisibility(View.VISIBLE);
            holder.tvTitle.setText(info.getFTitle());
        }
        // The strip is cleared first because a recycled row still holds the previous post's
        // ImageViews. Each image is then added at index i, which keeps the list order.
        holder.Llimgs.removeAllViews();
        for (int i = 0; i < info.getFimgList().size() ; i++) {
            holder.Llimgs.addView(imageLoader(info.getFimgList().get(i).getUrl(), R.drawable.img_zj),i);
        }
        // The extras are read from mInfos at the captured position when tapped, not from the info
        // field, which by then may point at another row.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("id",mInfos.get(position).getId());
                intent.putExtra("pubTime",mInfos.get(position).getFPubTime());
                intent.putExtra("title",mInfos.get(position).getFTitle());
                intent.putExtra("isAttention",mInfos.get(position).getIsAttented());
                intent.putExtra("uid",uid);
                intent.putExtra("FRemarkCount",mInfos.get(position).getFRemarkCount());
                intent.setClass(mContext,SceneryDetailsActivity.class);
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Builds a new 80×81 dp ImageView with a 10 dp top margin and 5 dp right and bottom margins,
     * centre-cropped, and starts loading into it. The view is returned and added to the strip
     * before its bitmap arrives.
     */
    private ImageView imageLoader(String imgPath, int resId) {
        ImageView imageView = new ImageView(mContext);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(DensityUtil.dip2px(80),DensityUtil.dip2px(81));
        param.setMargins(0,DensityUtil.dip2px(10),DensityUtil.dip2px(5),DensityUtil.dip2px(5));
        imageView.setLayoutParams(param);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        String imageUrl;
        // A null or empty path falls back to the img_zj drawable, wrapped in the loader's drawable
        // scheme.
        if (imgPath == null || imgPath.equals("")) {
            imageUrl = ImageDownloader.Scheme.DRAWABLE.wrap(String.valueOf(R.drawable.img_zj));
        }else {
            imageUrl =imgPath;
        }
         ImageLoader.getInstance().displayImage(imageUrl==null?"":imageUrl, imageView, ImageLoaderUtil.getInstance().getDisplayOptions(R.drawable.img_zj), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String s, View view, Bitmap loadedImage) {
                super.onLoadingComplete(s, view, loadedImage);
                // The crop keeps a width × width square from the centre, so a 300×500 bitmap
                // becomes 300×300. An IllegalArgumentException from the crop leaves the uncropped
                // bitmap shown.
                try{if (loadedImage != null) {
                    Bitmap squarImage = ThumbnailUtils.extractThumbnail(loadedImage, loadedImage.getWidth(), loadedImage.getWidth());//对加载到的图片进行剪裁
                    ImageView imageView = (ImageView) view;
                    imageView.setImageBitmap(squarImage);
                }}catch (IllegalArgumentException e)
                {
                }
            }
        });
        return imageView;
    }

    /**
     * Half the default display width in pixels. mContext must be an Activity for the cast to
     * succeed.
     */
    private int getW() {
        return ((Activity)mContext).getWindowManager().getDefaultDisplay().getWidth() * 1 / 2;
    }
}
