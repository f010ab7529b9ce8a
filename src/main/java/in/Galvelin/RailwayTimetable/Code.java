/*
 * Station search screen: picks a source station from the stored station list and opens Alltrains
 * for it. A background task loads the station strings into s through
 * DatabaseAdapter.getstatandcode; its UI step wires the search button and attaches the
 * autocomplete adapter. The button accepts text only when it exactly matches an entry of s, then
 * sends the part before the first '-' as the "fromStation" extra. Validator, run by FocusListener
 * when the field loses focus, applies the same match and replaces unmatched text with "invalid
 * Station".
 */
package in.Galvelin.RailwayTimetable;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.Arrays;

public class Code extends Activity implements TextWatcher {
	Button getalltrains;
	String dayOfTheWeek = "n";
	String[] station = null;
	DatabaseAdapter da;

	AutoCompleteTextView fromstationtxtact;
	/**
	 * Station entries from getstatandcode; null until the background task finishes, and sorted in
	 * place on each check.
	 */
	String[] s;
	TextView fromstationtxt, tostationtxt, stationcd;
	private int mYear;
	private int mMonth;
	private int mDay;
	Button selectdatebtn;
	Button searchtrainbtn;
	ProgressDialog progress;
	private ImageButton menubtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_code);

		da = new DatabaseAdapter(this);

		fromstationtxtact = (AutoCompleteTextView) findViewById(R.id.trainnameno1);
		fromstationtxtact.addTextChangedListener(this);

		fromstationtxtact.addTextChangedListener(this);

		menubtn = (ImageButton) findViewById(R.id.menubtn);
		menubtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});


		// FocusListener calls performValidation when the field loses focus, and that runs this
		// Validator.
		fromstationtxtact.setValidator(new Validator());
		fromstationtxtact.setOnFocusChangeListener(new FocusListener());
		
		new myAsyncTask().execute();

	}

	class myAsyncTask extends AsyncTask<Void, Void, Void> {
		AutoCompleteTextView tostationtxtact;
		/**
		 * Looked up again when the task object is created, which happens in onCreate after
		 * setContentView, so it refers to the same view as the activity's field.
		 */
		AutoCompleteTextView fromstationtxtact = (AutoCompleteTextView) findViewById(R.id.trainnameno1);

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected Void doInBackground(Void... params) {
			s = da.getstatandcode();
			
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// setup button action
			getalltrains = (Button) findViewById(R.id.getalltrains);
			getalltrains.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					boolean er = false;
					String f = fromstationtxtact.getText().toString();
					// binarySearch needs a sorted array; it returns a negative index when the
					// typed text is not an exact, case-sensitive match for an entry.
					Arrays.sort(s);
					int posf = Arrays.binarySearch(s, f);
					if (posf < 0)
					{
						fromstationtxtact.setHint("Invalid Station/Code");
						er = true;
					}
					if (er == false) {

						// keep only the part before the '-' separator
						String ff = f.substring(0, f.indexOf('-'));
						ff = ff.trim();
						Intent trainsearch = new Intent(Code.this, Alltrains.class);
						trainsearch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
						trainsearch.putExtra("fromStation", ff);

						startActivity(trainsearch);

					}

				}
			});

			
			// Suggestions come from the same array the match is checked against.
			fromstationtxtact.setAdapter(retadapter(s));

		}

	}

	class Validator implements AutoCompleteTextView.Validator {

		@Override
		public boolean isValid(CharSequence text) {
			// Same sorted-array rule as for the search button. Until the station list has loaded
			// there is nothing to check against, so the text is kept.
			if (s == null)
				return true;
			Arrays.sort(s);
			int pos = Arrays.binarySearch(s, text.toString());
			if (pos >= 0)
			{
				return true;
			} else {
				return false;
			}

		}

		@Override
		public CharSequence fixText(CharSequence invalidText) {
			// When isValid returns false, performValidation replaces the field's text with this
			// string.
			return "invalid Station";
		}

	}

	class FocusListener implements View.OnFocusChangeListener {

		/**
		 * Only the station field is handled; focus changes on other views are ignored.
		 */
		public void onFocusChange(View v, boolean hasFocus) {
			int id = v.getId();
			switch (id) {
			case R.id.trainnameno1:
				if (!hasFocus)
					((AutoCompleteTextView) v).performValidation();// calling
																	// Validator
																	// method
				break;

			}
		}

	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	class Validator1 implements AutoCompleteTextView.Validator {

		@Override
		public boolean isValid(CharSequence text) {
			Arrays.sort(s);
			int pos = Arrays.binarySearch(s, text.toString());
			if (pos >= 0)
			{
				return true;
			} else {
				return false;
			}

		}

		@Override
		public CharSequence fixText(CharSequence invalidText) {
			return "invalid Station";
		}

	}

	class FocusListener1 implements View.OnFocusChangeListener {

		public void onFocusChange(View v, boolean hasFocus) {

		}
	}

	/**
	 * Wraps the array in a plain one-line list layout for the autocomplete suggestions.
	 */
	ArrayAdapter<String> retadapter(String[] s) {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, s);

		return adapter;
	}
}
