/*
 * Checks the chart screen's Sunday-to-Saturday week. Per-day burned and intake totals land in the
 * static arrays activityCal and dishCal, and the date buttons move the week one week at a time.
 * getWeekActivities and getWeekDishes must find the same week from any weekday they are given;
 * they also set the static sunday and saturday fields.
 */
package com.alrevex.burnedintake;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import java.util.Calendar;

import org.junit.Test;

public class ChartTest extends ScreenTestBase {

	@Test
	public void weekHoldingTodayAndTheWeeksBeforeAndAfter() {
		// DAY_OF_WEEK counts Sunday as 1, so todayIndex runs from 0 on Sunday to 6 on Saturday,
		// and stepping back that many days reaches the week's Sunday.
		int todayIndex = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
		String sunday = NewActivity.getDate(today(), -todayIndex);
		String saturday = NewActivity.getDate(sunday, 6);
		logActivity(sunday, "Hiking", "100.7");
		logActivity(saturday, "Hiking", "50");
		logActivity(saturday, "Reading", "25.5");
		logDish(today(), "Apple", "95");
		// Sunday + 8 is the next week's Monday, so this dish shows only after moving one week
		// forward.
		logDish(NewActivity.getDate(sunday, 8), "Pizza", "285");
		NewActivity main = startMain();
		click(main, R.id.tableRow4Graph);
		ChartGenerator chart = follow(main, ChartGenerator.class);

		assertEquals(sunday + " TO " + saturday, text(chart, R.id.textViewforDate));
		// Totals become whole numbers: 100.7 shows as 100, and Saturday's 50 and 25.5 show as 75.
		assertArrayEquals(new int[] { 100, 0, 0, 0, 0, 0, 75 }, ChartGenerator.activityCal);
		int[] dishes = new int[7];
		dishes[todayIndex] = 95;
		assertArrayEquals(dishes, ChartGenerator.dishCal);
		// Drawing the week adds exactly one chart view to charttt.
		assertEquals(1, ((ViewGroup) chart.findViewById(R.id.charttt)).getChildCount());

		click(chart, R.id.btn_end_date);
		assertEquals(NewActivity.getDate(sunday, 7) + " TO " + NewActivity.getDate(saturday, 7),
				text(chart, R.id.textViewforDate));
		assertArrayEquals(new int[7], ChartGenerator.activityCal);
		// The Pizza from Sunday + 8 lands at index 1, Monday of that week.
		assertArrayEquals(new int[] { 0, 285, 0, 0, 0, 0, 0 }, ChartGenerator.dishCal);

		// Two taps back: from next week to this week, then to the week before.
		click(chart, R.id.btn_str_date);
		click(chart, R.id.btn_str_date);
		assertEquals(NewActivity.getDate(sunday, -7) + " TO " + NewActivity.getDate(saturday, -7),
				text(chart, R.id.textViewforDate));
		assertArrayEquals(new int[7], ChartGenerator.activityCal);
		assertArrayEquals(new int[7], ChartGenerator.dishCal);
	}

	@Test
	public void everyWeekdayFindsTheSameSundayToSaturdayWeek() {
		logActivity("Sun 18-Jan-15", "Hiking", "100");
		logActivity("Sat 24-Jan-15", "Hiking", "60.9");
		logDish("Wed 21-Jan-15", "Apple", "95");
		logDish("Sun 25-Jan-15", "Pizza", "285");
		NewActivity main = startMain();
		click(main, R.id.tableRow4Graph);
		follow(main, ChartGenerator.class);

		for (int day = 0; day < 7; day++) {
			String date = NewActivity.getDate("Sun 18-Jan-15", day);
			assertArrayEquals(date, new int[] { 100, 0, 0, 0, 0, 0, 60 },
					ChartGenerator.getWeekActivities(date, day + 1));
			assertArrayEquals(date, new int[] { 0, 0, 0, 95, 0, 0, 0 },
					ChartGenerator.getWeekDishes(date, day + 1));
			assertEquals("Sun 18-Jan-15", ChartGenerator.sunday);
			assertEquals("Sat 24-Jan-15", ChartGenerator.saturday);
		}
	}
}
