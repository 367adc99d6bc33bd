package com.android.SYEvlaTix.Extend.Country.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

/**
 * Menu grid whose items are reordered by dragging. A long press picks an item up: its slot is
 * hidden and a copy of it follows the finger; passing over another slot moves the item there
 * (DragGridBaseAdapter.reorderItems). Dropping a moved item sends the local "FORDER_REFRESH"
 * broadcast so that the new order is stored; a long press without a move shows the item's op
 * button instead. The grid shows all its rows, as it sits inside a scroll view.
 */
public class DragGridView extends GridView {
    private int mDragPosition = AdapterView.INVALID_POSITION;
    private boolean mMoved;
    private Bitmap mDragBitmap;
    private int mDownX, mDownY, mMoveX, mMoveY, mOffsetX, mOffsetY;

    public DragGridView(Context context) {
        this(context, null);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                startDrag(view, position);
                return true;
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    private DragGridBaseAdapter dragAdapter() {
        return getAdapter() instanceof DragGridBaseAdapter ? (DragGridBaseAdapter) getAdapter() : null;
    }

    private void startDrag(View view, int position) {
        if (dragAdapter() == null || position == AdapterView.INVALID_POSITION) {
            return;
        }
        mDragPosition = position;
        mMoved = false;
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            mDragBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(mDragBitmap));
        }
        mOffsetX = mDownX - view.getLeft();
        mOffsetY = mDownY - view.getTop();
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        dragAdapter().setHideItem(position);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = mMoveX = (int) ev.getX();
            mDownY = mMoveY = (int) ev.getY();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mDragPosition == AdapterView.INVALID_POSITION) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                mMoveX = (int) ev.getX();
                mMoveY = (int) ev.getY();
                moveTo(pointToPosition(mMoveX, mMoveY));
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stopDrag();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Moves the dragged item to the slot under the finger; a point outside every slot changes
     * nothing.
     */
    void moveTo(int position) {
        if (position == AdapterView.INVALID_POSITION || position == mDragPosition || dragAdapter() == null) {
            return;
        }
        dragAdapter().reorderItems(mDragPosition, position);
        dragAdapter().setHideItem(position);
        mDragPosition = position;
        mMoved = true;
    }

    void stopDrag() {
        DragGridBaseAdapter adapter = dragAdapter();
        int position = mDragPosition;
        mDragPosition = AdapterView.INVALID_POSITION;
        mDragBitmap = null;
        if (adapter == null) {
            return;
        }
        if (mMoved) {
            adapter.resetShowStatus();
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("FORDER_REFRESH"));
        } else {
            adapter.setSingleUpdate(position);
        }
        adapter.setHideItem(AdapterView.INVALID_POSITION);
        ((BaseAdapter) adapter).notifyDataSetChanged();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mDragBitmap != null && mDragPosition != AdapterView.INVALID_POSITION) {
            canvas.drawBitmap(mDragBitmap, mMoveX - mOffsetX, mMoveY - mOffsetY, null);
        }
    }
}
