/*
 * Sends a PNR enquiry by SMS: the send button trims the number, stops with a toast when it is
 * empty, and otherwise texts 'PNR ' plus the number; the menu button just closes the screen.
 */
package in.Galvelin.RailwayTimetable;

import android.app.Activity;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

/**
 * PNR status by SMS: sends "PNR number" to the railway enquiry number 139.
 */
public class Offlinestatus extends Activity {
	/**
	 * Package-visible so Offlinespot sends to the same number.
	 */
	static final String ENQUIRY_NUMBER = "139";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_offlinestatus);

		ImageButton menubtn = (ImageButton) findViewById(R.id.menubtn);
		menubtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		final EditText pnrno = (EditText) findViewById(R.id.pnrno);
		Button send = (Button) findViewById(R.id.send);
		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String pnr = pnrno.getText().toString().trim();
				if (pnr.length() == 0) {
					Toast.makeText(Offlinestatus.this, "Enter the PNR number", Toast.LENGTH_LONG).show();
					return;
				}
				// For ' 4521678903 ' the body is 'PNR 4521678903'; no delivery report is
				// requested, so the toast only means the send was issued.
				SmsManager.getDefault().sendTextMessage(ENQUIRY_NUMBER, null, "PNR " + pnr, null, null);
				Toast.makeText(Offlinestatus.this, "SMS sent", Toast.LENGTH_LONG).show();
			}
		});
	}
}
