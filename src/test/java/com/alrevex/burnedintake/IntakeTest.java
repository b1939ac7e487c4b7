/*
 * Drives the calorie-intake screen: adding dishes to the day's list and total, deleting them after
 * a confirmation, and rejecting empty fields. It also covers the dish catalogue that the screen
 * opens for a result. There, a type is picked and then a dish, whose name and calories come back
 * into the form once the result is handed back.
 */
package com.alrevex.burnedintake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class IntakeTest extends ScreenTestBase {

	private IntakeData openIntake(NewActivity main) {
		click(main, R.id.tableRow3Calorieintake);
		return follow(main, IntakeData.class);
	}

	/**
	 * The add button here uses the same id, btAddToday, as on the burned-calories screen.
	 */
	private static void addDish(IntakeData screen, String name, String kcal) {
		setText(screen, R.id.etDishName, name);
		setText(screen, R.id.etIntakeCalories, kcal);
		click(screen, R.id.btAddToday);
	}

	/**
	 * performItemClick needs the row's view, so the list is laid out first; the position is passed
	 * as the item id as well.
	 */
	private static void tap(Activity screen, int listId, int position) {
		ListView list = (ListView) screen.findViewById(listId);
		list.performItemClick(listRow(screen, listId, position), position, position);
		idle();
	}

	@Test
	public void addDishListsTotalsAndShowsOnTheMainScreen() {
		NewActivity main = startMain();
		IntakeData screen = openIntake(main);

		addDish(screen, "Apple", "95");
		// The total is 95 + 285.5 = 380.5.
		addDish(screen, "Pizza", "285.5");

		assertEquals(2, listCount(screen, R.id.listView2));
		assertEquals("380.5", text(screen, R.id.tvFinalIntake));
		click(screen, R.id.btn_search);
		returnToMain();
		assertEquals("380.5", text(main, R.id.tvCalorieintake));
	}

	@Test
	public void catalogueTypesSearchAndChosenDishFillTheForm() throws Exception {
		IntakeData intake = openIntake(startMain());
		click(intake, R.id.btCalculate);
		// The request intent is kept so the catalogue's result can be handed back later by
		// receiveResult.
		Intent request = shadowOf(intake).peekNextStartedActivityForResult().intent;
		AvlblDishes catalogue = follow(intake, AvlblDishes.class);
		ViewFlipper flipper = (ViewFlipper) catalogue.findViewById(R.id.viewflipper);

		// Six dish types, with "Fruits" second; tapping it flips to child 1, which lists six fruit
		// dishes.
		assertEquals(6, listCount(catalogue, R.id.lvAvlblDishes));
		assertEquals("Fruits", ((ListView) catalogue.findViewById(R.id.lvAvlblDishes)).getItemAtPosition(1));
		tap(catalogue, R.id.lvAvlblDishes, 1);
		assertEquals(1, flipper.getDisplayedChild());
		assertEquals(6, listCount(catalogue, R.id.lvAvlblDishesNames));

		setText(catalogue, R.id.etSearch, "AN");
		// The filter's results reach the list through later main-thread work, so the test polls:
		// "AN" leaves 3 of the 6, and an empty search brings all 6 back.
		waitUntil(() -> listCount(catalogue, R.id.lvAvlblDishesNames) == 3);
		setText(catalogue, R.id.etSearch, "");
		waitUntil(() -> listCount(catalogue, R.id.lvAvlblDishesNames) == 6);

		View banana = listRow(catalogue, R.id.lvAvlblDishesNames, 1);
		assertEquals("Banana (1 medium)", ((TextView) banana.findViewById(R.id.label_dish_name)).getText());
		// Tapping the row asks for confirmation: No keeps the catalogue open, and Yes finishes it
		// with the chosen dish.
		banana.performClick();
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(catalogue.isFinishing());
		banana.performClick();
		answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(catalogue.isFinishing());

		ShadowActivity result = shadowOf(catalogue);
		assertEquals(today(), result.getResultIntent().getStringExtra("date"));
		// The two screens were built separately, so the result is handed back by hand; the form
		// then holds the dish name and its 105 kcal.
		shadowOf(intake).receiveResult(request, result.getResultCode(), result.getResultIntent());
		assertEquals("Banana (1 medium)", text(intake, R.id.etDishName));
		assertEquals("105", text(intake, R.id.etIntakeCalories));
	}

	@Test
	public void catalogueBackGoesFromDishesToTypesThenLeaves() {
		IntakeData intake = openIntake(startMain());
		click(intake, R.id.btCalculate);
		AvlblDishes catalogue = follow(intake, AvlblDishes.class);
		tap(catalogue, R.id.lvAvlblDishes, 0);

		// This button acts as back: from the dish names it returns to the types, and a second
		// press finishes the catalogue.
		click(catalogue, R.id.btn_search);
		assertEquals(0, ((ViewFlipper) catalogue.findViewById(R.id.viewflipper)).getDisplayedChild());
		assertFalse(catalogue.isFinishing());
		click(catalogue, R.id.btn_search);
		assertTrue(catalogue.isFinishing());
	}

	@Test
	public void deleteAsksAndRemovesOnlyOnYes() {
		logDish(today(), "Apple", "95");
		logDish(today(), "Pizza", "285.5");
		IntakeData screen = openIntake(startMain());

		click(screen, R.id.btDelete);
		// The same row-0 button is used for both taps, since No leaves the row in place.
		View delete = listRow(screen, R.id.listView2, 0).findViewById(R.id.btn_delete);
		assertEquals(View.VISIBLE, delete.getVisibility());
		delete.performClick();
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("380.5", text(screen, R.id.tvFinalIntake));
		delete.performClick();
		answer(DialogInterface.BUTTON_POSITIVE);

		// Yes removes Apple at 95, leaving 285.5.
		assertEquals("285.5", text(screen, R.id.tvFinalIntake));
		assertEquals(1, listCount(screen, R.id.listView2));
	}

	@Test
	public void emptyFieldEndsInItsToastAndStoresNothing() {
		IntakeData screen = openIntake(startMain());

		addDish(screen, "", "95");
		assertEquals("Enter Dish Name", ShadowToast.getTextOfLatestToast());
		addDish(screen, "Apple", "");
		// The expected text has two spaces, matching the toast the screen shows for an empty
		// calorie field.
		assertEquals("Enter  Dish cal", ShadowToast.getTextOfLatestToast());

		assertEquals(0, listCount(screen, R.id.listView2));
		assertEquals("0.0", text(screen, R.id.tvFinalIntake));
	}
}
