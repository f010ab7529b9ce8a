/*
 * Shows a licence dialog once per install, and the dialog cannot be cancelled. show() checks a
 * flag in the default shared preferences and returns early if it is set. Accept stores the flag
 * and dismisses the dialog. Decline finishes the activity given to the constructor, which is also
 * the dialog's context.
 */
package in.Galvelin.RailwayTimetable;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Shows the licence agreement until it is accepted. Accept is remembered, so later starts skip
 * the dialog; Decline closes the app.
 */
public class AppEULA {
	private static final String EULA_KEY = "eula_accepted";
	private final Activity mActivity;

	public AppEULA(Activity context) {
		mActivity = context;
	}

	public void show() {
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mActivity);
		if (prefs.getBoolean(EULA_KEY, false))
			return;
		new AlertDialog.Builder(mActivity)
		.setTitle(R.string.eula_title)
		.setMessage(R.string.eula_text)
		.setCancelable(false)
		.setPositiveButton(R.string.accept, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// commit() writes synchronously, so the flag is stored before the dialog goes
				// away.
				prefs.edit().putBoolean(EULA_KEY, true).commit();
				dialog.dismiss();
			}
		})
		.setNegativeButton(R.string.decline, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				mActivity.finish();
			}
		})
		.create().show();
	}
}
