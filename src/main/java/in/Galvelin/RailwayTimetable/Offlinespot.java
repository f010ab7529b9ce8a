/*
 * Sends an arrival enquiry by SMS. The send button trims the train number, cuts a chosen
 * suggestion down to its station code and refuses empty input with a toast. Otherwise it texts the
 * enquiry number shared with Offlinestatus. Station suggestions load from the database on a
 * background thread and are attached only when the task ends, so sending already works before they
 * arrive.
 */
package in.Galvelin.RailwayTimetable;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

/**
 * Arrival of a train at a station by SMS: sends "AD train code" to 139. The station field
 * suggests getstatandcode1's "CODE - Name" items.
 */
public class Offlinespot extends Activity {
	DatabaseAdapter da;
	AutoCompleteTextView stationtxt;
	/**
	 * Written on the background thread and read in onPostExecute on the main thread.
	 */
	String[] s;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_offlinespot);
		da = new DatabaseAdapter(this);

		ImageButton menubtn = (ImageButton) findViewById(R.id.menubtn);
		menubtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		final EditText trainno = (EditText) findViewById(R.id.trainno);
		stationtxt = (AutoCompleteTextView) findViewById(R.id.station);
		Button send = (Button) findViewById(R.id.send);
		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String train = trainno.getText().toString().trim();
				String station = stationtxt.getText().toString();
				// "CODE - Name" gives its code; a code typed alone is taken as it is.
				if (station.indexOf('-') >= 0)
					station = station.substring(0, station.indexOf('-'));
				// Trim after the cut, since the code is followed by a space: 'NDLS - New Delhi'
				// gives 'NDLS ' and then 'NDLS'.
				station = station.trim();
				if (train.length() == 0 || station.length() == 0) {
					Toast.makeText(Offlinespot.this, "Enter the train number and the station", Toast.LENGTH_LONG).show();
					return;
				}
				// The body reads like 'AD 12622 NDLS'; no sent or delivery intents are passed, so
				// the toast does not confirm delivery.
				SmsManager.getDefault().sendTextMessage(Offlinestatus.ENQUIRY_NUMBER, null, "AD " + train + " " + station, null, null);
				Toast.makeText(Offlinespot.this, "SMS sent", Toast.LENGTH_LONG).show();
			}
		});

		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				s = da.getstatandcode1();
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				stationtxt.setAdapter(new ArrayAdapter<String>(Offlinespot.this,
						android.R.layout.simple_list_item_1, s));
			}
		}.execute();
	}
}
