/*
 * Shows one train's details and launches its fare, coach, availability, live-status and
 * error-report features. On creation it reads the train number and boarding station from the
 * intent, then a background task loads the train row and stop list from the local DatabaseAdapter
 * into header views and a cursor-backed list. The fare, coach and live-status buttons run
 * background tasks that fill static row matrices and then start Show_data with a "type" extra
 * naming the result. A single ProgressDialog is shown by progrs before these tasks and dismissed
 * by progrstop when they finish. Live status also waits for a date from a picker, handed over
 * through datestring.
 */
package in.Galvelin.RailwayTimetable;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

public class TrainDetail extends Activity {

	 /**
	  * Copies the picked year, zero-based month and day into the shared date fields, then sets
	  * datestring, which releases the live status task waiting for a date.
	  */
	 private DatePickerDialog.OnDateSetListener pickerListener = new DatePickerDialog.OnDateSetListener() {

		        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {

		        	myear = selectedYear;
		        	mmonth = selectedMonth;
		        	mday = selectedDay;

		        	updateDisplay();
		        }

		    };
		    
		    protected int myear;
		    protected int mmonth;
		    protected int mday;
		    /**
		     * Written on the UI thread by updateDisplay and polled from myAsyncTask1's background
		     * thread, so volatile makes the write visible there; null means no date picked yet.
		     */
		    volatile String datestring;
		    ProgressDialog pDialog;
		    TextView day;
		    int wed;
		    int thu;
		    int fri;
		    int sat;
		    int sun;
		    int mon;
		    int tue;
		    Button retj;
		    private ImageButton favbtn;
		    private ImageButton errorbtn;
		    List<NameValuePair> params;
		    String trainno = null;
		    String daystring = "";
		    private ImageButton menubtn;
		    public boolean returnj = false;
		    ProgressDialog progress;
		    public boolean returnerror = false;
		    Activity mact;
		    ListView listViewdetail;
		    Cursor tdc;
		    String[] arrayColumns;
		    int[] arrayViewIDs;
		    public TextView classestxt;
		    public TextView traintype;
		    public String ClassesString;
		    public String traintypestring;
		    public String formattedDate;
		    /**
		     * Static, so they outlive this activity instance; each task assigns a fresh list
		     * before filling it, so a new run never appends to old rows.
		     */
		    static ArrayList<ArrayList<String>> matrix;
		    static ArrayList<ArrayList<String>> availmatrix;
		    static ArrayList<ArrayList<String>> farematrix;
		    public ArrayList<ArrayList<String>> coachmatrix;
		    public static ArrayList<ArrayList<String>> coachnamematrix;
		    public static ArrayList<ArrayList<String>> coachtypematrix;
		    public String hintq;
		    DatabaseAdapter da;
			Context context;
			Cursor stc;
			TextView tno;
			TextView tname;
			String trainName;
			/**
			 * Taken from TrainResult when the activity is constructed; onCreate falls back to the
			 * database's terminal station when it is null.
			 */
			public String toStation = TrainResult.toStation;
			AlertDialog.Builder alertDialogBuilder;
			String fromStation;
			private AlertDialog.Builder alertDialogBuildershow;
			private Button avail;
			private View farebtn;
			private View coach;
			Button ls;
			/**
			 * Kept in a field so the date picker's cancel listener can cancel the running live
			 * status task.
			 */
			myAsyncTask1 as1;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature must be requested before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		alertDialogBuildershow = new AlertDialog.Builder(this);
		setContentView(R.layout.activity_train_detail);
		context=this;
		AdView mAdView = (AdView) findViewById(R.id.myAdView);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    mAdView.loadAd(adRequest); // Loading ad banner

		mact = this;
		pDialog = new ProgressDialog(this);
		returnj = false;
		progress=new ProgressDialog(this);
		menubtn = (ImageButton)findViewById(R.id.menubtn);
		menubtn.setOnClickListener( new View.OnClickListener() {

	        public void onClick(View v) {
	        	finish();
	        }
	    });
		
		
		da= new DatabaseAdapter(this);
		Intent iin= getIntent();
		
		Bundle b = iin.getExtras();

		// Both extras are optional; a missing boarding station is replaced by the train's first
		// station from the database below.
		if(b!=null)
		{
			trainno =(String) b.get("trainno");
			fromStation =(String) b.get("fromStation");
		
		}
		if(fromStation==null)
		{
		fromStation = da.fromstation(trainno);
		}
		if(toStation==null)
		{
		toStation = da.tostation(trainno);
		}
		
