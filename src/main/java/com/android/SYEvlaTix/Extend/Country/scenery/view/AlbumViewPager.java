/*
 * A ViewPager for an image album that hands touch events to its pages while a page reports a drag,
 * and an adapter that builds one MatrixImageView page per path. Each page registers this pager as
 * its moving listener, so startDrag and stopDrag flip a flag that onInterceptTouchEvent reads. The
 * single-tap listener is copied into a page when it is created, so set it before pages are
 * instantiated; earlier pages keep their old listener.
 */
package com.android.SYEvlaTix.Extend.Country.scenery.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.EvlaTix.lzt.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 相册ViewPager，子视图拖动时不拦截触摸事件
 */
public class AlbumViewPager extends ViewPager implements MatrixImageView.OnMovingListener {
    public static final String TAG = "AlbumViewPager";
    /**
     * Set by startDrag and cleared by stopDrag; while true the pager leaves every touch event to
     * the page.
     */
    private boolean mChildIsBeingDragged = false;

    private MatrixImageView.OnSingleTapListener onSingleTapListener;

    /**
     * Images load through the shared ImageLoader singleton; the options show the same drawable
     * while loading and on failure, and cache in memory but not on disk.
     */
    private ImageLoader mImageLoader = ImageLoader.getInstance();
    private DisplayImageOptions mOptions;
    {
        mOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.xfxc_icon02)
                .showImageOnFail(R.drawable.xfxc_icon02)
                .cacheInMemory(true)
                .cacheOnDisk(false)
                .build();
    }


    /**
     * 视频播放接口
     */
    public interface OnPlayVideoListener {
        public void onPlay(String path);
    }

    public AlbumViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false stops the pager from taking over the gesture, so panning inside a page
        // does not become a page swipe.
        if (mChildIsBeingDragged) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void startDrag() {
        mChildIsBeingDragged = true;
    }

    @Override
    public void stopDrag() {
        mChildIsBeingDragged = false;
    }

    /**
     * An inner, not static, class, so it is created through a pager instance and uses that pager's
     * loader, options and tap listener.
     */
    public class ViewPagerAdapter extends PagerAdapter {
        private List<String> paths;
        private Context mContext;

        public ViewPagerAdapter(List<String> paths, Context mContext) {
            super();
            // The list is kept by reference and getCount reads its size each time, so changes to
            // it show after notifyDataSetChanged.
            this.paths = paths;
            this.mContext = mContext;
        }

        // 获取当前窗体界面数
        public int getCount() {
            return paths.size();
        }

        // 断是否由对象生成界面
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        // 是从ViewGroup中移出当前View
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        // 数据变化时重新创建所有页面
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        // 返回一个对象，这个对象表明了PagerAdapter适配器选择哪个对象放在当前的ViewPager中
        public Object instantiateItem(final ViewGroup container, final int position) {
            ImageView view = new MatrixImageView(mContext);
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            container.addView(view);
            ((MatrixImageView) view).setOnMovingListener(AlbumViewPager.this);
            ((MatrixImageView) view).setOnSingleTapListener(onSingleTapListener);
            final String path = paths.get(position);
            view.setTag(path);
            mImageLoader.displayImage(path, view, mOptions);
            return view;
        }
    }

    public void setOnSingleTapListener(MatrixImageView.OnSingleTapListener onSingleTapListener) {
        this.onSingleTapListener = onSingleTapListener;

    }
}
