/*
 * Works like the date dialog, but for hour and minute. newInstance stores them and the 24-hour
 * flag in fields. onCreateDialog shows a RadialPickerLayout set from them inside an alert dialog,
 * and the done button reads the picker back and calls the listener.
 */
package com.EvlaTix.Core.Widget.DateTimePicker.Time;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.EvlaTix.Core.R;

/** A dialog to pick a time of day; the done button hands hour and minute to the listener. */
public class TimePickerDialog extends DialogFragment {

	public interface OnTimeSetListener {
		void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute);
	}

	private OnTimeSetListener listener;
	private int hour, minute;
	private boolean is24HourMode;

	public static TimePickerDialog newInstance(OnTimeSetListener listener, int hourOfDay, int minute, boolean is24HourMode) {
		TimePickerDialog dialog = new TimePickerDialog();
		dialog.listener = listener;
		dialog.hour = hourOfDay;
		dialog.minute = minute;
		dialog.is24HourMode = is24HourMode;
		return dialog;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final RadialPickerLayout picker = new RadialPickerLayout(getActivity());
		// The flag only changes the display: setCurrentHour and getCurrentHour use 0 to 23 in both
		// modes, so 3 pm is 15 either way.
		picker.setIs24HourView(is24HourMode);
		picker.setCurrentHour(hour);
		picker.setCurrentMinute(minute);
		return new AlertDialog.Builder(getActivity()).setView(picker)
				.setPositiveButton(R.string.done_label, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The time is stored back, so a dialog created again opens at the last
						// chosen time.
						hour = picker.getCurrentHour();
						minute = picker.getCurrentMinute();
						// The picker itself goes to the listener as the view; if the dialog closes
						// without done, nothing is reported.
						if (listener != null) listener.onTimeSet(picker, hour, minute);
					}
				}).create();
	}
}
