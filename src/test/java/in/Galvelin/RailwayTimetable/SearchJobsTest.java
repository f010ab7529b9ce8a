/*
 * Drives the offline search screens under Robolectric and checks what they find in the bundled
 * database. search() fills the two station fields of Trains, may pick a day in the date dialog,
 * presses search and hands back the Intent that the click started. results() launches TrainResult
 * with that Intent and waits until its list is filled or the no-trains dialog is up. text()
 * renders one row so a single field can be read. Most tests chain all three, so the results screen
 * always gets exactly the extras that the search screen put in its Intent.
 */
package in.Galvelin.RailwayTimetable;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The offline searches, run from their screens on the bundled database. */
public class SearchJobsTest extends AppTest {

	/**
	 * A day of 0 or less skips the date dialog, and the Intent then carries "n" as its weekday. A
	 * day above 0 is a day of the twelfth month, since DatePickerDialog counts months from 0. The
	 * return is whatever nextActivity() gives after the click.
	 */
	static Intent search(String from, String to, int day) throws Exception {
		Trains a = Robolectric.setupActivity(Trains.class);
		// Typing only after the screen has given the field its adapter keeps the test from racing
		// the screen's own setup.
		waitFor(() -> a.fromstationtxtact.getAdapter() != null);
		a.fromstationtxtact.setText(from);
		a.tostationtxtact.setText(to);
		if (day > 0) {
			a.findViewById(R.id.selectdatebtn).performClick();
			DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
			picker.updateDate(2026, 11, day);
			click(picker, DialogInterface.BUTTON_POSITIVE);
		}
		a.findViewById(R.id.searchtrainbtn).performClick();
		return nextActivity();
	}

	static ListView results(Intent search) throws Exception {
		TrainResult r = Robolectric.buildActivity(TrainResult.class, search).setup().get();
		// Either outcome ends the wait, so a day without trains returns at once and leaves its
		// dialog open for the caller to answer.
		waitFor(() -> r.listView.getAdapter() != null || dialog("Sry No Trains Found :-(") != null);
		return r.listView;
	}

	static String text(ListView list, int row, int id) {
		// Builds the row's view afresh, with no view to recycle, so the text is what the adapter
		// shows now for that row, after any filter.
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
	}

	@Test
	public void trainsBetweenStationsWithoutADate() throws Exception {
		// "New Delhi - NDLS" goes into the Intent as "New Delhi", the part before " - ". With no
		// date, both trains of the route come back in this order.
		Intent search = search("New Delhi - NDLS", "Bhopal Junction - BPL", 0);
		assertTrue(opens(search, TrainResult.class));
		assertEquals("New Delhi", search.getStringExtra("fromStation"));
		assertEquals("n", search.getStringExtra("weekday"));
		ListView list = results(search);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("12002", text(list, 0, R.id.textViewSMSSender));
		assertEquals(" Time Required : 8 hour 40 min ", text(list, 0, R.id.timetxt));
		assertEquals("12622", text(list, 1, R.id.textViewSMSSender));
		assertEquals(" Time Required : 9 hour 5 min ", text(list, 1, R.id.timetxt));
	}

	@Test
	public void aDateKeepsTheTrainsThatReachOnThatWeekday() throws Exception {
		// Friday 18 December: the Shatabdi does not run on Fridays.
		Intent search = search("New Delhi - NDLS", "Bhopal Junction - BPL", 18);
		// The weekday travels as its English name, under the same key that holds "n" when no date
		// is picked.
		assertEquals("Friday", search.getStringExtra("weekday"));
		ListView list = results(search);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("12622", text(list, 0, R.id.textViewSMSSender));
	}

	@Test
	public void anUnknownStationIsRefused() throws Exception {
		assertNull(search("Nowhere - XX", "Bhopal Junction - BPL", 0));
	}

