/*
 * A TextView that shows emoji markers as images, in two ways. setSpanText finds "[/x]" markers,
 * loads each mapped GIF asset frame by frame into a SpanInfo record, and posts a TextRunnable on
 * the caller's Handler. That runnable rebuilds the spanned text on each tick, moves every span on
 * by one frame, and reposts itself while any span has more than one frame. setEmojiText and
 * appendEmojiText instead pass the text to EmoticonUtil once. Their one-argument forms first
 * rewrite "{:name:}" markers through replaceFormat, which looks names up in two string-array
 * resources shared by all instances.
 */
package com.android.SYEvlaTix.Base.Views;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import com.android.EvlaTix.lzt.R;
import com.android.SYEvlaTix.Core.Utils.MobileUtils;
import com.android.SYEvlaTix.Extend.User.view.BitmapUtil;
import com.android.SYEvlaTix.KLApplication;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 功能描述:自定义显示表情的TextView
 **/
public class GifTextView extends TextView {
    /**
     * One record per matched marker, in match order. setSpanText clears it before each parse, and
     * TextRunnable reads it on every tick.
     */
    private ArrayList<SpanInfo> spanInfoList = null;
    /**
     * The raw text from the last parse, which TextRunnable turns back into a fresh SpannableString
     * on every tick.
     */
    private String myText;
    private Handler handler;
    /**
     * Kept so that the next setSpanText can take this runnable off the old handler before it
     * starts a new one.
     */
    private TextRunnable textRunnable;

    public GifTextView(Context context) {
        super(context);
        spanInfoList = new ArrayList<GifTextView.SpanInfo>();
    }

