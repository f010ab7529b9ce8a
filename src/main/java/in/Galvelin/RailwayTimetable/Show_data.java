/*
 * Shows one of several train-information screens in a single activity, chosen by the "type" extra.
 * Running status, fare chart and coach position are drawn at once from lists held in static fields
 * of TrainDetail. PNR status and seat availability come from web pages scraped on a background
 * AsyncTask, and the result is drawn in its onPostExecute. The availability task shares the days
 * offset and availmatrix with the activity, and each press of the forward button moves the queried
 * date six days later. When the running-status or availability list is null or empty, the Status
 * activity is started in place of the table.
 */
package in.Galvelin.RailwayTimetable;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Reads its mode and query inputs from intent extras in onCreate. The fields below are written by
 * the background tasks and read on the UI thread after each task finishes.
 */
public class Show_data extends Activity {
	private String trainno;
	private String fromStation;
	/**
	 * Starts as the value in TrainResult.toStation and is overwritten from the "tostation" extra
	 * when extras are present.
	 */
	public String toStation = TrainResult.toStation;
	private TextView catn;
	private ImageButton menubtn;
	DatabaseAdapter da;
	private String type;
	 public Button backbtn;
	 public Button forwardbtn;
	/**
	 * Day offset from today used for the availability date. Each forward press adds 6 through the
	 * task constructor, so the offset builds up: the first press gives 6 and the second gives 12.
	 */
	int days = 0;
	/**
	 * Filled in onPreExecute from a Calendar, so mmonth is 0-based, as Calendar.MONTH is.
	 */
	public int myear;
	public int mmonth;
	public int mday;
	public String hintq;
	
