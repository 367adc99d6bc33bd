package com.android.SYEvlaTix.Core.Utils;

import java.security.MessageDigest;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * String checks and formats: empty, numbers, phone numbers, Chinese text, passwords, MD5.
 */
public class StringUtils {
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
	private static final Pattern CHINESE = Pattern.compile("[\\u4e00-\\u9fa5]");

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}

	/** Empty or only white space. */
	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}

	public static String trim(String str) {
		return str == null ? "" : str.trim();
	}

	/** Digits only, at least one. */
	public static boolean isNumeric(String str) {
		return str != null && str.matches("\\d+");
	}

	/** Keeps letters, digits and Chinese characters, e.g. "张 三(村委)" gives "张三村委". */
	public static String StringFilterAll(String str) {
		return str == null ? "" : str.replaceAll("[^a-zA-Z0-9\\u4e00-\\u9fa5]", "");
	}

	/** The first run of digits in the text, e.g. "call 0571-8888" gives "0571"; "" without one. */
	public static String getNumbers(String str) {
		Matcher m = Pattern.compile("\\d+").matcher(str == null ? "" : str);
		return m.find() ? m.group() : "";
	}

	/** An 11-digit mainland mobile number, e.g. 13812345678. */
	public static boolean isMobileNO(String mobile) {
		return mobile != null && MOBILE.matcher(mobile).matches();
	}

	public static boolean checkMobile(String mobile) {
		return isMobileNO(mobile);
	}

	/** A mobile number that may carry spaces, dashes or a +86/86 prefix, e.g. "+86 138-1234-5678". */
	public static boolean isCellPhoneNumber(String phone) {
		return isMobileNO(fromatCellPhoneNumber(phone));
	}

	/** The mobile number without separators and country prefix. */
	public static String fromatCellPhoneNumber(String phone) {
		String number = fromatPhoneNumber(phone);
		return number.length() > 11 && number.startsWith("86") ? number.substring(2) : number;
	}

	/** The number without spaces, dashes, brackets or a leading "+". */
	public static String fromatPhoneNumber(String phone) {
		return phone == null ? "" : phone.replaceAll("[\\s\\-+()]", "");
	}

	/** A user name that is a mobile number shows as 138****5678; other names are kept. */
	public static String userNamehidePhone(String name) {
		if (isMobileNO(name))
			return name.substring(0, 3) + "****" + name.substring(7);
		return name;
	}

	public static boolean isChinese(char c) {
		return CHINESE.matcher(String.valueOf(c)).matches();
	}

	/** The text holds at least one Chinese character. */
	public static boolean isChineseChar(String str) {
		return str != null && CHINESE.matcher(str).find();
	}

	/** Every character of the non-empty text is Chinese. */
	public static boolean isChineseByStr(String str) {
		return str != null && str.matches("[\\u4e00-\\u9fa5]+");
	}

	/** The text of an HTML fragment without tags and entities. */
	public static String htmlFormatToString(String html) {
		if (html == null)
			return "";
		return html.replaceAll("<[^>]*>", "").replaceAll("&nbsp;", " ").replaceAll("&[a-zA-Z#0-9]+;", "").trim();
	}

	/** Digits, letters and special characters only, and neither all digits nor all letters. */
	public static boolean checkPassword(String password) {
		if (password == null || !password.matches("[\\x21-\\x7e]+"))
			return false;
		return !password.matches("\\d+") && !password.matches("[a-zA-Z]+");
	}

	/** Lower-case hex MD5 of the UTF-8 bytes. */
	public static String volleyMD5(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest)
				sb.append(String.format("%02x", b & 0xff));
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
