/*
 * Shows a banner carousel of images, taken from resource ids or from URI strings loaded through
 * ImageLoader, that advances every interval and mirrors the selected page in optional dot views, a
 * title TextView and a counter TextView. Callers set the data with setUriList or setResImageIds,
 * may call setIsCirculation, and then call startRoll, which attaches the adapter on its first call
 * and posts ViewPagerTask. The task picks the next index in currentItem and messages the handler,
 * which shows that page and reposts the task, so the roll keeps itself going. Touches on a page
 * pause the roll, report short taps and restart it.
 */
package com.EvlaTix.Core.Widget.ViewPager;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.EvlaTix.Core.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

public class BannerViewPager extends ViewPager {
	private String TAG = "RollViewPager";
	private Context context;
	private OnPagerClickCallback onPagerClickCallback;
	private ArrayList<View> dots;
	private ArrayList<String> uriList;// 图片路径集合
	private int[] resImageIds;// 资源图片集合
	/**
	 * In circular mode this counts positions in the padded list, so real item i sits at position i
	 * + 1.
	 */
	private int currentItem; // 当前图片的索引号
	private int dot_focus_resId;
	private int dot_normal_resId;
	private TextView title;// 标题
	private ArrayList<String> titles;// 标题集合
	private boolean isShowResImage = false;// 是否显示资源图片
	/**
	 * Time in milliseconds of the last press or stopRoll; on release, a gap of at most 400 ms
	 * counts as a tap.
	 */
	private long start = 0;// 按下的时间
	/**
	 * Delay in milliseconds before each automatic step.
	 */
	private int interval = 5000;// 显示间隔时间

	private boolean isCirculation = false;// 是否循环

	private OnShowVideoPlayCallBack onShowVideoPlayCallback = null;// 显示视频播放的回调

	private DisplayImageOptions displayImageOptions;
	/**
	 * Each message shows currentItem with a smooth scroll and then schedules the next step,
	 * closing the loop that ViewPagerTask opens.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			setCurrentItem(currentItem);
			startRoll();
		}

	};
    /**
     * Makes sure the listener and adapter are wired only on the first startRoll.
     */
    private boolean hasSetAdapter = false;
	ViewPagerTask viewPagerTask;
	MyOnTouchListener myOnTouchListener;

