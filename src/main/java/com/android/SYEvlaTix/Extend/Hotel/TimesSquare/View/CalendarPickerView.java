/*
 * init normalises both bounds to midnight, clears the selection and builds one vertical view per
 * month. Each real day cell is tagged with its Date and kept in mCells. A tap goes through
 * selectDate, which updates mSelected and then restyles every cell with showState.
 * FluentInitializer sets the mode and a preselected day after init; call init first, since
 * selectDate compares against the bounds that only init sets.
 */
package com.android.SYEvlaTix.Extend.Hotel.TimesSquare.View;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A scrolling list of months, from the first given date to the day before the last, whose days
 * can be picked. In RANGE mode a tap starts a new range, or, with one day picked, closes the range
 * at the tapped day; the selected dates are every day of the range, first to last.
 */
public class CalendarPickerView extends ScrollView {

	/**
	 * The only mode. selectDate's range-extending branch runs only while this mode is set.
	 */
	public enum SelectionMode {
		RANGE
	}

	/**
	 * The scroll view's single child, holding one vertical layout per month.
	 */
	private final LinearLayout mMonths;
	/**
	 * Holds only cells of days inside their month, each tagged with its Date. Padding cells are
	 * left out, so showState never reads a missing tag.
	 */
	private final List<TextView> mCells = new ArrayList<TextView>();
	/**
	 * Days in ascending order; the first and last are the range ends.
	 */
	private final List<Date> mSelected = new ArrayList<Date>();
	private SelectionMode mMode = SelectionMode.RANGE;
	private Date mMinDate;
	/**
	 * Exclusive upper bound, at midnight.
	 */
	private Date mMaxDate;

	public CalendarPickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mMonths = new LinearLayout(context);
		mMonths.setOrientation(LinearLayout.VERTICAL);
		addView(mMonths, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		setBackgroundColor(Color.WHITE);
	}

	/** Shows the months from minDate up to maxDate (exclusive), with nothing selected. */
	public FluentInitializer init(Date minDate, Date maxDate) {
		// Midnight normalisation lets equals and before compare whole days.
		mMinDate = startOfDay(minDate);
		mMaxDate = startOfDay(maxDate);
		mSelected.clear();
		buildMonths();
		return new FluentInitializer();
	}

	public class FluentInitializer {
		public FluentInitializer inMode(SelectionMode mode) {
			mMode = mode;
			return this;
		}

		/** Selects the date and scrolls its month into view. */
		public FluentInitializer withSelectedDate(Date date) {
			selectDate(startOfDay(date));
			final Date shown = startOfDay(date);
			// Posting defers the search until after layout, when the month views have their tops.
			post(new Runnable() {
				@Override
				public void run() {
					for (TextView cell : mCells) {
						if (shown.equals(cell.getTag())) {
							// The cell's parent is a week row, and the row's parent is the month
							// view. That month view's top inside mMonths is the scroll offset.
							scrollTo(0, ((View) cell.getParent().getParent()).getTop());
							break;
						}
					}
				}
			});
			return this;
		}
	}

	/** Every selected day in order; in RANGE mode the first and last are the range's ends. */
	public List<Date> getSelectedDates() {
		// A copy, so callers cannot change the selection.
		return new ArrayList<Date>(mSelected);
	}

	/** Gives the calendar two thirds of the screen height once its dialog shows. */
	public void fixDialogDimens() {
		ViewGroup.LayoutParams params = getLayoutParams();
		if (params != null) {
			// For example, 1920 px of screen height gives 1280 px. Nothing happens until layout
			// params exist.
			params.height = getResources().getDisplayMetrics().heightPixels * 2 / 3;
			setLayoutParams(params);
		}
	}

	private void selectDate(Date date) {
		// Days outside [min, max) are ignored, so the max date itself cannot be picked.
		if (date.before(mMinDate) || !date.before(mMaxDate)) {
			return;
		}
		// With the 3rd selected, tapping the 6th adds the 4th, 5th and 6th. A tap on or before the
		// first day, or with two or more days already selected, starts a new single-day selection.
		if (mMode == SelectionMode.RANGE && mSelected.size() == 1 && date.after(mSelected.get(0))) {
			Calendar day = Calendar.getInstance();
			day.setTime(mSelected.get(0));
			day.add(Calendar.DAY_OF_MONTH, 1);
			while (!day.getTime().after(date)) {
				mSelected.add(day.getTime());
				day.add(Calendar.DAY_OF_MONTH, 1);
			}
		} else {
			mSelected.clear();
			mSelected.add(date);
		}
		// Every cell is restyled, because a range can span several months.
		for (TextView cell : mCells) {
			showState(cell);
		}
	}

