/*
 * Plays the playlist held in MusicUtil's static state through one shared static MediaPlayer,
 * driven by local broadcasts. "chagemusic" plays the song at MusicUtil.musicPosition,
 * "com.sleep.close" releases the player, and "com.musiclist.searchlrc" downloads lyrics for the
 * current song. Playback state goes out as "music.play"/"music.stop" broadcasts and as MusicUtil
 * flags. A call-state listener pauses playback during calls and resumes it afterwards. onCreate
 * registers the receivers and the listener, and onDestroy removes them and releases the player.
 */
package com.android.SYEvlaTix.Extend.Country.music.ui;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.android.SYEvlaTix.Core.Utils.FileCache;
import com.android.SYEvlaTix.Core.Utils.ToastUtils;
import com.android.SYEvlaTix.Extend.Country.music.bean.LyricStatue;
import com.android.SYEvlaTix.Extend.Country.music.bean.MusicUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class MusicService extends Service implements Runnable {

	/**
	 * Static and shared, replaced on every playMusic call, and null whenever no track is loaded.
	 */
	public static MediaPlayer player;

	/**
	 * True only while a call has paused active playback, so idle resumes only playback that a call
	 * interrupted.
	 */
	static boolean isbusy = false;

	private SearchLrc searchLrc;

	private Start start;

	private Close close;

	private MobliePhoneStateListener phoneStateListener;

	Handler handler = new Handler();

	private boolean isClose = false;

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	Handler mHandler = new Handler();

	@Override
	public void run() {

	}

	@Override
	public void onCreate() {

		// Receivers and the call listener are set up once per service instance here and torn down
		// in onDestroy.
		register();
		super.onCreate();
	}

	/**
	 * 注册需要的广播
	 */
	private void register() {

		TelephonyManager tm = (TelephonyManager) this
				.getSystemService(Service.TELEPHONY_SERVICE);
		phoneStateListener = new MobliePhoneStateListener();
		tm.listen(phoneStateListener,
				PhoneStateListener.LISTEN_CALL_STATE);// 设置一个监听器

		// 音乐关闭提示
		close = new Close();
		IntentFilter closefilter = new IntentFilter("com.sleep.close");
		LocalBroadcastManager.getInstance(MusicService.this).registerReceiver(
				close, closefilter);

		// 音乐播放提示
		start = new Start();
		IntentFilter startfilter = new IntentFilter("chagemusic");
		LocalBroadcastManager.getInstance(MusicService.this).registerReceiver(
				start, startfilter);

		// 歌词状态广播
		searchLrc = new SearchLrc();
		IntentFilter searchfilter = new IntentFilter("com.musiclist.searchlrc");
		LocalBroadcastManager.getInstance(MusicService.this).registerReceiver(
				searchLrc, searchfilter);

	}

	@Override
	public void onStart(Intent intent, int startId) {

		super.onStart(intent, startId);

	}

	/**
	 * Picks the next position by circulationType: 2 is random, 1 repeats the current song,
	 * anything else steps forward. It then broadcasts "chagemusic", which this service's Start
	 * receiver turns into playMusic.
	 */
	protected void nextmusic() {
		if (MusicUtil.circulationType == 2) {// 随机播放
			// Math.random() is below 1, so with 5 songs this yields 0 to 4; the String round trip
			// leaves the int unchanged.
			MusicUtil.musicPosition = Integer.valueOf(String
					.valueOf((int) (Math.random() * MusicUtil.musicList.size())));
			if (MusicUtil.musicPosition > MusicUtil.musicList.size() - 1) {
				MusicUtil.musicPosition = 0;
			} else if (MusicUtil.musicPosition < 0) {
				MusicUtil.musicPosition = MusicUtil.musicList.size() - 1;
			}

		} else if (MusicUtil.circulationType == 1) {
			// 单曲循环，位置不变
		} else {
			MusicUtil.musicPosition++;
			// At the end, e.g. position 4 of 5 becoming 5, it clamps back to 4, broadcasts
			// "music.stop" and returns without changing song.
			if (MusicUtil.musicPosition > MusicUtil.musicList.size() - 1) {// 顺序播放到最后一首后自动停止
				MusicUtil.musicPosition = MusicUtil.musicList.size() - 1;
				LocalBroadcastManager.getInstance(MusicService.this)
						.sendBroadcast(new Intent("music.stop"));
				return;
			} else if (MusicUtil.musicPosition < 0) {
				MusicUtil.musicPosition = MusicUtil.musicList.size() - 1;
			}
		}

		// Guards the get below, since an empty list would still reach here through the random or
		// repeat branches.
		if (MusicUtil.musicList.size() <= 0) {
			return;
		}
		MusicUtil.music = MusicUtil.musicList.get(MusicUtil.musicPosition);

		Intent intent = new Intent("chagemusic");
		intent.putExtra("music", MusicUtil.music);
		LocalBroadcastManager.getInstance(MusicService.this)
				.sendBroadcast(intent);
		// Stays false until PrepareListener starts the new track.
		MusicUtil.isPlaying = false;

	}

	/**
	 * position must be a valid index into musicList; the old player is released first, so only one
	 * MediaPlayer ever exists.
	 */
	private void playMusic(int position) {

		if (player != null) {
			player.reset();
			player.release();
			player = null;
		}

		MusicUtil.isPrepare = false;

		// With an empty playlist the player stays null and nothing is played.
		if (MusicUtil.musicList.size() <= 0) {
			ToastUtils.showMessage("播放列表为空");
			return;
		} else {
			MusicUtil.music = MusicUtil.musicList.get(position);
		}

		Uri uri = Uri.parse(MusicUtil.music.getFSongPath());

		player = new MediaPlayer();

		player.setAudioStreamType(AudioManager.STREAM_MUSIC);

		try {
			player.setDataSource(getApplicationContext(), uri);
			// Returns immediately; playback begins only when PrepareListener receives onPrepared.
			player.prepareAsync();

			player.setOnPreparedListener(new PrepareListener());
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			// Any setup failure is reported as a stop, and the completion and error listeners are
			// still attached afterwards.
			reportStop();
		} catch (SecurityException e) {
			e.printStackTrace();
			reportStop();
		} catch (IllegalStateException e) {
			e.printStackTrace();
			reportStop();
		} catch (IOException e) {
			e.printStackTrace();
			reportStop();
		}
		player.setOnCompletionListener(new OnCompletionListener());
		player.setOnErrorListener(new OnErrorListener());
	}

	private void reportStop() {
		MusicUtil.isPlaying = false;
		LocalBroadcastManager.getInstance(MusicService.this).sendBroadcast(
				new Intent("music.stop"));
	}

	@Override
	public void onDestroy() {

		// Releases the player and stops call-state updates with LISTEN_NONE before unregistering
		// the three receivers from register().
		if (player != null) {
			player.release();
			player = null;
		}

		if (phoneStateListener != null) {
			TelephonyManager tm = (TelephonyManager) this
					.getSystemService(Service.TELEPHONY_SERVICE);
			tm.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
			phoneStateListener = null;
		}

		LocalBroadcastManager.getInstance(MusicService.this).unregisterReceiver(
				close);
		LocalBroadcastManager.getInstance(MusicService.this).unregisterReceiver(
				searchLrc);
		LocalBroadcastManager.getInstance(MusicService.this).unregisterReceiver(
				start);

		player = null;

		MusicUtil.isPlaying = false;

		super.onDestroy();
	}

	/**
	 * 下载歌词
	 */
	public class DownLrc extends AsyncTask<Void, Integer, String> {

		public String mUrl = "";// 下载文件路径

		String Name = "";

		/**
		 * Lyrics are kept under evlatix/lrc on external storage.
		 */
		private String mDownloadFileDir = Environment
				.getExternalStorageDirectory().getAbsolutePath()
				+ "/evlatix/lrc/";

		/**
		 * url is the remote lyric location; FileName is turned into a .lrc name inside
		 * doInBackground.
		 */
		public DownLrc(String url, String FileName) {
			mUrl = url;

			Name = FileName;
		}

		protected void onPreExecute() {
			try {
				LyricStatue.downloading = true;
			} catch (Exception e) {
			}
			super.onPreExecute();
		}

		/**
		 * Compares the remote size with the local file. If they are equal, it returns the existing
		 * path without downloading. Otherwise it requests a byte range starting at the local
		 * length and appends from that offset, so a partial file is resumed. It returns null on
		 * URL or I/O failure.
		 */
		protected String doInBackground(Void... args) {

			InputStream input = null;
			RandomAccessFile fos = null;

			try {

				long entityLength = FileCache.getNetFileSize(mUrl);// 要下载的文件大小

				URL url = new URL(mUrl);
				HttpURLConnection conn = (HttpURLConnection) url
						.openConnection();
				conn.setConnectTimeout(5 * 1000);
				conn.setReadTimeout(10 * 1000);
				conn.setRequestMethod("GET");

				// 创建文件并上地址
				File downloadFileDir = new File(mDownloadFileDir);

				if (!downloadFileDir.exists()) {
					downloadFileDir.mkdirs();
				}

				// "song.mp3" becomes "song.lrc", and "song" becomes "song.lrc".
				Name = Name.replace(".mp3", ".lrc");
				if (!Name.endsWith(".lrc")) {
					Name = Name + ".lrc";
				}

				File saveFile = new File(downloadFileDir, Name);
				long localentityLength = saveFile.length();// 本地文件的大小

				if (localentityLength == entityLength) {// 如果下载的文件已存在，返回文件地址
					return saveFile.getAbsolutePath();
				}
				Log.i("ok", "执行中");
				conn.setRequestProperty("RANGE", "bytes=" + localentityLength
						+ "-");

				conn.connect();
				input = conn.getInputStream();
				// "rws" makes each write go synchronously to storage, both content and metadata.
				fos = new RandomAccessFile(saveFile, "rws");

				byte[] buffer = new byte[1024 * 60];// 缓冲数组

				fos.seek(localentityLength);
				// 从流中读取数据，写入到缓冲数组中
				int len = input.read(buffer, 0, buffer.length);

				int ktext = 0;
				while (len > 0) {
					fos.write(buffer, 0, len);

					localentityLength += len;
					int kTextProgress = (int) ((100 * localentityLength / entityLength));// 计算当前下载文件的百分比

					if (kTextProgress - ktext > 0) {
						ktext = kTextProgress;

					}
					len = input.read(buffer, 0, buffer.length);
				}

				fos.close();

				return saveFile.getAbsolutePath(); // 获得需要下载的文件地址

			} catch (MalformedURLException e) {
			} catch (IOException e) {
			} finally {
				if (input != null) {
					try {
						input.close();
					} catch (IOException e) {
					}
				}
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
					}
				}
			}
			return null;
		}

		protected void onPostExecute(String result) {

			// The broadcast carries no path and is sent whether the download succeeded or returned
			// null.
			LocalBroadcastManager.getInstance(MusicService.this)
					.sendBroadcast(new Intent("com.cn.musicserviceplayer"));

			try {
				LyricStatue.downloading = false;
			} catch (Exception e) {
			}
			super.onPostExecute(result);
		}

	}

	/**
	 * 监听手机通话
	 */
	private class MobliePhoneStateListener extends PhoneStateListener {
		public void onCallStateChanged(int state, String incomingNumber) {

			switch (state) {
			// Resumes only if the pause came from a call and playback is still marked as playing.
			case TelephonyManager.CALL_STATE_IDLE: // 空闲
				// 通话前处于播放状态则恢复播放
				if (player != null && MusicUtil.isPlaying && isbusy) {
					player.start();
					LocalBroadcastManager.getInstance(MusicService.this)
							.sendBroadcast(
									new Intent("music.play"));
					isbusy = false;
				}

				break;
			// Off-hook falls through to ringing, so answering or dialling pauses the player the
			// same way.
			case TelephonyManager.CALL_STATE_OFFHOOK:// 摘机（接听或拨打）
				// 播放器处于播放状态
			case TelephonyManager.CALL_STATE_RINGING:// 响铃
				if (player != null && MusicUtil.isPlaying) {
					player.pause();
					LocalBroadcastManager.getInstance(MusicService.this)
							.sendBroadcast(
									new Intent("music.stop"));
					isbusy = true;
				}
				break;
			}
		}
	}

	/**
	 * 播放完毕监听器(连续播放下一首)
	 */
	private class OnCompletionListener implements
			MediaPlayer.OnCompletionListener {
		public void onCompletion(MediaPlayer arg0) {

			// Advances through MusicControl rather than this service's nextmusic.
			MusicControl.getInstance(MusicService.this).nextMusic();

		}
	}

	/**
	 * 出错监听器
	 */
	private final class OnErrorListener implements MediaPlayer.OnErrorListener {
		public boolean onError(MediaPlayer mp, int what, int extra) {
			ToastUtils.showMessage("播放出错");
			if (player != null) {
				player.reset();
				player.release();
				player = null;
			}
			MusicUtil.isPlaying = false;
			LocalBroadcastManager.getInstance(MusicService.this).sendBroadcast(
					new Intent("music.stop"));

			// Returning false makes MediaPlayer also invoke the completion listener, which moves
			// on through MusicControl.
			return false;
		}
	}

	/**
	 * 准备开始播放
	 */
	private final class PrepareListener implements
			MediaPlayer.OnPreparedListener {
		/**
		 * Starts playback, marks the track playing and prepared, records its path and duration,
		 * then announces "music.play".
		 */
		public void onPrepared(MediaPlayer mp) {
			player.start();// 开始播放

			MusicUtil.isPlaying = true;
			MusicUtil.isPrepare = true;
			if (MusicUtil.music != null) {

				MusicUtil.musicPath = MusicUtil.music.getFSongPath();
			}
			try {
				total = player.getDuration();
			} catch (Exception e) {
				e.printStackTrace();
			}

			LocalBroadcastManager.getInstance(MusicService.this).sendBroadcast(
					new Intent("music.play"));

		}
	}

	/**
	 * Duration in milliseconds of the current track, read once the track is prepared.
	 */
	long total;

	/**
	 * 下载歌词
	 */
	private class SearchLrc extends BroadcastReceiver {

		@Override
		public void onReceive(Context arg0, Intent arg1) {
			// Needs MusicUtil.music to be non-null; a null lyric value turns into the string
			// "null" through the concatenation.
			String path = MusicUtil.music.getFLyric() + "";
			DownLrc dl = new DownLrc(path, MusicUtil.music.getFSName());

			dl.execute();
		}
	}

	/**
	 * 音乐播放提示广播
	 */
	public class Start extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {

			// The intent's "music" extra is ignored; the song comes from MusicUtil.musicPosition.
			playMusic(MusicUtil.musicPosition);

		}
	}

	/**
	 * 音乐播放关闭广播
	 */
	public class Close extends BroadcastReceiver {

		@Override
		public void onReceive(Context arg0, Intent arg1) {
			try {
				// Releases the player without broadcasting "music.stop"; only the isPlaying flag
				// is updated.
				if (player != null) {
					player.release();
					player = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			MusicUtil.isPlaying = false;

		}
	}

}
