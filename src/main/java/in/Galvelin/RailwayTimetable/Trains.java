/*
 * Lets the user choose a from and a to station from a station list loaded off the main thread,
 * optionally choose a travel date, and then opens TrainResult for that pair. onCreate wires the
 * views and starts myAsyncTask. Its doInBackground fills the shared array s from DatabaseAdapter,
 * and its onPostExecute binds that list to both text fields and only then attaches the button
 * listeners. The validators and the search click all sort s in place and binary-search it, so a
 * station is accepted only when the typed text matches an entry exactly.
 */
package in.Galvelin.RailwayTimetable;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

public class Trains extends Activity implements TextWatcher {
	private ImageButton menubtn;
	AutoCompleteTextView fromstationtxtact, tostationtxtact;
	Button selectdatebtn, searchtrainbtn, cleardatebtn;
	DatabaseAdapter da;
	/**
	 * dayOfTheWeek holds the full weekday name of the chosen date, or "n" when no date is set, and
	 * is sent as the "weekday" extra. s is the station list shared by the validators and the
	 * search click; it stays null until the background load ends.
	 */
	String dayOfTheWeek = "n", s[];
	TextView fromstationtxt, tostationtxt;
	ProgressDialog progress;
	String station[] = null;
	static final int DATE_DIALOG_ID = 1;
	/**
	 * These start at today in onCreate and afterwards hold the last picked date; the month is
	 * 0-based, as in Calendar and DatePicker.
	 */
	private int mYear, mMonth, mDay;
	Button swap;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_trains);
		da = new DatabaseAdapter(this);
		AdView mAdView = (AdView) findViewById(R.id.myAdView);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    mAdView.loadAd(adRequest);
		progress = new ProgressDialog(this);
		menubtn = (ImageButton) findViewById(R.id.menubtn);
		menubtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Trains.this.finish();
			}
		});

		fromstationtxtact = (AutoCompleteTextView) findViewById(R.id.fromstationtxt);
		fromstationtxtact.addTextChangedListener(this);
		tostationtxtact = (AutoCompleteTextView) findViewById(R.id.tostationtxt);
		tostationtxtact.addTextChangedListener(this);

		fromstationtxtact.addTextChangedListener(this);
		tostationtxtact.addTextChangedListener(this);

		// AutoCompleteTextView.performValidation asks the validator's isValid and, when that
		// returns false, replaces the text with the result of fixText.
		fromstationtxtact.setValidator(new Validator());

		fromstationtxtact.setOnFocusChangeListener(new FocusListener());
		tostationtxtact.setValidator(new Validator1());

		selectdatebtn = (Button) findViewById(R.id.selectdatebtn);
		cleardatebtn = (Button) findViewById(R.id.cleardatebtn);
		swap = (Button)findViewById(R.id.swap);
		searchtrainbtn = (Button) findViewById(R.id.searchtrainbtn);

		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);

		// Until this load finishes, s is null and the buttons have no listeners, so taps on them
		// do nothing.
		new myAsyncTask().execute();
	}

	/**
	 * Ignores id and always builds a date picker seeded with the stored date.
	 */
	protected Dialog onCreateDialog(int id) {
		return new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);
		
	}
	 /**
	  * showDialog reuses the dialog it built the first time, so this resets the picker to the
	  * stored date each time it opens.
	  */
	 protected void onPrepareDialog(int id, Dialog dialog) {
         ((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay);
      }
 
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			updateDisplay();
		}
	};

	private void updateDisplay() {
		 // The "EEEE" pattern gives the full weekday name in the default locale, and that name
		 // becomes dayOfTheWeek.
		 SimpleDateFormat sdf = new SimpleDateFormat("EEEE");
		 Date d = new Date(mYear, mMonth, (mDay-1));
		dayOfTheWeek = sdf.format(d);
		// The button shows day-month-year; for example, mDay 5 and mMonth 0 show as "5-1-"
		// followed by the year.
		selectdatebtn.setText(new StringBuilder()
				// Month is 0 based so add 1
				.append(mDay).append("-").append(mMonth + 1).append("-")
				.append(mYear));
	}

	@Override
	public void afterTextChanged(Editable arg0) {
		
	}
	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
	}

	public void progrs() {
		progress.setTitle("Loading Database");
		progress.setMessage("Just a Moment...");
		progress.show();
	}

	public void progrstop() {
		progress.dismiss();
	}
	
	/**
	 * Wraps a station array in a one-line list adapter that supplies the drop-down suggestions.
	 */
	ArrayAdapter<String> retadapter(String s[]) {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, s);
		return adapter;
	};

	class FocusListener implements View.OnFocusChangeListener {
		public void onFocusChange(View v, boolean hasFocus) {
			if (v.getId() == R.id.pnrno && !hasFocus) {
				Log.v("Test", "Performing validation");
				((AutoCompleteTextView) v).performValidation();
			}

		}

	}

	class FocusListener1 implements View.OnFocusChangeListener {
		public void onFocusChange(View v, boolean hasFocus) {
			if (v.getId() == R.id.fromstationtxt && !hasFocus) {
				Log.v("Test", "Performing validation");
				((AutoCompleteTextView) v).performValidation();
			}

		}

	}

	class Validator implements AutoCompleteTextView.Validator {

		public boolean isValid(CharSequence text) {
			// Until the station list has loaded there is nothing to check against, so the text is
			// kept.
			if (s == null)
				return true;
			try {
				// Sorting s in place keeps binarySearch valid; a negative result means the text is
				// not exactly one of the stations.
				Arrays.sort(s);
				if (Arrays.binarySearch(s, text.toString()) >= 0) {

					return true;
				}
			} catch (Exception ex) {
				// Any failure during the lookup counts as invalid.
				return false;
			}

			return false;

		}

		public CharSequence fixText(CharSequence invalidText) {
			// Text judged invalid is replaced by this fixed message.
			return "invalid Station";
		}
	}

	class Validator1 implements AutoCompleteTextView.Validator {

		public boolean isValid(CharSequence text) {

			// Same check as Validator, but without the exception guard; it is used for the to
			// field.
			if (s == null)
				return true;
			Arrays.sort(s);
			if (Arrays.binarySearch(s, text.toString()) >= 0) {

				return true;
			}

			return false;

		}

		public CharSequence fixText(CharSequence invalidText) {
			return "invalid Station";
		}
	}

	class myAsyncTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			try {
				// Runs on the UI thread after s is loaded, so the adapters and listeners are set
				// only once the list exists.
				fromstationtxtact.setAdapter(retadapter(s));
				tostationtxtact.setAdapter(retadapter(s));
				cleardatebtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Resets both the label and the "n" marker, so the search then sends no
						// weekday.
						selectdatebtn.setText("Date (Optional)");
						dayOfTheWeek = "n";
					}
				});
				
				swap.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Both values are read before either setText, so neither field overwrites
						// the other.
						String a = fromstationtxtact.getText().toString();
						String b = tostationtxtact.getText().toString();
						fromstationtxtact.setText(b);
						tostationtxtact.setText(a);
					}
				});
						
						
				selectdatebtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showDialog(DATE_DIALOG_ID);
					}
				});

				searchtrainbtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						boolean er=false;
						String t = tostationtxtact.getText().toString();
						String f = fromstationtxtact.getText().toString();
						// Both fields are checked, so every field that fails to match a station
						// exactly is blanked, and er stops the search.
						Arrays.sort(s);
						if (Arrays.binarySearch(s, t) < 0) {
							tostationtxtact.setText("");
							er=true;
						}
						if (Arrays.binarySearch(s, f) < 0) {
							fromstationtxtact.setText("");
							er=true;

						}

						if(!er){
						// Saves the route with the to station first. It then keeps the part of
						// each entry before the first '-', trimmed; for example, "XYZ - Town"
						// becomes "XYZ".
						da.setlastroute(t,f);
						String tt = t.substring(0,t.indexOf('-'));
						tt =tt.trim();
						String ff = f.substring(0,f.indexOf('-'));
						ff =ff.trim();
						Intent trainsearch = new Intent(Trains.this, TrainResult.class);
						// With CLEAR_TOP, if a TrainResult already exists in the task, the
						// activities above it are closed instead of another copy being stacked on
						// top.
						trainsearch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
						trainsearch.putExtra("toStation", tt);
						trainsearch.putExtra("fromStation", ff);
						trainsearch.putExtra("weekday", dayOfTheWeek);
						startActivity(trainsearch);

						
					}}
				});
			}

			catch (Exception e) {
				// If binding fails, the activity finishes, relaunches itself with the same intent,
				// and shows a toast asking the user to restart.
				Trains.this.finish();
				Intent i = getIntent();
				startActivity(i);
				da.Show_Toast("Please Restart the app.");				
			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected Void doInBackground(Void... arg0) {
			// get all stations from table
			s = da.getstatandcode();
			return null;
		}

	}
}