    public GifTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        spanInfoList = new ArrayList<GifTextView.SpanInfo>();
    }

    public GifTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        spanInfoList = new ArrayList<GifTextView.SpanInfo>();
    }

    private void parseBmp(int resourceId, int start, int end) {
        Bitmap bmp = BitmapFactory.decodeResource(this.getContext()
                .getResources(), resourceId);
        ImageSpan span = new ImageSpan(this.getContext(), bmp);
        SpanInfo spanInfo = new SpanInfo();
        spanInfo.currentFrameIndex = 0;
        spanInfo.frameCount = 1;
        spanInfo.start = start;
        spanInfo.end = end;
        spanInfo.delay = 100;
        spanInfo.mapList.add(bmp);
        spanInfoList.add(spanInfo);
    }

    /**
     * Decodes the asset with GifOpenHelper and scales every frame to a square one eighth of the
     * screen width. If opening or reading fails, the trace is printed and a record is still built
     * from whatever the helper holds. A single delay, read after all frames are taken, is used for
     * the whole span.
     */
    private void parseGif(String path, int start, int end) {
        GifOpenHelper openHelper = new GifOpenHelper();
        AssetManager am = this.getContext().getResources().getAssets();
        InputStream is = null;
        try {
            is = am.open(path);
            openHelper.read(is);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        SpanInfo spanInfo = new SpanInfo();
        spanInfo.currentFrameIndex = 0;
        spanInfo.frameCount = openHelper.getFrameCount();
        spanInfo.start = start;
        spanInfo.end = end;
        spanInfo.mapList.add(BitmapUtil.zoomBitmap(openHelper.getImage(), MobileUtils.getWidth(this.getContext()) / 8, MobileUtils.getWidth(this.getContext()) / 8));
        for (int i = 1; i < openHelper.getFrameCount(); ++i) {
            spanInfo.mapList.add(BitmapUtil.zoomBitmap(openHelper.nextBitmap(), MobileUtils.getWidth(this.getContext()) / 8, MobileUtils.getWidth(this.getContext()) / 8));
        }
        spanInfo.delay = openHelper.nextDelay();
        spanInfoList.add(spanInfo);
    }

    /**
     * Removing the old runnable first stops two runnables from animating this view against
     * different span lists. The list is then cleared and rebuilt before the new runnable is
     * posted.
     */
    public void setSpanText(Handler handler, String text) {
        if (this.handler != null && textRunnable != null) {
            this.handler.removeCallbacks(textRunnable);
        }
        this.handler = handler;
        spanInfoList.clear();
        parseText(text);
        textRunnable = new TextRunnable();
        handler.post(textRunnable);
    }

    /**
     * 显示需要动态解析的一些内容
     *
     * @param text
     */
    private void parseText(String text) {
        this.myText = text;
        // Matches "[/" followed by one to three characters and then "]", for example "[/ab]".
        // Markers with no entry in EmoticonUtil.emojiIdMap get no span and are shown as plain
        // text.
        Pattern pattern = Pattern.compile("\\[\\/.{1,3}\\]");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            String key = matcher.group();
            String path = EmoticonUtil.emojiIdMap.get(key);
            if (path != null) {
                parseGif(path, matcher.start(), matcher.end());
                continue;
            }
        }
    }

    /**
     * Passes the text to EmoticonUtil unchanged, so "{:name:}" markers are not rewritten here,
     * unlike in the one-argument form.
     */
    public void setEmojiText(Handler handler, String text) {
        CharSequence emoji = EmoticonUtil.emoji2CharSequence(this.getContext(), text, (int) this.getTextSize(), false);
        this.setText(emoji);
    }

    public void appendEmojiText(Handler handler, String text) {
        CharSequence emojiSrc = EmoticonUtil.emoji2CharSequence(this.getContext(), text, (int) this.getTextSize(), false);
        this.append(emojiSrc);
    }

    public void setEmojiText(String text) {
        CharSequence emoji = EmoticonUtil.emoji2CharSequence(this.getContext(), replaceFormat(text), (int) this.getTextSize(), false);
        this.setText(emoji);
    }

    public void appendEmojiText(String text) {
        CharSequence emojiSrc = EmoticonUtil.emoji2CharSequence(this.getContext(), replaceFormat(text), (int) this.getTextSize(), false);
        this.append(emojiSrc);
    }

    /**
     * Loaded once, when the class is first used, from the application instance, so KLApplication
     * must already exist by then. Entries in the two arrays are paired by index.
     */
    static String[] arrEmoji = KLApplication.getInstance().getResources().getStringArray(R.array.arr_emoji);
    static String[] arrEmojiText = KLApplication.getInstance().getResources().getStringArray(R.array.arr_emoji_text);

    private static List<String> arrayList = new ArrayList<String>();
    private static List<String> emojiList = new ArrayList<String>();
    /**
     * Shared by every call and every recursion level. The outer call returns whatever the deepest
     * call stored here.
     */
    private static String result;

    // Replaces "{:name:}" markers with "[text]" one at a time, recursing until none remain
    private static String replaceFormat(String src) {
        if (src == null || src.isEmpty()) {
            return "";
        }

        // Example: for "a{:smile:}b", start is 1 and end is 8, so oldUrl is "{:smile:}" and newUrl
        // is "smile". If "emoji_smile" sits at index i of arr_emoji, every "{:smile:}" becomes "["
        // plus entry i of arr_emoji_text plus "]"; if not, it becomes "[smile]".
        int start = src.indexOf("{:");
        int end = src.indexOf(":}", start + 2);
        if (start >= 0 && end >= 0) {
            String oldUrl = src.substring(start, end + 2);
            String newUrl = src.substring(start + 2, end);
            String temp = "emoji_" + newUrl;
            int indexEmoji = isContain(temp);
            if(indexEmoji>-1) {
                newUrl = emojiList.get(indexEmoji);
                result = src.replace(oldUrl, "[" + newUrl + "]");
                // The return value is not used, but the recursive call overwrites result. Each
                // level removes one marker name, so the recursion ends once no "{:" followed by
                // ":}" is left.
                replaceFormat(result);
            }else{
                result = src.replace(oldUrl, "[" + newUrl + "]");
                replaceFormat(result);
            }
        } else {
            result = src;
        }

        return result;
    }

    /**
     * Returns the first index of temp in arrEmoji, or -1. Both arrays are copied in once, on the
     * first call, and that index selects the paired entry in emojiList.
     */
    private static int isContain(String temp) {
        Log.e("sh", "  isContain----->temp:"+temp);
        // Each list is filled only while it is empty, so the resources are copied on the first
        // call and reused after that.
        if (arrayList.isEmpty()) {
            for (int i = 0; i < arrEmoji.length; i++) {
                arrayList.add(arrEmoji[i]);
            }
        }
        if (emojiList.isEmpty()) {
            for (int i = 0; i < arrEmojiText.length; i++) {
                emojiList.add(arrEmojiText[i]);
            }
        }
        for (int i = 0; i < arrayList.size(); i++) {
            if (arrayList.get(i).equals(temp)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * One marker's frames, along with the character range [start, end) in myText that they cover
     * and the frame delay in milliseconds.
     */
    private class SpanInfo {
        ArrayList<Bitmap> mapList = new ArrayList<Bitmap>();
        int delay = 0;
        int currentFrameIndex = 0;
        int frameCount = 0;
        int end = 0;
        int start = 0;

        public SpanInfo() {
            super();
        }
    }

    /**
     * Runs on the handler's thread and sets the view's text directly on each tick.
     */
    public class TextRunnable implements Runnable {
        @Override
        public void run() {
            SpannableString ss = new SpannableString("" + myText);
            SpanInfo spanInfo = null;
            int flag = 0;
            for (int i = 0; i < spanInfoList.size(); ++i) {
                spanInfo = spanInfoList.get(i);
                if (spanInfo.mapList.size() > 1) {
                    // Once any span has several frames, that span and every later one are scaled
                    // to 42×42 pixels; single-frame spans before it get 30×30.
                    flag++;
                }
                Bitmap bmp = spanInfo.mapList.get(spanInfo.currentFrameIndex);
                // Wraps around the frame count: with three frames the index goes 0, 1, 2, 0.
                spanInfo.currentFrameIndex = (spanInfo.currentFrameIndex + 1) % spanInfo.frameCount;
                if (flag != 0) {
                    bmp = Bitmap.createScaledBitmap(bmp, 42, 42, true);
                } else {
                    bmp = Bitmap.createScaledBitmap(bmp, 30, 30, true);
                }
                ImageSpan span = new ImageSpan(getContext(), bmp);
                ss.setSpan(span, spanInfo.start, spanInfo.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            setText(ss);
            if (flag != 0) {
                // Reposts only while some span is animated, using the delay of the last span in
                // the list for the whole text.
                handler.postDelayed(this, spanInfo.delay);
            }
        }
    }
}
