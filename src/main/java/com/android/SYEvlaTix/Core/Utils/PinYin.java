package com.android.SYEvlaTix.Core.Utils;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public class PinYin {
	// Get pinyin (lowercase) method
	public static String getPinYin(String inputString) {
		// Without Chinese collation support the string is returned unchanged
		if (!Arrays.asList(Collator.getAvailableLocales()).contains(
				Locale.CHINA)) {
			return inputString;
		}

		ArrayList<HanziToPinyin.Token> tokens = HanziToPinyin.getInstance().get(inputString);
		StringBuilder sb = new StringBuilder();
		// A null or empty token list yields an empty string here, while the other two methods
		// return the input unchanged.
		if (tokens != null && tokens.size() > 0) {
			for (HanziToPinyin.Token token : tokens) {
				// type 2: pinyin token
				if (HanziToPinyin.Token.PINYIN == token.type) {
					sb.append(token.target);
				} else {
					sb.append(token.source);
				}
			}
		}
		return sb.toString().toLowerCase();
	}

	// Converts Chinese characters to their full lowercase pinyin
	public String getFullPinYin(String str) {
		// Determine the system language, non-Chinese can be directly returned the result
		if(!Arrays.asList(Collator.getAvailableLocales())
				.contains(Locale.CHINA))
		{
			return str;
		}
		HanziToPinyin p = HanziToPinyin.getInstance();
		ArrayList<HanziToPinyin.Token> pinyin = p.get(str);
		if (pinyin == null || pinyin.size() == 0) {
			return str;
		}

		StringBuffer sb = new StringBuffer();

		for (HanziToPinyin.Token unit : pinyin) {
			// Non-pinyin tokens keep their source text, so mixed input keeps its non-Chinese parts
			// before lowercasing.
			if (unit.type == HanziToPinyin.Token.PINYIN) {
				sb.append(unit.target);
			} else {
				sb.append(unit.source);
			}
		}
		return sb.toString().toLowerCase();
	}

	/**
	 * get the first letter of PinYin String(eg: getFirstPinYin("广播"))
	 * 
	 * @param str
	 * @return the first pinyin letters, "#" for non-pinyin tokens
	 */
	public static String getFirstPinYin(String str) {

		// Determine the system language, non-Chinese can be directly returned the result
		if (!Arrays.asList(Collator.getAvailableLocales()).contains(
				Locale.CHINA)) {
			return str;
		}
		ArrayList<HanziToPinyin.Token> pinyin = HanziToPinyin.getInstance().get(str);

		if (pinyin == null || pinyin.size() == 0) {
			return str;
		}
		
		// The first letter of each word Pinyin string
		StringBuffer sb = new StringBuffer();

		// One character per token: the first letter of its pinyin, or "#" otherwise, so two
		// Chinese characters followed by one other token give three characters. The result is not
		// lowercased.
		for (HanziToPinyin.Token unit : pinyin) {
			if (unit.type == HanziToPinyin.Token.PINYIN) {
				sb.append(unit.target.charAt(0));
			} else {
				sb.append("#");
			}
		}

		return sb.toString();
	}
}
