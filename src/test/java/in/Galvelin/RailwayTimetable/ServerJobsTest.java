/*
 * Checks the app's network jobs against StubServer: the update service, the version check, the
 * back-press prompts and error reports. Requests reach a stub through the JVM's http.proxyPort,
 * which otherwise points at the shared server from AppTest. A test that needs other answers starts
 * its own stub on a free port and repoints the property. It must restore the property in a finally
 * block, or later tests would talk to a stopped server.
 */
package in.Galvelin.RailwayTimetable;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The jobs that call the app's own server, here the stub server. */
public class ServerJobsTest extends AppTest {

	@Test
	public void updateAddsAndDeletesTrainsThenNotifies() throws Exception {
		UpdateService service = Robolectric.buildService(UpdateService.class).create().get();
		// Called directly rather than through startService. The notification comes only when the
		// update finishes, so the test waits for it before reading the database.
		service.onStartCommand(new Intent(), 0, 1);
		NotificationManager nm = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
		waitFor(() -> shadowOf(nm).getAllNotifications().size() == 1);
		Notification note = shadowOf(nm).getAllNotifications().get(0);
		assertEquals("2 trains updated", shadowOf(note).getContentText());
		assertTrue(shadowOf(service).isStoppedBySelf());

		// A fresh DatabaseAdapter on the application sees what the service wrote: 22691 added with
		// its five stops, 51830 removed, and the update date stored.
		DatabaseAdapter da = new DatabaseAdapter(RuntimeEnvironment.getApplication());
		assertTrue(da.iftrainthere("22691"));
		assertFalse(da.iftrainthere("51830"));
		data rajdhani = da.Get_Trains("NDLS", "SBC", "n").get(0);
		assertEquals("22691", rajdhani.get_trainno());
		assertEquals(5, da.getdcursor("22691").getCount());
		assertEquals("2026-06-01", da.getupdatedate());
	}

	@Test
	public void appStartsTheUpdateEveryFourDaysAndChecksTheVersion() throws Exception {
		MainActivity a = MainActivityTest.startAccepted();
		assertEquals("true", shadowOf(a).getNextStartedService().getStringExtra("statusoftheday"));
		assertNotNull(dialog("New Update Found"));
		Robolectric.setupActivity(MainActivity.class);
		// Robolectric records started services for the whole application, so asking through the
		// first activity also covers the second launch. The first request was already taken off,
		// so null means the second launch started no update.
		assertNull(shadowOf(a).getNextStartedService());
	}

	@Test
	public void versionCheckSaysWhenTheAppIsLatestOrTheCheckFailed() throws Exception {
		File data = File.createTempFile("stub", ".txt");
		Files.writeString(data.toPath(), "version;1\n");
		// Port 0 lets the system choose a free port, which port() then reports. This stub's data
		// holds only version 1.
		StubServer older = StubServer.start(0, data.getPath());
		try {
			System.setProperty("http.proxyPort", Integer.toString(older.port()));
			MainActivity a = Robolectric.setupActivity(MainActivity.class);
			waitForToast("You have latest Version");
			ShadowToast.reset();
			a.findViewById(R.id.menucheckupdate).performClick();
			waitForToast("You have latest Version");
			older.stop();
			ShadowToast.reset();
			a.findViewById(R.id.menucheckupdate).performClick();
			// Once that stub is stopped the request cannot connect, and the toast names the
			// exception.
			waitFor(() -> toast() != null && toast().contains("ConnectException"));
		} finally {
			older.stop();
			System.setProperty("http.proxyPort", Integer.toString(server.port()));
		}
	}

	@Test
	public void backOffersAnotherAppOrAsksForARating() throws Exception {
		MainActivity a = MainActivityTest.startAccepted();
		waitFor(() -> a.finaldisc != null);
		a.onBackPressed();
		assertNotNull(dialog("Try Metro Guide: offline maps of the city metro lines"));
		assertEquals("com.example.metroguide", a.finaluri);

		// Ten presses already counted: the eleventh asks for a rating.
		a.getPreferences(Context.MODE_PRIVATE).edit().putInt("count_key", 10).commit();
		a.onBackPressed();
		assertNotNull(dialog("Rate Us"));
		// After the rating prompt the stored counter reads 1, so the count starts over.
		assertEquals(1, a.getPreferences(Context.MODE_PRIVATE).getInt("count_key", 0));
	}

	@Test
	public void errorReportIsSentOrItsFailureSaid() throws Exception {
		TrainDetail d = DetailAndFavouritesTest.detail("12622");
		// The stub's report() answers success 0 when the error field is blank, which gives the
		// failure toast. Non-blank text is stored and answered with success 1.
		report(d, "");
		waitForToast("Failed to Report :-(");
		report(d, "Runs daily now");
		waitForToast("Error Reported");
		assertEquals("12622", server.reports.get(server.reports.size() - 1).get("trainNO"));
	}

	static void report(TrainDetail d, String error) {
		d.findViewById(R.id.errorbtn).performClick();
		android.app.AlertDialog form = dialog("Report Error about this train.");
		((EditText) form.findViewById(R.id.status)).setText(error);
		((EditText) form.findViewById(R.id.author)).setText("Tester");
		click(form, DialogInterface.BUTTON_POSITIVE);
	}

	@Test
	public void offlineEachSaysSo() throws Exception {
		offline();
		Robolectric.setupActivity(MainActivity.class);
		assertEquals("Cannot connect to internet", toast());
		TrainDetail d = DetailAndFavouritesTest.detail("12622");
		d.findViewById(R.id.errorbtn).performClick();
		assertEquals("Cannot connect to internet", toast());
		d.findViewById(R.id.avail).performClick();
		assertEquals("Cannot Conect to Internet...", toast());
	}
}
