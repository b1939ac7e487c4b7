/*
 * Checks the main screen: today's date with its neighbouring days, each day's burned and intake
 * totals, and the rows that open the other screens with the shown date. It also checks that totals
 * refresh when the screen is resumed and that sharing sends the current totals. Rating tries the
 * store app, then the web link, then shows a toast.
 */
package com.alrevex.burnedintake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class MainScreenTest extends ScreenTestBase {

	/**
	 * The two links Rate tries, the market link first and the web page second.
	 */
	private static final String MARKET = "market://details?id=com.alrevex.burnedintake";
	private static final String WEB = "https://play.google.com/store/apps/details?id=com.alrevex.burnedintake";

	@Test
	public void startShowsTodayItsNeighboursAndZeroTotals() {
		NewActivity main = startMain();

		assertEquals(today(), text(main, R.id.TextViewdates));
		assertEquals(NewActivity.getDate(today(), -1), text(main, R.id.Buttonpreviousdates));
		assertEquals(NewActivity.getDate(today(), 1), text(main, R.id.Buttonnextdates));
		// Totals show with a decimal point, so an empty day shows "0.0" and a logged 95 shows
		// "95.0".
		assertEquals("0.0", text(main, R.id.tvCalorieburned));
		assertEquals("0.0", text(main, R.id.tvCalorieintake));
	}

	@Test
	public void nextAndPreviousMoveTheDayAndItsTotals() {
		String tomorrow = NewActivity.getDate(today(), 1);
		logActivity(tomorrow, "Hiking", "200.5");
		logDish(tomorrow, "Apple", "95");
		// Yesterday's dish only shows after going back two steps from tomorrow.
		logDish(NewActivity.getDate(today(), -1), "Pizza", "285");
		NewActivity main = startMain();

		click(main, R.id.Buttonnextdates);
		assertEquals(tomorrow, text(main, R.id.TextViewdates));
		assertEquals(today(), text(main, R.id.Buttonpreviousdates));
		assertEquals(NewActivity.getDate(today(), 2), text(main, R.id.Buttonnextdates));
		assertEquals("200.5", text(main, R.id.tvCalorieburned));
		assertEquals("95.0", text(main, R.id.tvCalorieintake));

		click(main, R.id.Buttonpreviousdates);
		// Two taps go from tomorrow to today, then to yesterday.
		click(main, R.id.Buttonpreviousdates);
		assertEquals(NewActivity.getDate(today(), -1), text(main, R.id.TextViewdates));
		assertEquals(NewActivity.getDate(today(), -2), text(main, R.id.Buttonpreviousdates));
		assertEquals(today(), text(main, R.id.Buttonnextdates));
		assertEquals("0.0", text(main, R.id.tvCalorieburned));
		assertEquals("285.0", text(main, R.id.tvCalorieintake));
	}

	@Test
	public void rowsOpenTheirScreensWithTheShownDateAndTotalsRefreshOnReturn() {
		logActivity(today(), "Hiking", "200.5");
		NewActivity main = startMain();
		// The day moves off today so the test can tell that rows pass the shown date rather than
		// today's date.
		click(main, R.id.Buttonnextdates);
		String shown = text(main, R.id.TextViewdates);

		click(main, R.id.tableRowCalorieburned);
		assertEquals(shown, follow(main, CaloriesData.class).getIntent().getStringExtra("date"));
		click(main, R.id.tableRow3Calorieintake);
		assertEquals(shown, follow(main, IntakeData.class).getIntent().getStringExtra("date"));
		// Back to today before opening the chart, whose intent also carries that day's burned
		// total as "sum" and its intake as "sum1".
		click(main, R.id.Buttonpreviousdates);
		click(main, R.id.tableRow4Graph);
		Intent graph = follow(main, ChartGenerator.class).getIntent();
		assertEquals(today(), graph.getStringExtra("date"));
		assertEquals("200.5", graph.getStringExtra("sum"));
		assertEquals("0.0", graph.getStringExtra("sum1"));

		// Logged while the chart is in front: the intake total must change on resume, not only on
		// create.
		logDish(today(), "Apple", "95");
		returnToMain();
		assertEquals("95.0", text(main, R.id.tvCalorieintake));
	}

	@Test
	public void shareHandsOnTheTotalsTheScreenShowsAfterReturnAndDayChange() {
		NewActivity main = startMain();
		// Logged after start, so these totals appear only after returnToMain, and the share must
		// use the refreshed values.
		logActivity(today(), "Hiking", "200.5");
		logDish(today(), "Apple", "95");
		returnToMain();
		assertEquals("200.5", text(main, R.id.tvCalorieburned));
		assertSharedAndDone(main, "Burned calories : 200.5 kcal and my Intake calories : 95.0 kcal");

		String tomorrow = NewActivity.getDate(today(), 1);
		logActivity(tomorrow, "Reading", "73.5");
		logDish(tomorrow, "Pizza", "285");
		click(main, R.id.Buttonnextdates);
		assertEquals("285.0", text(main, R.id.tvCalorieintake));
		assertSharedAndDone(main, "Burned calories : 73.5 kcal and my Intake calories : 285.0 kcal");
	}

	private static void assertSharedAndDone(NewActivity main, String totals) {
		click(main, R.id.tableRow5Share);
		// The share is started for a result as an ACTION_SEND intent whose text holds the totals
		// among other words, so the test checks with contains.
		ShadowActivity.IntentForResult share = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_SEND, share.intent.getAction());
		String text = share.intent.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text, text.contains(totals));
		// Handing back RESULT_OK completes the pending share call, and the screen then shows
		// "Done!!".
		shadowOf(main).receiveResult(share.intent, Activity.RESULT_OK, new Intent());
		assertEquals("Done!!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void rateOpensTheStoreElseTheWebLinkElseAToast() {
		// With activity checks on, starting an intent that no installed activity handles throws
		// ActivityNotFoundException, so with neither link resolvable Rate ends in the toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		NewActivity main = startMain();

		click(main, R.id.tableRow6RateUs);
		assertEquals("Could not open Android market, please install the market app.",
				ShadowToast.getTextOfLatestToast());

		Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(WEB));
		// Once only the web link resolves, the market attempt fails and Rate falls back to the web
		// page.
		shadowOf(main.getPackageManager()).addResolveInfoForIntent(web, browser());
		click(main, R.id.tableRow6RateUs);
		assertEquals(WEB, shadowOf(main).getNextStartedActivity().getDataString());

		Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse(MARKET));
		// When the market link resolves too, it is tried first and wins.
		shadowOf(main.getPackageManager()).addResolveInfoForIntent(market, browser());
		click(main, R.id.tableRow6RateUs);
		assertEquals(MARKET, shadowOf(main).getNextStartedActivity().getDataString());
	}

	/**
	 * A minimal activity entry lets the package manager resolve the registered intents; the names
	 * are arbitrary.
	 */
	private static ResolveInfo browser() {
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new android.content.pm.ActivityInfo();
		info.activityInfo.packageName = "store";
		info.activityInfo.name = "store.Viewer";
		return info;
	}
}
