package com.android.SYEvlaTix.Core.Utils;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.util.ArrayList;

/**
 * Splits text into tokens: each Chinese character a PINYIN token with its pinyin (through
 * pinyin4j), each run of other characters one token of its own.
 */
public class HanziToPinyin {
	private static final HanziToPinyin instance = new HanziToPinyin();

	public static HanziToPinyin getInstance() {
		return instance;
	}

	public ArrayList<Token> get(String input) {
		ArrayList<Token> tokens = new ArrayList<Token>();
		if (input == null)
			return tokens;
		StringBuilder other = new StringBuilder();
		for (char c : input.toCharArray()) {
			String[] readings = PinyinHelper.toHanyuPinyinStringArray(c);
			if (readings == null || readings.length == 0) {
				other.append(c);
				continue;
			}
			if (other.length() > 0) {
				tokens.add(new Token(Token.UNKNOWN, other.toString(), other.toString()));
				other.setLength(0);
			}
			String reading = readings[0];
			// pinyin4j ends each reading with its tone number
			tokens.add(new Token(Token.PINYIN, String.valueOf(c), reading.replaceAll("\\d", "").toUpperCase()));
		}
		if (other.length() > 0)
			tokens.add(new Token(Token.UNKNOWN, other.toString(), other.toString()));
		return tokens;
	}

	public static class Token {
		public static final int PINYIN = 2;
		public static final int UNKNOWN = 3;

		public int type;
		public String source;
		public String target;

		public Token(int type, String source, String target) {
			this.type = type;
			this.source = source;
			this.target = target;
		}
	}
}
