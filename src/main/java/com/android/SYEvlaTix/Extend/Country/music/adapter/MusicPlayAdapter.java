/*
 * Serves a fixed list of fragments to a pager: page position is the list index and the page count
 * is the list size.
 */
package com.android.SYEvlaTix.Extend.Country.music.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 播放界面的三页（歌曲信息、封面、歌词），按列表顺序翻页
 */
public class MusicPlayAdapter extends FragmentPagerAdapter {
	/**
	 * Kept by reference, not copied; pages follow the list order.
	 */
	private List<Fragment> mList;

	public MusicPlayAdapter(FragmentManager fm, List<Fragment> mList) {
		super(fm);
		this.mList = mList;
	}

	@Override
	public Fragment getItem(int position) {
		return mList.get(position);
	}

	@Override
	public int getCount() {
		return mList.size();
	}
}
