/*
 * Checks a tab bar that pairs toggle buttons with panels. Tapping a tab shows its panel, tapping
 * another tab closes the first, and a second tap or onPressBack closes the open one. Each panel
 * logs its show and hide calls to a shared buffer, so the final assertion checks the order of
 * those calls as well.
 */
package com.EvlaTix.Core.Widget.Table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ExpandTabViewTest {
	/**
	 * Each Panel appends "show name;" or "hide name;", in the order the bar calls them.
	 */
	private final StringBuilder events = new StringBuilder();

	/**
	 * Implements ViewBaseAction, so the bar can call show and hide on it as a panel.
	 */
	private class Panel extends View implements ViewBaseAction {
		private final String name;

		Panel(Context context, String name) {
			super(context);
			this.name = name;
		}

		public void show() {
			events.append("show ").append(name).append(';');
		}

		public void hide() {
			events.append("hide ").append(name).append(';');
		}
	}

	@Test
	public void tabOpensItsPanelAndSecondTapOrBackClosesIt() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ExpandTabView bar = new ExpandTabView(activity);
		activity.setContentView(bar);
		bar.setValue(new ArrayList<String>(Arrays.asList("区域", "分类")),
				new ArrayList<View>(Arrays.<View>asList(new Panel(activity, "area"), new Panel(activity, "type"))));
		// Replaces the text of tab 0, and getTitle(0) later reads it back.
		bar.setTitle("杭州", 0);
		shadowOf(Looper.getMainLooper()).idle();
		// Children 0 and 1 are expected to be the toggle buttons, in the order the titles were
		// passed to setValue.
		ToggleButton area = (ToggleButton) bar.getChildAt(0), type = (ToggleButton) bar.getChildAt(1);

		area.performClick();
		assertTrue(area.isChecked());
		// Opening the second tab must uncheck the first; the log shows "hide area" before "show
		// type".
		type.performClick();
		assertFalse(area.isChecked());
		assertTrue(type.isChecked());
		type.performClick();
		assertFalse(type.isChecked());
		// onPressBack returns false when no tab is open; with one open at the next check it
		// returns true and unchecks it.
		assertFalse(bar.onPressBack());

		area.performClick();
		assertTrue(bar.onPressBack());
		assertFalse(area.isChecked());
		assertEquals("杭州", bar.getTitle(0));
		assertEquals("show area;hide area;show type;hide type;show area;hide area;", events.toString());
	}
}
