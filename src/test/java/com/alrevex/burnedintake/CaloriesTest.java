/*
 * Drives the burned-calories screen, opened from the main screen's row: calculating in kilograms
 * and in pounds, adding results to the day's list and total, deleting a row after a confirmation,
 * and rejecting bad input with a toast. Rows can also be written straight to the database, so the
 * screen loads them when it opens.
 */
package com.alrevex.burnedintake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Spinner;
import android.widget.ToggleButton;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class CaloriesTest extends ScreenTestBase {

	/**
	 * Going through the main screen's row gives the screen the same intent and date that a
	 * person's tap would.
	 */
	private CaloriesData openBurned(NewActivity main) {
		click(main, R.id.tableRowCalorieburned);
		return follow(main, CaloriesData.class);
	}

	/**
	 * kg true checks the toggle for kilograms. The activity is picked by its index in
	 * activity_array; a name missing from it gives -1. The idle() call delivers pending
	 * main-thread work before Calculate is tapped.
	 */
	private static void calculate(CaloriesData screen, boolean kg, String weight, String hours,
			String minutes, String activity) {
		((ToggleButton) screen.findViewById(R.id.toggleButton1)).setChecked(kg);
		setText(screen, R.id.etWeight, weight);
		setText(screen, R.id.etTimeHours, hours);
		setText(screen, R.id.etTimeMins, minutes);
		String[] activities = screen.getResources().getStringArray(R.array.activity_array);
		((Spinner) screen.findViewById(R.id.spinnerforexercise))
				.setSelection(Arrays.asList(activities).indexOf(activity));
		idle();
		click(screen, R.id.btCalculate);
	}

	/**
	 * The row is taken after listRow lays the list out, so row 0 is the first child view on
	 * screen.
	 */
	private static View rowDeleteButton(CaloriesData screen, int row) {
		return listRow(screen, R.id.listView1, row).findViewById(R.id.btn_delete);
	}

	@Test
	public void calculateInKilograms() {
		CaloriesData screen = openBurned(startMain());

		// The pounds test below shows 73.5 kcal per MET-hour at 70 kg, so 30 minutes giving 294.0
		// means Lacrosse counts as MET 8 (73.5 × 0.5 × 8).
		calculate(screen, true, "70", "", "30", "Lacrosse");

		assertEquals("294.0", text(screen, R.id.tvBurnedCalories));
	}

	@Test
	public void calculateInPoundsConvertsAndCutsToSixCharacters() {
		CaloriesData screen = openBurned(startMain());

		// 154.3236 lb is 70 kg: one hour of an activity with MET 1 gives 73.5 kcal, cut to six.
		calculate(screen, false, "154.3236", "1", "", "Reading");

		assertEquals("73.500", text(screen, R.id.tvBurnedCalories));
	}

	@Test
	public void addToTheDayListsTotalsAndShowsOnTheMainScreen() {
		NewActivity main = startMain();
		CaloriesData screen = openBurned(main);

		calculate(screen, true, "70", "", "30", "Lacrosse");
		// Each result is added right after its own calculation; the total is 294.0 + 73.5 = 367.5.
		click(screen, R.id.btAddToday);
		calculate(screen, true, "70", "1", "", "Reading");
		click(screen, R.id.btAddToday);

		assertEquals(2, listCount(screen, R.id.listView1));
		assertEquals("367.5", text(screen, R.id.tvFinalBurnedCal));
		// This button finishes the screen as a back button would; the main screen's total changes
		// only once it is resumed.
		click(screen, R.id.btn_search);
		assertTrue(screen.isFinishing());
		returnToMain();
		assertEquals("367.5", text(main, R.id.tvCalorieburned));
	}

	@Test
	public void deleteAsksAndRemovesOnlyOnYes() {
		logActivity(today(), "Lacrosse", "294.0");
		logActivity(today(), "Reading", "73.5");
		CaloriesData screen = openBurned(startMain());
		// Row delete buttons stay hidden until btDelete turns on delete mode.
		assertEquals(View.INVISIBLE, rowDeleteButton(screen, 0).getVisibility());

		click(screen, R.id.btDelete);
		assertEquals(View.VISIBLE, rowDeleteButton(screen, 0).getVisibility());
		rowDeleteButton(screen, 0).performClick();
		// No leaves the total at 367.5. Yes then removes row 0, Lacrosse at 294.0, which leaves
		// 73.5 and one row.
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("367.5", text(screen, R.id.tvFinalBurnedCal));

		rowDeleteButton(screen, 0).performClick();
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("73.5", text(screen, R.id.tvFinalBurnedCal));
		assertEquals(1, listCount(screen, R.id.listView1));
	}

	@Test
	public void wrongInputEndsInItsToastWithNothingShown() {
		CaloriesData screen = openBurned(startMain());

		// Add before any calculation is refused. The cases after it are an empty weight, 25 hours,
		// 61 minutes, and a time of zero; each ends in its own toast.
		click(screen, R.id.btAddToday);
		assertEquals("Please calculate calories", ShadowToast.getTextOfLatestToast());
		calculate(screen, true, "", "1", "", "Reading");
		assertEquals("Enter Weight", ShadowToast.getTextOfLatestToast());
		calculate(screen, true, "70", "25", "", "Reading");
		assertEquals("Enter proper hour", ShadowToast.getTextOfLatestToast());
		calculate(screen, true, "70", "", "61", "Reading");
		assertEquals("Enter proper min", ShadowToast.getTextOfLatestToast());
		calculate(screen, true, "70", "0", "", "Reading");
		assertEquals("Enter Proper Time", ShadowToast.getTextOfLatestToast());

		// None of the refused calculations writes a result or adds a row.
		assertEquals("", text(screen, R.id.tvBurnedCalories));
		assertEquals(0, listCount(screen, R.id.listView1));
	}
}
