/*
 * Base for the Robolectric tests. Once per test class it starts a stub HTTP server and makes it
 * the JVM's HTTP proxy, so the app's requests get stubbed answers. Static helpers drive the main
 * looper, poll for started activities, find shown dialogs by text, press their buttons, read
 * toasts and fake a disconnected network.
 */
package in.Galvelin.RailwayTimetable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;
import android.os.Looper;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Runs the app under Robolectric with the stub server behind the JVM's proxy setting. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	static StubServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		// Port 0 leaves the choice of port to the server; the proxy setting then reads the chosen
		// one from port().
		server = StubServer.start(0, "stubs/stubserver/data.txt");
		// System properties are JVM-wide, so all plain HTTP in every test goes through the stub;
		// EnquiryJobsTest repoints the port briefly and then restores it.
		System.setProperty("http.proxyHost", "localhost");
		System.setProperty("http.proxyPort", Integer.toString(server.port()));
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	/** Runs the main looper until the condition holds, while background tasks finish. */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		boolean held = done.getAsBoolean();
		// At most 500 rounds of about 20 ms each, roughly 10 seconds, before the assertion fails;
		// a condition that is already true costs no wait.
		for (int i = 0; i < 500 && !held; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
			held = done.getAsBoolean();
		}
		assertTrue(held);
	}

	static Intent nextActivity() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	static Intent waitForActivity() throws InterruptedException {
		final Intent[] next = new Intent[1];
		// The lambda keeps what it polls, because getNextStartedActivity removes the intent;
		// calling it again would give the next one or null.
		waitFor(() -> (next[0] = nextActivity()) != null);
		return next[0];
	}

	static AlertDialog dialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	/** The newest dialog shown with this title or message, or null. */
	static AlertDialog dialog(String text) {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--)
			if (shown.get(i) instanceof AlertDialog) {
				ShadowAlertDialog d = shadowOf((AlertDialog) shown.get(i));
				// String.valueOf turns a missing title or message into "null", so equals never
				// meets null.
				if (text.equals(String.valueOf(d.getTitle())) || text.equals(String.valueOf(d.getMessage())))
					return (AlertDialog) shown.get(i);
			}
		return null;
	}

	/** Presses a dialog button; its listener runs from the main looper. */
	static void click(AlertDialog d, int which) {
		d.getButton(which).performClick();
		idle();
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	static void waitForToast(String text) throws InterruptedException {
		waitFor(() -> text.equals(toast()));
	}

	static void offline() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Both mobile and Wi-Fi are set to disconnected, so a check on either type sees no
		// connection.
		for (int type : new int[] {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI})
			shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(DetailedState.DISCONNECTED, type, 0, true, NetworkInfo.State.DISCONNECTED));
	}

	static boolean opens(Intent intent, Class<?> activity) {
		return intent != null && intent.getComponent() != null
				&& intent.getComponent().getClassName().equals(activity.getName());
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
