/*
 * Hosts the music section: a three-tab fragment area plus a mini player bar whose play button,
 * title, cover and progress follow broadcasts about the playing song. onCreate builds the views,
 * registers the broadcast actions and starts MusicService, so playback state reaches this screen
 * mainly through handleReceiver. A background thread started from onResume posts a tick to
 * progressHandler about every 100 ms, and the handler turns the player's position into seek bar
 * progress. onDestroy stops the service, releases MusicUtil, ends the polling loop and detaches
 * the handler, in that order.
 */
package com.android.SYEvlaTix.Extend.Country.music.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseActivity;
import com.android.SYEvlaTix.Base.Net.WebEntity.MciResult;
import com.android.SYEvlaTix.Base.Views.RoundImageView;
import com.android.SYEvlaTix.Extend.Country.music.bean.MciHvVillageSongsListInfo;
import com.android.SYEvlaTix.Extend.Country.music.bean.MusicUtil;
import com.android.SYEvlaTix.Extend.User.LocalBean.UserUtil;
import com.android.SYEvlaTix.KLApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MusicMainActivity extends BaseActivity{
	
	private FragmentManager fragmentManager;
	private FragmentTransaction transaction;
	private MusicMyFragment mMusicMyFragment;
	private MusicListFragment mMusicListFragment;
	private MusicMakeFragment mMusicMakeFragment;
	
	private TextView mtvqk,mtvwd,mtvzz,mtvback;
	
	private ImageView mivPlay,mivNext;
	private TextView mtvTitle,mtvCountry;
	private RoundImageView mimgView;
	private SeekBar mSeekBar;
	private RelativeLayout mrl;
	
	/**
	 * Broadcast actions registered in onCreate; each one is handled by a branch of handleReceiver.
	 */
	private String[] actions = new String[]{"ShowSeekbar","chagemusic","music.play","music.stop","musicchangestate"};
	
	
	@Override
	public void onSuccess(String actionName, MciResult result) {
		
	}
	
	@Override
	public void onFailed(String actionName, String msgString) {
		
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadContentView(R.layout.musicmain);
		setContainerViewVisible(false, false, true);
		// Views are looked up before registerReceiver so that a broadcast handled right away never
		// meets a null field.
		initView();
		registerReceiver(actions);
		startService(new Intent(this,MusicService.class));
	}
	
	@Override
	protected void handleReceiver(android.content.Context context,
			android.content.Intent intent) {
		super.handleReceiver(context, intent);
				
		if("ShowSeekbar".equals(intent.getAction())){
			// The mini player bar appears on the first song broadcast, and MusicUtil.isShow
			// records that it is shown.
			mrl.setVisibility(View.VISIBLE);
			MciHvVillageSongsListInfo mVillageSongsListInfo = (MciHvVillageSongsListInfo) intent.getSerializableExtra("music");
			mtvTitle.setText(""+mVillageSongsListInfo.getFSName());
			mtvCountry.setText(""+mVillageSongsListInfo.getFVName());
			ImageLoader.getInstance().displayImage(mVillageSongsListInfo.getFImgs(), mimgView);
			MusicUtil.isShow = true;
			
		}else if("chagemusic".equals(intent.getAction())){
			
			MciHvVillageSongsListInfo mVillageSongsListInfo = (MciHvVillageSongsListInfo) intent.getSerializableExtra("music");
			mtvTitle.setText(""+mVillageSongsListInfo.getFSName());
			mtvCountry.setText(""+mVillageSongsListInfo.getFVName());
			ImageLoader.getInstance().displayImage(""+mVillageSongsListInfo.getFImgs(), mimgView);
			// A new song restarts the bar at zero; the polling handler then moves it again once
			// playback is reported.
			mSeekBar.setProgress(0);
			mSeekBar.invalidate();
			
		}else if("music.play".equals(intent.getAction())){
			
			mivPlay.setImageResource(R.drawable.s_pause);
			// The cached duration is the divisor used by progressHandler; while it is still 0 the
			// handler holds the bar at 0.
			total = MusicService.player.getDuration();
			
		}else if("music.stop".equals(intent.getAction())){
			
			mivPlay.setImageResource(R.drawable.s_play);
			
		}else if("musicchangestate".equals(intent.getAction())){
			
			if(MusicUtil.isPlaying){
				mivPlay.setImageResource(R.drawable.s_pause);
			}else{
				mivPlay.setImageResource(R.drawable.s_play);
			}
		}
		
	}

	private boolean isexit = false;
	private boolean polling = false;
	private long total = 0;
	/**
	 * Runs on the main thread and receives the what == 1 ticks posted by the polling thread.
	 */
	Handler progressHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 1) {
				if (MusicService.player != null && total > 0) {
					if (MusicUtil.isPlaying) {
						// Progress is in thousandths of the duration: a position of 30000 against
						// a total of 120000 gives 30000 * 1000 / 120000 = 250.
						mSeekBar.setProgress((int) (MusicService.player
								.getCurrentPosition() * 1000 / total));
						mSeekBar.invalidate();
					}
				} else {
					// Reached when there is no player or no duration yet, so the bar rests at 0.
					mSeekBar.setProgress(0);
					mSeekBar.invalidate();
				}
				
			}
		};
	};
	
	@Override
	protected void onResume() {
		super.onResume();
		// Guards against extra threads; the flag is only set here, so later resumes reuse the
		// first loop.
		if (polling) {
			return;
		}
		polling = true;
		
		new Thread(new Runnable() {

			@Override
			public void run() {
				// The loop runs until onDestroy sets isexit, posting about ten ticks a second.
				while (!isexit) {
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					// onDestroy sets progressHandler to null, so this check stops posting after that
					// point.
					Handler h = progressHandler;
					if(h != null){
						h.sendEmptyMessage(1);
					}
					
				}
			}
		}).start();
		
	}
	
	private void initView(){
		mtvqk = (TextView) findViewById(R.id.middleBtn1);
		mtvqk.setOnClickListener(this);
		mtvback = (TextView) findViewById(R.id.leftBtn1);
		mtvback.setOnClickListener(this);

		mtvwd = (TextView) findViewById(R.id.publish_next1);
		mtvwd.setOnClickListener(this);

		mtvzz = (TextView) findViewById(R.id.rightBtn1);
		mtvzz.setOnClickListener(this);
		
		mrl = (RelativeLayout) findViewById(R.id.mmp_rl);
		mrl.setOnClickListener(this);
		mimgView = (RoundImageView) findViewById(R.id.mmp_icon);
		mtvTitle = (TextView) findViewById(R.id.mmp_title);
		mtvCountry = (TextView) findViewById(R.id.mmp_country);
		mivPlay = (ImageView) findViewById(R.id.mmp_play);
		mivPlay.setOnClickListener(this);
		mivNext = (ImageView) findViewById(R.id.mmp_next);
		mivNext.setOnClickListener(this);
		mSeekBar = ((SeekBar) findViewById(R.id.mmp_seekBar));
		fragmentManager = getSupportFragmentManager();
		// The seek bar is disabled and has no thumb, so it only shows progress and takes no input.
		mSeekBar.setEnabled(false);
		mSeekBar.setThumb(null);
		// The list tab, index 1, is the first one shown.
		setChoiceItem(1);
	}
	
	@Override
	protected void onDestroy() {
		
		// Teardown sends the close broadcast, stops the service, releases MusicUtil, then ends
		// polling.
		LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.sleep.close"));
		
		stopService(new Intent(MusicMainActivity.this,MusicService.class));
		
		MusicUtil.relese();
		isexit = true;
		// Queued ticks are removed before the handler is nulled, so none is handled after
		// teardown.
		progressHandler.removeCallbacksAndMessages(null);
		progressHandler = null;
		super.onDestroy();
	}
	
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.leftBtn1:
			finish();
			break;
		// Each tab button resets all three labels to 17 through settitleSize, then enlarges its
		// own label to 20.
		case R.id.middleBtn1:
			settitleSize();
			mtvqk.setTextSize(20);
			setChoiceItem(1);
			break;
		case R.id.publish_next1:
			// The tab at index 0 needs a logged-in user; otherwise the login prompt is shown and
			// the tab stays as it was.
			if (UserUtil.getInstance().isLogin()) {
				settitleSize();
				mtvwd.setTextSize(20);
				setChoiceItem(0);
			} else {
				KLApplication.getInstance().pleaseLogin(this);
			}
			break;
		case R.id.rightBtn1:
			settitleSize();
			mtvzz.setTextSize(20);
			setChoiceItem(2);
			break;
		case R.id.mmp_rl:
			startActivity(new Intent(MusicMainActivity.this,MusicPlayActivity.class));
			overridePendingTransition(R.anim.musicplay_open, 0);
			break;
		case R.id.mmp_play:
			
			// The button toggles. It shows pause and starts when nothing is playing, and shows
			// play and stops otherwise.
			if (MusicService.player != null && MusicUtil.isPlaying) {
				mivPlay.setImageResource(R.drawable.s_play);
				MusicControl.getInstance(this).stopMusic();
			} else {
				mivPlay.setImageResource(R.drawable.s_pause);
				MusicControl.getInstance(this).startMusic();
			}
			// MusicUtil.operation is set to 1 here and to 3 for the next button.
			MusicUtil.operation = 1;
			
			break;
		case R.id.mmp_next:
			MusicUtil.operation = 3;
			MusicControl.getInstance(this).nextMusic();
			
			break;
		
		}
	}

	@Override
	public void onLeftClick() {

		// When MusicUtil.type is 2, back clears the search through a broadcast and returns to the
		// list tab instead of closing.
		if(MusicUtil.type == 2){
			LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("clearSearch"));
			settitleSize();
			mtvqk.setTextSize(20);
			setChoiceItem(1);
		}else{
			finish();
		}
		
	}

	@Override
	public void onMiddleClick() {

	}

	@Override
	public void onRightClick() {

	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			if(MusicUtil.type == 2){
				LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("clearSearch"));
				settitleSize();
				mtvqk.setTextSize(20);
				setChoiceItem(1);
				// Returning before super.onKeyDown keeps the default back handling from running,
				// so the activity stays open.
				return false;
			}else{
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Restores every tab label to the unselected size of 17.
	 */
	private void settitleSize() {
		mtvqk.setTextSize(17);
		mtvwd.setTextSize(17);
		mtvzz.setTextSize(17);
	}
	
	/**
	 * Indices 0, 1 and 2 select the my, list and make fragments. Each one is created and added to
	 * R.id.mm_fl on its first use and only shown after that. Any other index just hides them all.
	 */
	public void setChoiceItem(int index) {
		transaction = fragmentManager.beginTransaction();
		// 隐藏所有fragment
		hideFragments(transaction);
		switch (index) {
		case 0:
			if (mMusicMyFragment == null) {
				mMusicMyFragment = new MusicMyFragment();
				transaction.add(R.id.mm_fl, mMusicMyFragment);
			} else {
				transaction.show(mMusicMyFragment);
			}
			break;
		case 1:
			if (mMusicListFragment == null) {
				mMusicListFragment = new MusicListFragment();
				transaction.add(R.id.mm_fl, mMusicListFragment);
			} else {
				transaction.show(mMusicListFragment);
			}
			break;

		case 2:
			if (mMusicMakeFragment == null) {
				mMusicMakeFragment = new MusicMakeFragment();
				transaction.add(R.id.mm_fl, mMusicMakeFragment);
			} else {
				transaction.show(mMusicMakeFragment);
			}
			break;
		}
		transaction.commit();
	}
	
	private void hideFragments(FragmentTransaction transaction) {
		if (mMusicMyFragment != null) {
			transaction.hide(mMusicMyFragment);
		}
		if (mMusicListFragment != null) {
			transaction.hide(mMusicListFragment);
		}
		if (mMusicMakeFragment != null) {
			transaction.hide(mMusicMakeFragment);
		}
	}
	
}
