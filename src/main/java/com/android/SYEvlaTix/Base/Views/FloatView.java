/*
 * Builds a horizontal bar in code: a 48 dp picture, a text block that takes the leftover width,
 * and a close mark. setValues fills the text and starts loading the picture, and the listener
 * given to setFloatViewListener hears taps on the close mark.
 */
package com.android.SYEvlaTix.Base.Views;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.SYEvlaTix.Base.Receiver.MciJobList;
import com.android.SYEvlaTix.Core.Utils.DensityUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * The caller window shown over the phone screen: the caller's picture, name, number and where
 * the number is, and the companies and jobs the contacts know; the close button tells the
 * listener.
 */
public class FloatView extends LinearLayout {
	private final ImageView photo;
	private final TextView text;
	private FloatViewListener listener;

	public interface FloatViewListener {
		void onClose();
	}

	public FloatView(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		// The colour is ARGB, so the 0xee alpha leaves the bar slightly see-through.
		setBackgroundColor(0xee09b992);
		int padding = DensityUtil.dip2px(10);
		setPadding(padding, padding, padding, padding);
		photo = new ImageView(context);
		addView(photo, new LayoutParams(DensityUtil.dip2px(48), DensityUtil.dip2px(48)));
		text = new TextView(context);
		text.setTextColor(Color.WHITE);
		text.setPadding(padding, 0, padding, 0);
		// Width 0 with weight 1 gives the text all the room left between the picture and the close
		// mark.
		addView(text, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		TextView close = new TextView(context);
		close.setText("×");
		close.setTextSize(24);
		close.setTextColor(Color.WHITE);
		close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap on the close mark does nothing until a listener is set.
				if (listener != null)
					listener.onClose();
			}
		});
		addView(close);
	}

	public void setValues(String name, String number, List<MciJobList> jobs, String location, String imageUrl, int contactId) {
		// Example: name "A", number "123", location "X" and one job give "A\n123  X\nCo Job", one
		// line per job after the number line.
		StringBuilder sb = new StringBuilder(name).append('\n').append(number);
		if (!TextUtils.isEmpty(location))
			sb.append("  ").append(location);
		if (jobs != null)
			for (MciJobList job : jobs)
				sb.append('\n').append(job.getCompany()).append(' ').append(job.getJob());
		text.setText(sb);
		// With an empty imageUrl the picture is left as it was, so a reused view keeps its earlier
		// image.
		if (!TextUtils.isEmpty(imageUrl))
			ImageLoader.getInstance().displayImage(imageUrl, photo);
	}

	public void setFloatViewListener(FloatViewListener listener) {
		this.listener = listener;
	}
}
