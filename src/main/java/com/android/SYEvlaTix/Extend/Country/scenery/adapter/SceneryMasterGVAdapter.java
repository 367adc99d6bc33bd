/*
 * Supplies the image cells for one user's scenery grid, one cell per MciHvSceneryInfo in the list
 * passed in. getView recycles cells through ViewHolder and sizes each cell to a third of the
 * screen width less a margin. It then hands the image path to imageLoader. imageLoader picks
 * either the network path or a fallback drawable, asks the shared ImageLoader to display it, and
 * swaps in a square crop once loading completes. The list is kept by reference, so after changing
 * it the caller must call notifyDataSetChanged.
 */
package com.android.SYEvlaTix.Extend.Country.scenery.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Core.Utils.DensityUtil;
import com.android.SYEvlaTix.Core.Utils.ImageLoaderUtil;
import com.android.SYEvlaTix.Core.Utils.MobileUtils;
import com.android.SYEvlaTix.Extend.Country.scenery.WebEntity.MciHvSceneryInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

public class SceneryMasterGVAdapter extends BaseAdapter {
    public Context mContext;
    public List<MciHvSceneryInfo> mList;
    public ImageLoader mImageLoader;
    /**
     * Holds the cell's ImageView in the view tag, so a recycled cell skips findViewById.
     */
    class ViewHolder {
        ImageView ivIcon;
    }

    public SceneryMasterGVAdapter(Context mContext, List<MciHvSceneryInfo> mList, ImageLoader mImageLoader) {
        this.mContext = mContext;
        this.mList = mList;
        this.mImageLoader=mImageLoader;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.scenerymastgv_item, null);
            holder = new ViewHolder();
            holder.ivIcon = (ImageView) convertView.findViewById(R.id.smgi_iv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MciHvSceneryInfo scInfo = mList.get(position);
        String imgPath = scInfo.getFImgData();
        // The height is (screen width − dip2px(30)) / 3, so three cells fit across with a gap. For
        // example, a width of 1080 with dip2px(30) = 90 gives (1080 − 90) / 3 = 330 px per cell.
        holder.ivIcon.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                (MobileUtils.getWidth(mContext)- DensityUtil.dip2px(30))/3));
        imageLoader(imgPath, holder.ivIcon,R.drawable.xfxc_icon02);
        return convertView;
    }

    /**
     * Returns the same ImageView it was given. The display call is asynchronous, so the bitmap and
     * the square crop arrive after this method has returned.
     */
    private ImageView imageLoader(String imgPath, ImageView imageView, int resId) {
        final String imageUrl;
        // A null or empty path falls back to the resId drawable. That drawable is wrapped in the
        // loader's drawable scheme so it can go through the same displayImage call as a real URL.
        if (imgPath == null || imgPath.equals("")) {
            imageUrl = ImageDownloader.Scheme.DRAWABLE.wrap(String.valueOf(resId));
        }else {
            imageUrl =  imgPath;
        }
        ImageViewAware imageViewAware = new ImageViewAware(imageView,false);
        mImageLoader.displayImage(imageUrl==null?"":imageUrl, imageViewAware, ImageLoaderUtil.getInstance().getDisplayOptions(0, resId), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String s, View view, Bitmap loadedImage) {
                super.onLoadingComplete(s, view, loadedImage);
                // The crop keeps a width × width square from the centre, so a 400×600 bitmap
                // becomes 400×400. If the crop throws IllegalArgumentException, the loaded bitmap
                // stays uncropped.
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
}
