/*
 * Lists the trains stored for one station, passed in the "fromStation" extra, and opens a detail
 * screen for the train whose row is tapped. onCreate reads the extra, fills the header, prepares a
 * no-trains dialog and a loading dialog, then starts myAsyncTask. Its background step calls
 * Set_Referash_Data, which fills the shared train_data list from
 * DatabaseAdapter.Get_Station_Trains. Its UI step then binds train_data to a data_Adapter, or
 * shows the dialog when nothing was found. data_Adapter turns each entry into a row with number,
 * name, arrival, halt and a running-days string.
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
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.ParseException;
import java.util.ArrayList;

public class Alltrains extends Activity
{
	Cursor alldatacursor;
	data_Adapter cAdapter;
	/**
	 * Filled by Set_Referash_Data on the background thread, then handed to data_Adapter, whose
	 * super constructor and own data field receive this same list object.
	 */
	ArrayList<data> train_data = new ArrayList<data>();
	int odd=1;
	Context context;
	Button Button1;
	ProgressDialog progress;
	TextView tfrom;
	AlertDialog.Builder    alertDialogBuilder;
	 TextView tto;
	 private ImageButton menubtn;
	 
	 String fromStation,toStation,reachday,weekday;
	 int fromstatid,tostatid;
	ListView listView;
	DatabaseAdapter da;	
	SQLiteDatabase db;
	
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_alltrains);
        context=this;
        
  	     /*Setup Admob Ads*/
  	        AdView mAdView = (AdView) findViewById(R.id.myAdView);
  	        AdRequest adRequest = new AdRequest.Builder().build();
  	        mAdView.loadAd(adRequest);

        progress=new ProgressDialog(this)	;
        da =new  DatabaseAdapter(this) ;
        
        Intent iin= getIntent();
    	      	
    	Bundle b = iin.getExtras();
    	
    	// Without extras fromStation stays null; Java string concatenation then makes the dialog
    	// message below read "from null".
    	if(b!=null)
    	{
    		fromStation =(String) b.get("fromStation");
    		
    	}

       menubtn=(ImageButton)findViewById(R.id.menubtn);
	    // The menu button only finishes this activity, returning to whatever started it.
	    menubtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
       tfrom=	(TextView)findViewById(R.id.tfrom); 
  
       tfrom.setText(fromStation);
       
       listView = (ListView) findViewById(R.id.listViewSMS);
       listView.setCacheColorHint(Color.TRANSPARENT);
       listView.requestFocus(0);
       	// The dialog is only built here; onPostExecute creates and shows it when train_data comes
       	// back empty. Being non-cancelable, it can only be left through its OK button.
       	alertDialogBuilder = new AlertDialog.Builder(context);
		// set dialog message
	    alertDialogBuilder.setTitle("Sry No Trains Found :-(");
	    alertDialogBuilder
		.setMessage("from "+fromStation+"\n"+"Click OK to go back and try nearby stations")
		.setCancelable(false)
		.setNeutralButton("OK",new DialogInterface.OnClickListener() 
		{
		public void onClick(DialogInterface dialog, int id) 
		{			
		Intent intent= new Intent( Alltrains.this , Code.class);
		  // With FLAG_ACTIVITY_CLEAR_TOP, if a Code screen is already in the task, the activities
		  // above it, this one included, are finished and the existing Code screen is brought
		  // forward.
		  intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		  startActivity(intent);
		}
		}); 
	    
				// The non-cancelable progress dialog is shown before the task starts, so the
				// screen takes no input while train_data is filled.
				progrs();
		   		new myAsyncTask().execute();
	}
	

	/**
	 * Paired with progrstop, which onPostExecute calls in both its list and empty branches.
	 */
	void progrs()
	{
		progress.setTitle("Loading Database");
        progress.setMessage("Just a Moment...");
        progress.setCancelable(false);
        progress.show();
    }
	public void progrstop()
	{
    progress.dismiss();
    }

	/**
	 * doInBackground runs off the UI thread and must not touch views; onPostExecute runs on the UI
	 * thread and does all view work.
	 */
	class myAsyncTask extends AsyncTask<Void, Void, Void> {
   	@Override
protected void onPreExecute() {
		super.onPreExecute();
		
}


	@Override
protected Void doInBackground(Void... params){
			
		// A ParseException leaves train_data holding whatever rows were added before it, and
		// onPostExecute still runs.
		try {
			Set_Referash_Data();
		} catch (ParseException e) {
			e.printStackTrace();
		}				
		return null;
}
	@Override
    protected void onPostExecute(Void result) {
    	super.onPostExecute(result);
    	try { 
    		// This runs on the UI thread after doInBackground has finished writing train_data,
    		// so the list is read only once it is complete. An empty list shows the no-trains
    		// dialog instead.
    		if(! train_data.isEmpty()){
    		
         		cAdapter = new data_Adapter(Alltrains.this, R.layout.listview_each_item1,train_data);
               listView.setAdapter(cAdapter);
               progrstop();
		}
		
		
else{
		
	progrstop();
	AlertDialog
	alertDialog = alertDialogBuilder.create();
	alertDialog.show();
}
	  }
    	catch (Exception e) {
    		// Any exception while binding the list or showing the dialog is reported as a toast
    		// holding the exception's text, through DatabaseAdapter.Show_Toast.
    		da.Show_Toast(e.toString());
	  }
    	
    	
    }
}
	/**
	 * Row adapter over a list of data entries, using the RowHolder pattern so each row's views are
	 * looked up once.
	 */
	public class data_Adapter extends ArrayAdapter<data>
	{
		int layoutResourceId;
		Activity activity;
		
		data train;
	   ArrayList <data> data = new ArrayList <data> ();
		public data_Adapter(Activity act, int layoutResourceId,ArrayList <data> data) 
		{
			super(act, layoutResourceId, data);
			
			this.layoutResourceId = layoutResourceId;
			this.activity = act;
			// getView reads this reference rather than the base class's copy; both point to the
			// list passed in.
			this.data  = data;
			notifyDataSetChanged();
			
		}

		
		/**
		 * Reuses convertView when the list hands one back, so only as many rows are inflated as
		 * fit on screen.
		 */
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			View row = convertView;
			RowHolder holder = null;
			
			// A new row is inflated and its views stored in a RowHolder kept as the row's tag; a
			// recycled row takes its holder straight from the tag.
			if(row == null)
			{
				LayoutInflater inflater = LayoutInflater.from(activity);
				row = inflater.inflate(layoutResourceId, parent, false);
				
				holder = new RowHolder();
				
				
				holder.trainNo = (TextView)row.findViewById(R.id.textViewSMSSender);
				holder.trainName = (TextView)row.findViewById(R.id.textViewMessageBody);
				holder.Arrival = (TextView)row.findViewById(R.id.Arrivetxt);
				holder.Reach = (TextView)row.findViewById(R.id.Reachtxt);
			   holder.halt = (TextView)row.findViewById(R.id.halttxt);
                holder.Days=(TextView)row.findViewById(R.id.daystxt);
				holder.Timer = (TextView)row.findViewById(R.id.timetxt);
				
				
				row.setTag(holder);
				
				
			}
			else
			{
				// The tag is always a RowHolder because only the branch above sets it.
				holder = (RowHolder)row.getTag();
			}
			
		// train is a field shared by all rows and is overwritten on every getView call.
		train = data.get(position);
		holder.trainNo.setText(train.get_trainno());
		holder.trainName.setText(train.get_trainname());
		holder.Arrival.setText("Arrival : "+train.get_arrival());
		holder.halt.setText("Halt : "+Integer.toString(train.get_halt()));
		
			// Each of the seven slots, Sun to Sat, is five characters wide, " Sun " when the flag
			// is exactly 1 and " --- " for any other value, so columns line up across rows. A
			// train with only the Sun and Wed flags set gives " Sun  ---  ---  Wed  ---  ---  ---
			// ".
			String daystring="";
			if(train.get_sun()==1)
			daystring+=	" Sun ";
			else
			daystring+=" --- ";
				
			
			if(train.get_mon()==1)
			daystring+=	" Mon ";
			else
			daystring+=" --- ";
				
			
			if(train.get_tue()==1)
				daystring+=	" Tue ";
				else
				daystring+=" --- ";
					

			if(train.get_wed()==1)
				daystring+=	" Wed ";
				else
				daystring+=" --- ";
					
	
			if(train.get_thu()==1)
				daystring+=	" Thu ";
				else
				daystring+=" --- ";
					
			if(train.get_fri()==1)
			daystring+=" Fri ";
			else
				daystring+=" --- ";
					
			
			if(train.get_sat()==1)
			daystring+=" Sat ";
			else
				daystring+=" --- ";
					
			
			// The train number is read back from the clicked row's own TextView, not from train,
			// which by then may hold another row's data.
			row.setOnClickListener(new View.OnClickListener() {			
				@Override
				public void onClick(View v) {
					
					TextView textView = (TextView)v.findViewById(R.id.textViewSMSSender);
					String trainno= textView.getText().toString();
					Intent traind= new Intent(activity,TrainDetail.class);
					traind.putExtra("trainno",trainno);
					activity.startActivity(traind);
				}
			});			
			holder.Days.setText(daystring);
			return row;
			
		}
		
		
		 /**
		  * Holds one row's views so recycled rows skip findViewById.
		  */
		 class RowHolder
		{
			TextView trainNo;
			TextView trainName;
			TextView Arrival;
			TextView Reach;
			TextView halt;
			TextView Timer;
		   TextView Days;
			
		}
		
		
	}	

	/**
	 * Rebuilds train_data from the rows stored for fromStation, keeping their order. It runs on
	 * the background thread.
	 */
	public void Set_Referash_Data() throws ParseException
	{
    	 int tidno;
		  String _trainno;
		 
		  String _arrival;
		
		  String _stationCode;
	 	  String _stationName;
	 	  String _trainname;
	 	  String _reach;
	 	 int _dateplus;
	 	 int _arrivaldateplus;
		 int _halt;
		 int _mon;
		 int _tue;
		 int _wed;
		 int _thu;
		 int _fri;
		 int _sat;
		 int _sun;
		
	  // Clearing first means a repeated call rebuilds the list instead of appending a second copy
	  // of every row.
	  train_data.clear();
	
	  // Called with the station from the intent extra; the rows are read in the order this call
	  // returns them.
	  ArrayList<data> train_array_from_db = da.Get_Station_Trains(fromStation);
	  
	  // Each row becomes a new data object carrying the same ID, train number, name, arrival,
	  // reach, halt, both date offsets, seven day flags, station code and station name.
	  for (int i = 0; i < train_array_from_db.size(); i++)
	  {

		  tidno =     train_array_from_db.get(i).getID();  
      	  _trainno	  =train_array_from_db.get(i).get_trainno();
      	  _dateplus=train_array_from_db.get(i).get_dateplus();
      	  _arrivaldateplus=train_array_from_db.get(i).get_arrivaldateplus();
      	  _halt=train_array_from_db.get(i).get_halt();
      	  _mon=train_array_from_db.get(i).get_mon();
      	  _tue=train_array_from_db.get(i).get_tue();
      	  _wed=train_array_from_db.get(i).get_wed();
      	  _thu=train_array_from_db.get(i).get_thu();
      	  _fri=train_array_from_db.get(i).get_fri();
      	  _sat=train_array_from_db.get(i).get_sat();
      	  _sun=train_array_from_db.get(i).get_sun();
		  _trainname =train_array_from_db.get(i).get_trainname();
		  _arrival =train_array_from_db.get(i).get_arrival();
		 
		  _reach =train_array_from_db.get(i).get_reach();
		  _stationCode =train_array_from_db.get(i).get_stationCode();
		  _stationName =train_array_from_db.get(i).get_stationName();
      	                               
		    data cnt = new data(); 
		   
		    cnt.set_trainno(_trainno);
		    cnt.set_dateplus(_dateplus);
		    cnt.set_arrivaldateplus(_arrivaldateplus);
		    cnt.set_halt(_halt);
		    cnt.set_mon(_mon);
		    cnt.set_tue(_tue);
		    cnt.set_wed(_wed);
		    cnt.set_thu(_thu);
		    cnt.set_fri(_fri);
		    cnt.set_sat(_sat);
		    cnt.set_sun(_sun);
		    cnt.set_trainname(_trainname);
		   
	        cnt.set_arrival(_arrival);
	     
	        cnt.set_reach(_reach);
	       
	        cnt.set_stationCode(_stationCode);
	        cnt.set_stationName(_stationName);
		                           
		    cnt.setID(tidno);  

		    train_data.add(cnt);
		  
	  }
	
}

}
