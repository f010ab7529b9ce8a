/*
 * Tests the home screen: the licence dialog from AppEULA, the main buttons, the live-status method
 * and service dialogs, and the sliding menu. startAccepted is the common start: it waits until the
 * start-up update dialog appears, then accepts the licence.
 */
package in.Galvelin.RailwayTimetable;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends AppTest {

	/**
	 * Title text used to find the licence dialog among all shown dialogs.
	 */
	static final String EULA = "Licence Agreement";

	/** Starts the app, lets its start-up checks finish and accepts the agreement. */
	static MainActivity startAccepted() throws InterruptedException {
		MainActivity a = Robolectric.setupActivity(MainActivity.class);
		// Waits for the update dialog rather than the licence one, since the licence dialog is up
		// at once while the start-up checks run in the background.
		waitFor(() -> dialog("New Update Found") != null);
		click(dialog(EULA), DialogInterface.BUTTON_POSITIVE);
		return a;
	}

	@Test
	public void agreementIsAskedUntilAccepted() throws Exception {
		MainActivity first = startAccepted();
		AlertDialog eula = dialog(EULA);
		assertFalse(eula.isShowing());
		assertFalse(first.isFinishing());
		// A second start shows no new licence dialog: the newest with that title is still the
		// first one, because AppEULA.show returns early once the flag is stored.
		Robolectric.setupActivity(MainActivity.class);
		assertSame(eula, dialog(EULA));
	}

	@Test
	public void declineClosesTheApp() {
		MainActivity a = Robolectric.setupActivity(MainActivity.class);
		// No wait for start-up checks is needed here, since the licence dialog is up at once.
		click(dialog(EULA), DialogInterface.BUTTON_NEGATIVE);
		assertTrue(a.isFinishing());
	}

	@Test
	public void mainButtonsOpenTheirScreens() throws Exception {
		MainActivity a = startAccepted();
		int[] buttons = {R.id.cleardatebtn, R.id.seatsearch_btn, R.id.trainnosearch_btn, R.id.cancelledtrains_btn, R.id.stationsearch_btn};
		Class<?>[] screens = {Trains.class, Seat.class, SearchTrainorNo.class, Fare.class, Code.class};
		// Paired by index: buttons[i] must start screens[i], and the class name is the failure
		// message.
		for (int i = 0; i < buttons.length; i++) {
			a.findViewById(buttons[i]).performClick();
			assertTrue(screens[i].getName(), opens(nextActivity(), screens[i]));
		}
	}

	@Test
	public void liveStatusOffersInternetAndSms() throws Exception {
		MainActivity a = startAccepted();
		a.findViewById(R.id.specialtrains_btn).performClick();
		// Positive on 'Select Method' opens the Status web view; negative brings up 'Select
		// Service' for an SMS enquiry.
		click(dialog("Select Method"), DialogInterface.BUTTON_POSITIVE);
		assertTrue(opens(nextActivity(), Status.class));
		a.findViewById(R.id.specialtrains_btn).performClick();
		click(dialog("Select Method"), DialogInterface.BUTTON_NEGATIVE);
		AlertDialog sms = dialog("Select Service");
		// The same service dialog is clicked twice: negative opens PNR by SMS, positive opens
		// arrival by SMS.
		click(sms, DialogInterface.BUTTON_NEGATIVE);
		assertTrue(opens(nextActivity(), Offlinestatus.class));
		click(sms, DialogInterface.BUTTON_POSITIVE);
		assertTrue(opens(nextActivity(), Offlinespot.class));

		offline();
		a.findViewById(R.id.specialtrains_btn).performClick();
		// With both networks down, the no-connection dialog comes first; its neutral button leads
		// on to the SMS choice.
		click(dialog("No Internet Connection !!!"), DialogInterface.BUTTON_NEUTRAL);
		click(dialog("Select Service"), DialogInterface.BUTTON_NEGATIVE);
		assertTrue(opens(nextActivity(), Offlinestatus.class));
	}

	@Test
	public void menuOpensClosesAndItsButtonsWork() throws Exception {
		MainActivity a = startAccepted();
		assertFalse(a.menu.isMenuShowing());
		a.findViewById(R.id.title1).performClick();
		assertTrue(a.menu.isMenuShowing());
		a.onBackPressed();
		assertFalse(a.menu.isMenuShowing());
		a.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertTrue(a.menu.isMenuShowing());
		a.menu.toggle();

		int[] buttons = {R.id.trainbtwnstation, R.id.seatmap, R.id.searchtrain, R.id.passingtrains, R.id.pnrlivestatus, R.id.myfav};
		Class<?>[] screens = {Trains.class, Seat.class, SearchTrainorNo.class, Code.class, Status.class, Fare.class};
		for (int i = 0; i < buttons.length; i++) {
			a.findViewById(buttons[i]).performClick();
			assertTrue(screens[i].getName(), opens(nextActivity(), screens[i]));
		}
		a.findViewById(R.id.menushare).performClick();
		// Share goes through a chooser, so the text is in the intent wrapped as EXTRA_INTENT.
		Intent share = nextActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Seat Map for all Classes"));
		a.findViewById(R.id.menuratebtn).performClick();
		assertEquals("market://details?id=in.Galvelin.RailwayTimetable", nextActivity().getDataString());
		a.findViewById(R.id.menumore).performClick();
		assertTrue(nextActivity().getDataString().contains("developer?id="));
		a.findViewById(R.id.menufblikebtn).performClick();
		assertTrue(nextActivity().getDataString().startsWith("https://www.facebook.com/"));
		a.findViewById(R.id.meniup).performClick();
		// The update entry starts UpdateService rather than an activity.
		assertEquals(UpdateService.class.getName(), shadowOf(a).getNextStartedService().getComponent().getClassName());
	}
}
