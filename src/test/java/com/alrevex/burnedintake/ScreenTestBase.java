package com.alrevex.burnedintake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alrevex.burnedintake.db.Db;
import com.facebook.Session;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** A fresh install for each test, with the helpers that drive the screens as a person would. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTestBase {

	@Before
	public void freshInstall() throws Exception {
		// Statics of app classes outlive a test: the database helper would keep the last test's file.
		Field helper = Db.DataBaseHelper.class.getDeclaredField("mInstance");
		helper.setAccessible(true);
		helper.set(null, null);
		// The active session is static as well; cleared so no test starts signed in.
		Session.setActiveSession(null);
		// A phone's package always has a signature, which NewActivity's key-hash loop reads.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo("com.alrevex.burnedintake").signatures =
				new Signature[] { new Signature("0a0b0c") };
	}

	static String today() {
		// The date form the screens use, e.g. "Sun 18-Jan-15"; English so day and month names
		// match on any locale.
		return new SimpleDateFormat("E dd-MMM-yy", Locale.ENGLISH).format(new Date());
	}

	/**
	 * Controller of the last startMain; returnToMain needs it, so startMain must come first.
	 */
	private ActivityController<NewActivity> main;

	NewActivity startMain() {
		main = Robolectric.buildActivity(NewActivity.class).setup();
		return main.get();
	}

	/** The main screen comes back to the front, as after back on the screen it opened. */
	void returnToMain() {
		// The lifecycle a real return runs, which is when the main screen's totals refresh.
		main.pause().stop().restart().resume();
		idle();
	}

	/** Starts the screen that the given one asked for, with the intent it gave. */
	<T extends Activity> T follow(Activity from, Class<T> screen) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Fails if the screen started anything else.
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	static void click(Activity screen, int id) {
		screen.findViewById(id).performClick();
		idle();
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	static void setText(Activity screen, int id, String value) {
		((TextView) screen.findViewById(id)).setText(value);
	}

	/** Lays the list out as the screen would and gives its row at that position. */
	static View listRow(Activity screen, int listId, int position) {
		ListView list = (ListView) screen.findViewById(listId);
		// ListView adds rows only when laid out; positions are of visible children, so 480x800
		// must hold every row asked for.
		list.measure(0, 0);
		list.layout(0, 0, 480, 800);
		return list.getChildAt(position);
	}

	static int listCount(Activity screen, int listId) {
		// Counts adapter items, whether laid out or not.
		return ((ListView) screen.findViewById(listId)).getAdapter().getCount();
	}

	/** Delivers main-thread work until the condition holds, for work that a background thread hands on. */
	static void waitUntil(BooleanSupplier condition) throws InterruptedException {
		// Gives up with a failed assert after ten seconds.
		for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); Thread.sleep(10)) {
			assertTrue(System.currentTimeMillis() < end);
			idle();
		}
	}

	/** Taps the given button of the dialog shown last. */
	static void answer(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits until the AsyncTasks started so far have run, then delivers their results. */
	static void finishBackgroundWork() throws Exception {
		FutureTask<Void> marker = new FutureTask<Void>(() -> null);
		// The serial executor runs one task at a time in order, so the marker ends only after
		// every AsyncTask queued on it before; tasks on other executors are not waited for.
		AsyncTask.SERIAL_EXECUTOR.execute(marker);
		// The 60-second cap keeps a hung request from hanging the test; idle then delivers the
		// results to the main thread.
		marker.get(60, TimeUnit.SECONDS);
		idle();
	}

	static void logActivity(String date, String name, String kcal) {
		// Written straight to the database; kcal goes in as text, as the screens show it.
		Db db = new Db(RuntimeEnvironment.getApplication());
		db.open();
		ContentValues cv = new ContentValues();
		cv.put("date", date);
		cv.put("activity_name", name);
		cv.put("ac_kcal", kcal);
		db.insertActivity(cv);
		db.close();
	}

	static void logDish(String date, String name, String kcal) {
		Db db = new Db(RuntimeEnvironment.getApplication());
		db.open();
		ContentValues cv = new ContentValues();
		cv.put("date", date);
		cv.put("dishes_name", name);
		cv.put("dishes_kcal", kcal);
		db.insertDish(cv);
		db.close();
	}
}
