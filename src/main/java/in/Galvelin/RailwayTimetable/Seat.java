/*
 * Lists the travel classes and shows the seat map of the one tapped. The tapped position indexes
 * MAPS directly, so CLASSES and MAPS must keep the same length and order. The menu button closes
 * the screen.
 */
package in.Galvelin.RailwayTimetable;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

/**
 * Seat map for all classes: picking a class shows its coach layout.
 */
public class Seat extends Activity {
	static final String[] CLASSES = {"1A", "2A", "3A", "SL", "CC", "2S"};
	/**
	 * MAPS[i] belongs to CLASSES[i]: position 3, 'SL', shows seat_sl, and the picture stays until
	 * another class is tapped.
	 */
	static final int[] MAPS = {R.drawable.seat_1a, R.drawable.seat_2a, R.drawable.seat_3a,
			R.drawable.seat_sl, R.drawable.seat_cc, R.drawable.seat_2s};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_seat);

		ImageButton menubtn = (ImageButton) findViewById(R.id.menubtn);
		menubtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		final ImageView seatmap = (ImageView) findViewById(R.id.seatmap);
		ListView listView = (ListView) findViewById(R.id.listViewSMS);
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, CLASSES));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> av, View view, int i, long l) {
				// The item id l is ignored; the position i alone picks the image.
				seatmap.setImageResource(MAPS[i]);
			}
		});
	}
}
