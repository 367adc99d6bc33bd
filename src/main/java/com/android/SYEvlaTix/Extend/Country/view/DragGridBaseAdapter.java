/*
 * Operations a draggable grid needs from its adapter: reorder, hide one slot, and choose which
 * item's button shows.
 */
package com.android.SYEvlaTix.Extend.Country.view;

public interface DragGridBaseAdapter {

    //重新排列数据
    public void reorderItems(int oldPosition, int newPosition);

    //设置某个item隐藏
    public void setHideItem(int hidePosition);

    public void setSingleUpdate(int current_position);

    public void resetShowStatus();
}
