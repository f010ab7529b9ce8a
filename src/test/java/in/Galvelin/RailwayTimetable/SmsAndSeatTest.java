/*
 * Checks the screens that work without a data connection. Seat shows the seat map of the class
 * picked. Offlinestatus and Offlinespot compose SMS through SmsManager, whose Robolectric shadow
 * keeps the last message instead of sending it. The @Before hook clears that record, so sent()
 * returns null unless the test itself sent something.
 */
package in.Galvelin.RailwayTimetable;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.telephony.SmsManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSmsManager.TextSmsParams;

public class SmsAndSeatTest extends AppTest {

	@Before
	public void noSmsYet() {
		shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
	}

	static TextSmsParams sent() {
		return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
	}

	@Test
	public void seatShowsTheMapOfTheChosenClass() {
		Seat a = Robolectric.setupActivity(Seat.class);
		ListView classes = a.findViewById(R.id.listViewSMS);
		assertEquals(6, classes.getCount());
		// Row 3 of the six classes is SL, and clicking it puts the seat_sl drawable in the map.
		shadowOf(classes).performItemClick(3);
		assertEquals("SL", classes.getItemAtPosition(3));
		ImageView map = a.findViewById(R.id.seatmap);
		assertEquals(R.drawable.seat_sl, shadowOf(map.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void pnrBySmsRefusesAnEmptyNumber() {
		Offlinestatus a = Robolectric.setupActivity(Offlinestatus.class);
		a.findViewById(R.id.send).performClick();
		assertNull(sent());
		assertEquals("Enter the PNR number", toast());
		((EditText) a.findViewById(R.id.pnrno)).setText("4521678903");
		a.findViewById(R.id.send).performClick();
		assertEquals("139", sent().getDestinationAddress());
		assertEquals("PNR 4521678903", sent().getText());
	}

	@Test
	public void arrivalBySmsSuggestsStationsAndSendsTheCode() throws Exception {
		Offlinespot a = Robolectric.setupActivity(Offlinespot.class);
		AutoCompleteTextView station = a.findViewById(R.id.station);
		waitFor(() -> station.getAdapter() != null);
		assertEquals("NDLS - New Delhi", station.getAdapter().getItem(0));
		((EditText) a.findViewById(R.id.trainno)).setText("12622");
		a.findViewById(R.id.send).performClick();
		assertNull(sent());
		// Stations are listed as code, " - ", name. Without a station nothing is sent. "BPL -
		// Bhopal Junction" yields "AD", then the train number, then only the code.
		station.setText("BPL - Bhopal Junction");
		a.findViewById(R.id.send).performClick();
		assertEquals("AD 12622 BPL", sent().getText());
	}
}
