/*
 * Tests the screens that read the enquiry sites: live running status, seat availability and PNR
 * status. Show_data shows each of them for the job named in the 'type' extra. Also covered is the
 * Status web view the app falls back to when a site gives no answer. Replies come from the stub
 * server through the proxy AppTest sets, except in one test that points the proxy at its own small
 * server. Train 12622 has answers in the stub data; 12616 has none.
 */
package in.Galvelin.RailwayTimetable;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/** Running status, seat availability and PNR status from the enquiry sites, and the web view. */
public class EnquiryJobsTest extends AppTest {

	@Before
	public void noEarlierSearch() {
		// Cleared before each test for the same reason as in DetailAndFavouritesTest: the static
		// value would otherwise carry over.
		TrainResult.toStation = null;
	}

	/** TrainDetail live -> Internet -> the day before the picker's date. */
	static Intent liveStatus(String trainno) throws Exception {
		TrainDetail d = DetailAndFavouritesTest.detail(trainno);
		d.findViewById(R.id.live).performClick();
		// Positive on 'Select Service' is the Internet route; negative is SMS, as
		// liveStatusBySmsOpensArrivalBySms shows.
		click(dialog("Select Service"), DialogInterface.BUTTON_POSITIVE);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		DatePicker p = picker.getDatePicker();
		// Calendar months are 0-based like DatePicker's, so the picker's values pass straight
		// through.
		java.util.Calendar day = new java.util.GregorianCalendar(p.getYear(), p.getMonth(), p.getDayOfMonth());
		// Going back through Calendar crosses month and year ends; the 1st of a month becomes the
		// last day of the month before.
		day.add(java.util.Calendar.DATE, -1);
		picker.updateDate(day.get(java.util.Calendar.YEAR), day.get(java.util.Calendar.MONTH), day.get(java.util.Calendar.DATE));
		click(picker, DialogInterface.BUTTON_POSITIVE);
		return waitForActivity();
	}

