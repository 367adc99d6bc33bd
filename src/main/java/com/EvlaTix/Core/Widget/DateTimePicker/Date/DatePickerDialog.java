/*
 * A dialog fragment whose start date and listener live only in fields that newInstance sets.
 * onCreateDialog wraps a DatePicker at that date in an alert dialog. Only its done button reports:
 * it reads the picker back into the fields and then calls the listener.
 */
package com.EvlaTix.Core.Widget.DateTimePicker.Date;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.DatePicker;

import com.EvlaTix.Core.R;

/** A dialog to pick a date; the done button hands it to the listener (month counted from 0). */
public class DatePickerDialog extends DialogFragment {

	public interface OnDateSetListener {
		void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth);
	}

	private OnDateSetListener listener;
	private int year, month, day;

	public static DatePickerDialog newInstance(OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
		DatePickerDialog dialog = new DatePickerDialog();
		dialog.listener = listener;
		dialog.year = year;
		dialog.month = monthOfYear;
		dialog.day = dayOfMonth;
		return dialog;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final DatePicker picker = new DatePicker(getActivity());
		// There is no change listener, so scrolling through dates reports nothing until done is
		// pressed.
		picker.init(year, month, day, null);
		return new AlertDialog.Builder(getActivity()).setView(picker)
				.setPositiveButton(R.string.done_label, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The picked date is kept in the fields, so a dialog created again by this
						// fragment opens at the last chosen date.
						year = picker.getYear();
						month = picker.getMonth();
						day = picker.getDayOfMonth();
						// Closing the dialog any other way calls no listener, and a null listener
						// is skipped.
						if (listener != null) listener.onDateSet(DatePickerDialog.this, year, month, day);
					}
				}).create();
	}
}
