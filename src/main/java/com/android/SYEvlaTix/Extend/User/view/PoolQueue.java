/*
 * Process-wide FIFO cache with a size bound. storage keeps the keys in insertion order and
 * imageCache holds the values. Once 800 keys are stored, offer evicts the oldest one, and
 * re-offering an existing key moves it to the back.
 */
package com.android.SYEvlaTix.Extend.User.view;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Queue;

public class PoolQueue<T> {

	/**
	 * Raw-typed singleton, so every caller shares one instance whatever T they use.
	 */
	private static PoolQueue queue;
	private Queue<String> storage;
	private HashMap<String, T> imageCache;
	private int SIZE;

	private PoolQueue() {
		storage = new LinkedList<String>();
		imageCache = new HashMap<String, T>();
		SIZE = 800;
	}

	public synchronized static PoolQueue instance() {
		if (queue == null) {
			queue = new PoolQueue();
		}
		return queue;
	}

	/**
	 * The old position is removed before the size check, so replacing an existing key at capacity
	 * does not evict another entry.
	 */
	public void offer(String key, T value) {
		if (imageCache.containsKey(key)) {
			storage.remove(key);
		}
		if (storage.size() >= SIZE) {
			poll();
		}
		storage.offer(key);
		imageCache.put(key, value);
	}

	public T peek() {
		String url = storage.peek();
		return imageCache.get(url);
	}

	public T element() {
		String url = storage.element();
		return imageCache.get(url);
	}

	/**
	 * On an empty queue poll and peek return null, while remove and element throw
	 * NoSuchElementException.
	 */
	public T poll() {
		String url = storage.poll();
		T value = imageCache.get(url);
		imageCache.remove(url);
		return value;
	}

	public T remove() {
		String url = storage.remove();
		T value = imageCache.get(url);
		imageCache.remove(url);
		return value;
	}

	public boolean empty() {
		return storage.isEmpty();
	}

	@Override
	public String toString() {
		return storage.toString();
	}

	public T get(String i) {
		return imageCache.get(i);
	}

	public Boolean containsKey(String key) {
		return imageCache.containsKey(key);
	}
}
