package com.android.SYEvlaTix.Core.Utils;

import net.sourceforge.pinyin4j.PinyinHelper;

/**
 * The pinyin initials of Chinese text.
 */
public class UnicodeGBK2Alpha {

	/** The first pinyin letter of each Chinese character, other characters kept: "张三a" gives "zsa". */
	public static String getSimpleCharsOfString(String str) {
		StringBuilder sb = new StringBuilder();
		for (char c : str.toCharArray()) {
			String[] readings = PinyinHelper.toHanyuPinyinStringArray(c);
			sb.append(readings != null && readings.length > 0 ? readings[0].charAt(0) : c);
		}
		return sb.toString();
	}
}
