/*
 * Vertical letter index that draws the strings from setLetters evenly down its height. On touch it
 * maps the finger's y to a letter, scrolls the bound ListView to that letter's position from
 * alphaIndexer, and shows the letter in a popup TextView. setLetters, setHight, init and
 * setListView must run before the first touch, because these fields are used without null checks.
 * The choose field carries the highlighted index from touch handling to drawing.
 */
package com.android.SYEvlaTix.Base.Views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;

import java.util.HashMap;

public class QuickAlphabeticBar extends ImageButton {

	/*
	 * # 和 26 个字母
	 */
	public static final String[] QUICK_ALPHA_LETTERS = { "#", "A", "B", "C",
			"D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P",
			"Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	/**
	 * Static, so every instance shares the last map passed to setAlphaIndexer; it maps a letter to
	 * an adapter position that does not count list headers.
	 */
	private static HashMap<String, Integer> alphaIndexer;

	private String[] letters;
	/**
	 * 当前正在被操作的item index
	 */
	private int choose = -1;
	/**
	 * 画笔
	 */
	private Paint paint = new Paint();

	private Handler mHandler;

	/**
	 * 从弹出提示用的textView
	 */
	private TextView mDialogText;
	/**
	 * 配合使用的listView
	 */
	private ListView mList;

	/**
	 * 本快速索引的高度
	 */
	private float mHight;

	public QuickAlphabeticBar(Context context) {
		super(context);
	}

	public QuickAlphabeticBar(Context paramContext,
			AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
	}

	public QuickAlphabeticBar(Context paramContext,
			AttributeSet paramAttributeSet, int paramInt) {
		super(paramContext, paramAttributeSet, paramInt);
	}

	public void setLetters(String[] letters) {
		this.letters = letters;
	}

	/**
	 * 初始化 ,查找必要的控件
	 * 
	 * @param mContext
	 *            all activity
	 */
	public void init(Activity mContext) {
		mDialogText = (TextView) mContext
				.findViewById(R.id.site_local_contact_fast_position);
		mDialogText.setVisibility(INVISIBLE);
		mHandler = new Handler();
	}

	/**
	 * 为本快速索引绑定listView
	 * 
	 * @param listView
	 */
	public void setListView(ListView listView) {
		mList = listView;
	}

	/**
	 * 设置hashMap集合
	 * 
	 * @param alphaIndexer
	 */
	public void setAlphaIndexer(HashMap<String, Integer> alphaIndexer) {
		QuickAlphabeticBar.alphaIndexer = alphaIndexer;
	}

	/**
	 * 设置索引高度
	 * 
	 * @param paramFloat
	 */
	public void setHight(float paramFloat) {
		mHight = paramFloat;
	}

	/**
	 * 获取events
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		final float y = event.getY();

		// 上一次的位置
		final int oldChoose = choose;
		// 算出当前点击的位置：y 除以每个字母的平均高度
		final int c = (int) (y / (mHight / letters.length));

		// Example: mHight 540 with 27 letters gives 20 per letter, so y 45 yields c 2, the third
		// letter. A y past mHight gives c >= length and skips both the scroll and the label
		// update.
		if (c > -1 && c < letters.length) {
			String key = letters[c];
			// 根据字母在hashMap找出对应的index
			if (alphaIndexer != null && alphaIndexer.containsKey(key)) {
				int position = alphaIndexer.get(key);
				// 判断是否有headerViewer
				if (mList.getHeaderViewsCount() > 0) {
					// Header rows come first in the adapter, so their count is added to the
					// indexer position.
					mList.setSelectionFromTop(position
							+ mList.getHeaderViewsCount(), 0);
				} else {
					mList.setSelectionFromTop(position, 0);
				}
			}
			// 设置指示字母用的提示txt
			mDialogText.setText(letters[c]);
		}

		// 获取当前手指所在的事件
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// The bar is redrawn only when the finger lands on a letter other than the one already
			// highlighted.
			if (oldChoose != c) {
				if (c > -1 && c < letters.length) {
					// 把新的index赋值回原来选中的
					choose = c;
					// 更新自己，执行ondraw
					invalidate();
				}
			}
			// 第一次点击提示txt显示出来
			if (mHandler != null) {
				// Visibility changes are posted to the handler created in init, so they run after
				// this event returns.
				mHandler.post(new Runnable() {

					@Override
					public void run() {
						if (mDialogText != null
								&& mDialogText.getVisibility() == INVISIBLE) {
							mDialogText.setVisibility(VISIBLE);
						}

					}
				});
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (oldChoose != c) {
				if (c > -1 && c < letters.length) {
					// 把新的index赋值回原来选中的
					choose = c;
					// 更新自己，执行ondraw
					invalidate();
				}
			}
			break;

		case MotionEvent.ACTION_UP:
			// 在up后也要把choose赋值回去，因为判断手指滑动的过程依赖于choose
			choose = -1;
			// choose was reset to -1 above, so the next press on the same letter still counts as a
			// change and highlights it again.
			if (mHandler != null) {
				mHandler.post(new Runnable() {

					@Override
					public void run() {
						if (mDialogText != null
								&& mDialogText.getVisibility() == VISIBLE) {
							mDialogText.setVisibility(INVISIBLE);
						}

					}
				});
			}
			break;
		}

		return super.onTouchEvent(event);
	}

	/**
	 * draw the letter of QuickAlphabeticBar
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Drawing uses the view's actual height while touch uses mHight, so the two must agree for
		// a touch to hit the letter drawn under it.
		final int mHeight = getHeight();
		final int mWidth = getWidth();
		// 后面要做y值的累加必须float来接收
		final float singleHeight = (float) mHeight / letters.length;
		// Example: height 540 and 27 letters give singleHeight 20, so letter i has its baseline at
		// 20*(i+1), the bottom of its slot.
		for (int i = 0; i < letters.length; i++) {
			// 定义画笔颜色
			paint.setColor(Color.GRAY);
			paint.setTextSize(20);
			// 字体样式
			paint.setTypeface(Typeface.DEFAULT_BOLD);
			// 打开抗锯齿
			paint.setAntiAlias(true);
			// The highlighted letter is drawn blue and fake bold; the reset after each letter
			// clears both, so the next one starts plain gray.
			if (i == choose) {
				paint.setColor(Color.parseColor("#00BFFF"));
				// 加粗显示
				paint.setFakeBoldText(true);
			}
			// 计算字母的x坐标，使其水平居中
			final float xPos = mWidth / 2 - paint.measureText(letters[i]) / 2;
			// 'x','y' specify the baseline to draw at
			canvas.drawText(letters[i], xPos, singleHeight * i + singleHeight,
					paint);
			// 画完这个字符重置画笔
			paint.reset();
		}
	}

}
