package com.alrevex.burnedintake;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MainScreenTest extends ScreenTestBase {

	@Test
	public void startShowsTodayItsNeighboursAndZeroTotals() {
		NewActivity main = startMain();

		assertEquals(today(), text(main, R.id.TextViewdates));
		assertEquals(NewActivity.getDate(today(), -1), text(main, R.id.Buttonpreviousdates));
		assertEquals(NewActivity.getDate(today(), 1), text(main, R.id.Buttonnextdates));
		assertEquals("0.0", text(main, R.id.tvCalorieburned));
		assertEquals("0.0", text(main, R.id.tvCalorieintake));
	}
}