		listViewdetail = ( ListView ) this.findViewById( R.id.listView1 );
		listViewdetail.setCacheColorHint( Color.TRANSPARENT );
		listViewdetail.requestFocus( 0 );
		
		avail = (Button)findViewById(R.id.avail);
		avail.setOnClickListener(new View.OnClickListener() {public void onClick(View v) 
		{
			if(isConnectingToInternet())
			{
				Intent i = new Intent(TrainDetail.this,Show_data.class);
				// NEW_TASK together with CLEAR_TOP lets an existing Show_data on the stack be
				// reused instead of stacking a duplicate.
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP );		
				i.putExtra("type", "avail");
				i.putExtra("fromStation", fromStation);
				i.putExtra("tostation", toStation);
				i.putExtra("trainno" , trainno);
				startActivity(i);			
			} else{
			da.Show_Toast("Cannot Conect to Internet...");
				}
		}});
		
		
		
		this.favbtn = (ImageButton)findViewById(R.id.favbtn);
		this.favbtn.setOnClickListener( new View.OnClickListener() {

	        public void onClick(View v) {
	        	 // Reads the stored favorite state on each click and flips it, so the icon always
	        	 // follows the database rather than a local flag.
	        	 if(da.isfavtrain(trainno)){
	        		 da.remfavtrain(trainno);
	        		 da.Show_Toast("Train Removed as Favorite");
	        		 favbtn.setImageResource(R.drawable.likebtn);
	        	 }else{
	        		 da.setfavtrain(trainno); 
	        		 da.Show_Toast("Train Set as Favorite");
	        		 favbtn.setImageResource(R.drawable.likedbtn);
	        	 }
	        }
	    });
		// Sets the starting icon from the stored state, since the click handler only changes it on
		// toggle.
		if(da.isfavtrain(trainno)){
			 favbtn.setImageResource(R.drawable.likedbtn);
   	} else{
		favbtn.setImageResource(R.drawable.likebtn);
		}
		
	
		this.errorbtn = (ImageButton)findViewById(R.id.errorbtn);
		this.errorbtn.setOnClickListener( new View.OnClickListener() {

	        public void onClick(View v) {
	       	if(isConnectingToInternet()) {
	        		LayoutInflater li = (LayoutInflater) getApplicationContext()
	 	                   .getSystemService(LAYOUT_INFLATER_SERVICE);
	        		
	 	           // The dialog's fields are read from this inflated layout inside the Submit
	 	           // handler, so it is final for the inner class.
	 	           final View layout = li.inflate(R.layout.errorreport, null);
	        	   AlertDialog.Builder alertDialog = new AlertDialog.Builder(mact);
	        	   alertDialog.setView(layout);
	                // Setting Dialog Title
	                alertDialog.setTitle("Report Error about this train.");
	                // Setting Positive Button
	                alertDialog.setPositiveButton("Submit", new DialogInterface.OnClickListener() {
	                    public void onClick(DialogInterface dialog, int which) {
	                    	  EditText status = (EditText)layout.findViewById(R.id.status);
	                 	     EditText author = (EditText)layout.findViewById(R.id.author);
	                 	   // params is a field because uploadstatus reads it in doInBackground; it
	                 	   // must be set before execute.
	                 	   params = new ArrayList<NameValuePair>();
	                 	   params.add(new BasicNameValuePair("error",status.getText().toString()));
	                 	   params.add(new BasicNameValuePair("author",author.getText().toString()));
	                 	   params.add(new BasicNameValuePair("trainNO",trainno));
	                 	   pDialog.setMessage("Reporting Error...");
	                 	   pDialog.setIndeterminate(false);
	                 	   pDialog.setCancelable(true);
	                 	   pDialog.show();
	                 		 new uploadstatus().execute();
	                 	
	                    }
	                });
	                // Setting Negative Button
	                alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
	                    public void onClick(DialogInterface dialog, int which) {
	                    }
	                });

	                AlertDialog alert =alertDialog.create();

	                // Showing Alert Message
	                alert.show();
	        		
	        	}else{
	        		Toast.makeText(getApplicationContext(),"Cannot connect to internet", Toast.LENGTH_LONG).show();
	        	}
	        }
	    });
		
		
		this.farebtn = findViewById(R.id.farebtn);
		this.farebtn.setOnClickListener( new View.OnClickListener() {

	        public void onClick(View v) {
	       
	        		// Fare uses today's date; the fields are set here as well as in the fare
	        		// flow's own path.
	        		final Calendar c = Calendar.getInstance();
	                myear = c.get(Calendar.YEAR);
	                mmonth = c.get(Calendar.MONTH);
	                mday = c.get(Calendar.DAY_OF_MONTH);
	              	progrs();
	                new myAsyncTaskfare().execute();
	        }
	    });
		
		this.coach = findViewById(R.id.coach);
		this.coach.setOnClickListener( new View.OnClickListener() {

	        public void onClick(View v) {
	        		progrs();
	                new myAsyncTaskcoach().execute();
	        }
	    });
		
		ls=(Button)findViewById(R.id.live);
		ls.setOnClickListener(new View.OnClickListener() {  
		public void onClick(View v){
			if(isConnectingToInternet())
			{
			alertDialogBuildershow.setMessage("Select Service").setCancelable(true)
			.setNegativeButton("SMS (Rs.3/sms)",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int id) {
								Intent intent = new Intent(TrainDetail.this,Offlinespot.class);
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP );
								startActivity(intent);	
			}})
			.setPositiveButton("Internet",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int id) {
						// Presets the date fields to today so the date picker opened by
						// myAsyncTask1 starts on today.
						final Calendar c = Calendar.getInstance();
				        myear = c.get(Calendar.YEAR);
				        mmonth = c.get(Calendar.MONTH);
				        mday = c.get(Calendar.DAY_OF_MONTH);
						progrs();
						as1= new myAsyncTask1();
						as1.execute();
					}});
				AlertDialog alertDialogi =alertDialogBuildershow.create();
				alertDialogi.show();
				}else{
				da.Show_Toast("Cannot Conect to Internet...");
				}
			}});
		
		alertDialogBuilder = new AlertDialog.Builder(context);	
		// The progress dialog shown here is dismissed by myAsyncTask's onPostExecute once the stop
		// list is ready.
		progrs();
		new myAsyncTask().execute();
		
	}
	

	/**
	 * One non-cancelable ProgressDialog is shared by all tasks; every path that shows it must
	 * reach progrstop, or the screen stays blocked.
	 */
	void progrs()
	{
		progress.setTitle("Loading Database");
        progress.setMessage("Just a moment");
        progress.setCancelable(false);
        progress.show();
	}
	
	public void progrstop()
	{
		progress.dismiss();
	}

	class myAsyncTask extends AsyncTask<Void, Void, Void>  {

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			progrstop();
				// Pairs arrayColumns with arrayViewIDs by position. When the train is not found,
				// tdc, arrayColumns and arrayViewIDs stay null.
				SimpleCursorAdapter  adapter = new SimpleCursorAdapter(context, R.layout.listview_each_item_detail ,tdc, arrayColumns, arrayViewIDs );
				listViewdetail.setAdapter( adapter );
				
				listViewdetail.setBackgroundResource(R.drawable.odd);
		        tno = (TextView)findViewById(R.id.trainno1);
		        tname = (TextView)findViewById(R.id.trainname1);
		        day = (TextView)findViewById(R.id.daystxt1);
		        classestxt = (TextView)findViewById(R.id.classes);
		        traintype=(TextView)findViewById(R.id.traintype);

		        tno.setText(trainno);
		        tname.setText(trainName);
		        day.setText(daystring);
		        classestxt.setText(" Classes : "+ClassesString);
		        traintype.setText("  Train Type : "+traintypestring);
		}
		@Override
		protected void onPreExecute() {      
			super.onPreExecute();
			
		}
		@Override
		protected Void doInBackground(Void... params) {
			
			// Every matching row overwrites the fields, so the last row's values win. daystring is
			// reset per row and gets one five-character slot per day from Sun to Sat, for example
			// sun=1, mon=0, tue=1 begins " Sun  ---  Tue ".
			stc=da.getraincursor(trainno);
			if(stc.getCount()>0)
			{   if (stc.moveToFirst())
				{
					do{
						daystring="";
						trainName= stc.getString(stc.getColumnIndex("trainName"));
						// Replaces the caller's train number with the value stored in the row.
						trainno= stc.getString(stc.getColumnIndex("trainNO"));
						ClassesString= stc.getString(stc.getColumnIndex("class"));
						traintypestring= stc.getString(stc.getColumnIndex("ttype"));
						if(stc.getInt(stc.getColumnIndex("sun"))==1)
						{	
							daystring=daystring+" Sun ";
						}else{
							daystring=daystring+" --- ";
						}
						if(stc.getInt(stc.getColumnIndex("mon"))==1)
						{	
							daystring=daystring+" Mon ";
						}else{
							daystring=daystring+" --- ";
						}
						if(stc.getInt(stc.getColumnIndex("tue"))==1)
						{	
							daystring=daystring+" Tue ";
						}else{
							daystring=daystring+" --- ";
						}
						if(stc.getInt(stc.getColumnIndex("wed"))==1)
						{	
							daystring=daystring+" Wed ";
						}else{
							daystring=daystring+" --- ";
						}
						if(stc.getInt(stc.getColumnIndex("thu"))==1)
						{	
							daystring=daystring+" Thu ";
						}else{
							daystring=daystring+" --- ";
						}
						if(stc.getInt(stc.getColumnIndex("fri"))==1)
						{	
							daystring=daystring+" Fri ";
						}else{
							daystring=daystring+" --- ";
						}
						if(stc.getInt(stc.getColumnIndex("sat"))==1)
						{	
							daystring=daystring+" Sat ";
						}else{
							daystring=daystring+" --- ";
						}
					}while (stc.moveToNext());
				}
				// stc is closed here, but tdc stays open while the list shows it and is closed in
				// onDestroy.
				stc.close();
				da.close();
				
				
				tdc = da.getdcursor(trainno);
				// Order matters: each column is drawn into the view id at the same index below.
				arrayColumns = new String[] {"arrival", "stationName", "halt", "datePlus", "dist"};
				arrayViewIDs = new int[] {R.id.Time, R.id.StationName, R.id.halt, R.id.Day, R.id.Dist };
				}
			else
			{
				stc.close();
				da.close();
			}
		 return null;
		}
	    }
	
	class myAsyncTask1 extends AsyncTask<Void, Void, Void>  {

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			progrstop();
			 Intent intent = new Intent(TrainDetail.this,Show_data.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP );		
        	intent.putExtra("type", "run");
 		   	startActivity (intent);
		}
		@Override
		protected void onPreExecute() {      
			super.onPreExecute();
			// Opens the date picker through onCreateDialog; doInBackground then spins until
			// datestring is set or the task is cancelled.
			showDialog(1);
		}
		@Override
		protected Void doInBackground(Void... params) {
			
			// Wait until a date has been picked, or the picker is cancelled
			while (datestring==null && !isCancelled())
			{}
			if (isCancelled())
				return null;
			// The offset stored for the boarding station is subtracted from the picked date. For
			// example, day 10 of month index 2 with offset 1 becomes day 9, formatted as 09-03
			// followed by the year.
			int dateplus =da.getdateplus(trainno,fromStation);
			
			 final Calendar c = Calendar.getInstance();
	            c.set(myear, mmonth, mday);
	            c.add(Calendar.DATE, -dateplus);
	            c.setTime(c.getTime());

	            final SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
	            formattedDate = df.format(c.getTime());
					
			
			matrix = new ArrayList<ArrayList<String>>();
			try {
				for (Element e : Jsoup
						.connect("http://m.runningstatus.in/status/"+trainno+"/"+formattedDate)
						.userAgent("Opera/9.80 (Android; Opera Mini/6.1.25375/25.657; U; es) Presto/2.5.25 Version/10.54")								
						.referrer("http://www.google.com")
						.get().select("table.tabledata > tbody > tr")) {

					// Rows with fewer than six cells, such as header rows, are skipped, and only
					// the first six cell texts are kept. On any exception the matrix keeps the
					// rows parsed so far, possibly none, and Show_data is still started.
					if (e.children().size() >= 6) {
					
						ArrayList<String> temp = new ArrayList<String>();
						temp.add(e.child(0).text());
						temp.add(e.child(1).text());
						temp.add(e.child(2).text());
						temp.add(e.child(3).text());
						temp.add(e.child(4).text());
						temp.add(e.child(5).text());
					
						matrix.add(temp);
					
					}
				}

			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Clears the handed-over date so the next live status run waits for a fresh pick.
			datestring=null;
		    return null;
		 
		}
		

	    }
	
	class myAsyncTaskavail extends AsyncTask<Void, Void, Void>  {

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			progrstop();
			Intent intent = new Intent(TrainDetail.this,Show_data.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP );
			intent.putExtra("type", "avail");
			startActivity (intent);
		}
		@Override
		protected void onPreExecute() {      
			super.onPreExecute();
			
		}
		@Override
		protected Void doInBackground(Void... params) {
			String fromScode=da.getstationcode(fromStation);
			String toScode=da.getstationcode(toStation);
			String cssquery;
			Calendar cavail = Calendar.getInstance();
			cavail.set(Calendar.MONTH,cavail.get(Calendar.MONTH)+1);
			 final SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
			 df.format(cavail.getTime());
			 					
			availmatrix = new ArrayList<ArrayList<String>>();
			// Classes come as one string separated by '|'. Those containing "GN" are skipped, and
			// each remaining class makes its own request whose three-cell rows are appended to the
			// same availmatrix.
			String[] classarray= da.getclass1(trainno).split("\\|");
			for(int i=0; i<classarray.length;i++){
				
				if(!classarray[i].contains("GN")){
			try {
				 cssquery ="http://railenquiry.in/mobile/av_ck.php?train="+trainno+"&from="+fromScode+"&to="+toScode+"&day="+cavail.get(Calendar.DATE)+"&month="+cavail.get(Calendar.MONTH)+"&class="+classarray[i]+"&quota=GN";
				
				for (Element e : Jsoup
						.connect(cssquery)
						.userAgent("Opera/9.80 (Android; Opera Mini/6.1.25375/25.657; U; es) Presto/2.5.25 Version/10.54")								
						.referrer("http://www.google.com")
						.get().select("table.trainlist > tbody > tr")) {

					if (e.children().size() >= 3) {
					
						ArrayList<String> temp = new ArrayList<String>();
						temp.add(e.child(0).text());
						temp.add(e.child(1).text());
						temp.add(e.child(2).text());
						availmatrix.add(temp);
					
					}
				}

			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			

			
				}}
			
			datestring=null;
		    return null;
		 
		}
		

	    }
	
	class myAsyncTaskcoach extends AsyncTask<Void, Void, Void>  {

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			progrstop();
			Intent intent = new Intent(TrainDetail.this,Show_data.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP );
			intent.putExtra("type", "coach");
			startActivity (intent);
		}
		@Override
		protected void onPreExecute() {      
			super.onPreExecute();
			
		}
		@Override
		protected Void doInBackground(Void... params) {
				
			coachnamematrix = new ArrayList<ArrayList<String>>();
			coachtypematrix = new ArrayList<ArrayList<String>>();
			String coachname= da.getcoachname(trainno);
			String coachtype= da.getcoachtype(trainno);
			// Type and name lists are parallel '|' separated strings, and the type count decides
			// the row count. A missing name becomes "" through the caught index exception, so
			// types "A|B|C" with names "x|y" give names x, y and "".
			String[] coachnamearray= coachname.split("\\|");
			String[] coachtypearray= coachtype.split("\\|");
			
			for(int i=0;i<coachtypearray.length;i++){
				ArrayList<String> temp = new ArrayList<String>();
				ArrayList<String> temp1 = new ArrayList<String>();
				temp.add(coachtypearray[i]);
				try{
				if(coachnamearray[i]!=null)
				temp1.add(coachnamearray[i]);
				else{
					temp1.add("");
				}
				}catch(Exception e){
					temp1.add("");
				}
				coachnamematrix.add(temp1);
				coachtypematrix.add(temp);
			}
						
			return null;
		 
		}
		

	    }
	
	class myAsyncTaskfare extends AsyncTask<Void, Void, Void>  {

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			progrstop();
			Intent intent = new Intent(TrainDetail.this,Show_data.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP );
			intent.putExtra("type", "fare");
			startActivity (intent);
		}
		@Override
		protected void onPreExecute() {      
			super.onPreExecute();
			
		}
		@Override
		protected Void doInBackground(Void... params) {
			
			farematrix = new ArrayList<ArrayList<String>>();
			double b,a,ans;
			// The distance is the difference of the cumulative distances at the two stations. The
			// int cast truncates it for fare lookup, while the hint keeps two decimals: 312.5 −
			// 100.0 gives distance 212 and "Distance = 212.50 Km".
			b=da.getdist(trainno, toStation);
			a=da.getdist(trainno, fromStation);
			ans=b-a;
			int distance = (int)(b-a);
			hintq = "Distance = "+String.format("%.2f",ans)+" Km";
			String[] classarray= da.getclass1(trainno).split("\\|");
			// Adds three [fare, label] rows per class, for the "n", "smale" and "child" fare
			// types, so classes "SL|3A" give six rows.
			for(int i=0; i<classarray.length; i++)
			{
				ArrayList<String> temp = new ArrayList<String>();
				temp.add(Double.toString(da.getfare(classarray[i], trainno,"n", distance)));
				temp.add(classarray[i]+" (Adult) ");
				farematrix.add(temp);
				ArrayList<String> temp1 = new ArrayList<String>();
				temp1.add(Double.toString(da.getfare(classarray[i], trainno,"smale", distance)));
				temp1.add(classarray[i]+" (S. Male) ");
				farematrix.add(temp1);
				ArrayList<String> temp2 = new ArrayList<String>();
				temp2.add(Double.toString(da.getfare(classarray[i], trainno,"child", distance)));
				temp2.add(classarray[i]+" (S. Female / Child) ");
				farematrix.add(temp2);
				
			}
			return null;
		 
		}
		

	    }
	
	/**
	 * Posts the shared params as an error report and shows a toast depending on whether the JSON
	 * reply's "success" value is 1.
	 */
	class uploadstatus extends AsyncTask<String, String, String> {
		 
		JSONObject json;
	    int success;
	    JSONParser jsonParser;
	
	   
	     @Override
	     protected void onPreExecute() {
	         super.onPreExecute();
	     }
	 
	        @Override
	        protected String doInBackground(String... args) {
	 
	            jsonParser = new JSONParser();
	            json = jsonParser.makeHttpRequest("http://reports.example/irt/json/submitstatus.php","POST", params);
	            return null;
	        }
	        protected void onPostExecute(String file_url) {
		        try {
		            this.success = json.getInt("success");
		            if(this.success==1){

		            	Toast.makeText(getApplicationContext(), "Error Reported", Toast.LENGTH_LONG).show();
		            }else{
		            	
		            	Toast.makeText(getApplicationContext(), "Failed to Report :-(", Toast.LENGTH_LONG).show();
		            }
		        } catch (JSONException e) {
		            e.printStackTrace();
		        }
	            // Runs after the reply is handled, including when reading "success" throws
	            // JSONException, so the reporting dialog always closes.
	            pDialog.dismiss();
	        }
	    }
		
	@Override
	protected void onDestroy() {
		// The stop list's cursor stays open while the list shows it.
		if (tdc != null)
			tdc.close();
		super.onDestroy();
	}

	protected Dialog onCreateDialog(int id) {
		
		 // The id is ignored, so every showDialog call in this class yields the date picker.
		 // Cancelling it stops the live status task that waits for the date.
		 DatePickerDialog picker = new DatePickerDialog(this, pickerListener, myear, mmonth, mday);
		 picker.setOnCancelListener(new DialogInterface.OnCancelListener() {
			 public void onCancel(DialogInterface dialog) {
				 // cancel(false) only sets the flag; the waiting loop sees it and returns.
				 // AsyncTask then calls onCancelled instead of onPostExecute, so the progress
				 // dialog is dismissed here instead.
				 as1.cancel(false);
				 progrstop();
			 }
		 });
		 return picker;
		
	    }
	        
	    /**
	     * showDialog reuses the dialog built on first use, so the picker is reset to the current
	     * date fields on every later showing.
	     */
	    protected void onPrepareDialog(int id, Dialog dialog) {
	        ((DatePickerDialog)dialog).updateDate(myear,mmonth,mday);
	    }
	    
	    private void updateDisplay() {
			  // Only the non-null value matters to the waiting task, which reads myear, mmonth and
			  // mday directly; the month here is zero-based and unpadded.
			  datestring=Integer.toString(mday)+"-"+Integer.toString(mmonth)+"-"+Integer.toString(myear);
	    }

	    /**
	     * Returns true as soon as any network reports CONNECTED; a missing service or network list
	     * gives false.
	     */
	    public boolean isConnectingToInternet(){
	        ConnectivityManager connectivity = 
	                     (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	          if (connectivity != null)
	          {
	              NetworkInfo[] info = connectivity.getAllNetworkInfo();
	              if (info != null)
	                  for (int i = 0; i < info.length; i++)
	                      if (info[i].getState() == NetworkInfo.State.CONNECTED)
	                      {
	                          return true;
	                      }

	          }
	          return false;
	    }
	
}
