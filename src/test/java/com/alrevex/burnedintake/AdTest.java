/*
 * Checks when each screen shows its ad banner: a stored "ad_status" of 1 shows one banner at once,
 * and a stored 0 leaves the choice to a time check that the screen runs in the background. The
 * tests answer that check on local port 80 with TimeServer's JSON time, with a 503 error page, or
 * with nothing listening. Each screen's banner count must then match the "ad_status" value the
 * check leaves stored.
 */
package com.alrevex.burnedintake;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import timeserver.TimeServer;

public class AdTest extends ScreenTestBase {

	/**
	 * Every screen here is started directly by start(), not through the main screen, and each must
	 * have an adLayout for banners() to read.
	 */
	private static final List<Class<? extends Activity>> SCREENS = Arrays.asList(NewActivity.class,
			CaloriesData.class, IntakeData.class, AvlblDishes.class, ChartGenerator.class);

	private static SharedPreferences preferences() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/**
	 * Only AdView children count, so any other view in adLayout is ignored; a result of 1 means
	 * exactly one banner was added.
	 */
	private static int banners(Activity screen) {
		ViewGroup adLayout = (ViewGroup) screen.findViewById(R.id.adLayout);
		int banners = 0;
		for (int i = 0; i < adLayout.getChildCount(); i++) {
			banners += adLayout.getChildAt(i) instanceof AdView ? 1 : 0;
		}
		return banners;
	}

	/**
	 * Gives each screen the extras the main screen would send: today's date and both sums as the
	 * string "0.0".
	 */
	private static Activity start(Class<? extends Activity> screen) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
				.putExtra("date", today()).putExtra("sum", "0.0").putExtra("sum1", "0.0");
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Starts each screen with ad_status 0 and checks its banners and the stored status after the time check. */
	private static void startEachScreenUnsetAndExpect(int status) throws Exception {
		for (Class<? extends Activity> screen : SCREENS) {
			// Reset before every screen, because the previous screen's check may have stored 1,
			// and a stored 1 shows the banner at once (see storedStatusShowsTheBannerAtOnce).
			preferences().edit().putInt("ad_status", 0).commit();
			Activity shown = start(screen);
			// The time check runs as an AsyncTask, so its result must be delivered to the main
			// thread before banners are counted.
			finishBackgroundWork();
			// The expected status doubles as the banner count: 1 banner when the check sets the
			// status to 1, none when it stays 0.
			assertEquals(screen.getName(), status, banners(shown));
			assertEquals(status, preferences().getInt("ad_status", 0));
		}
	}

	@Test
	public void eachScreensTimeCheckTurnsTheBannerOnThroughTheTimeServer() throws Exception {
		HttpServer server = TimeServer.start(80);
		try {
			startEachScreenUnsetAndExpect(1);
		} finally {
			// Stopping in finally frees port 80 for the next test even when an assertion fails.
			server.stop(0);
		}
	}

	@Test
	public void anErrorPageFromTheTimeServerLeavesEachScreensBannerOff() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress(80), 0);
		// The same path the time check asks for, answered with status 503 and an HTML body instead
		// of the JSON time.
		server.createContext("/current_time.php", exchange -> {
			byte[] body = "<html><body>Service Unavailable</body></html>".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(503, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		try {
			startEachScreenUnsetAndExpect(0);
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void storedStatusShowsTheBannerAtOnce() {
		preferences().edit().putInt("ad_status", 1).commit();

		// No background wait here: a stored status of 1 puts the banner in place during setup.
		assertEquals(1, banners(startMain()));
	}

	@Test
	public void noTimeServerLeavesTheBannerOff() throws Exception {
		// Nothing listens on port 80 in this test, so the time check fails.
		NewActivity main = startMain();
		finishBackgroundWork();

		assertEquals(0, banners(main));
		assertEquals(0, preferences().getInt("ad_status", 0));
	}
}
