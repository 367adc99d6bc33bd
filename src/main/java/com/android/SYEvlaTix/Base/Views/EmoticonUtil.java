package com.android.SYEvlaTix.Base.Views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Base.BaseApplication;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The app's emoticons: arr_emoji holds the drawable name of each and arr_emoji_text, at the same
 * position, its text; in messages an emoticon is written "[text]".
 */
public class EmoticonUtil {
	/** "[text]" of each emoticon to its drawable, in the order of the arrays. */
	public static final Map<String, Integer> emojiDrawableMap = new LinkedHashMap<String, Integer>();
	/** "[/name]" of an animated emoticon to its GIF in the assets; this build ships none. */
	public static final Map<String, String> emojiIdMap = new HashMap<String, String>();
	private static final Pattern EMOJI = Pattern.compile("\\[[^\\[\\]]{1,8}\\]");

	/** Loads the emoticons from the arrays; the application must exist. */
	public static void initEmoji() {
		Resources res = BaseApplication.instance.getResources();
		String[] names = res.getStringArray(R.array.arr_emoji);
		String[] texts = res.getStringArray(R.array.arr_emoji_text);
		emojiDrawableMap.clear();
		for (int i = 0; i < names.length && i < texts.length; i++) {
			int id = res.getIdentifier(names[i], "drawable", BaseApplication.instance.getPackageName());
			if (id != 0)
				emojiDrawableMap.put("[" + texts[i] + "]", id);
		}
	}

	/**
	 * The text with each known "[text]" drawn as its emoticon, size pixels square; unknown ones
	 * stay text. animated is whether GIF emoticons may be used, which this build has none of.
	 */
	public static CharSequence emoji2CharSequence(Context context, String text, int size, boolean animated) {
		if (text == null)
			return "";
		if (emojiDrawableMap.isEmpty())
			initEmoji();
		SpannableString spannable = new SpannableString(text);
		Matcher matcher = EMOJI.matcher(text);
		while (matcher.find()) {
			Integer id = emojiDrawableMap.get(matcher.group());
			if (id == null)
				continue;
			Drawable drawable = context.getResources().getDrawable(id);
			drawable.setBounds(0, 0, size, size);
			spannable.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return spannable;
	}
}
