/*
 * Opens TrainDetail for a train chosen by name or number. A background task loads the suggestion
 * list. On the main thread it then sets the adapter and only after that wires the search button,
 * so presses before the load do nothing. A search accepts only an exact list entry and passes the
 * trimmed text before its newline as 'trainno'.
 */
package in.Galvelin.RailwayTimetable;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;

import java.util.Arrays;

/**
 * Finds a train by name or number: the entry must be one of gettrainandno's "number \n name"
 * items, and TrainDetail opens with its number.
 */
public class SearchTrainorNo extends Activity {
	DatabaseAdapter da;
	AutoCompleteTextView trainnametxt;
	String[] s;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_code);
		da = new DatabaseAdapter(this);

		trainnametxt = (AutoCompleteTextView) findViewById(R.id.trainnameno1);
		trainnametxt.setHint(R.string.train_hint);
		ImageButton menubtn = (ImageButton) findViewById(R.id.menubtn);
		menubtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Started last, after the views it fills have been found.
		new myAsyncTask().execute();
	}

	class myAsyncTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			s = da.gettrainandno();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			trainnametxt.setAdapter(new ArrayAdapter<String>(SearchTrainorNo.this,
					android.R.layout.simple_list_item_1, s));
			Button search = (Button) findViewById(R.id.getalltrains);
			search.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String t = trainnametxt.getText().toString();
					// binarySearch needs sorted input; the sort happens in place on each press and
					// reorders s.
					Arrays.sort(s);
					// Partial or free text is not an exact entry, so the field is cleared and
					// nothing opens.
					if (Arrays.binarySearch(s, t) < 0) {
						trainnametxt.setText("");
						return;
					}
					Intent traind = new Intent(SearchTrainorNo.this, TrainDetail.class);
					// '12622 \n Tamil Nadu Express' gives '12622'.
					traind.putExtra("trainno", t.substring(0, t.indexOf('\n')).trim());
					startActivity(traind);
				}
			});
		}
	}
}
