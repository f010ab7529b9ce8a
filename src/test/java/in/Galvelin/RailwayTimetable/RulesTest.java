/*
 * Checks DatabaseAdapter's rules directly on the Robolectric application, with no screen. It
 * covers fares by class, train and passenger kind, route searches between station codes, other
 * trains sharing a name, and the text of journey durations.
 */
package in.Galvelin.RailwayTimetable;

import static org.junit.Assert.*;

import android.database.Cursor;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The fare and journey-time rules that the search screens rest on. */
public class RulesTest extends AppTest {

	@Test
	public void fareTakesTheColumnChargesTaxAndRoundsUpToFive() {
		DatabaseAdapter da = new DatabaseAdapter(RuntimeEnvironment.getApplication());
		// Superfast: base 445 + reservation 20 + superfast 30; seniors pay 60%, children 50%.
		assertEquals(495, da.getfare("SL", "12622", "n", 702));
		// Worked through: 445 * 0.6 = 267, plus the 50 in charges is 317, rounded up to 320; the
		// child fare is 222.5 + 50 = 272.5, rounded up to 275.
		assertEquals(320, da.getfare("SL", "12622", "smale", 702));
		assertEquals(275, da.getfare("SL", "12622", "child", 702));
		// Mail Express: no superfast charge; general class: no reservation charge.
		assertEquals(465, da.getfare("SL", "12616", "n", 702));
		assertEquals(230, da.getfare("GN", "12616", "n", 702));
		// Ordinary trains have their own columns, general class too.
		assertEquals(205, da.getfare("SL", "51830", "n", 390));
		assertEquals(75, da.getfare("GN", "51830", "n", 390));
		// AC classes: 2A and 1A use the Lean columns, and service tax is added before rounding.
		assertEquals(1315, da.getfare("3A", "12622", "n", 702));
		assertEquals(1805, da.getfare("2A", "12616", "n", 702));
		assertEquals(1050, da.getfare("CC", "12002", "n", 702));
		// An unknown train number gives 0, not an exception.
		assertEquals(0, da.getfare("SL", "99999", "n", 702));
	}

	@Test
	public void eachRouteSearchHoldsOnlyItsOwnTrains() {
		DatabaseAdapter da = new DatabaseAdapter(RuntimeEnvironment.getApplication());
		assertEquals(2, da.Get_Trains("NDLS", "BPL", "n").size());
		assertEquals(1, da.Get_Trains("AGC", "NDLS", "n").size());
	}

	@Test
	public void otherTrainsOfTheSameNameAreFoundByName() {
		DatabaseAdapter da = new DatabaseAdapter(RuntimeEnvironment.getApplication());
		// Adds a second train of the same name with one stop, so the lookup has something to find.
		da.addtrain("12623", "Tamil Nadu Express", 1, 1, 1, 1, 1, 1, 1, "2026-01-10", 1, "SL", "Superfast", "Superfast Express", 0, "12622", "-", "Engine");
		da.addroutetable("06:00", 0, 0, "MAS", "Chennai Central", "12623", 1);
		// With true, only the other same-named train, 12623, is found; with false, 12622's own
		// seven stops come back.
		Cursor others = da.getdcursor("12622", "Tamil Nadu Express", true);
		assertEquals(1, others.getCount());
		others.moveToFirst();
		assertEquals("12623", others.getString(others.getColumnIndex("trainNO")));
		assertEquals(7, da.getdcursor("12622", "Tamil Nadu Express", false).getCount());
	}

	@Test
	public void journeyTimeCrossesMidnight() throws Exception {
		DatabaseAdapter da = new DatabaseAdapter(RuntimeEnvironment.getApplication());
		// 22:30 to 06:15 the next day is 7 h 45 min; a zero day is left out, each unit ends in a
		// space, and 32 h 20 min becomes 1 day 8 hour 20 min.
		assertEquals("7 hour 45 min ", da.gettimeDiff("2013-11-11 22:30:00", "2013-11-12 06:15:00"));
		assertEquals("1 day 8 hour 20 min ", da.gettimeDiff("2013-11-11 22:30:00", "2013-11-13 06:50:00"));
		assertEquals("", da.gettimeDiff("2013-11-11 22:30:00", "2013-11-11 22:30:00"));
	}
}
