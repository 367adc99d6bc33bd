/*
 * Parses an LRC lyrics file into the static lrc_map, numbered in time order, where each entry
 * holds its start time and the gap until the next line. read first collects timestamped lines in a
 * TreeMap sorted by start time, then numbers them from 0 and fills in their timelines. lrc_map is
 * created only by the constructor, so an IndexLrc must exist before read can store results. haslrc
 * records whether the file was found.
 */
package com.android.SYEvlaTix.Extend.Country.music.bean;

import android.content.Context;

import com.android.SYEvlaTix.Core.Utils.FileCache;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IndexLrc {
	Context context;

	public IndexLrc(Context context) {
		this.context = context;
		lrc_map = new TreeMap<Integer, LyricObject>();
	}

	public static TreeMap<Integer, LyricObject> lrc_map;

	public static boolean haslrc = false;

	// 检索歌词
	public static boolean read(String lrcfile) {
		// 歌词缓存
		TreeMap<Integer, LyricObject> Time_Lrc = new TreeMap<Integer, LyricObject>();
		FileInputStream is = null;

		// Any exception, such as a non-numeric seconds field, stops reading, but the entries
		// collected so far are still numbered below.
		try {

			File file = new File(lrcfile);
			// A missing path or a directory returns false. Once the file exists, haslrc stays true
			// even if no line parses.
			if (!file.isFile()) {
				haslrc = false;
				return false;
			}
			haslrc = true;

			FileCache.getCharset(file);
			is = new FileInputStream(file);
			BufferedReader br = new BufferedReader(new InputStreamReader(is,
					"utf-8"));
			String s = "";
			LyricObject lric;
			// 正则, 匹配[00-99]
			Pattern p = Pattern.compile("\\d{2}");

			while ((s = br.readLine()) != null) {
				// Opening brackets are dropped and closing ones become @, so "[01:02.50]text"
				// splits into "01:02.50" and "text". split drops the trailing empty piece of a
				// line that has no text.
				String s2 = s.replace("[", "").replace("]", "@");

				String temp1[] = s2.split("@");
				// A line ending in @ holds only timestamps, and each gets an empty lyric. A line
				// with no tag goes to the else branch and adds nothing, because its only piece is
				// treated as text.
				if (s2.endsWith("@")) {
					// [00:06.72]
					for (int i = 0; i < temp1.length; i++) {
						String[] temp = temp1[i].replace(":", ".").replace(".",
								"@").split("@");
						Matcher matcher = p.matcher(temp[0]);
						// A tag is used only when it splits into three parts and the first is
						// exactly two digits, so a tag such as [ti:name], with two parts, is
						// skipped. For example, 01:02.50 gives (1*60+2)*1000 + 50*10 = 62500 ms.
						if (temp.length == 3 && matcher.matches()) {
							// 分 秒 毫秒
							int begintime = (Integer.parseInt(temp[0]) * 60 + Integer
									.parseInt(temp[1])) * 1000
									+ Integer.parseInt(temp[2]) * 10;
							lric = new LyricObject();
							lric.begintime = begintime;
							lric.lrc = "";

							Time_Lrc.put(begintime, lric);
						}
					}

				} else {
					// 遇到歌词
					String lrcContent = temp1[temp1.length - 1];
					// 去掉最后一个,遇到的都是时间
					for (int k = 0; k < temp1.length - 1; k++) {
						String[] temp = temp1[k].replace(":", ".").replace(".",
								"@").split("@");
						Matcher matcher = p.matcher(temp[0]);

						if (temp.length == 3 && matcher.matches()) {

							int begintime = (Integer.parseInt(temp[0]) * 60 + Integer
									.parseInt(temp[1])) * 1000
									+ Integer.parseInt(temp[2]) * 10;
							lric = new LyricObject();
							lric.begintime = begintime;
							lric.lrc = lrcContent;

							// Entries with equal start times overwrite each other, so the last
							// line read for a timestamp wins.
							Time_Lrc.put(begintime, lric);
						}
					}
				}

			}
			is.close();
		} catch (Exception e) {

		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
				}
			}
		}
		try {
			// 清空
			lrc_map.clear();
		} catch (Exception e) {
		}
		// 对时间排序
		Iterator<Integer> iter = Time_Lrc.keySet().iterator();
		LyricObject old;
		LyricObject newobject;
		LyricObject now = null;
		int count = 0;

		// 通过timeline计算时间轴
		while (iter.hasNext()) {

			try {

				// Each step stores the previous entry with its timeline set to the gap up to the
				// current entry, and the last entry is stored with timeline 0. Start times 1000,
				// 3500 and 6000 give indexes 0, 1 and 2 with timelines 2500, 2500 and 0.
				old = now;

				newobject = Time_Lrc.get(iter.next());

				now = newobject;
				if (old != null) {
					newobject = new LyricObject();
					old.timeline = now.begintime - old.begintime;
					lrc_map.put(new Integer(count), old);
					count++;
				}

				if (!iter.hasNext()) {
					lrc_map.put(new Integer(count), now);
				}

			} catch (Exception e) {
				continue;
			}

		}
		return haslrc;
	}

}
