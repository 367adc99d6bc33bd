/*
 * Draws lyric lines from the static IndexLrc.lrc_map, centred across the width and spaced
 * lineHeight apart from offsetY, painting the line at index in yellow. SelectIndex chooses index
 * from a play time, SpeedLrc gives the step, and the caller writes the new offsetY through
 * setOffsetY before the next draw; all three read the same shared map.
 */
package com.android.SYEvlaTix.Extend.Country.music.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.android.SYEvlaTix.Extend.Country.music.bean.IndexLrc;
import com.android.SYEvlaTix.Extend.Country.music.bean.LyricObject;

/**
 * 歌词视图：逐行画出IndexLrc.lrc_map中的歌词，当前行高亮。
 * 第i行画在 offsetY + i*行高 处；调用方每次刷新令 offsetY = offsetY - SpeedLrc() + 8，
 * SpeedLrc 使当前行逐步移到视图中间。
 */
public class LyricView extends View {
	/** SpeedLrc 的步长分母：每次刷新移动剩余距离的十分之一 */
	private static final int STEPS = 10;
	private float offsetY;
	/**
	 * Set only by SelectIndex and read by SpeedLrc and onDraw, so SelectIndex must run for each
	 * new time before those.
	 */
	private int index;
	private float textSize;
	private float lineHeight;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint paintHL = new Paint(Paint.ANTI_ALIAS_FLAG);

	public LyricView(Context context) {
		this(context, null);
	}

	public LyricView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 建立歌词表，IndexLrc.read 把歌词读进这张表
		new IndexLrc(context);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setColor(Color.WHITE);
		paintHL.setTextAlign(Paint.Align.CENTER);
		paintHL.setColor(Color.YELLOW);
		SetTextSize();
	}

	/** 按屏幕密度设定字号（16sp，高亮行18sp）和行高 */
	public void SetTextSize() {
		float scaled = getResources().getDisplayMetrics().scaledDensity;
		textSize = 16 * scaled;
		paint.setTextSize(textSize);
		paintHL.setTextSize(18 * scaled);
		lineHeight = textSize * 2;
	}

	public float getOffsetY() {
		return offsetY;
	}

	public void setOffsetY(float offsetY) {
		this.offsetY = offsetY;
	}

	/** 当前行：开始时间不晚于time（毫秒）的最后一行 */
	public int SelectIndex(int time) {
		index = 0;
		if (IndexLrc.lrc_map != null) {
			// The loop keeps the last i whose begintime is not after time, skipping null entries;
			// with begintimes 0, 5000 and 9000 and time 6000, index ends at 1.
			for (int i = 0; i < IndexLrc.lrc_map.size(); i++) {
				LyricObject line = IndexLrc.lrc_map.get(i);
				if (line != null && line.begintime <= time) {
					index = i;
				}
			}
		}
		return index;
	}

	/** 使当前行停在视图中间的移动量：在中间时为8，与调用方的 +8 相抵 */
	public float SpeedLrc() {
		float lineY = offsetY + index * lineHeight;
		// Example: offsetY 100, index 5, lineHeight 64 and height 800 give lineY 420, so (420 -
		// 400) / 10 + 8 = 10, and the caller's offsetY - 10 + 8 moves every line up 2 px, a tenth
		// of the 20 px gap.
		return (lineY - getHeight() / 2f) / STEPS + 8;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (IndexLrc.lrc_map == null) {
			return;
		}
		float x = getWidth() / 2f;
		for (int i = 0; i < IndexLrc.lrc_map.size(); i++) {
			LyricObject line = IndexLrc.lrc_map.get(i);
			float y = offsetY + i * lineHeight;
			// Lines above the top, or more than one line below the bottom, are skipped; y is the
			// text baseline, so a line whose baseline is just above 0 is not drawn.
			if (line == null || line.lrc == null || y < 0 || y > getHeight() + lineHeight) {
				continue;
			}
			canvas.drawText(line.lrc, x, y, i == index ? paintHL : paint);
		}
	}
}