	static int icon(TableLayout table, int row) {
		ImageView v = (ImageView) ((TableRow) table.getChildAt(row)).getChildAt(0);
		// Gives the drawable resource an icon was made from, or 0 for a cell with no image, so
		// rows compare by resource id.
		return v.getDrawable() == null ? 0 : shadowOf(v.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void liveStatusShowsTheRunWithEngineCoachesAndTrack() throws Exception {
		// Left New Delhi last night: the first stops are passed, Chennai is not reached yet.
		Intent run = liveStatus("12622");
		assertEquals("run", run.getStringExtra("type"));
		TableLayout table = Robolectric.buildActivity(Show_data.class, run).setup().get().findViewById(R.id.myTableLayout);
		assertEquals(1 + 7, table.getChildCount());
		assertEquals("Departed", DetailAndFavouritesTest.cell(table, 1, 2));
		assertEquals("Not Reached", DetailAndFavouritesTest.cell(table, 7, 2));
		assertEquals(R.drawable.track, icon(table, 7));
		// Coaches up to the last station passed, the engine there, then track.
		int row = 1;
		while (icon(table, row) == R.drawable.bogy)
			row++;
		assertEquals(R.drawable.engine, icon(table, row));
		assertEquals("Not Reached", DetailAndFavouritesTest.cell(table, row + 1, 2));
	}

	@Test
	public void liveStatusSkipsRowsOfFiveCells() throws Exception {
		// A JDK HttpServer on a free port stands in for the site here; its page puts a five-cell
		// 'Day 1' row before a six-cell station row.
		HttpServer site = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		site.createContext("/", ex -> {
			byte[] page = ("<table class='tabledata'><tbody><tr><td>Day 1</td><td></td><td></td><td></td><td></td></tr>"
					+ "<tr><td>New Delhi</td><td>22:30</td><td>22:55</td><td>22:30</td><td>22:55</td><td>Departed</td></tr></tbody></table>").getBytes();
			ex.sendResponseHeaders(200, page.length);
			ex.getResponseBody().write(page);
			ex.close();
		});
		site.start();
		try {
			// Only the port changes, so every proxied request, whatever its URL, now gets this one
			// page.
			System.setProperty("http.proxyPort", Integer.toString(site.getAddress().getPort()));
			TableLayout table = Robolectric.buildActivity(Show_data.class, liveStatus("12622")).setup().get().findViewById(R.id.myTableLayout);
			// The five-cell row is dropped, leaving the header and the one station row, with the
			// station name in column 1.
			assertEquals(1 + 1, table.getChildCount());
			assertEquals("New Delhi", DetailAndFavouritesTest.cell(table, 1, 1));
		} finally {
			site.stop(0);
			// Restored in finally so a failed assertion does not leave later tests pointed at a
			// stopped server.
			System.setProperty("http.proxyPort", Integer.toString(server.port()));
		}
	}

	@Test
	public void cancellingTheLiveStatusDateFreesTheScreen() throws Exception {
		TrainDetail d = DetailAndFavouritesTest.detail("12622");
		d.findViewById(R.id.live).performClick();
		click(dialog("Select Service"), DialogInterface.BUTTON_POSITIVE);
		// Negative on the date picker cancels; the screen must then hide its progress dialog and
		// still respond to the coach button.
		click((DatePickerDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEGATIVE);
		assertFalse(d.progress.isShowing());
		d.findViewById(R.id.coach).performClick();
		assertEquals("coach", waitForActivity().getStringExtra("type"));
	}

	@Test
	public void liveStatusWithNoAnswerOpensTheStatusPage() throws Exception {
		Intent run = liveStatus("12616");
		Robolectric.buildActivity(Show_data.class, run).setup();
		// 12616 gets no answer, so Show_data starts the Status web page instead of filling its
		// table.
		assertTrue(opens(nextActivity(), Status.class));
	}

	@Test
	public void liveStatusBySmsOpensArrivalBySms() throws Exception {
		TrainDetail d = DetailAndFavouritesTest.detail("12622");
		d.findViewById(R.id.live).performClick();
		click(dialog("Select Service"), DialogInterface.BUTTON_NEGATIVE);
		assertTrue(opens(nextActivity(), Offlinespot.class));
	}

	@Test
	public void availabilityForEachClassAndSixDaysOn() throws Exception {
		TrainDetail d = DetailAndFavouritesTest.detail("12622");
		d.findViewById(R.id.avail).performClick();
		// Availability starts its screen at once, without a dialog, so no wait is needed for the
		// intent.
		Intent avail = nextActivity();
		assertEquals("Chennai Central", avail.getStringExtra("tostation"));
		Show_data s = Robolectric.buildActivity(Show_data.class, avail).setup().get();
		TableLayout table = s.findViewById(R.id.myTableLayout);
		// SL, 3A, 2A and 1A (not GN): a header and six days each, then a closing row.
		waitFor(() -> table.getChildCount() == 4 * 7 + 1);
		assertEquals("SL", DetailAndFavouritesTest.cell(table, 0, 1));
		// The first day, in dd-MM-yyyy form, sits in row 1, column 0; forward must put the day six
		// later there, so the 10th gives the 16th.
		String firstDay = DetailAndFavouritesTest.cell(table, 1, 0);
		java.util.Calendar day = java.util.Calendar.getInstance();
		day.setTime(new java.text.SimpleDateFormat("dd-MM-yyyy").parse(firstDay));
		day.add(java.util.Calendar.DATE, 6);
		String later = new java.text.SimpleDateFormat("dd-MM-yyyy").format(day.getTime());
		// The later days take the place of the first ones.
		s.findViewById(R.id.forwardbtn).performClick();
		waitFor(() -> later.equals(DetailAndFavouritesTest.cell(table, 1, 0)));
		// Forward replaces the rows rather than adding to them, so the count stays the same.
		assertEquals(4 * 7 + 1, table.getChildCount());
	}

	@Test
	public void availabilityWithNoAnswerOpensTheAvailabilityPage() throws Exception {
		Robolectric.buildActivity(Show_data.class, new Intent().putExtra("type", "avail").putExtra("trainno", "12616")
				.putExtra("fromStation", "Nagpur").putExtra("tostation", "New Delhi")).setup();
		Intent page = waitForActivity();
		assertTrue(opens(page, Status.class));
		assertEquals("http://www.indianrail.gov.in/seat_Avail.html", page.getStringExtra("url"));
	}

	@Test
	public void pnrStatusShowsItsValues() throws Exception {
		Show_data s = Robolectric.buildActivity(Show_data.class, new Intent().putExtra("type", "pnr").putExtra("pnrno", "4521678903")).setup().get();
		TableLayout table = s.findViewById(R.id.myTableLayout);
		waitFor(() -> table.getChildCount() == 4);
		assertEquals("Passenger 1: CNF S2 31", DetailAndFavouritesTest.cell(table, 2, 0));
	}

	@Test
	public void statusPageButtonsAndBackKeyActOnTheWebView() {
		Status s = Robolectric.buildActivity(Status.class, new Intent().putExtra("url", "http://www.indianrail.gov.in/seat_Avail.html")).setup().get();
		WebView web = s.findViewById(R.id.webView1);
		ShadowWebView shadow = shadowOf(web);
		assertEquals("http://www.indianrail.gov.in/seat_Avail.html", shadow.getLastLoadedUrl());
		// Three history entries let the web view go back, so the back key steps back instead of
		// closing the screen.
		shadow.pushEntryToHistory("http://www.indianrail.gov.in/seat_Avail.html");
		shadow.pushEntryToHistory("http://enquiry.indianrail.gov.in/mntes/");
		shadow.pushEntryToHistory("http://enquiry.indianrail.gov.in/mntes/q?page=trainRunning");
		assertTrue(s.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse(s.isFinishing());
		s.findViewById(R.id.back).performClick();
		s.findViewById(R.id.forward).performClick();
		s.findViewById(R.id.refresh).performClick();
		s.findViewById(R.id.stop).performClick();
		// The back key and the back button each call goBack, hence two; forward and refresh call
		// goForward and reload once each.
		assertEquals(2, shadow.getGoBackInvocations());
		assertEquals(1, shadow.getGoForwardInvocations());
		assertEquals(1, shadow.getReloadInvocations());
		// A load error shows a toast that ends with the error description the WebView passes.
		web.getWebViewClient().onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", "http://enquiry.indianrail.gov.in/mntes/");
		assertEquals("Your Internet Connection May not be active Or net::ERR_NAME_NOT_RESOLVED", toast());

		Status plain = Robolectric.setupActivity(Status.class);
		// With no url extra, Status loads the running-status site.
		assertEquals("http://enquiry.indianrail.gov.in/mntes/", shadowOf((WebView) plain.findViewById(R.id.webView1)).getLastLoadedUrl());
	}
}
