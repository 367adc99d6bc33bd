package com.android.SYEvlaTix.Base.Adapter;

/**
 * The items of a WheelView from an array; length is the widest item in characters.
 */
public class ArrayWheelAdapter<T> {
	private final T[] items;
	private final int length;

	public ArrayWheelAdapter(T[] items, int length) {
		this.items = items;
		this.length = length;
	}

	public String getItem(int index) {
		return index >= 0 && index < items.length ? String.valueOf(items[index]) : null;
	}

	public int getItemsCount() {
		return items.length;
	}

	public int getMaximumLength() {
		return length;
	}
}
