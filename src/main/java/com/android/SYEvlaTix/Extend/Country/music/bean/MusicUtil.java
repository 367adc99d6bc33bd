/*
 * Holds process-wide playback state in static fields: the current list and song, play flags, play
 * type, loop mode, path and position. setList and setMusic replace the contents of one shared
 * list, relese resets the state, and getMusicData builds song entries from the device's external
 * audio store. SongListAdapter compares row Ids with music to highlight the current song.
 */
package com.android.SYEvlaTix.Extend.Country.music.bean;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.android.SYEvlaTix.Extend.Country.music.ui.ToTime;

import java.util.ArrayList;
import java.util.List;

public class MusicUtil {
	public static List<MciHvVillageSongsListInfo> musicList;
	public static MciHvVillageSongsListInfo music;
	/**是否正在播放*/
	public static boolean isPlaying;
	/**是否处于暂停或播放状态*/
	public static boolean isPrepare;
	/**判断后台播放时，播放列表是否显示*/
	public static boolean isShow;
	/**music 对象类型
	 * 从正在播放音频fragment中引出的类型为1，默认值为0*/
	public static int type=0;
	/**播放类型 1点歌 2新歌 3热歌 4本地歌 5藏区*/
	public static int operation;
	/**音乐播放模式 0全部循环1单曲循环 2 随机播放*/
	public static int circulationType;
	public static String musicPath;
	public static int musicPosition;
	public static boolean isOk;
	static{
		// The list object is created once and setList and setMusic only change its contents, so a
		// reference to musicList taken earlier stays current.
		musicList=new ArrayList<MciHvVillageSongsListInfo>();
	}
	public static void setList(List<MciHvVillageSongsListInfo> list)
	{
		// Because the list is cleared first, passing musicList itself to setList leaves it empty.
		musicList.clear();
		musicList.addAll(list);
	}
	public static void setMusic(MciHvVillageSongsListInfo music)
	{
		musicList.clear();
		musicList.add(music);
	}
	/**
	 * Resets every field to its initial value except isPrepare, which keeps its current value.
	 */
	public static void relese()
	{
		isShow=false;
		musicPosition=0;
		isPlaying=false;
		type=0;
		operation=0;
		isOk=false;
		circulationType=0;
		music=null;
		musicList.clear();
		musicPath=null;
	}
	
	/**
	 * 获取SD卡所有的音频文件
	 * 
	 * @param context
	 * @return
	 */
	public static List<MciHvVillageSongsListInfo> getMusicData(Context context) {
		List<MciHvVillageSongsListInfo> audioList = new ArrayList<MciHvVillageSongsListInfo>();
		// 获得系统内容解析者
		ContentResolver contentResolver = context.getContentResolver();
		if (contentResolver != null) {
			// Queries all external audio rows with every column, sorted by TITLE_KEY.
			Cursor cursor = contentResolver.query(
					MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null,
					null, MediaStore.Audio.AudioColumns.TITLE_KEY);
			// A null cursor makes the method return null, while a query with no rows returns an
			// empty list, so callers must handle both results.
			if (cursor == null)
				return null;

			if (cursor.moveToFirst() != false) {

				do {
					MciHvVillageSongsListInfo bean=new MciHvVillageSongsListInfo ();
					// 获取标题
					String name = cursor.getString(cursor
							.getColumnIndex(MediaStore.Audio.Media.TITLE));

					// 获取艺术家
					String artist = cursor.getString(cursor
							.getColumnIndex(MediaStore.Audio.Media.ARTIST));
					
					// The placeholder artist value is replaced by a Chinese label for an unknown
					// artist.
					if("<unknown>".equals(artist)){
						artist="未知艺术家";}
					long _id = cursor.getLong(cursor
							.getColumnIndex(MediaStore.Audio.Media._ID));

					// 获取专辑
					cursor.getString(cursor
							.getColumnIndex(MediaStore.Audio.Media.ALBUM));

					cursor.getLong(cursor
							.getColumnIndex(MediaStore.Audio.Media.SIZE));

					// 时长
					long time = cursor
							.getLong(cursor
									.getColumnIndex(MediaStore.Audio.Media.DURATION));

					// 文件路径
					String url = cursor.getString(cursor
							.getColumnIndex(MediaStore.Audio.Media.DATA));

					// 显示的名称
					String displayName = cursor
							.getString(cursor
									.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME));

					// 过滤非mp3格式和小于1s以及大于15分钟的文件
					if (displayName != null && displayName.endsWith("mp3") && time>= 1000 && time <= 900000){

						// Kept only when the display name ends in lowercase "mp3" and the duration
						// is 1000–900000 ms (1 s to 15 min). A missing display name or one shorter
						// than 3 characters is skipped.
						bean.setFSName(name);
						// For local audio, the village name field carries the artist.
						bean.setFVName(artist);
						bean.setFLength(ToTime.toTime(time));
						bean.setFSongPath(url);
						// Id is the MediaStore _ID as text, which SongListAdapter compares with
						// MusicUtil.music.getId().
						bean.setId(_id+"");
						audioList.add(bean);
					}

				} while (cursor.moveToNext());

			}
			if (cursor != null)
				cursor.close();
		}
		return audioList;
	}


}
