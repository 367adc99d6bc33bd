package com.EvlaTix.Core.Widget.DateTimePicker.Time;

import android.content.Context;
import android.widget.TimePicker;

/** The view of the time dialog on which hour and minute are picked. */
public class RadialPickerLayout extends TimePicker {

	public RadialPickerLayout(Context context) {
		super(context);
	}
}