	public String formattedDate;
	ProgressDialog progress;
	/**
	 * Copied from TrainDetail.matrix when the activity is constructed; runningstatus reads
	 * TrainDetail.matrix directly instead.
	 */
	public ArrayList<ArrayList<String>> matrix = TrainDetail.matrix;
	/**
	 * Replaced by a new list at the start of every availability doInBackground, then read by
	 * availability() once onPostExecute runs.
	 */
	public ArrayList<ArrayList<String>> availmatrix;
	private String pnr1;
	public Object pnrmatrix;
	/**
	 * One string per matched status element, filled by the PNR task and drawn by pnr().
	 */
	public ArrayList<String> pnrmatrix1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView adds content, otherwise Android
		// throws at runtime.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		
		setContentView(R.layout.activity_show_data);
		AdView mAdView = (AdView)findViewById( R.id.myAdView );
	    AdRequest adRequest = new AdRequest.Builder().build();
	    mAdView.loadAd(adRequest);
	    progress = new ProgressDialog(this);
	   

		
		forwardbtn = (Button) findViewById(R.id.forwardbtn);
		forwardbtn.setOnClickListener(new View.OnClickListener() {
			// Each press runs a new task whose constructor first adds six days to the shared
			// offset, and the task then redraws the table.
			public void onClick(View view) {
				
				// shows availability six days further ahead
				new myAsyncTaskavail(6).execute();
			}
		});
		menubtn = (ImageButton) findViewById(R.id.menubtn);
		menubtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Closes this screen and returns to the activity below it in the back stack.
				finish();
			}
		});

		Intent iin = getIntent();
		Bundle b = iin.getExtras();
		// Used only by the availability task, to turn station names into codes and to get the
		// train's class list.
		da = new DatabaseAdapter(this);
	     catn = (TextView) findViewById(R.id.catn);
		if (b != null) {
			// The extras read here are the keys "trainno", "fromStation", "type", "tostation" and
			// "pnrno".
			trainno = (String) b.get("trainno");
			fromStation = (String) b.get("fromStation");
			type = (String) b.get("type");
			toStation = (String) b.get("tostation");
			pnr1 = (String) b.get("pnrno");
			

		}
		// The "run", "fare" and "coach" modes draw at once from data already loaded. "pnr" and any
		// other value fetch pages in the background, and any unrecognised type falls through to
		// availability.
		if (type.equals("run")) {
			catn.setText("Running Status");
			runningstatus();

		} 
		else if (type.equals("fare")) {
			catn.setText("Fare Chart");
			fare();

		}
		else if (type.equals("coach")) {
			catn.setText("Coach Position");
			coach();

		}
		else if (type.equals("pnr")) {
			new myAsyncTaskpnr().execute();
				
		} 
		else {
			catn.setText("Availability");
			new myAsyncTaskavail().execute();
				
		} 

	}
	
	/**
	 * Appends one single-cell row per PNR string without clearing the table first, so each string
	 * becomes its own line.
	 */
	private void pnr() {
		TableLayout table = (TableLayout) findViewById(R.id.myTableLayout);
		for (int i = 0; i < pnrmatrix1.size(); i++) {
			TableRow row1 = new TableRow(this);

			TextView Station1 = new TextView(this);
			Station1.setText(pnrmatrix1.get(i));
			Station1.setPadding(5, 5, 5, 5);
			
			row1.addView(Station1);
			table.addView(row1);
			
			
		}
	}
	/**
	 * All coaches go into one TableRow so they sit side by side in a single horizontal strip. The
	 * loop index is the coach position, and position 0 is drawn as the engine with no label.
	 */
	private void coach() {
		
		TextView index = (TextView) findViewById(R.id.textView1);
		index.setVisibility(View.VISIBLE);
		// The two lists are read in parallel by index, so coachnamematrix needs at least as many
		// entries as coachtypematrix.
		ArrayList<ArrayList<String>> coachnamematrix =TrainDetail.coachnamematrix;
		ArrayList<ArrayList<String>> coachtypematrix= TrainDetail.coachtypematrix;
		
		TableLayout table = (TableLayout) findViewById(R.id.myTableLayout);
		table.setGravity(Gravity.CENTER_HORIZONTAL);
		
		
			 TableRow row1 = new TableRow(this);
		for (int i = 0; i < coachtypematrix.size(); i++) {
			

			
				ArrayList<String> temp = coachtypematrix.get(i);
				ArrayList<String> temp1 = coachnamematrix.get(i);
				
				// Inflated against row1 with attachToRoot false, so the view gets TableRow layout
				// params but is added by hand further down.
				View row = LayoutInflater.from(this).inflate(R.layout.coachposlist, row1, false);

				TextView coachname = (TextView) row.findViewById(R.id.coachname);
				
				if(i>0)
				{
				
					// The name part is added only when it is longer than one character. For
					// example, position 3 with type "X" and name "AB" shows "  3 / X / AB", while
					// a one-character name gives "  3 / X".
					if(temp1.get(0).length()>1)
				{
					coachname.setText("  "+i+" / "+temp.get(0)+" / " +temp1.get(0));
				}
				
				
					else
					{
						
						coachname.setText("  "+i+" / "+temp.get(0));
					}
				}
				// the first position is the engine
				if(i==0)
				{
					row.setBackgroundResource(R.drawable.coachposengine);
				}
				else
					row.setBackgroundResource(R.drawable.coachposboogie1);
				

				
				row1.addView(row);
				
			
			
			
		}
		// The single strip row is added once, after every coach view is in it.
		table.addView(row1);
	}

	/**
	 * Shows the scraped rows in place of any shown before, or, when the list is null or empty,
	 * opens Status on the seat-availability page instead.
	 */
	private void availability() {
		
		// Reads the field once into a local, since a later forward press replaces the field with a
		// new list.
		ArrayList<ArrayList<String>> availmatrix = this.availmatrix;
		if (availmatrix != null) {
			if (availmatrix.size() > 0) {
				TableLayout table = (TableLayout) findViewById(R.id.myTableLayout);
				// Clearing first makes a forward press replace the earlier rows instead of adding
				// below them.
				table.removeAllViews();
				for (int i = 0; i < availmatrix.size(); i++) {
					ArrayList<String> temp = availmatrix.get(i);
					
					// header rows get the active background
					boolean headtitle = false;
					// A row whose first column reads "Train" or "S No." is treated as a header and
					// gets the active background on all three cells.
					if (temp.get(0).equals("Train"))
						headtitle = true;
					else if (temp.get(0).equals("S No."))
						headtitle = true;
					TableRow row1 = new TableRow(this);
					TextView cell1 = new TextView(this);
					// Cells are shown in the order column 1, column 2, then column 0 last.
					cell1.setText(temp.get(1));
					
					if (headtitle)
						cell1
								.setBackgroundResource(R.drawable.tabactive);
					else
						cell1.setBackgroundResource(R.drawable.tabinactive);
					cell1.setTextAppearance(this, android.R.style.TextAppearance_Medium);
					 cell1.setTextColor(Color.WHITE);
					cell1.setPadding(5, 5, 5, 5	);
					row1.addView(cell1);
					TextView cell2 = new TextView(this);
					cell2.setText(temp.get(2));
					
					if (headtitle)
						cell2.setBackgroundResource(R.drawable.tabactive);
					else
						cell2.setBackgroundResource(R.drawable.tabinactive);
					cell2.setTextAppearance(this, android.R.style.TextAppearance_Medium);
					cell2.setTextColor(Color.WHITE);
					cell2.setPadding(5, 5, 5, 5);
					// The row is added to the table before cell0 is attached, but cell0 still
					// appears because the same row object is later given it.
					row1.addView(cell2);table.addView(row1);
					
					TextView cell0 = new TextView(this);
					if (headtitle)
						cell0.setBackgroundResource(R.drawable.tabactive);
					else
						cell0.setBackgroundResource(R.drawable.tabinactive);
					cell0.setTextAppearance(this, android.R.style.TextAppearance_Medium);
					 cell0.setTextColor(Color.WHITE);
					 cell0.setText(temp.get(0));
					cell0.setPadding(5, 5, 5, 5	);
					
					row1.addView(cell0);
					
					
				}
			// Closes the table with a row of three empty cells in the pressed-button background.
			TableRow row2 = new TableRow(this);
			
			TextView end1 = new TextView(this);
					end1.setBackgroundResource(R.drawable.btn_default_pressed);
					
					row2.addView(end1);
					
			TextView end2 = new TextView(this);
					end2.setBackgroundResource(R.drawable.btn_default_pressed);
					
					row2.addView(end2);
					
					TextView end3 = new TextView(this);
					end3.setBackgroundResource(R.drawable.btn_default_pressed);
					
					row2.addView(end3);
					
				
				table.addView(row2);
			}
			else {
				
				// An empty result opens Status on the seat-availability page. CLEAR_TOP brings an
				// existing Status instance forward and removes the activities above it.
				Intent intent = new Intent(Show_data.this,
						Status.class);
				intent.putExtra("url", "http://www.indianrail.gov.in/seat_Avail.html");
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK +
	                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
			
		} else {
			
			// A null list takes the same fallback as an empty one.
			Intent intent = new Intent(Show_data.this,
					Status.class);
			intent.putExtra("url", "http://www.indianrail.gov.in/seat_Avail.html");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK +
                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}

	}

	/**
	 * Draws a two-column header, then one row per fare entry, with column 1 of each entry shown
	 * first as the class and column 0 second as the fare.
	 */
	private void fare() {
		ArrayList<ArrayList<String>> farematrix = TrainDetail.farematrix;
		HorizontalScrollView infoLayout = (HorizontalScrollView) findViewById(R.id.horizontalScrollView1);
		infoLayout.setForegroundGravity(Gravity.CENTER);
		
		TableLayout table = (TableLayout) findViewById(R.id.myTableLayout);
		table.setGravity(Gravity.CENTER); 
		TableRow row = new TableRow(this);
		row.setBackgroundColor(Color.WHITE);

		TextView classHead = new TextView(this);
		classHead.setGravity(Gravity.CENTER);
		classHead.setText("Class");
		classHead.setBackgroundResource(R.drawable.tabactive);
		classHead.setTextAppearance(this, android.R.style.TextAppearance_Medium);
		classHead.setTextColor(Color.WHITE);
		classHead.setPadding(5, 5, 5, 5);
		row.addView(classHead);

		
		TextView fareHead = new TextView(this);
		fareHead.setBackgroundResource(R.drawable.tabactive);
		fareHead.setTextAppearance(getApplicationContext(),
				android.R.style.TextAppearance_Medium);
		fareHead.setGravity(Gravity.CENTER);
		fareHead.setText("Fare");
		fareHead.setTextColor(Color.WHITE);
		fareHead.setPadding(5, 5, 5, 5);
		row.addView(fareHead);
		
		
		table.addView(row);
		for (int i = 0; i < farematrix.size(); i++) {
			ArrayList<String> temp = farematrix.get(i);
			TableRow row2 = new TableRow(this);
			
			TextView classCell = new TextView(this);
			classCell.setBackgroundResource(R.drawable.tabinactive);
			classCell.setTextAppearance(getApplicationContext(),
					android.R.style.TextAppearance_Medium);
			classCell.setText(temp.get(1));
			
			classCell.setTextColor(Color.WHITE);
			classCell.setPadding(5, 5, 5, 5);
			row2.addView(classCell);

			
			TextView fareCell = new TextView(this);
			fareCell.setGravity(Gravity.CENTER);
			fareCell.setBackgroundResource(R.drawable.tabinactive);
			fareCell.setTextAppearance(getApplicationContext(),
					android.R.style.TextAppearance_Medium);
			
			fareCell.setTextColor(Color.WHITE);
			fareCell.setText(temp.get(0));
			fareCell.setPadding(5, 5, 5, 5);
			row2.addView(fareCell);
			
			
			table.addView(row2);
		}
	}

	/**
	 * Draws a seven-column header, then one row per station. Under the headers go a progress icon,
	 * then entry columns 0, 5, 2, 1, 3 and 4. For example, column 2 sits under Act_Arrival and
	 * column 1 under Sch_Arrival.
	 */
	void runningstatus() {
		ArrayList<ArrayList<String>> matrix = TrainDetail.matrix;
		if (matrix != null) {
			if (matrix.size() > 0) {
				TableLayout table = (TableLayout) findViewById(R.id.myTableLayout);
				TableRow row = new TableRow(this);
				row.setBackgroundColor(Color.GRAY);
				TextView train = new TextView(this);
				train.setTextColor(Color.WHITE);
				train.setTextAppearance(this,
						android.R.style.TextAppearance_Medium);
				train.setText("Live Train");
				train.setPadding(5, 5, 5, 5);
				row.addView(train);
				TextView Station = new TextView(this);
				Station.setTextColor(Color.WHITE);
				Station.setTextAppearance(this,
						android.R.style.TextAppearance_Medium);
				Station.setText("Station");
				Station.setPadding(5, 5, 5, 5);
				row.addView(Station);
				TextView Status_Delay = new TextView(this);
				Status_Delay.setTextColor(Color.WHITE);
				Status_Delay.setTextAppearance(this,
						android.R.style.TextAppearance_Medium);
				Status_Delay.setText("Status_Delay");
				Status_Delay.setPadding(5, 5, 5, 5);
				row.addView(Status_Delay);

				TextView Act_Arrival = new TextView(this);
				Act_Arrival.setTextColor(Color.WHITE);
				Act_Arrival.setTextAppearance(this,
						android.R.style.TextAppearance_Medium);
				Act_Arrival.setText("Act_Arrival");
				Act_Arrival.setPadding(5, 5, 5, 5);
				row.addView(Act_Arrival);

				TextView Sch_Arrival = new TextView(this);
				Sch_Arrival.setTextColor(Color.WHITE);
				Sch_Arrival.setTextAppearance(this,
						android.R.style.TextAppearance_Medium);
				Sch_Arrival.setText("Sch_Arrival");
				Sch_Arrival.setPadding(5, 5, 5, 5);
				row.addView(Sch_Arrival);
				
				TextView Sch_Departure = new TextView(this);
				Sch_Departure.setTextColor(Color.WHITE);
				Sch_Departure.setTextAppearance(this,
						android.R.style.TextAppearance_Medium);
				Sch_Departure.setText("Sch_Departure");
				Sch_Departure.setPadding(5, 5, 5, 5);
				row.addView(Sch_Departure);
				
				TextView Act_Departure = new TextView(this);
				Act_Departure.setTextColor(Color.WHITE);
				Act_Departure.setTextAppearance(this,
						android.R.style.TextAppearance_Medium);
				Act_Departure.setText("Act_Departure");
				Act_Departure.setPadding(5, 5, 5, 5);
				row.addView(Act_Departure);
				
				
				table.addView(row);
				// Ensures only the first reached station whose next row is "Not Reached" gets the
				// engine icon.
				boolean enginepos = false;
				for (int i = 0; i < matrix.size(); i++) {
					ArrayList<String> temp = matrix.get(i);
				
					TableRow row1 = new TableRow(this);
					
					ImageView s = new ImageView(this);
					
					// Stations whose status says "Not Reached" or "Not Started" are drawn as plain
					// track.
					if (temp.get(5).contains("Not Reached")
							|| temp.get(5).contains("Not Started")) {
						s.setImageResource(R.drawable.track);
						
					} 
					
					else {
						// the engine is drawn at the last reached station
						if (i < matrix.size() - 1) {
							// A reached station gets the carriage icon, or the engine icon if the
							// next station is not reached yet. The last row has no next row, so a
							// reached last station gets no image. For example, statuses reached,
							// reached, Not Reached draw carriage, engine, track.
							ArrayList<String> temp1 = matrix.get(i + 1);
							if (!temp.get(5).contains("Not Reached")) {
								s.setImageResource(R.drawable.bogy);
							}
							if (!temp.get(5).contains("Not Reached")
									&& temp1.get(5).contains("Not Reached")
									&& enginepos == false) {
								s.setImageResource(R.drawable.engine);
								enginepos = true;
							}
						}
						
					} 
					row1.addView(s);
					TextView Station1 = new TextView(this);
					Station1.setTextColor(Color.WHITE);
					Station1.setTextAppearance(this,
							android.R.style.TextAppearance_Medium);
					Station1.setText(temp.get(0));
					Station1.setPadding(5, 5, 5, 5);
					row1.addView(Station1);

					
					TextView Status_Delay1 = new TextView(this);
					Status_Delay1.setTextColor(Color.WHITE);
					Status_Delay1.setTextAppearance(this,
							android.R.style.TextAppearance_Medium);
					Status_Delay1.setText(temp.get(5));
					Status_Delay1.setPadding(5, 5, 5, 5);
					row1.addView(Status_Delay1);
					TextView Act_Arrival1 = new TextView(this);
					Act_Arrival1.setTextColor(Color.WHITE);
					Act_Arrival1.setTextAppearance(this,
							android.R.style.TextAppearance_Medium);
					Act_Arrival1.setText(temp.get(2));
					Act_Arrival1.setPadding(5, 5, 5, 5);
					row1.addView(Act_Arrival1);
					TextView Sch_Arrival1 = new TextView(this);
					Sch_Arrival1.setTextColor(Color.WHITE);
					Sch_Arrival1.setTextAppearance(this,
							android.R.style.TextAppearance_Medium);
					Sch_Arrival1.setText(temp.get(1));
					Sch_Arrival1.setPadding(5, 5, 5, 5);
					
					row1.addView(Sch_Arrival1);

					TextView Sch_Departure1 = new TextView(this);
					Sch_Departure1.setTextColor(Color.WHITE);
					Sch_Departure1.setTextAppearance(this,
							android.R.style.TextAppearance_Medium);
					Sch_Departure1.setText(temp.get(3));
					Sch_Departure1.setPadding(5, 5, 5, 5);
					
					row1.addView(Sch_Departure1);
					
					TextView Act_Departure1 = new TextView(this);
					Act_Departure1.setTextColor(Color.WHITE);
					Act_Departure1.setTextAppearance(this,
							android.R.style.TextAppearance_Medium);
					Act_Departure1.setText(temp.get(4));
					Act_Departure1.setPadding(5, 5, 5, 5);
					
					row1.addView(Act_Departure1);
					
					table.addView(row1);

				}
			} else {
				// Unlike the availability fallback, this opens Status with no url extra.
				Intent intent = new Intent(Show_data.this,
						Status.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK +
	                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		} else {
			Intent intent = new Intent(Show_data.this,
					Status.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK +
                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
	}
	/**
	 * An inner class, so it reads and writes the activity's fields directly. Constructing it with
	 * a day count shifts the date before it runs.
	 */
	class myAsyncTaskavail extends AsyncTask<Void, Void, Void> {
		
		myAsyncTaskavail()
		{
			
			
		}
		/**
		 * Changes the activity's shared days field, not a copy, so the new offset stays for later
		 * tasks.
		 */
		myAsyncTaskavail(int days1) {
			 
			 days += days1;
			}
		@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				progrstop();
				availability();
			}

			@Override
			protected void onPreExecute() {
				// Shows the loading dialog and reveals the forward button, then stores the year,
				// month and day for the current offset.
				progrs();
				forwardbtn.setVisibility(View.VISIBLE);
				 Calendar c = Calendar.getInstance();
				 c.add(Calendar.DATE, days);
				 c.setTime(c.getTime());
				 myear = c.get(Calendar.YEAR);
			     mmonth = c.get(Calendar.MONTH);
			     mday = c.get(Calendar.DAY_OF_MONTH);
			}

			@Override
			protected Void doInBackground(Void... params) {
				
				// Database lookups run here on the worker thread, not on the UI thread.
				String fromScode = da.getstationcode(fromStation);
				String toScode = da.getstationcode(toStation);
				 
				 Calendar cavail = Calendar.getInstance();
				 cavail.add(Calendar.DATE, days);
				 cavail.setTime(cavail.getTime());
				 SimpleDateFormat cdf= new SimpleDateFormat("dd-MM-yyyy");
				 String formattedavailDate = cdf.format(cavail.getTime());
				 
			
				
				availmatrix = new ArrayList<ArrayList<String>>();
				
				String classt=da.getclass1(trainno);
				// split takes a regular expression, so the pipe is escaped. Any entry containing
				// "GN" is skipped.
				String[] splited = classt.split("\\|");  
				for(int i=0;i<splited.length;i++)
				{
					if(splited[i].contains("GN"))
						continue;
				// Each class is fetched on its own. A failure is logged and the loop moves on to
				// the next class, and rows from every class go into the same list.
				try {
					
					// the service expects a 1-based month
					String cssquery = "http://railenquiry.in/mobile/av_ck.php?train="
							+ trainno
							+ "&from="
							+ fromScode
							+ "&to="
							+ toScode
							+ "&day="+ cavail.get(Calendar.DAY_OF_MONTH) 
							+ "&month="
							+ (cavail.get(Calendar.MONTH) + 1)
							+ "&class="
							+ splited[i]
							+ "&quota=GN";

					
					// Jsoup's get() blocks until the page is downloaded and parsed, which is why
					// this runs in doInBackground. A fixed user agent and referrer are sent with
					// the request.
					Document doc = Jsoup
							.connect(cssquery)
							.userAgent("Opera/9.80 (Android; Opera Mini/6.1.25375/25.657; U; es) Presto/2.5.25 Version/10.54")
							.referrer("http://www.google.com").get();

					// Takes every body row of the table with class "trainlist", and rows with
					// fewer than three cells are dropped.
					Elements childs = doc
							.select("table.trainlist > tbody > tr");
					for (Element e : childs) {
						Elements children2 = e.children();

						if (children2.size() >= 3) {
							// Keeps the text of the first three cells as columns 0, 1 and 2, which
							// availability() shows as 1, 2, 0.
							ArrayList<String> temp = new ArrayList<String>();
							temp.add(children2.get(0).text());
							temp.add(children2.get(1).text());
							temp.add(children2.get(2).text());
							availmatrix.add(temp);
							
						}

					}

				} catch (IOException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
				return null;
			}

		
	}
	/**
	 * Fetches PNR status with no progress dialog and draws it in onPostExecute.
	 */
	class myAsyncTaskpnr extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			pnr();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {

			// Starts a fresh list on each run. If the fetch fails, the list stays empty or
			// partial, and pnr() draws only what was collected.
			pnrmatrix1 = new ArrayList<String>();
			
			try {
				String cssquery1 = "http://www.showmypnrstatus.com/show-pnr-status.asp?pnrNumber=" + pnr1;
				Document doc2 = Jsoup
						.connect(cssquery1)
						.userAgent("Opera/9.80 (Android; Opera Mini/6.1.25375/25.657; U; es) Presto/2.5.25 Version/10.54")
						.referrer("http://www.google.com").get();

				// Each matching div adds the text of its first child. A div with no children
				// throws, which the catch below logs, so only the rows gathered up to that div are
				// kept.
				Elements childs2 = doc2.select("div.pnr_status_value");
				
				for (Element e : childs2) {

					pnrmatrix1.add(e.child(0).text());
				}
				
				
			
			} catch (Exception e) {
				e.printStackTrace();
				
			}
			
			
			return null;
		}

		
	}
	/**
	 * A non-cancellable dialog shown before each availability fetch and closed by progrstop in
	 * onPostExecute.
	 */
	void progrs() {
		progress.setTitle("Loading Database");
        progress.setMessage("Just a moment");
        progress.setCancelable(false);// disable dismiss by tapping outside of
                                              // the dialog
        progress.show();
	}
	/**
	 * Dismisses the dialog opened by progrs; called only from the availability task's
	 * onPostExecute.
	 */
	public void progrstop() {
		 progress.dismiss();
	}
}
