/*
 * Draws up to five items centred on currentItem, each row twice the text size high, and turns
 * touch drags into setCurrentItem calls. Apart from setAdapter, which resets the index to 0
 * without telling anyone, setCurrentItem is where the index changes, and it tells each listener
 * the old and new index. With cyclic set, indices wrap around the item count both when drawing and
 * when moving.
 */
package com.android.SYEvlaTix.Base.Views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.android.SYEvlaTix.Base.Adapter.ArrayWheelAdapter;
import com.android.SYEvlaTix.Base.LocalBean.OnWheelChangedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A picker wheel: the items of its adapter in a column, the current one in the middle. Dragging
 * up or down turns the wheel an item per row height; the changing listeners hear each change.
 */
public class WheelView extends View {
	private static final int VISIBLE_ITEMS = 5;
	/** Text size in pixels; the owner may set it before showing the wheel. */
	public int TEXT_SIZE = 24;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private ArrayWheelAdapter<?> adapter;
	/**
	 * Index into the adapter's items.
	 */
	private int currentItem;
	private boolean cyclic;
	private float lastY;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setAdapter(ArrayWheelAdapter<?> adapter) {
		this.adapter = adapter;
		currentItem = 0;
		invalidate();
	}

	public ArrayWheelAdapter<?> getAdapter() {
		return adapter;
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		int count = adapter == null ? 0 : adapter.getItemsCount();
		if (count == 0)
			return;
		// Example with 10 items: -1 becomes (-1 % 10 + 10) % 10 = 9 and 12 becomes 2, so the wheel
		// wraps both ways.
		if (cyclic)
			index = (index % count + count) % count;
		// When not cyclic, an index outside the items is dropped rather than clamped, so a drag
		// past the end leaves the wheel where it was.
		if (index < 0 || index >= count || index == currentItem)
			return;
		int old = currentItem;
		currentItem = index;
		for (OnWheelChangedListener listener : changingListeners)
			listener.onChanged(this, old, currentItem);
		invalidate();
	}

	private int itemHeight() {
		return TEXT_SIZE * 2;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Asks for five rows of height, 5 × 48 = 240 px at the default text size, within what the
		// parent allows.
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(itemHeight() * VISIBLE_ITEMS, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (adapter == null)
			return;
		paint.setTextSize(TEXT_SIZE);
		int count = adapter.getItemsCount();
		float centerY = getHeight() / 2f;
		for (int i = -VISIBLE_ITEMS / 2; i <= VISIBLE_ITEMS / 2; i++) {
			int index = currentItem + i;
			if (cyclic && count > 0)
				index = (index % count + count) % count;
			String text = adapter.getItem(index);
			// Rows whose adapter text is null are left blank.
			if (text == null)
				continue;
			paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
			// TEXT_SIZE / 3 moves the baseline down so the text looks centred on its row.
			canvas.drawText(text, getWidth() / 2f, centerY + i * itemHeight() + TEXT_SIZE / 3f, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			// Keeps scrolling parents from taking the drag away from the wheel.
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			// Example: with itemHeight 48, a drag up of 100 px gives 2 steps; lastY moves by 96,
			// so the 4 px left over count toward the next step.
			int steps = (int) ((lastY - event.getY()) / itemHeight());
			if (steps != 0) {
				setCurrentItem(currentItem + steps);
				lastY -= steps * itemHeight();
			}
			break;
		default:
			break;
		}
		return true;
	}
}
