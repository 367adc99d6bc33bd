/*
 * A fragment that shows the current song's lyrics in a LyricView and scrolls them as playback
 * moves on. Lyrics come from a .lrc file in a folder on external storage, named after
 * MusicUtil.music's name; if that file cannot be read it broadcasts "com.musiclist.searchlrc",
 * once per song. A "chagemusic" broadcast reloads the lyrics and allows one more search broadcast,
 * and a "com.cn.musicserviceplayer" broadcast only reloads them. While the fragment is resumed a
 * background thread posts a message to lyricHandler every 100 ms, and the handler moves the lyric
 * offset and selects the line for the player's position.
 */
package com.android.SYEvlaTix.Extend.Country.music.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseFragment;
import com.android.SYEvlaTix.Extend.Country.music.bean.IndexLrc;
import com.android.SYEvlaTix.Extend.Country.music.bean.MusicUtil;
import com.android.SYEvlaTix.Extend.Country.music.view.LyricView;

import java.util.ArrayList;
import java.util.List;

public class MusicLrcFragment extends BaseFragment{
	private View view;//主布局
	private LyricView lrc_view;//歌词
	private ListView erllist;
	private String mp3Path = Environment.getExternalStorageDirectory().getAbsolutePath()
			  + "/evlatix/lrc/";
	private String[] actions = new String[]{"chagemusic","com.cn.musicserviceplayer"};//注册广播类型
	/**
	 * Limits the search broadcast to once per song; cleared on "chagemusic".
	 */
	private boolean isSerch = false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		registerReceiver(actions);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.musiclrc, container, false);
		initView();
		SerchLrc();
		return view;
	}
	
	
	@Override
	protected void handleReceiver(Context context, Intent intent) {
		super.handleReceiver(context, intent);
		if("chagemusic".equals(intent.getAction())){
			isSerch = false;
			SerchLrc();
		}else if("com.cn.musicserviceplayer".equals(intent.getAction())){
			SerchLrc();
		}
	}
	
	private void initView(){
		lrc_view = (LyricView) view.findViewById(R.id.ml_lrc);
		erllist = (ListView) view.findViewById(R.id.ml_list);
		erllist.setAdapter(new ArrayAdapter(getActivity(), android.R.layout.simple_expandable_list_item_1, getData()));
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		//定时刷新歌词
		pollThread = new Thread(new Runnable() {
			@Override
			public void run() {
				// Stops once isexit is set or pollThread no longer points at this thread, so
				// nulling the field in onPause, or starting a new thread in onResume, ends the old
				// loop after its next sleep.
				while (!isexit && Thread.currentThread() == pollThread) {
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					// onDestroy sets lyricHandler to null, so the thread checks it before posting.
					Handler h = lyricHandler;
					if (h != null)
						h.sendEmptyMessage(1);
				}
			}
		});
		pollThread.start();
	}

	@Override
	public void onPause() {
		// Nulling the field makes the running poll loop fail its identity check and end.
		pollThread = null;
		super.onPause();
	}
	
	private volatile boolean isexit = false;
	private volatile Thread pollThread;
	@Override
	public void onDestroy() {
		isexit = true;
		lyricHandler.removeCallbacksAndMessages(null);
		lyricHandler = null;
		super.onDestroy();
	}

	
	
	/**
	 * 界面跟新操作
	 */
	Handler lyricHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Each tick shifts the offset by 8 minus SpeedLrc and selects the line for the
			// player's position, or the line for position 0 when there is no player.
			if(msg.what==1){
				if(MusicService.player!=null){
					lrc_view.setOffsetY(lrc_view.getOffsetY()
							- lrc_view.SpeedLrc() + 8);
					lrc_view.SelectIndex(MusicService.player.getCurrentPosition());
					lrc_view.invalidate();
				}else{
					lrc_view.setOffsetY(lrc_view.getOffsetY()
							- lrc_view.SpeedLrc() + 8);
					lrc_view.SelectIndex(0);
					lrc_view.invalidate();
				}
			}
		}
	};
	
	/**
	 * 搜索歌词
	 */
	public void SerchLrc(){
		// For a name "song.mp3" the path becomes the lyric folder plus "song.lrc"; a name without
		// ".mp3", such as "song", gets ".lrc" appended below.
		String lrcDir = mp3Path+MusicUtil.music.getFSName().replace(".mp3", ".lrc");
		if (!lrcDir.endsWith(".lrc")) {
			lrcDir = lrcDir + ".lrc";
		}
		// The result tells whether the file was read, and decides below whether a search is
		// requested.
		boolean flag = IndexLrc.read(lrcDir);
		 lrc_view.SetTextSize();
		 // Each load restarts scrolling from an offset of 350.
		 lrc_view.setOffsetY(350);;
		 if(!flag&&!isSerch){
			 LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("com.musiclist.searchlrc"));
			 isSerch = true;
		 }
	}
	/*
	 * 加载假数据
	 */
	private List<String> getData(){
		List<String> data = new ArrayList<String>();
		// Four empty rows fill the list.
		data.add("");
		data.add("");
		data.add("");
		data.add("");
		return data;
		}

	@Override
	protected void lazyLoad() {
		
	}

	@Override
	public void onLeftClick() {
		
	}

	@Override
	public void onMiddleClick() {
		
	}

	@Override
	public void onRightClick() {
		
	}
	
	
}
