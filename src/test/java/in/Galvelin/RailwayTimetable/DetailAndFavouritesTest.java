/*
 * Tests TrainDetail, the fare and coach screens it opens through Show_data, and Fare used as the
 * favourites list. They run against the stub data for trains 12622 and 12002. Each test builds an
 * activity, waits for its background load to set an adapter, then clicks and checks texts, started
 * intents and the database. detail, text and cell are reused by EnquiryJobsTest.
 */
package in.Galvelin.RailwayTimetable;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Train detail, its fare chart and coach position, and the favourites screen. */
public class DetailAndFavouritesTest extends AppTest {

	@Before
	public void noEarlierSearch() {
		// TrainResult.toStation is static and outlives activities, so it is cleared to keep an
		// earlier test's search out of this one.
		TrainResult.toStation = null;
	}

	static TrainDetail detail(String trainno) throws Exception {
		TrainDetail d = Robolectric.buildActivity(TrainDetail.class, new Intent().putExtra("trainno", trainno)).setup().get();
		// The adapter is set only when the background load ends, so its presence marks the screen
		// as ready.
		waitFor(() -> d.listViewdetail.getAdapter() != null);
		return d;
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static Show_data show(Intent i) {
		return Robolectric.buildActivity(Show_data.class, i).setup().get();
	}

	static String cell(TableLayout table, int row, int column) {
		return ((TextView) ((TableRow) table.getChildAt(row)).getChildAt(column)).getText().toString();
	}

	@Test
	public void detailShowsHeaderAndStops() throws Exception {
		TrainDetail d = detail("12622");
		assertEquals("Tamil Nadu Express", text(d.getWindow().getDecorView(), R.id.trainname1));
		assertEquals(" Sun  Mon  Tue  Wed  Thu  Fri  Sat ", text(d.getWindow().getDecorView(), R.id.daystxt1));
		assertEquals(" Classes : SL|3A|2A|1A|GN", text(d.getWindow().getDecorView(), R.id.classes));
		// Seven stops; index 6, the last, is Chennai Central on day 3.
		assertEquals(7, d.listViewdetail.getAdapter().getCount());
		View last = d.listViewdetail.getAdapter().getView(6, null, d.listViewdetail);
		assertEquals("Chennai Central", text(last, R.id.StationName));
		assertEquals("3", text(last, R.id.Day));

		d.findViewById(R.id.favbtn).performClick();
		assertEquals("Train Set as Favorite", toast());
		// The favourite is written to the database that the adapter reads.
		assertTrue(d.da.isfavtrain("12622"));
	}

	@Test
	public void fareChartHasEachClassForEachPassenger() throws Exception {
		TrainDetail d = detail("12622");
		d.findViewById(R.id.farebtn).performClick();
		Intent fare = waitForActivity();
		assertEquals("fare", fare.getStringExtra("type"));
		TableLayout table = show(fare).findViewById(R.id.myTableLayout);
		// New Delhi to Chennai Central, 2182 km, on a Superfast train.
		assertEquals(1 + 3 * 5, table.getChildCount());
		// Row 0 is the header; fares print with a decimal, as in 690.0.
		assertEquals("SL (Adult) ", cell(table, 1, 0));
		assertEquals("690.0", cell(table, 1, 1));
		assertEquals("435.0", cell(table, 2, 1));
		assertEquals("370.0", cell(table, 3, 1));
		assertEquals("1855.0", cell(table, 4, 1));
		assertEquals("345.0", cell(table, 13, 1));
	}

	@Test
	public void coachPositionStartsWithTheEngine() throws Exception {
		TrainDetail d = detail("12002");
		d.findViewById(R.id.coach).performClick();
		Intent coach = waitForActivity();
		TableRow train = (TableRow) ((TableLayout) show(coach).findViewById(R.id.myTableLayout)).getChildAt(0);
		// Five cells: an empty first cell for the engine, then four coaches shown as 'n / type /
		// name', with the name left out where there is none, as for coach 4.
		assertEquals(5, train.getChildCount());
		assertEquals("", text(train.getChildAt(0), R.id.coachname));
		assertEquals("  1 / CC / C1", text(train.getChildAt(1), R.id.coachname));
		assertEquals("  4 / SLR", text(train.getChildAt(4), R.id.coachname));
	}

	@Test
	public void favouritesListRoutesAndTrainsOrSayThereAreNone() throws Exception {
		Fare empty = Robolectric.setupActivity(Fare.class);
		waitFor(() -> empty.findViewById(R.id.emptytext).getVisibility() == View.VISIBLE);

		empty.da.setfav("New Delhi", "Bhopal Junction");
		empty.da.setfavtrain("12002");
		// A new Fare activity is started so that the favourites saved above are loaded.
		Fare f = Robolectric.setupActivity(Fare.class);
		waitFor(() -> f.listView.getAdapter() != null);
		f.listView.performItemClick(f.listView.getAdapter().getView(0, null, f.listView), 0, 0);
		Intent route = nextActivity();
		assertTrue(opens(route, TrainResult.class));
		assertEquals("Bhopal Junction", route.getExtras().get("toStation"));

		// The old adapter is kept so the wait can tell when the train list has replaced the
		// routes.
		Object routes = f.listView.getAdapter();
		f.findViewById(R.id.train).performClick();
		waitFor(() -> f.listView.getAdapter() != routes);
		assertEquals("Bhopal Shatabdi", text(f.listView.getAdapter().getView(0, null, f.listView), R.id.textViewMessageBody));
		f.listView.performItemClick(f.listView.getAdapter().getView(0, null, f.listView), 0, 0);
		assertEquals("12002", nextActivity().getExtras().get("trainno"));
	}
}
