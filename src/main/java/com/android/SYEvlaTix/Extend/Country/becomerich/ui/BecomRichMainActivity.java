/*
 * Hosts a four-tab bottom bar that swaps fragments inside R.id.ci_fl: the main list, search,
 * collection and comments. onCreate picks the first tab from the "from" extra: 1 opens collection,
 * 2 opens comments and any other value opens main. onClick maps each tab view to setChoiceItem,
 * and collection and comments require a login. setChoiceItem hides every fragment created so far,
 * then shows the chosen one or adds it under a tag, and redraws the tab highlight through
 * clearSelect. initView looks fragments up by those tags first, so a recreated activity reuses
 * restored instances instead of adding duplicates.
 */
package com.android.SYEvlaTix.Extend.Country.becomerich.ui;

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

public class BecomRichMainActivity extends BaseActivity{
	/**
	 * The Collect views belong to the search tab (R.id.ss, index 1) and the Order views to the
	 * collection tab (R.id.sc, index 2). The dd views belong to the comments tab (index 3).
	 */
	private LinearLayout mllSpecial,mllOrder,mllCollect,mlldd;
	private TextView mtvSpecial,mtvOrder,mtvCollect,mtvdd;
	private ImageView mivSpecial,mivOrder,mivCollect,mivdd;
	private FragmentManager fragmentManager;
	private FragmentTransaction transaction;
	private BecomeRich_Main_Fragment mMainFragment;
	/**
	 * Both are MyBecomeRichFragment and differ only by column id: 0 under tag "collect", 1 under
	 * tag "comment".
	 */
	private MyBecomeRichFragment mCollectFragment,ddFragment;
	private BecomeRichFindFragment findFragment;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadContentView(R.layout.becomerich_bottom);
		initView();
		setContentLayoutVisible(true);
		setProgressBarVisible(false);
		showTitleBar(true, true, false);
		setTitleBarText("", "致富经", "");
		setLeftBackgroundResource(R.drawable.btn_bar_back);
		// Tabs chosen here get no login check, and the title stays 致富经 because only onClick sets
		// tab titles.
		if(getIntent()!=null)
		{
			if(getIntent().getIntExtra("from", 0)==1)
			{
				setChoiceItem(2);
			}
			else if(getIntent().getIntExtra("from", 0)==2)
            {
                setChoiceItem(3);
            }
			else
			{
				setChoiceItem(0);
			}
		}
		else
		{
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
		mivdd=(ImageView) findViewById(R.id.img_dd);
		mtvSpecial = (TextView) findViewById(R.id.ci_zc_tv);
		mtvCollect = (TextView) findViewById(R.id.ci_sc_tv);
		mtvOrder = (TextView) findViewById(R.id.ci_dd_tv);
		mtvdd = (TextView) findViewById(R.id.tv_dd);
		fragmentManager = getSupportFragmentManager();
		// Each tag must match the one setChoiceItem adds with. A null result means the tab has not
		// been created yet and will be built when it is first selected.
		mMainFragment = (BecomeRich_Main_Fragment) fragmentManager.findFragmentByTag("main");
		findFragment = (BecomeRichFindFragment) fragmentManager.findFragmentByTag("find");
		mCollectFragment = (MyBecomeRichFragment) fragmentManager.findFragmentByTag("collect");
		ddFragment = (MyBecomeRichFragment) fragmentManager.findFragmentByTag("comment");
		// A restored comments fragment gets column id 1 again, the same value setChoiceItem gives
		// a new one.
		if (ddFragment != null) {
			ddFragment.setColumnId(1);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.cz:
			setChoiceItem(0);
			setTitleBarText("", "致富经", "");
			break;
		case R.id.ss:
			setTitleBarText("", "搜索", "");
			// BecomeRichFindFragment listens for this action to hide its search tip. On the first
			// click it does not exist yet, and its onResume hides the tip instead.
			LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("findBecomeRich"));
			setChoiceItem(1);
			break;
		case R.id.sc:
			// When logged out, pleaseLogin is called and the current tab and title stay as they
			// are.
			if (UserUtil.getInstance().isLogin()) {
				setChoiceItem(2);
				setTitleBarText("", "收藏", "");
			}else {
				KLApplication.getInstance().pleaseLogin(BecomRichMainActivity.this);
			}
			break;
        case R.id.dd:
            if (UserUtil.getInstance().isLogin()) {
                setChoiceItem(3);
                setTitleBarText("", "评论", "");
			}else {
                KLApplication.getInstance().pleaseLogin(BecomRichMainActivity.this);
			}
            break;
        default:
			break;
		}
	}

	/**
	 * Index 0 to 3 selects main, search, collection or comments. Any other index hides all
	 * fragments and commits without changing the highlight.
	 */
	public void setChoiceItem(int index) {
		transaction = fragmentManager.beginTransaction();
		// Hiding everything first leaves only the chosen fragment visible after the commit;
		// without it, a shown tab would stack on top of the previous one.
		hideFragments(transaction);
		switch (index) {
		case 0:
			if (mMainFragment == null) {
				mMainFragment = new BecomeRich_Main_Fragment();
				transaction.add(R.id.ci_fl, mMainFragment, "main");
			} else {
				transaction.show(mMainFragment);
			}
			clearSelect();
			mivSpecial.setBackgroundResource(R.drawable.ico_zfj_p);
			mtvSpecial.setTextColor(getResources().getColor(R.color.green));
			break;
		case 1:
			if (findFragment == null) {
				findFragment = new BecomeRichFindFragment();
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
				mCollectFragment = new MyBecomeRichFragment();
				mCollectFragment.setColumnId(0);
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
				ddFragment = new MyBecomeRichFragment();
				ddFragment.setColumnId(1);
				transaction.add(R.id.ci_fl, ddFragment, "comment");
			} else {
				transaction.show(ddFragment);
			}
			clearSelect();
			mivdd.setBackgroundResource(R.drawable.ico_comments_p);
			mtvdd.setTextColor(getResources().getColor(R.color.green));
			break;

		default:
			break;
		}
		// commit schedules the transaction, so an added fragment's views exist only after the
		// manager runs it, not when setChoiceItem returns.
		transaction.commit();
	}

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

	/**
	 * Resets all four tabs to their plain icon and text colour, and each case in setChoiceItem
	 * then turns its own tab green.
	 */
	private void clearSelect() {
		mivSpecial.setBackgroundResource(R.drawable.ico_zfj);
		mivCollect.setBackgroundResource(R.drawable.ico_current);
		mivOrder.setBackgroundResource(R.drawable.ico_collection);
		mivdd.setBackgroundResource(R.drawable.ico_comments);
		mtvSpecial.setTextColor(getResources().getColor(R.color.media_special_title_color_pressed));
		mtvCollect.setTextColor(getResources().getColor(R.color.media_special_title_color_pressed));
		mtvOrder.setTextColor(getResources().getColor(R.color.media_special_title_color_pressed));
		mtvdd.setTextColor(getResources().getColor(R.color.media_special_title_color_pressed));
	}

	@Override
	public void onSuccess(String action, MciResult result) {
	}

	@Override
	public void onFailed(String action, String message) {
	}

	@Override
	public void onLeftClick()
	{
		HideInputToken(mtvdd);
		finish();
	}

	@Override
	public void onRightClick()
	{
	}

	@Override
	public void onMiddleClick()
	{
	}
	


}
