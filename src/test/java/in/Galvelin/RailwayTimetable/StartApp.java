/*
 * Launches MainActivity and waits until more than one dialog has been shown. It then prints the
 * app name, the text of every visible TextView under the content view, and each dialog's title and
 * message, all to standard output.
 */
package in.Galvelin.RailwayTimetable;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * Not a test: the README's start command. It starts MainActivity under Robolectric, with the stub
 * server behind the proxy setting, and prints what its first screen shows.
 */
public class StartApp extends AppTest {

	@Test
	public void start() throws Exception {
		MainActivity a = Robolectric.setupActivity(MainActivity.class);
		waitFor(() -> ShadowDialog.getShownDialogs().size() > 1);
		System.out.println("== " + a.getString(R.string.app_name) + " ==");
		print(a.findViewById(android.R.id.content));
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			ShadowAlertDialog s = shadowOf((android.app.AlertDialog) d);
			System.out.println("[dialog] " + s.getTitle() + ": " + s.getMessage());
		}
	}

	static void print(View v) {
		// A view that is not VISIBLE stops the walk, so nothing beneath it prints. Buttons print
		// too, since Button extends TextView.
		if (v.getVisibility() != View.VISIBLE)
			return;
		if (v instanceof TextView)
			System.out.println("[" + v.getClass().getSimpleName() + "] " + ((TextView) v).getText());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				print(((ViewGroup) v).getChildAt(i));
	}
}