	public BannerViewPager(Context context, ArrayList<View> dots,
			int dot_focus_resId, int dot_normal_resId,
			OnPagerClickCallback onPagerClickCallback) {
		super(context);
		this.context = context;
		this.dots = dots;
		this.dot_focus_resId = dot_focus_resId;
		this.dot_normal_resId = dot_normal_resId;
		this.onPagerClickCallback = onPagerClickCallback;
		viewPagerTask = new ViewPagerTask();
		myOnTouchListener = new MyOnTouchListener();
		// These default options show banner_default while loading, for an empty URI and on
		// failure, and cache images on disk.
		displayImageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.banner_default)
				.showImageForEmptyUri(R.drawable.banner_default)
				.showImageOnFail(R.drawable.banner_default)
				.bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisk(true)
				.considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(1)).build();
	}

	public BannerViewPager(Context context, ArrayList<View> dots,
			 int dot_focus_resId, int dot_normal_resId,
			OnPagerClickCallback onPagerClickCallback,
			DisplayImageOptions displayImageOptions) {
		super(context);
		this.context = context;
		this.dots = dots;
		this.dot_focus_resId = dot_focus_resId;
		this.dot_normal_resId = dot_normal_resId;
		this.onPagerClickCallback = onPagerClickCallback;
		this.displayImageOptions = displayImageOptions;
		viewPagerTask = new ViewPagerTask();
		myOnTouchListener = new MyOnTouchListener();

	}

	/**
	 * 设置显示视频播放的回调
	 * 
	 * @param onShowVideoPlayCallback
	 */
	public void setOnShowVideoPlayCallBack(
			OnShowVideoPlayCallBack onShowVideoPlayCallback) {
		this.onShowVideoPlayCallback = onShowVideoPlayCallback;
	}

	/**
	 * Clears every pending task and message on the handler, so the roll halts until startRoll is
	 * called again.
	 */
	public void stopRoll() {
		start = System.currentTimeMillis();
		handler.removeCallbacksAndMessages(null);
	}

	/**
	 * setIsCirculation pads whichever source is active when it runs, so it must come after this
	 * setter or setResImageIds.
	 */
	public void setUriList(ArrayList<String> uriList) {
		isShowResImage = false;
		this.uriList = uriList;
	}

	public void setResImageIds(int[] resImageIds) {
		isShowResImage = true;
		this.resImageIds = resImageIds;
	}

	public void setTitle(TextView title, ArrayList<String> titles) {
		this.title = title;
		this.titles = titles;
		if (title != null && titles != null && titles.size() > 0) {
			title.setText(titles.get(0));
		}
	}

	private TextView num;
	private ArrayList<Integer> nums;

	public void setNum(TextView num, ArrayList<Integer> nums) {
		this.num = num;
		this.nums = nums;
		if (num != null && nums != null && nums.size() > 0) {
			// The counter starts at the first number over the list size.
			num.setText(Html.fromHtml("<font color=\"#09b992\" \">"
					+ nums.get(0) + "</font><font color=\"#ffffff\">/"
					+ nums.size() + "</font>"));
		}
	}

	/**
	 * 设置是否循环播放，若true，第一张重复添加到最后，最后一张重复添加到第0位
	 * 
	 * @param isCirculation
	 */
	public void setIsCirculation(boolean isCirculation) {
		this.isCirculation = isCirculation;

		// Pads the active source to last, items, first: ids {a,b,c} become {c,a,b,c,a}. The URI
		// list is padded in place, so the caller's list grows by two, and a second call with true
		// pads it again.
		if (isCirculation) {
			if (isShowResImage) {
				if (resImageIds != null && resImageIds.length > 0) {
					int[] new_resImageIds = new int[resImageIds.length + 2];
					new_resImageIds[0] = resImageIds[resImageIds.length - 1];
					for (int i = 0; i < resImageIds.length; i++) {
						new_resImageIds[i + 1] = resImageIds[i];
					}
					new_resImageIds[new_resImageIds.length - 1] = resImageIds[0];

					resImageIds = new_resImageIds;
				}
			} else {
				if (uriList != null && uriList.size() > 0) {
					String first = uriList.get(0);
					String last = uriList.get(uriList.size() - 1);
					uriList.add(0, last);
					uriList.add(first);
				}
			}
		}
	}

	/**
	 * 自动开始轮播
	 */
	public void startRoll() {
	    // In circular mode the first call jumps without animation to position 1, the first real
	    // item.
	    if (!hasSetAdapter) {
	        hasSetAdapter= true;
            // 页面变化时的监听器
            setOnPageChangeListener(new MyOnPageChangeListener());
            setAdapter(new ViewPagerAdapter());
            if (isCirculation) {
                this.currentItem = 1;
                setCurrentItem(currentItem, false); // 设置当前显示那个页面
            }
	    }

		// Each call posts one more delayed task, so the roll is stopped first, as ACTION_DOWN
		// does, before it is started again.
		handler.postDelayed(viewPagerTask, interval);// 每隔显示间隔时间执行一次轮播任务
	}

	@Override
	protected void onDetachedFromWindow() {
		// Drops pending steps so no page change is posted to a view that has left the window.
		handler.removeCallbacksAndMessages(null);
		super.onDetachedFromWindow();
	}

	public interface OnShowVideoPlayCallBack {
		public void onShowVideo(ImageView videoBtn, int position);
	}

	public interface OnPagerClickCallback {
		public void onPagerClick(int position);
	}

	public class ViewPagerTask implements Runnable {

		@Override
		public void run() {
			int length = 0;
			if (isShowResImage) {
				length = resImageIds.length;
			} else {
				length = uriList.size();
			}
			if (length == 0) {
				return;
			}
			// With three items padded to five, currentItem runs 1, 2, 3, and then 4 > 3 sends it
			// back to 1, so the roll never lands on a padding page. Without circulation it wraps
			// from length - 1 to 0.
			if (isCirculation) {
				currentItem++;
				if (currentItem > length - 2) {
					currentItem = 1;
				}
			} else {
				currentItem = (currentItem + 1) % length;
			}
			// The handler shows the page and reposts this task, which keeps the roll going.
			handler.obtainMessage().sendToTarget(); // 通过Handler切换图片
		}
	}

	/**
	 * 当ViewPager中页面的状态发生改变时调用
	 * 
	 */
	class MyOnPageChangeListener implements OnPageChangeListener {
		int oldPosition = 0;

		@Override
		public void onPageScrollStateChanged(int arg0) {
			// Once a swipe settles on a padding page, this jumps without animation to the real
			// page it copies: with count 5, position 4 goes to 1 and position 0 goes to 3.
			if (isCirculation && arg0 == ViewPager.SCROLL_STATE_IDLE) {
				if (currentItem == getAdapter().getCount() - 1
						|| currentItem == 1) {
					setCurrentItem(1, false);
				} else if (currentItem == 0) {
					setCurrentItem(getAdapter().getCount() - 2, false);
				}
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			currentItem = position;// 更新图片的位置
			// flag is the offset between adapter positions and the indexes of titles, dots and
			// numbers: 1 when padded, 0 otherwise.
			int flag = 0;
			if (isCirculation) {
				flag = 1;
				// A padding position is mapped to the real page it copies, so with count 5,
				// position 0 updates the views for index 2 and position 4 for index 0.
				if (position == 0) {
					position = getAdapter().getCount() - 2;
				} else if (position == getAdapter().getCount() - 1) {
					currentItem = 1;
					position = 1;
				}
			}
			// 更新标题
			if (title != null && position - flag >= 0) {
				title.setText(titles.get(position - flag));
			}

			if (dots != null && dots.size() > 0) {
				// oldPosition holds the mapped position of the last selection, so the previous dot
				// is reset before the new one is lit.
				if (oldPosition - flag >= 0) {
					dots.get(oldPosition - flag).setBackgroundResource(
							dot_normal_resId);// 去掉上一个选中的图片
				}
				if (position - flag >= 0) {
					dots.get(position - flag).setBackgroundResource(
							dot_focus_resId);// 把选中这个图片
				}
			}

			// 更新标题数字
			if (dots == null && num != null) {
				// The counter is updated only when no dots were given, and it shows the number at
				// the real index over the size of nums.
				final String text = "<font color=\"#09b992\" \">"
						+ nums.get(position - flag)
						+ "</font><font color=\"#ffffff\">/" + nums.size()
						+ "</font>";
				num.setText(Html.fromHtml(text));
			}
			oldPosition = position;

		}

	}

	class ViewPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// In circular mode this counts the padded source, so the first and last pages are the
			// copies.
			return isShowResImage ? resImageIds.length : uriList.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {
			// Every page inflates viewpager_item, joins the pager and gets the shared touch
			// listener that pauses the roll.
			View view = View.inflate(context, R.layout.viewpager_item, null);
			((android.support.v4.view.ViewPager) container).addView(view);
			view.setOnTouchListener(myOnTouchListener);


			ImageView imageView = (ImageView) view.findViewById(R.id.image);

			if (isShowResImage) {
				imageView.setImageResource(resImageIds[position]);
			} else {
				// 图片的加载，ImageLoader
				ImageLoader.getInstance().displayImage(uriList.get(position),
						imageView, displayImageOptions, null);
			}


			if (onShowVideoPlayCallback != null) {
                int viewPosition = position;
                ImageView videoBtn = (ImageView) view.findViewById(R.id.videoBtn);

			    // Turns the adapter position into a real index: with length 5, position 4 gives 0,
			    // position 0 gives 2 and position 2 gives 1.
			    if (isCirculation) {
                    int length = 0;
                    if (isShowResImage) {
                        length = resImageIds.length;
                    } else {
                        length = uriList.size();
                    }
                    if (length > 0 && viewPosition == length - 1) {
                        viewPosition = 0;
                    } else if (length > 0 && viewPosition == 0) {
                        viewPosition = length - 3;
                    } else {
                        viewPosition = viewPosition -1;
                    }
                }

                onShowVideoPlayCallback.onShowVideo(videoBtn, viewPosition);
            }
            return view;
		}

		/**
		 * 判断instantiateItem(View container,int
		 * position)函数所返回来的Item的key和一个页面视图是否是由对象生成的
		 */
		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as its key, so a key matches only its
			// own view.
			return view == object;
		}

		/**
		 * Removes the page view that instantiateItem added to the pager.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

	}

	/**
	 * 触摸时按住不放，不自动播放
	 * 
	 */
	public class MyOnTouchListener implements OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// A press records its time and removes every pending step, so the banner holds
				// still while touched.
				start = System.currentTimeMillis();
				handler.removeCallbacksAndMessages(null);
				break;

			case MotionEvent.ACTION_UP:
				// A release within 400 ms of the press is a tap, and in circular mode currentItem
				// - 1 turns the padded position into the real index.
				if (System.currentTimeMillis() - start <= 400) {
					if (onPagerClickCallback != null) {
						if (isCirculation) {
							onPagerClickCallback.onPagerClick(currentItem - 1);
						} else {
							onPagerClickCallback.onPagerClick(currentItem);
						}

					}
				}

				startRoll();
				break;

			case MotionEvent.ACTION_CANCEL:
				// A cancelled gesture resumes the roll without reporting a tap.
				startRoll();
				break;

			case MotionEvent.ACTION_MOVE:
				// A move removes only the roll task, leaving any page message that was already
				// sent in the queue.
				handler.removeCallbacks(viewPagerTask);
				break;
			}
			// Returning true claims the gesture, so this view keeps receiving the move, up and
			// cancel events that follow the press.
			return true;
		}

	}
}