	@Test
	public void resultsFilterFavouriteAndShare() throws Exception {
		ListView list = results(search("New Delhi - NDLS", "Bhopal Junction - BPL", 0));
		TrainResult r = (TrainResult) list.getContext();
		// "shatabdi" keeps one of the two rows, and clearing the text brings both back, so the
		// filter never drops rows for good.
		r.stxt.setText("shatabdi");
		assertEquals(1, r.listView.getAdapter().getCount());
		r.stxt.setText("");
		assertEquals(2, r.listView.getAdapter().getCount());

		// Each press flips the favourite. Both states are read back through the screen's own
		// DatabaseAdapter, keyed by station names without codes.
		r.favbtn.performClick();
		assertEquals("Route Set as Favorite", toast());
		assertTrue(r.da.isfav("New Delhi", "Bhopal Junction"));
		r.favbtn.performClick();
		assertFalse(r.da.isfav("New Delhi", "Bhopal Junction"));

		list.getAdapter().getView(1, null, list).findViewById(R.id.shareimgbtn).performClick();
		Intent share = nextActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("12622 Tamil Nadu Express"));
		list.getAdapter().getView(1, null, list).performClick();
		assertEquals("12622", nextActivity().getStringExtra("trainno"));
	}

	@Test
	public void noTrainsOnTheDayOffersTheOnlineSearch() throws Exception {
		// The Grand Trunk Express reaches New Delhi on its third day: it left Agra two days
		// before, on a Monday or Thursday, so it reaches on Wednesdays and Saturdays only.
		assertEquals(1, results(search("Agra Cantt - AGC", "New Delhi - NDLS", 16)).getAdapter().getCount());
		// Day 18 being a Friday, day 16 is a Wednesday, when the train reaches, and day 20 is a
		// Sunday, when it does not. The second search therefore ends on the dialog, whose OK leads
		// to Status.
		results(search("Agra Cantt - AGC", "New Delhi - NDLS", 20));
		click(dialog("Sry No Trains Found :-("), DialogInterface.BUTTON_POSITIVE);
		assertTrue(opens(nextActivity(), Status.class));
	}

	@Test
	public void leavingAStationFieldBeforeTheStationsLoadKeepsItsText() {
		// An executor that drops every task means no AsyncTask ever runs, so the station lists
		// never load. Moving focus off a field must still leave its typed text alone.
		ShadowPausedAsyncTask.overrideExecutor(task -> {});
		Trains t = Robolectric.setupActivity(Trains.class);
		t.tostationtxtact.setText("Bhopal Junction - BPL");
		t.tostationtxtact.requestFocus();
		t.fromstationtxtact.requestFocus();
		assertEquals("Bhopal Junction - BPL", t.tostationtxtact.getText().toString());

		Code c = Robolectric.setupActivity(Code.class);
		c.fromstationtxtact.setText("Agra Cantt - AGC");
		c.fromstationtxtact.requestFocus();
		c.findViewById(R.id.getalltrains).requestFocus();
		assertEquals("Agra Cantt - AGC", c.fromstationtxtact.getText().toString());
	}

	@Test
	public void trainsAtAStationFromTheFirstStationInTheList() throws Exception {
		Code c = Robolectric.setupActivity(Code.class);
		waitFor(() -> c.findViewById(R.id.getalltrains).hasOnClickListeners());
		c.fromstationtxtact.setText("Agra Cantt - AGC");
		c.findViewById(R.id.getalltrains).performClick();
		Intent at = nextActivity();
		assertEquals("Agra Cantt", at.getStringExtra("fromStation"));

		Alltrains a = Robolectric.buildActivity(Alltrains.class, at).setup().get();
		waitFor(() -> a.listView.getAdapter() != null);
		assertEquals(3, a.listView.getAdapter().getCount());
		assertEquals("12622", text(a.listView, 0, R.id.textViewSMSSender));
		assertEquals(" Sun  Mon  Tue  Wed  Thu  Fri  Sat ", text(a.listView, 0, R.id.daystxt));

		Robolectric.buildActivity(Alltrains.class, new Intent().putExtra("fromStation", "Kacheguda")).setup();
		waitFor(() -> dialog("from Kacheguda\nClick OK to go back and try nearby stations") != null);
	}

	@Test
	public void trainByNameOrNumberOpensItsDetail() throws Exception {
		SearchTrainorNo a = Robolectric.setupActivity(SearchTrainorNo.class);
		waitFor(() -> a.trainnametxt.getAdapter() != null);
		// Text that is not one of the suggestions is wiped on search. The adapter's first item,
		// typed in whole, opens TrainDetail for 12622.
		a.trainnametxt.setText("Tamil Nadu");
		a.findViewById(R.id.getalltrains).performClick();
		assertEquals("", a.trainnametxt.getText().toString());
		a.trainnametxt.setText(a.trainnametxt.getAdapter().getItem(0).toString());
		a.findViewById(R.id.getalltrains).performClick();
		Intent detail = nextActivity();
		assertTrue(opens(detail, TrainDetail.class));
		assertEquals("12622", detail.getStringExtra("trainno"));
	}
}
