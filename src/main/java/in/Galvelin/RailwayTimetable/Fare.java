/*
 * Shows two stored lists, saved routes and saved trains, switched by two tab buttons, and opens a
 * result screen for a tapped row. Each tab runs its own task: the background step queries a cursor
 * from DatabaseAdapter and picks which columns fill which views, and the UI step binds the cursor
 * through a SimpleCursorAdapter or shows the empty image and text. The route tab is loaded when
 * the screen opens. The previous adapter's cursor is closed before a new one is bound and again in
 * onDestroy.
 */
package in.Galvelin.RailwayTimetable;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class Fare extends Activity 
{
	ProgressDialog progress;
	 Spinner spinner;

	 
	 /**
	  * Written by whichever task last ran its background step and read by that task's
	  * onPostExecute, so the two tasks share these arrays.
	  */
	 String arrayColumns[];
	 int arrayViewIDs[]; 
	 private Button trainbtn,routebtn;
	 /**
	  * Set to 1 by either tab button; onCreate checks it before any click can happen, so it is
	  * still 0 there and the route tab loads on start.
	  */
	 private int clickflag = 0;
	DatabaseAdapter da;
	ArrayList<String> difficultyLevelOptionsList;
	ArrayAdapter<String> arrayAdapter;
	 TextView hint12;
	 ListView listView;
	 String text;
	private ImageButton menubtn;
	private ImageView emptyimage;
	private TextView emptytxt;
	private String type;
	
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        
        setContentView(R.layout.activity_fare);
        
        progress = new ProgressDialog(this);
        da =new DatabaseAdapter(this);
        
        
	     /*Setup Admob Ads*/
		        AdView mAdView = (AdView) findViewById(R.id.myAdView);
		        AdRequest adRequest = new AdRequest.Builder().build();
		        mAdView.loadAd(adRequest);


			menubtn=(ImageButton)findViewById(R.id.menubtn);
		    menubtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					finish();
					
				}
			});
  
        listView  = (ListView) findViewById(R.id.listViewSMS);
        listView.setCacheColorHint(Color.TRANSPARENT);
        listView.requestFocus(0);
        
       emptytxt= (TextView)findViewById(R.id.emptytext);
       // Both empty-state views stay hidden until a task finds no rows.
       emptytxt.setVisibility(View.INVISIBLE);
       emptyimage= (ImageView)findViewById(R.id.emptyimage);
       emptyimage.setVisibility(View.INVISIBLE);
       
       routebtn=(Button)findViewById(R.id.route);
       routebtn.setOnClickListener(new View.OnClickListener() {

		
			@Override
			public void onClick(View v) {
				// The loading dialog is shown before the task and dismissed at the end of its
				// onPostExecute, in both the list and empty branches.
				clickflag = 1;
				
		   	   	 progrs();
			   	new myAsyncTask().execute();

				
			}
		});
       
       trainbtn=(Button)findViewById(R.id.train);
       trainbtn.setOnClickListener(new View.OnClickListener() {

		
			@Override
			public void onClick(View v) {
				clickflag = 1;
				
		   	   	 progrs();

			   	new myAsyncTasktrain().execute();

				
			}
		});      
       if (clickflag == 0){
       progrs();
   	new myAsyncTask().execute();
       }


      }

      void progrs(){
    	  
    	  progress.setTitle("Loading Page");
          progress.setMessage("Jus a moment");
          progress.setCancelable(false);
          progress.show();
  }
	public void progrstop(){
  progress.dismiss();
}
	/**
	 * Closes the cursor of the list's current adapter, if it has one.
	 */
	void closelist(){
		// Only SimpleCursorAdapters are set on listView in this class, so the cast holds.
		if (listView.getAdapter() != null)
			((SimpleCursorAdapter) listView.getAdapter()).getCursor().close();
	}

	@Override
	protected void onDestroy() {
		// Closes the cursor still bound to the list, since the adapter keeps it open for as long
		// as it shows data.
		closelist();
		super.onDestroy();
	}
	 class myAsyncTask extends AsyncTask<Void, Void, Void> {
		 /**
		  * 1 means the query returned no rows; the cursor is then closed at once because no
		  * adapter will own it.
		  */
		 private int empty=0;
    	Cursor stc;
    	
		 @Override
	protected void onPreExecute() {
			 trainbtn.setBackgroundResource(R.drawable.tabinactive);	
			 routebtn.setBackgroundResource(R.drawable.tabactive);	
	
	}

		 @Override
	protected Void doInBackground(Void... params){

			stc = da.getfavcursor();
			 

			if(stc.getCount() > 0)
			{
               // Maps the "f" and "t" columns to the Time and StationName views of the favroute
               // layout, in that order.
               arrayColumns = new String[] {"f","t" };
  				
  		    	arrayViewIDs = new int[] {R.id.Time,
  						R.id.StationName };
  		    	empty=0;
  				
  			}else{
  				empty=1;
  				stc.close();
  			}
    		return null;
	}
		 @Override
    protected void onPostExecute(Void result) {
    	 
    	 if(empty == 0){
    		 
				emptyimage.setVisibility(View.INVISIBLE);
				emptytxt.setVisibility(View.INVISIBLE);
				listView.setVisibility(View.VISIBLE);
    	        // The cursor stays open as the adapter's data, and SimpleCursorAdapter needs it to
    	        // carry an "_id" column. The cursor of the adapter it replaces is closed.
    	        SimpleCursorAdapter adapter = new SimpleCursorAdapter(getApplicationContext(), R.layout.favroute, stc, arrayColumns, arrayViewIDs);	            
      		  	// Must run before setAdapter: called afterwards, it would close the cursor of the
      		  	// adapter just set instead of the old one.
      		  	closelist();
      		  	listView.setAdapter(adapter); 
      		  	listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					
					@Override
					public void onItemClick(AdapterView<?> av, View view, int i, long l) {
						
						TextView from= (TextView)view.findViewById(R.id.Time);
						
						TextView to= (TextView)view.findViewById(R.id.StationName);
							
							Intent pind= new Intent(Fare.this,TrainResult.class);
							// The row's displayed texts, filled from the "f" and "t" columns,
							// become the from and to stations for TrainResult.
							pind.putExtra("fromStation",from.getText());
							pind.putExtra("toStation",to.getText());
						
						
						
							pind.putExtra("weekday","n");
						
						startActivity(pind);
						
					}
				});
      		  	
      		  	

    	 }else
				  
			{
				emptyimage.setVisibility(View.VISIBLE);
				emptytxt.setVisibility(View.VISIBLE);
				listView.setVisibility(View.INVISIBLE);
				
			}
    	 
    	 		progrstop();

    	 }
	 }
	 
	 class myAsyncTasktrain extends AsyncTask<Void, Void, Void> {
		 private int empty=0;
     	Cursor stc;
     	
 		 @Override
 	protected void onPreExecute() {
 			 // Marks the train tab as active, the reverse of the route task.
 			 trainbtn.setBackgroundResource(R.drawable.tabactive);	
 			 routebtn.setBackgroundResource(R.drawable.tabinactive);	
 	
 	}

 		 @Override
 	protected Void doInBackground(Void... params){

 			stc = da.getfavtraincursor();
 			 
			
 			if(stc.getCount() > 0)
  			{
                // Maps the "trainNO" and "trainName" columns to the number and name views of the
                // favtrainlist layout.
                arrayColumns = new String[] {"trainNO","trainName" };
  				
  		    	arrayViewIDs = new int[] {R.id.textViewSMSSender,
  		    			R.id.textViewMessageBody }; 
  		    	empty=0;
  				
  			}else{
  				empty=1;
  				stc.close();
  			}

     		return null;
 	}
 		 @Override
     protected void onPostExecute(Void result) {
 			
 			if(empty == 0)
  			{
 				emptyimage.setVisibility(View.INVISIBLE);
 				emptytxt.setVisibility(View.INVISIBLE);
 				listView.setVisibility(View.VISIBLE);
     	        SimpleCursorAdapter adapter = new SimpleCursorAdapter(getApplicationContext(), R.layout.favtrainlist, stc, arrayColumns, arrayViewIDs);	            
       		  	closelist();
       		  	listView.setAdapter(adapter); 
       		  	listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					
					@Override
					public void onItemClick(AdapterView<?> av, View view, int i, long l) {
						
						TextView trno= (TextView)view.findViewById(R.id.textViewSMSSender);
							
							Intent pind= new Intent(Fare.this,TrainDetail.class);
							// The train number shown in the tapped row is what TrainDetail
							// receives, the same extra Alltrains sends.
							pind.putExtra("trainno",trno.getText());
						
						
						startActivity(pind);
						
					}
				});
       		  	
       
  			}else
  				  
  			{
  				emptyimage.setVisibility(View.VISIBLE);
  				emptytxt.setVisibility(View.VISIBLE);
  				listView.setVisibility(View.INVISIBLE);
  				
  			}
     		
     		 
    		progrstop();
     	 }
 	 }
}
