/*
 * Hosts four bottom tabs over one container, R.id.ci_fl, and shows one tab's fragment at a time.
 * onCreate loads the layout, finds any fragments the fragment manager already holds under the tags
 * main, find, collect and order, then picks the starting tab from the "from" extra. A value of 1
 * opens tab 2, a value of 2 opens tab 3, and anything else opens tab 0. A tap goes through
 * onClick, which sets the title and calls setChoiceItem. The collect and order tabs first require
 * a logged-in user. setChoiceItem hides every existing fragment, adds or shows the chosen one, and
 * recolours the tab icons and labels.
 */
package com.android.SYEvlaTix.Extend.Hotel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Extend.User.LocalBean.UserUtil;
import com.android.SYEvlaTix.KLApplication;

/**
 * 乡村民宿模块入口页面，底部四个标签切换对应的页面。
 */
public class HotelMainActivity extends BaseActivity {
	/**
	 * The tab fragments are created on first use and then kept. A null field means that tab has
	 * never been added, and both hideFragments and setChoiceItem rely on this.
	 */
	private HotelMainFragment mMainFragment;
	private MyHotelCollectFragment mCollectFragment;
	private HotelFindFragment findFragment;
	private MyOrderHotelListFragment ddFragment;
	private FragmentManager fragmentManager;
	/**
	 * Each tab switch begins a new transaction, so this field only holds the latest one.
	 */
	private FragmentTransaction transaction;

