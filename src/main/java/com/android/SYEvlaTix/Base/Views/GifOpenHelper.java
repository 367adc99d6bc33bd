package com.android.SYEvlaTix.Base.Views;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Movie;

import java.io.InputStream;

/**
 * Reads an animated GIF and hands out its frames, one every FRAME_DELAY milliseconds of the
 * animation, drawn through android.graphics.Movie.
 */
public class GifOpenHelper {
	private static final int FRAME_DELAY = 100;
	private Movie movie;
	private int frame;

	public void read(InputStream in) {
		movie = Movie.decodeStream(in);
		frame = 0;
	}

	public int getFrameCount() {
		return movie == null ? 0 : Math.max(1, movie.duration() / FRAME_DELAY);
	}

	/** The first frame. */
	public Bitmap getImage() {
		frame = 0;
		return draw(0);
	}

	/** The frame after the one handed out last. */
	public Bitmap nextBitmap() {
		frame = (frame + 1) % Math.max(1, getFrameCount());
		return draw(frame * FRAME_DELAY);
	}

	public int nextDelay() {
		return FRAME_DELAY;
	}

	private Bitmap draw(int time) {
		if (movie == null)
			return null;
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, movie.width()), Math.max(1, movie.height()), Bitmap.Config.ARGB_8888);
		movie.setTime(time);
		movie.draw(new Canvas(bitmap), 0, 0);
		return bitmap;
	}
}
