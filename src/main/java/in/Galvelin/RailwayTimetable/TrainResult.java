/*
 * Lists trains between two stations named in the launching intent, optionally limited to a
 * weekday, read through DatabaseAdapter. onCreate reads the extras, shows the route code and
 * favourite state, prepares a "no trains" dialog, shows a modal progress dialog and then starts
 * myAsyncTask. Its background step turns station names into codes and loads trains sorted by
 * arrival text. Its UI-thread step then either fills the ListView and enables a live name and
 * number filter, or shows the dialog offering an online search. Each row opens TrainDetail on tap
 * and can share a text summary. A banner is requested, and an interstitial is shown only if it has
 * already loaded when displayInterstitial is called.
 */
package in.Galvelin.RailwayTimetable;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class TrainResult extends Activity  {

	TextView tfrom;
	ImageButton favbtn;
	String fromStation;
	/**
	 * Static, so the value is shared by all instances and outlives this activity until the next
	 * onCreate with extras overwrites it.
	 */
	static String toStation;
	/**
	 * Set by getView to the number of the most recently bound row, and read by myAsyncTask2.
	 */
	public String trainno;
	Button button1,Button1,Share;
	String weekday;
	String daystring;
	Context context;
	DatabaseAdapter da;
	ListView listView;
	data_Adapter cAdapter;
	EditText stxt;
	TextView catn;
	SQLiteDatabase db;
	Cursor alldatacursor;
	data_Adapter array_sort;
	/**
	 * Replaced as a whole in doInBackground by the list from Get_Trains; the adapters and the
	 * search filter read it afterwards on the UI thread.
	 */
	ArrayList<data> train_data = new ArrayList<data>();
	AlertDialog.Builder alertDialogBuilder;
	public String fromStationCode;
	public String toStationCode;
	int fromstatid;
	int tostatid;
	int odd = 1;
	String reachday;
	ProgressDialog progress;
	String s;
	String hintq ;
	private ImageButton menubtn;
	
	/**
	 * Holds this activity; isConnectingToInternet uses it to reach the connectivity service.
	 */
	private Activity mcontext;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_train_result);
		
		//Ad Handler Code
				mcontext  =TrainResult.this;
		 		AdView mAdView = (AdView) findViewById(R.id.myAdView);
		         AdRequest adRequest = new AdRequest.Builder().build();
		         mAdView.loadAd(adRequest);
		         
		         
		         // Loading is asynchronous, so the displayInterstitial call just after loadAd
		         // shows nothing unless loading has already finished.
		         interstitial = new InterstitialAd(this);
		         interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		         
		        interstitial.loadAd(adRequest);
		  		displayInterstitial();
		  		
			// The shared counter is reset to 0 when it is 0 or 3; other values are kept.
			if(MainActivity.trainresult_adcount==0||MainActivity.trainresult_adcount==3)
	        {
	        	MainActivity.trainresult_adcount=0;
	        }
      
		// The layout is inflated again, so every view looked up below belongs to this second
		// hierarchy, the shown banner too.
		setContentView(R.layout.activity_train_result);
		((AdView) findViewById(R.id.myAdView)).loadAd(adRequest);
		context=this;
		menubtn= (ImageButton) findViewById(R.id.menubtn);
    menubtn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {
            finish();
          
        }
    });
    
    	progress=new ProgressDialog(this);
		da=new DatabaseAdapter(this);

		Intent iin = getIntent();
		Bundle b=iin.getExtras();
		catn=(TextView) findViewById(R.id.catn);
		// Without extras, the station names keep their previous values and weekday stays null.
		if(b!=null)
		{
			toStation = (String) b.get("toStation");
			fromStation=(String) b.get("fromStation");
			weekday=(String) b.get("weekday");
		
			
		} 
	
		// Shows the route code that the database returns for the two station names.
		catn.setText(da.getroutecode(fromStation, toStation));


		///weekday code
		if(!weekday.equals("n")){	
		weekday=weekday.toLowerCase();
		weekday=weekday.trim();
		weekday=weekday.substring(0, 3);
		}

		favbtn=(ImageButton) findViewById(R.id.favbtn);
		stxt=(EditText) findViewById(R.id.stxt);
		favbtn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				// The database, not the current icon, decides which way the toggle goes; the icon
				// is then set to match.
				if(da.isfav(fromStation, toStation)){
				da.remfav(fromStation, toStation);
				da.Show_Toast("Route Removed as Favorite"); 
				favbtn.setImageResource(R.drawable.likebtn);
				}
				else{
				da.setfav(fromStation,toStation); 
				da.Show_Toast("Route Set as Favorite"); 
				favbtn.setImageResource(R.drawable.likedbtn);
				}
			} 

		});




		// The initial icon shows whether the route is already stored as a favourite.
		if(da.isfav(fromStation,toStation))
		{
			favbtn.setImageResource(R.drawable.likedbtn);
		}
		else{
			favbtn.setImageResource(R.drawable.likebtn);	
		}
		//listview


		listView = (ListView) findViewById(R.id.listViewSMS);

		listView.setCacheColorHint(Color.TRANSPARENT);
		listView.requestFocus(0);


		//For alert dialog builder..
		alertDialogBuilder = new AlertDialog.Builder(context);
		// Built here but shown only by onPostExecute when no trains were found;
		// setCancelable(false) forces a choice of Yes or No.
		alertDialogBuilder.setTitle("Sry No Trains Found :-(");
		alertDialogBuilder
		.setMessage("Do you Want To Search\n Online ?")
		.setCancelable(false)
		.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int id) {
				// Yes always finishes this screen, then opens Status only if some network is
				// connected; otherwise it shows a toast. Status started without extras loads its
				// default page.
				if(isConnectingToInternet())
				{ 
					TrainResult.this.finish();
					Intent intent = new Intent( context, Status.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}
				else{
					TrainResult.this.finish();
					da.Show_Toast("Cannot connect To Internet..");
				}
			}
		  })
		.setNegativeButton("No",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int id) {
				// No opens Trains with CLEAR_TOP, so if Trains is already in the task, the
				// activities above it are closed.
				Intent intent = new Intent( context, Trains.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});

		//display the progress bar.
		progrs();
		// Execute the myasynctask...
		// The progress dialog is dismissed only when trains were found.
		new myAsyncTask().execute();
	}
	void progrs()
	{
		// The dialog cannot be cancelled by the user; it stays until progrstop dismisses it.
		progress.setTitle("Loading Database");
		progress.setMessage("Just a Moment...");
		progress.setCancelable(false);
		progress.show();
	}

	public void progrstop()
	{
		progress.dismiss();
	}

	class myAsyncTask extends AsyncTask<Void, Void, Void> 
	{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Void result) 
		{
			super.onPostExecute(result);

			// The search box takes no focus until it is tapped, and the tap makes it focusable in
			// touch mode.
			stxt.setFocusable(false);
			stxt.setOnClickListener(new View.OnClickListener() {

				public void onClick(View arg0) {
					stxt.setFocusableInTouchMode(true);
				}
				});
			// Any exception while binding the list or attaching the filter is shown as a toast of
			// its text.
			try{
				if(train_data.isEmpty()==false)
				{
					cAdapter = new data_Adapter(TrainResult.this, R.layout.listview_each_item,train_data);
					listView.setAdapter(cAdapter);
					da.close();

					stxt.addTextChangedListener(new TextWatcher() {

						// Case-insensitive match against "name number", e.g. "12" matches "Express
						// 12627". Blank input restores the full adapter cAdapter. Each change
						// builds a new adapter over a new list, so train_data itself is never
						// filtered.
						public void onTextChanged(CharSequence arg0, int arg1, int arg2,
								int arg3) {
							ArrayList<data> arrayTemplist = new ArrayList<data>();
							String searchString = stxt.getText().toString().trim();
							Log.v("Serch ",searchString);
							if(searchString.length() > 0){
								for(int i=0; i<train_data.size(); i++){
									String currentString = train_data.get(i).get_trainname()+" "+train_data.get(i).get_trainno();
									if (currentString.toLowerCase().contains(searchString.toLowerCase())) {
										arrayTemplist.add(train_data.get(i));
									}

								}
								data_Adapter adapter = new data_Adapter(TrainResult.this,R.layout.listview_each_item, arrayTemplist);
								listView.setAdapter(adapter);
							}

							else{
								listView.setAdapter(cAdapter);
							}

						}
						public void beforeTextChanged(CharSequence arg0, int arg1,
								int arg2, int arg3) {

						}
						public void afterTextChanged(Editable arg0) {
							
						}
					});

					progrstop();
				}
				else{
					AlertDialog alertDialog = alertDialogBuilder.create();
					alertDialog.show();
				}
			}catch(Exception e) {da.Show_Toast(e.toString());}
		}

		@Override
		protected Void doInBackground(Void... arg0) {

			// Runs off the UI thread; station names are turned into codes before the train query
			// uses them.
			fromStationCode=da.getstationcode(fromStation);
			toStationCode=da.getstationcode(toStation);
			Log.v("to station", toStation+":"+toStationCode +"  "+ fromStationCode);
			// fetching the valid trains corresponding to the selected fromStation and toStation
			train_data=da.Get_Trains(fromStationCode,toStationCode,weekday); 
			
			// Arrival values are compared as text, ignoring case, so "09:30" comes before "10:05",
			// while "9:30" would sort after "10:05" because '9' is greater than '1'.
			Collections.sort(train_data, new Comparator<data>() {
				@Override
				public int compare(data obj1, data obj2) {

					 return obj1._arrival.compareToIgnoreCase(obj2._arrival);
					 
				}
			});
					
			da.close();

			return null;
		}
	}

	//Comparator that ignores case
	abstract class IgnoreCaseComparator implements Comparator<data> {
		public int compare(String strA, String strB) {
			return strA.compareToIgnoreCase(strB);
		}
	}


	//******************************************************Adapter****************************************************//

	public class data_Adapter extends ArrayAdapter<data>
	{
		Activity activity;
		int layoutResourceId;
		data train;
		/**
		 * The same list reference that was passed to the ArrayAdapter superclass; getView and the
		 * share button index into it by position.
		 */
		ArrayList<data> data = new ArrayList<data>();

		public data_Adapter(Activity act, int layoutResourceId,ArrayList<data> data) 
		{
			super(act, layoutResourceId, data);
			this.layoutResourceId = layoutResourceId;
			this.activity = act;
			this.data = data;

			notifyDataSetChanged();

		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) 
		{
			// Row recycling: a new row is inflated and its child views are cached in a RowHolder
			// tag, while a reused row takes its holder from the tag, so only texts and listeners
			// are reset below.
			View row = convertView;
			RowHolder holder = null;

			if(row == null)
			{
				LayoutInflater inflater = LayoutInflater.from(activity);
				row = inflater.inflate(layoutResourceId, parent, false);


				holder = new RowHolder();
				holder.share = (ImageButton)row.findViewById(R.id.shareimgbtn);	
				holder.trainNo = (TextView)row.findViewById(R.id.textViewSMSSender);
				holder.trainName = (TextView)row.findViewById(R.id.textViewMessageBody);
				holder.Arrival=(TextView)row.findViewById(R.id.Arrivetxt);
				holder.Reach=(TextView)row.findViewById(R.id.Reachtxt);
				holder.halt   =  (TextView)row.findViewById(R.id.halttxt);
				holder.Days=(TextView)row.findViewById(R.id.daystxt);
				holder.Timer=(TextView)row.findViewById(R.id.timetxt);
				holder.classv=(TextView)row.findViewById(R.id.classtv);
				holder.pantry=(TextView)row.findViewById(R.id.pantry);
	

				row.setTag(holder);

			}
			else
			{
				holder = (RowHolder)row.getTag();
			}

			// train is one field shared by all rows and is overwritten on every bind, so the share
			// listener reads data.get(position) again instead of using it.
			train = data.get(position);
			holder.trainNo.setText(train.get_trainno());
			holder.trainName.setText(train.get_trainname());
			holder.Arrival.setText("Arrival : "+train.get_arrival());
			holder.Reach.setText(" Reach : "+train.get_reach());
			holder.Timer.setText(" Time Required : "+train.get_timer());
			holder.Days.setText(train.get_days());
			holder.halt.setText("Halt : " +Integer.toString(train.get_halt()));
			holder.classv.setText("Class : " +train.get_class());
			holder.pantry.setText("Pantry : " +train.get_pantry());
		

			// After a scroll, this holds the last bound row's number, which need not be the row
			// the user tapped.
			trainno=train.get_trainno();


			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The train number is read back from the tapped row's own TextView, which
					// reflects the row's current binding even after recycling.
					TextView a=(TextView)v.findViewById(R.id.textViewSMSSender);
					Intent traind = new Intent(activity,TrainDetail.class);
					traind.putExtra("trainno", a.getText().toString());
					traind.putExtra("fromStation", fromStation);
					activity.startActivity(traind);
				}
			});
			holder.share.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The share text joins the route, train number and name, times, halt, duration
					// and days with a fixed footer, and is sent as plain text through a chooser; a
					// failure shows a toast.
					train=data.get(position);
					String msg="";
					msg+=fromStation+"\n to \n"+toStation+"\n Train\n\n";
				
					msg+=train.get_trainno()+" "+train.get_trainname()+"\n"+
							"Arr : "+train.get_arrival()+" Reach : "+train.get_reach()+"\n"+
							"Halt : "+train.get_halt()+" Time Req : "+train.get_timer()+"\n"+
							train.get_days()+"\n\n"
							;
					msg+="\n\n - Indian Railway Timetable\nhttps://play.google.com/store/apps/details?id=in.Galvelin.trainsearcher";
					
	        	try{
	    			Intent i = new Intent(Intent.ACTION_SEND);

	    			i.setType("text/plain");
	    			i.putExtra(Intent.EXTRA_SUBJECT, "Indian Railway Timetable");
	    			i.putExtra(Intent.EXTRA_TEXT, msg);
	    			startActivity(Intent.createChooser(i, "choose one"));
	    		}  
	        	catch(Exception e) {da.Show_Toast("exception raised");} 
				}
			});

			return row;
		}

		class RowHolder
		{
			TextView trainNo,trainName,Arrival,Reach,Timer,Days,halt,classv,pantry;
			ImageButton share;

		}
	}

	@Override
	public void onPause() {
	    super.onPause();
	}

	@Override
	public void onResume() {
	    super.onResume();
	    displayInterstitial();
	    // adcount counts resumes and wraps once it passes 6: 6 -> 7, logged, then set to 1.
	    adcount++;
		if(adcount>6)
		{
			Log.v("Resume", Integer.toString(adcount));
			adcount=1;
		}
	}
	
	/**
	 * Returns true if any network in getAllNetworkInfo is CONNECTED; returns false when the
	 * service or the array is null or none is connected.
	 */
	public boolean isConnectingToInternet(){
		ConnectivityManager connectivity = (ConnectivityManager) mcontext.getSystemService(Context.CONNECTIVITY_SERVICE);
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
	  
	class myAsyncTask2 extends AsyncTask<Void, Void, Void> 
	  {
	  	@Override
	  	protected void onPreExecute() {
	  		super.onPreExecute();
	  	}

	  	@Override
	  	protected void onPostExecute(Void result) 
	  	{
	  		super.onPostExecute(result);
	        // Dismisses the progress dialog, then opens Fare with the distance text as the "text"
	        // extra.
	        progrstop();
	  		
	  		Intent intent = new Intent(TrainResult.this,Fare.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			
				intent.putExtra("text", hintq);
				startActivity(intent);
	 	 }

	  	@Override
	  	protected Void doInBackground(Void... arg0) {

	  		 Log.v("Train No", trainno);
	  		 Log.v("Train No", toStation);
	  		 Log.v("Train No", fromStation);
	  		 double b=da.getdist(trainno, toStation);
	  		 double a=da.getdist(trainno , fromStation);
	  		 
	  		// Distance is the difference of the two distance values for the train, e.g. b = 250.5
	  		// and a = 100.25 give hintq "Distance = 150.25 Km" and an int distance of 150,
	  		// truncated toward zero.
	  		double ans=(b-a);
	  		int distance=(int)(b-a);
	  		 
	  	hintq="Distance = "+String.format("%.2f", ans) +" Km";
	  		 
	 		 String class1= da.getclass1("11093");
	 		 Log.v("Train No", Double.toString(ans));
	 		 
	 		
	 		 // split takes a regular expression, so the bar is escaped to split on a literal '|':
	 		 // "SL|3A" gives ["SL", "3A"].
	 		 String []classarray=class1.split("\\|");
	 		 
	 		 for(int it=0;it<classarray.length;it++)
	 		 {
	 			Log.v("Class", classarray[it]);
	 			Log.v("Fare", Double.toString(da.getfare(classarray[it], "11093", "n", distance)));
	 		 }
	 		 
	  		return null;
	  	}
	  }

	@SuppressWarnings("deprecation")
	private InterstitialAd interstitial;
	
	
	 
int adcount = 0;
int adcached=0;
int adshowed_once=0;
 
 
/**
 * Shows the interstitial only if it has already loaded; otherwise nothing happens and no new load
 * is started here.
 */
public void displayInterstitial() {
	// If Ads are loaded, show Interstitial else show nothing.
	if (interstitial.isLoaded()) {
		interstitial.show();
	}
}

	
	
}