	/**
	 * The views map to tabs by position, as setChoiceItem shows: Special to tab 0 (main), Collect
	 * to tab 1 (search), Order to tab 2 (collect) and dd to tab 3 (orders).
	 */
	private ImageView mivSpecial;
	private ImageView mivCollect;
	private ImageView mivOrder;
	private ImageView mivdd;
	private TextView mtvSpecial;
	private TextView mtvCollect;
	private TextView mtvOrder;
	private TextView mtvdd;
	/**
	 * Click targets for the same four tabs: cz is tab 0, ss is tab 1, sc is tab 2 and dd is tab 3.
	 */
	private LinearLayout mllSpecial;
	private LinearLayout mllCollect;
	private LinearLayout mllOrder;
	private LinearLayout mlldd;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be loaded before initView, because initView looks up views in it.
		loadContentView(R.layout.hotel_bottom);
		initView();
		setContentLayoutVisible(true);
		setProgressBarVisible(false);
		showTitleBar(true, true, false);
		setTitleBarText("", "乡村民宿", "");
		setLeftBackgroundResource(R.drawable.btn_bar_back);
		// A missing "from" extra reads as 0, so it falls through to the main tab the same way a
		// null intent does.
		if (getIntent() != null) {
			if (getIntent().getIntExtra("from", 0) == 1) {
				setChoiceItem(2);
			} else if (getIntent().getIntExtra("from", 0) == 2) {
				setChoiceItem(3);
			} else {
				setChoiceItem(0);
			}
		} else {
			setChoiceItem(0);
		}
	}

	private void initView() {
		mllSpecial = (LinearLayout) findViewById(R.id.cz);
		mllSpecial.setOnClickListener(this);
		mllCollect = (LinearLayout) findViewById(R.id.ss);
		mllCollect.setOnClickListener(this);
		mllOrder = (LinearLayout) findViewById(R.id.sc);
		mllOrder.setOnClickListener(this);
		mlldd = (LinearLayout) findViewById(R.id.dd);
		mlldd.setOnClickListener(this);
		mivSpecial = (ImageView) findViewById(R.id.ci_zc_icon);
		mivCollect = (ImageView) findViewById(R.id.ci_sc_icon);
		mivOrder = (ImageView) findViewById(R.id.ci_dd_icon);
		mivdd = (ImageView) findViewById(R.id.img_dd);
		mtvSpecial = (TextView) findViewById(R.id.ci_zc_tv);
		mtvCollect = (TextView) findViewById(R.id.ci_sc_tv);
		mtvOrder = (TextView) findViewById(R.id.ci_dd_tv);
		mtvdd = (TextView) findViewById(R.id.tv_dd);
		fragmentManager = getSupportFragmentManager();
		// Fragments restored under these tags after recreation are reused. If they were not looked
		// up, setChoiceItem would add a second copy on top of the restored one in the same
		// container.
		mMainFragment = (HotelMainFragment) fragmentManager.findFragmentByTag("main");
		findFragment = (HotelFindFragment) fragmentManager.findFragmentByTag("find");
		mCollectFragment = (MyHotelCollectFragment) fragmentManager.findFragmentByTag("collect");
		ddFragment = (MyOrderHotelListFragment) fragmentManager.findFragmentByTag("order");
	}

	@Override
	public void onClick(View v) {
		// The base class handles the click first, and then the tab ids below are matched.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.cz:// 民宿
			setChoiceItem(0);
			setTitleBarText("", "民宿", "");
			break;
		case R.id.ss:// 搜索
			setTitleBarText("", "搜索", "");
			// A local broadcast with action findHotel is sent within this process before the
			// search tab is shown.
			LocalBroadcastManager.getInstance(mContext)
					.sendBroadcast(new Intent("findHotel"));
			setChoiceItem(1);
			break;
		case R.id.sc:// 收藏
			// Without a login the current tab stays as it is, and pleaseLogin is called with this
			// activity.
			if (UserUtil.getInstance().isLogin()) {
				setChoiceItem(2);
				setTitleBarText("", "收藏", "");
			} else {
				KLApplication.getInstance().pleaseLogin(this);
			}
			break;
		case R.id.dd:// 订单
			if (UserUtil.getInstance().isLogin()) {
				setChoiceItem(3);
				setTitleBarText("", "订单", "");
			} else {
				KLApplication.getInstance().pleaseLogin(this);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Hides every created fragment, then adds the one for index on first use or shows it again.
	 * For example, index 2 on first use adds a new MyHotelCollectFragment tagged collect, and
	 * later calls only show it. An index outside 0 to 3 hides all fragments, leaves the icons as
	 * they were and commits.
	 */
	public void setChoiceItem(int index) {
		transaction = fragmentManager.beginTransaction();
		hideFragments(transaction);
		switch (index) {
		case 0:
			if (mMainFragment == null) {
				mMainFragment = new HotelMainFragment();
				transaction.add(R.id.ci_fl, mMainFragment, "main");
			} else {
				transaction.show(mMainFragment);
			}
			// Every tab is reset before the chosen one is coloured green, so only one tab looks
			// selected.
			clearSelect();
			mivSpecial.setBackgroundResource(R.drawable.ico_accommodation_p);
			mtvSpecial.setTextColor(getResources().getColor(R.color.green));
			break;
		case 1:
			if (findFragment == null) {
				findFragment = new HotelFindFragment();
				transaction.add(R.id.ci_fl, findFragment, "find");
			} else {
				transaction.show(findFragment);
			}
			clearSelect();
			mivCollect.setBackgroundResource(R.drawable.ico_current_p);
			mtvCollect.setTextColor(getResources().getColor(R.color.green));
			break;
		case 2:
			if (mCollectFragment == null) {
				mCollectFragment = new MyHotelCollectFragment();
				transaction.add(R.id.ci_fl, mCollectFragment, "collect");
			} else {
				transaction.show(mCollectFragment);
			}
			clearSelect();
			mivOrder.setBackgroundResource(R.drawable.ico_collection_p);
			mtvOrder.setTextColor(getResources().getColor(R.color.green));
			break;
		case 3:
			if (ddFragment == null) {
				ddFragment = new MyOrderHotelListFragment();
				transaction.add(R.id.ci_fl, ddFragment, "order");
			} else {
				transaction.show(ddFragment);
			}
			clearSelect();
			mivdd.setBackgroundResource(R.drawable.ico_order_p);
			mtvdd.setTextColor(getResources().getColor(R.color.green));
			break;
		default:
			break;
		}
		// commit() schedules the transaction, so the change appears on a later main-thread pass
		// rather than at once.
		transaction.commit();
	}

	/**
	 * Fragments that are still null were never added, so they are skipped.
	 */
	private void hideFragments(FragmentTransaction transaction) {
		if (mMainFragment != null) {
			transaction.hide(mMainFragment);
		}
		if (ddFragment != null) {
			transaction.hide(ddFragment);
		}
		if (mCollectFragment != null) {
			transaction.hide(mCollectFragment);
		}
		if (findFragment != null) {
			transaction.hide(findFragment);
		}
	}

	// 清除所有的选中效果。
	private void clearSelect() {
		// The unselected look is the plain icon with the media_special_title_color_pressed text
		// colour.
		mivSpecial.setBackgroundResource(R.drawable.ico_accommodation);
		mivCollect.setBackgroundResource(R.drawable.ico_current);
		mivOrder.setBackgroundResource(R.drawable.ico_collection);
		mivdd.setBackgroundResource(R.drawable.ico_order);

		mtvSpecial.setTextColor(getResources().getColor(
				R.color.media_special_title_color_pressed));
		mtvCollect.setTextColor(getResources().getColor(
				R.color.media_special_title_color_pressed));
		mtvOrder.setTextColor(getResources().getColor(
				R.color.media_special_title_color_pressed));
		mtvdd.setTextColor(getResources().getColor(
				R.color.media_special_title_color_pressed));
	}

	/**
	 * The activity sends no requests of its own, so its network callbacks do nothing.
	 */
	@Override
	public void onSuccess(String actionName, MciResult mciResult) {

	}

	@Override
	public void onFailed(String actionName, String message) {

	}

	@Override
	public void onLeftClick() {
		HideInputToken(mtvdd);
		finish();
	}

	@Override
	public void onMiddleClick() {

	}

	@Override
	public void onRightClick() {

	}
}
