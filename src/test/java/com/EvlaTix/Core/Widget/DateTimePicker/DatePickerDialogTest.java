/*
 * Drives a date dialog and then a time dialog, changes the value on each dialog's view, and
 * presses each positive button. Both listeners append to one shared buffer, so the final string
 * checks the picked values and that the date listener runs before the time listener.
 */
package com.EvlaTix.Core.Widget.DateTimePicker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.DatePicker;

import com.EvlaTix.Core.Widget.DateTimePicker.Date.DatePickerDialog;
import com.EvlaTix.Core.Widget.DateTimePicker.Time.RadialPickerLayout;
import com.EvlaTix.Core.Widget.DateTimePicker.Time.TimePickerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DatePickerDialogTest {
	/**
	 * The date listener writes "year-month-day" first, and the time listener then appends "
	 * hour:minute", so the order of the two callbacks decides the string.
	 */
	private final StringBuilder picked = new StringBuilder();

	@Test
	public void pickedDateThenTimeReachTheListeners() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		DatePickerDialog dateDialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {
				picked.append(year).append('-').append(monthOfYear).append('-').append(dayOfMonth);
			}
		}, 2020, 0, 15);
		dateDialog.show(activity.getFragmentManager(), "");
		// Runs work queued on the main thread, so the dialog that show schedules exists before
		// getDialog is read.
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = (AlertDialog) dateDialog.getDialog();
		((DatePicker) shadowOf(dialog).getView()).updateDate(2021, 4, 9);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Lets any callback posted by the click run before the second dialog is built.
		shadowOf(Looper.getMainLooper()).idle();

		TimePickerDialog timeDialog = TimePickerDialog.newInstance(new TimePickerDialog.OnTimeSetListener() {
			@Override
			public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {
				picked.append(' ').append(hourOfDay).append(':').append(minute);
			}
		}, 8, 30, true);
		timeDialog.show(activity.getFragmentManager(), null);
		shadowOf(Looper.getMainLooper()).idle();
		dialog = (AlertDialog) timeDialog.getDialog();
		((RadialPickerLayout) shadowOf(dialog).getView()).setCurrentHour(21);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		// The month is compared as it was passed to updateDate, 4, with nothing added, and the
		// hour comes from setCurrentHour.
		assertEquals("2021-4-9 21:30", picked.toString());
	}
}