	private void showState(TextView cell) {
		Date date = (Date) cell.getTag();
		boolean selectable = !date.before(mMinDate) && date.before(mMaxDate);
		// A single selected day is both first and last, so it gets the end style.
		boolean end = !mSelected.isEmpty() && (date.equals(mSelected.get(0)) || date.equals(mSelected.get(mSelected.size() - 1)));
		if (end) {
			cell.setBackgroundColor(Color.parseColor("#379BFF"));
			cell.setTextColor(Color.WHITE);
		} else if (mSelected.contains(date)) {
			cell.setBackgroundColor(Color.parseColor("#BFE0FF"));
			cell.setTextColor(Color.parseColor("#222222"));
		} else {
			cell.setBackgroundColor(Color.WHITE);
			cell.setTextColor(Color.parseColor(selectable ? "#222222" : "#BBBBBB"));
		}
	}

	private void buildMonths() {
		mMonths.removeAllViews();
		mCells.clear();
		Context context = getContext();
		float density = getResources().getDisplayMetrics().density;
		SimpleDateFormat titleFormat = new SimpleDateFormat("yyyy年M月", Locale.getDefault());
		// getShortWeekdays is indexed by the Calendar day constants 1 to 7, so SUNDAY + i covers
		// one week and the header always starts on Sunday.
		String[] weekdays = new DateFormatSymbols(Locale.getDefault()).getShortWeekdays();
		Calendar month = Calendar.getInstance();
		month.setTime(mMinDate);
		month.set(Calendar.DAY_OF_MONTH, 1);
		while (month.getTime().before(mMaxDate)) {
			LinearLayout monthView = new LinearLayout(context);
			monthView.setOrientation(LinearLayout.VERTICAL);
			TextView title = new TextView(context);
			title.setText(titleFormat.format(month.getTime()));
			title.setTypeface(Typeface.DEFAULT_BOLD);
			title.setGravity(Gravity.CENTER);
			title.setPadding(0, (int) (8 * density), 0, (int) (8 * density));
			title.setTextColor(Color.parseColor("#333333"));
			monthView.addView(title);
			LinearLayout header = newRow(context);
			for (int i = 0; i < 7; i++) {
				header.addView(newCell(context, weekdays[Calendar.SUNDAY + i]));
			}
			monthView.addView(header);
			Calendar day = (Calendar) month.clone();
			// Steps back to the Sunday on or before the 1st. If the 1st is a Wednesday
			// (DAY_OF_WEEK 4), it goes back 3 days.
			day.add(Calendar.DAY_OF_MONTH, 1 - day.get(Calendar.DAY_OF_WEEK));
			int thisMonth = month.get(Calendar.MONTH);
			// The before(month) test keeps the first row when it starts in the previous month. The
			// loop ends after the row that passes the month's last day.
			while (day.get(Calendar.MONTH) == thisMonth || day.before(month)) {
				LinearLayout row = newRow(context);
				for (int i = 0; i < 7; i++) {
					// Days of neighbouring months get blank cells with no tag or click.
					TextView cell = newCell(context, day.get(Calendar.MONTH) == thisMonth ? String.valueOf(day.get(Calendar.DAY_OF_MONTH)) : "");
					if (day.get(Calendar.MONTH) == thisMonth) {
						cell.setTag(day.getTime());
						cell.setMinHeight((int) (40 * density));
						cell.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								selectDate((Date) v.getTag());
							}
						});
						mCells.add(cell);
						showState(cell);
					}
					row.addView(cell);
					day.add(Calendar.DAY_OF_MONTH, 1);
				}
				monthView.addView(row);
			}
			mMonths.addView(monthView);
			// With min 20 Jan and max 1 Mar, this builds January and February. The 1st of March is
			// not before max, so the loop stops.
			month.add(Calendar.MONTH, 1);
		}
	}

	private static LinearLayout newRow(Context context) {
		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		return row;
	}

	private static TextView newCell(Context context, String text) {
		TextView cell = new TextView(context);
		cell.setText(text);
		cell.setGravity(Gravity.CENTER);
		// Zero width with weight 1 splits each row into seven equal columns.
		cell.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		return cell;
	}

	/**
	 * Midnight in the default time zone, which Calendar.getInstance uses.
	 */
	private static Date startOfDay(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTime();
	}
}
