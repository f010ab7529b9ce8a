/*
 * Serves as the app's home screen: each button on the main layout and in a left sliding menu opens
 * another screen, a store page, a share chooser or the update service. On creation it starts the
 * update service and a background version check, at most once every four days and only when
 * online. That check compares a number fetched over HTTP with the installed versionCode. A second
 * background task fetches a JSON list of promoted apps and keeps the first one that is not
 * installed in finaldisc and finaluri, which onBackPressed later offers before exiting. Each back
 * press while online also counts toward a rating prompt kept in this activity's preferences.
 */
package in.Galvelin.RailwayTimetable;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;

import com.google.android.gms.plus.PlusOneButton;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.util.ByteArrayBuffer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {
	
	/**
	 * Buttons of the main layout, looked up inside onCreate's try block. If one lookup returns
	 * null, setOnClickListener throws there, the toast in the catch shows the error, and the
	 * buttons after it get no listener.
	 */
	Button trainsearch_btn,seatmap_btn,trainno_btn,specialtrain_btn,cancelledtrain_btn,stationcode_btn;
	public SharedPreferences.Editor editor;
	ProgressDialog progress;
	/**
	 * Written by myAsyncTaskPromote on its background thread and read in its onPostExecute on the
	 * main thread. A failed fetch leaves the previous value, which is null on the first run.
	 */
	public JSONObject json;
	JSONParser jParser=new JSONParser();
	ListView Contact_listview;
	Context mcontext;
	/**
	 * Builders created at the end of onCreate and then reused. Each click on the special-trains
	 * button sets a new message and new buttons on alertDialogBuilderi, alertDialogBuildero and
	 * alertDialogBuildershow. myAsyncTask fills alertDialogBuilder for its update dialog.
	 */
	public AlertDialog.Builder alertDialogBuilderi,alertDialogBuilder,alertDialogBuilder1,alertDialogBuildero,alertDialogBuildershow;
	/**
	 * Epoch milliseconds of the last automatic update check, kept under lastUpdateTime in this
	 * activity's private preferences; 0 when nothing has been stored yet.
	 */
	public Long lastUpdateTime;
	private static final int PLUS_ONE_REQUEST_CODE = 0;
	private PlusOneButton mPlusOneButton;
    DatabaseAdapter da;
    SQLiteDatabase db;
    /**
     * curVersion is the installed versionCode and newVersion the number read from the server. Both
     * are written in myAsyncTask.doInBackground and compared in its onPostExecute; between runs
     * they keep their last values.
     */
    int curVersion;
    String err;
    int newVersion;
    SharedPreferences prefs;
    private Button titlemenubtn;
    SlidingMenu menu;
    /**
     * Set to null at the start of each version check and to the exception text if the check fails.
     * onPostExecute uses it to choose between an error toast and the version comparison.
     */
    String threaderror;
    static int adshowed_once = 0;
    static int trainresult_adcount = 0;
    int adcount = 0;
    int adcached = 0;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		  // Must come before setContentView, because Android rejects window feature requests once
		  // content has been added.
		  requestWindowFeature(Window.FEATURE_NO_TITLE);
		  setContentView(R.layout.activity_main2);
		  mcontext=this;
		  progress=new ProgressDialog(this) ;
		  da=new DatabaseAdapter(this);
		  
		
		
		// menuinit runs first so that menu exists before the title button, the menu key or a back
		// press calls toggle on it. When online, menuinit also starts the promoted-apps fetch.
		menuinit();

titlemenubtn = (Button) findViewById(R.id.title1);
titlemenubtn.setOnClickListener(new OnClickListener() {
	
	@Override
	public void onClick(View v) {
		menu.toggle();
	}
});

		//AUtoUpdate checking
		 lastUpdateTime = this.getPreferences(MODE_PRIVATE).getLong("lastUpdateTime", 0);
		 // Four days is 1000*60*60*24*4 = 345,600,000 ms, which still fits in an int before it is
		 // added to the long. On first launch the stored time is 0, so the check always runs.
		 if(lastUpdateTime+1000*60*60*24*4 < System.currentTimeMillis())
		 {
	       // The new time is saved before connectivity is tested. An offline launch therefore
	       // still pushes the next automatic check four days out.
	       lastUpdateTime=System.currentTimeMillis();
		   this.editor = getPreferences(MODE_PRIVATE).edit();
		   da.Show_Toast("Checking Update");
		   this.editor.putLong("lastUpdateTime", lastUpdateTime); 
		   editor.commit();
		   if(isConnectingToInternet()){
		   //Starting Service of update
		   Intent serviceIntent = new Intent(getBaseContext(), UpdateService.class);
		   // Passes the statusoftheday extra to UpdateService; the sliding menu's update button
		   // starts the same service without this extra.
		   serviceIntent.putExtra("statusoftheday", "true");
		   startService(serviceIntent);
		   
		   //checking the latest version number online
		   new myAsyncTask().execute();
		   }
		   else
			   da.Show_Toast("Cannot connect to internet");
		 }
		
		  try {
			  
			
			  
			  	trainsearch_btn=(Button)findViewById(R.id.cleardatebtn);
			  	seatmap_btn=(Button)findViewById(R.id.seatsearch_btn);
			  	trainno_btn=(Button)findViewById(R.id.trainnosearch_btn);
			    specialtrain_btn=(Button)findViewById(R.id.specialtrains_btn);
			    cancelledtrain_btn=(Button)findViewById(R.id.cancelledtrains_btn);
			    stationcode_btn=(Button)findViewById(R.id.stationsearch_btn);
			    			    
			    stationcode_btn.setOnClickListener(new OnClickListener() {
			    
			    	@Override
			    	public void onClick(View v) {
		
			    		Intent code = new Intent(MainActivity.this,Code.class);
			    		// Each in-app navigation intent here uses CLEAR_TOP | NEW_TASK. If the
			    		// target activity is already in the task, the activities above it are
			    		// cleared instead of a new copy being stacked on top.
			    		code.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			    		MainActivity.this.startActivity(code);
			    	}
			    });
			    
			    
			    	seatmap_btn.setOnClickListener(new OnClickListener() {
		
					@Override
					public void onClick(View v) {
								
						Intent seat = new Intent(MainActivity.this,Seat.class);
						seat.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
						MainActivity.this.startActivity(seat);
				}
			});
			
			    
			    
		    specialtrain_btn.setOnClickListener(new OnClickListener() {
		    	
				@Override
				public void onClick(View v) {
							
					// When online the user picks SMS or Internet; when offline only the SMS route
					// is offered. Both SMS routes open the same second dialog, which chooses
					// between the PNR screen and the arrival screen.
					if(isConnectingToInternet()){
						
						
					    // The builder field is assigned at the end of onCreate. This code runs
					    // only on a click, after onCreate has returned, so the builder already
					    // exists here.
					    alertDialogBuilderi
			            .setMessage("Select Method")
			            .setCancelable(true)
			            .setNegativeButton("SMS (Rs.3/sms)", new DialogInterface.OnClickListener() {
			            public void onClick(DialogInterface dialog,int id) {
			            		
			            		//offline code
			            		  alertDialogBuildershow
						          .setMessage("Select Service")
						          .setCancelable(true)
						          .setNegativeButton("PNR (Rs.3/sms)", new DialogInterface.OnClickListener() {
							        public void onClick(DialogInterface dialog,int id) {
								    	Intent pnr = new Intent(MainActivity.this,Offlinestatus.class);
								    	pnr.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
							    		MainActivity.this.startActivity(pnr);
							        }
						        })						        
						        .setPositiveButton("Arrival @ Station", new DialogInterface.OnClickListener() {
									
									@Override
									public void onClick(DialogInterface dialog, int which) {
										    	Intent intent = new Intent(MainActivity.this,Offlinespot.class);
										    	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
									    		MainActivity.this.startActivity(intent);
									}
								})
								;
						        
						        
								// create alert dialog
								AlertDialog alertDialogof = MainActivity.this.alertDialogBuildershow.create();
								 
								// show it
								alertDialogof.show();
			            		
			            		
							        }
						        })
						        .setPositiveButton("Internet", new DialogInterface.OnClickListener() {
									
									@Override
									public void onClick(DialogInterface dialog, int which) {
										    	Intent intent = new Intent(MainActivity.this,Status.class);
										    	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
									    		MainActivity.this.startActivity(intent);
									}
								})
								;
						 // create alert dialog
						AlertDialog alertDialogi = MainActivity.this.alertDialogBuilderi.create();
						 
						// show it
						alertDialogi.show();
						
						
						
					}
					else
					{

						
						MainActivity.this.alertDialogBuildero
				            .setMessage("No Internet Connection !!!")
				            .setCancelable(true)
				            .setNeutralButton("Use SMS (Rs 3 per Sms)", new DialogInterface.OnClickListener() {
				            public void onClick(DialogInterface dialog,int id) {
				            
				            	 //offline code
				            	 alertDialogBuildershow
						          .setMessage("Select Service")
						          .setCancelable(true)
						          .setNegativeButton("PNR (Rs.3/sms)", new DialogInterface.OnClickListener() {
							        public void onClick(DialogInterface dialog,int id) {
								    	Intent pnr = new Intent(MainActivity.this,Offlinestatus.class);
								    	pnr.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
							    		MainActivity.this.startActivity(pnr);
							        }
						        })						        
						        .setPositiveButton("Arrival @ Station", new DialogInterface.OnClickListener() {
									
									@Override
									public void onClick(DialogInterface dialog, int which) {
										    	Intent intent = new Intent(MainActivity.this,Offlinespot.class);
										    	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
									    		MainActivity.this.startActivity(intent);
									}
								})
								;
						        
						        
								// create alert dialog
								AlertDialog alertDialogof = MainActivity.this.alertDialogBuildershow.create();
								 
								// show it
								alertDialogof.show();
					    	
					            }
					        })
					        ;
					
				
					// Offline case: the dialog offers only the SMS route, and cancelling it simply
					// closes it.
					AlertDialog alertDialogo = MainActivity.this.alertDialogBuildero.create();
					 
					// show it
					alertDialogo.show();
					
					}



					
				}
			});
			
				
						
			    cancelledtrain_btn.setOnClickListener(new OnClickListener() {
			    	@Override
			    	public void onClick(View v) {
		
			    		Intent intent = new Intent(MainActivity.this,Fare.class);
			    		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			    		 // Opens Fare with text set to n, the same extra the favourites button in
			    		 // the sliding menu passes.
			    		 intent.putExtra("text", "n");
			    		MainActivity.this.startActivity(intent);
			    	}
			    });
			    
			    trainsearch_btn.setOnClickListener(new OnClickListener() {
			    	
					@Override
					public void onClick(View v) {
							
						Intent intent = new Intent(MainActivity.this,Trains.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
						MainActivity.this.startActivity(intent);
				}
			});
			    
			    trainno_btn.setOnClickListener(new OnClickListener() {
			    	
					@Override
					public void onClick(View v) {
								
					    
						Intent tno = new Intent(MainActivity.this,SearchTrainorNo.class);
						tno.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
						MainActivity.this.startActivity(tno);
				}
			});
			    
			    
			    
			    
			   
		  }catch(Exception e)
		  {
		   // The exception is shown as a toast instead of ending onCreate, so the dialog builders
		   // and the EULA below are still set up.
		   da.Show_Toast(e.toString());
		  }
		  
		// ALERT DIALOG CREATION
		 alertDialogBuilderi = new AlertDialog.Builder(mcontext);
		 alertDialogBuildero = new AlertDialog.Builder(mcontext);
        alertDialogBuilder= new AlertDialog.Builder(mcontext);
        alertDialogBuilder1= new AlertDialog.Builder(mcontext);
        alertDialogBuildershow= new AlertDialog.Builder(mcontext);
        
        // Shown last in onCreate, after every listener and builder is in place.
        AppEULA eula = new AppEULA(MainActivity.this);					
		eula.show();	

            }
  
    
    /**
     * Shows the single ProgressDialog built in onCreate; progrstop dismisses that same instance.
     */
    public void progrs()
    {
    	
	    progress.setTitle("Checking for Update");
	 	progress.setMessage("just a momment");
	 	progress.show();
	
	
    }
    
    public void progrstop()
    {
    	
    	progress.dismiss();
    
    }
    
    @Override
	public boolean onKeyDown(int keycode, KeyEvent e) {
		// The hardware menu key opens or closes the sliding menu and the event is consumed. Every
		// other key goes to the default handling.
		switch(keycode) {
		    case KeyEvent.KEYCODE_MENU:
		        menu.toggle();
		        return true;
		}

		return super.onKeyDown(keycode, e);
	}	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
	 // Inflate the menu; this adds items to the action bar if it is present.
	 getMenuInflater().inflate(R.menu.main, menu);
	 return true;
	}
	    
	@Override
	public void onResume()
	{
	 super.onResume();
	}
	    
	/**
	 * Returns true as soon as any network listed by getAllNetworkInfo is CONNECTED. A null
	 * manager, a null list or no connected entry gives false.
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
    
    
    @Override
    @SuppressLint("NewApi")
    public void onBackPressed() {
    	// A back press first closes an open sliding menu. Only when the menu is already closed
    	// does it lead to the rating prompt, the promoted-app offer or an exit.
    	if(menu.isMenuShowing())
    	{
    		menu.toggle();
    	}
    	else{
        // When offline the counter is left unchanged and the app exits at once, in the final else
        // branch.
        if(isConnectingToInternet())
        {
        	//promote code
        	getPreferences(MODE_PRIVATE).edit();
        	// Each back press while online adds one to count_key. Starting from 0, the 11th press
        	// stores 11, which passes countrate>10, and the prompt appears if israted is still no.
        	int countrate = getPreferences(MODE_PRIVATE).getInt("count_key", 0);
        	countrate=countrate+1;
        	String israted = getPreferences(MODE_PRIVATE).getString("israted", "no");
        	
        	getPreferences(MODE_PRIVATE).edit().putInt("count_key", countrate).commit();
        	  
        	// Re-reads the value just committed, so countrate is unchanged by this line.
        	countrate = getPreferences(MODE_PRIVATE).getInt("count_key",0);  
        	  
if(israted.equals("no") && countrate>10 )

{

	  // Resetting to 1 means the next prompt comes 10 more online back presses later, when the
	  // count reaches 11 again.
	  getPreferences(MODE_PRIVATE).edit().putInt("count_key", 1).commit();

	  
	  AlertDialog.Builder alert;
      
      // The themed Builder constructor needs API 11 (Honeycomb), so older devices get the default
      // builder.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
              alert=new AlertDialog.Builder(this);
      } else {
              alert=new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_DARK);
      }
      
        alert.setTitle("Rate Us");

        alert.setMessage("It Seems you are liking our app. You have opened our app 10 times. Would you like to rate us ?");

        alert.setPositiveButton("Yeah !!", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {
                       
                	
                        // Any value other than no stops future rating prompts. Rated is stored
                        // before the store page is opened.
                        MainActivity.this.getPreferences(MODE_PRIVATE).edit().putString("israted", "Rated").commit();
                    	dialogInterface.dismiss();
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("market://details?id=" + getPackageName()));
                        startActivity(intent);
                        // finish followed by System.exit ends the whole process right after the
                        // store intent is started.
                        finish();
    					System.exit(0);

                }

                
        });



        alert.setNegativeButton("Later", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                        
//code to finish app
            	finish();
				System.exit(0);
                }
        });

        alert.create().show();
}
else

{
	
	// finaldisc is non-null only after myAsyncTaskPromote has finished and found a promoted
	// package that is not installed. Until then, the back press simply exits.
	if(isConnectingToInternet() && finaldisc!=null)
	{
	AlertDialog.Builder alert;
      
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
              alert=new AlertDialog.Builder(this);
      } else {
              alert=new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_DARK);
      }
      
        alert.setTitle("Try new app");

        alert.setMessage(finaldisc);

        alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {
                	dialogInterface.dismiss();
					Intent intent = new Intent(Intent.ACTION_VIEW);
                    // finaluri holds a package name taken from the promoted-apps JSON, used here
                    // as the store id.
                    intent.setData(Uri.parse("market://details?id=" + finaluri));
                    startActivity(intent);
                    finish();
					System.exit(0);

                }

                
        });



        alert.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                        
                	finish();
					System.exit(0);
                }
        });

        alert.create().show();
        
	
	}
	else
	{
		finish();
		System.exit(0);

	}
}
}
        else
        {
        	finish();
			System.exit(0);

        }
    }
    }
	
    
    
    /**
     * Builds the left SlidingMenu and wires its buttons, then starts the promoted-apps fetch when
     * online. Called from onCreate before any other listener is set.
     */
    private void menuinit()
    {
    	
    	menu=new SlidingMenu(this);
    	
	        menu.setMode(SlidingMenu.LEFT);
	        // TOUCHMODE_FULLSCREEN lets a swipe from anywhere on the screen open the menu.
	        menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
	        menu.setShadowWidthRes(R.dimen.shadow_width);
	        menu.setShadowDrawable(R.drawable.shadow);
	      menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
	        menu.setFadeDegree(0.35f);
	        // SLIDING_WINDOW attaches the menu to the whole window, so the title area slides along
	        // with the content.
	        menu.attachToActivity(MainActivity.this, SlidingMenu.SLIDING_WINDOW);
	        menu.setMenu(R.layout.menu);
	        
	      
	        
	        Button menutrainbs = (Button) findViewById(R.id.trainbtwnstation);
	        menutrainbs.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
						
					Intent intent = new Intent(MainActivity.this,Trains.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
					MainActivity.this.startActivity(intent);
			}
		});
	        
	     
	        
	        Button menuseatmap = (Button) findViewById(R.id.seatmap);
	        menuseatmap.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
							
					Intent intent = new Intent(MainActivity.this,Seat.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
					MainActivity.this.startActivity(intent);
			}
		});
	        
	        Button menustrain = (Button) findViewById(R.id.searchtrain);
	        menustrain.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
							
					Intent intent = new Intent(MainActivity.this,SearchTrainorNo.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
					MainActivity.this.startActivity(intent);
			}
		});
	        
	        Button menufblike = (Button) findViewById(R.id.menufblikebtn);
	        menufblike.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
							
					Intent intent = new Intent(Intent.ACTION_VIEW);
                	intent.setData(Uri.parse("https://www.facebook.com/pages/Example-App-Page/000000000000000"));
                	startActivity(intent);
			}
		});
	        
	        Button menupassing = (Button) findViewById(R.id.passingtrains);
	        menupassing.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
							
					Intent intent = new Intent(MainActivity.this,Code.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
					MainActivity.this.startActivity(intent);
			}
		});
	        
	        Button menupnrlive = (Button) findViewById(R.id.pnrlivestatus);
	        menupnrlive.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
							
					Intent intent = new Intent(MainActivity.this,in.Galvelin.RailwayTimetable.Status.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
					MainActivity.this.startActivity(intent);
			}
		});
	        
	        
	        Button menufavbtn = (Button) findViewById(R.id.myfav);
	        Button menuupdate = (Button) findViewById(R.id.meniup);
	        
	       
	        
	        Button menushare = (Button) findViewById(R.id.menushare);
	        menufavbtn.setOnClickListener(new OnClickListener() {
	        	
				@Override
				public void onClick(View v) {
							
					Intent intent = new Intent(MainActivity.this,Fare.class);
		    		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		    		 intent.putExtra("text", "n");
		    		MainActivity.this.startActivity(intent);
			}
		});
	        
	        menushare.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
							
					// Any exception while building or starting the share chooser is caught and
					// ignored, so the tap then does nothing.
					try
					{
					
					Intent i = new Intent(Intent.ACTION_SEND);
				     i.setType("text/plain");
				     i.putExtra(Intent.EXTRA_SUBJECT, "Train Searcher");
				     // The message is built from this text plus a store link made from
				     // getPackageName(), so it always points to the installed package.
				     String sAux = "\nI recommend you use Train Searcher a offline train timetable having features like. \n1. find trains between stations\n2. Live Train and PNR Status (Online/Offline) \n3. Seat Map for all Classes\n4. Fare \n and many more \n\n";
				     sAux = sAux + "https://play.google.com/store/apps/details?id="+getPackageName()+" \n\n";
			     	 i.putExtra(Intent.EXTRA_TEXT, sAux);
			     	 startActivity(Intent.createChooser(i, "choose one"));
			     	}
				     
					catch(Exception e)
					{
						
					}
			}
		});
	        
	        
	        Button menuratebtn = (Button) findViewById(R.id.menuratebtn);
	        menuratebtn.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
							
            		Intent intent = new Intent(Intent.ACTION_VIEW);
                	intent.setData(Uri.parse("market://details?id=" + getPackageName()));
                	startActivity(intent);
			}
		});
	        

	        
	        
	        Button menumoreappsbtn = (Button) findViewById(R.id.menumore);
	        menumoreappsbtn.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
							
				Intent intent = new Intent(Intent.ACTION_VIEW);
            	intent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer"));
            	startActivity(intent);
				
			}
		});
        
	        Button menucheckupdate = (Button) findViewById(R.id.menucheckupdate);
	        // Runs only the version check. It skips the four-day gate and does not store
	        // lastUpdateTime.
	        menucheckupdate.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
							
					if(isConnectingToInternet()){
						   new myAsyncTask().execute();
						   }
						   else
							   da.Show_Toast("Cannot connect to internet");
				
			}
		});
        
        
	        // Starts UpdateService directly, with no connectivity check and without the
	        // statusoftheday extra.
	        menuupdate.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					
					    Intent serviceIntent = new Intent(getBaseContext(), UpdateService.class);
					    startService(serviceIntent);
							
					
			}
		});
    	
    	
	       
	        
	      //promote code
	       if(isConnectingToInternet())
           {
			  // Starts during onCreate through menuinit, so finaldisc may be ready by the time the
			  // user presses back.
			  new myAsyncTaskPromote().execute();
			  
           }
    	
    }
    
  //promote code
    String finaldisc=null;
    /**
     * Together with finaldisc above, this holds the description and package name of the promoted
     * app chosen by myAsyncTaskPromote. It is read only by onBackPressed.
     */
    String finaluri;
    
    /**
     * Fetches the promoted-apps JSON off the main thread into the shared json field. Then, on the
     * main thread, it picks the first entry whose uri names a package that is not installed on
     * this device.
     */
    class myAsyncTaskPromote extends AsyncTask<Void, Void, Void> {

    	JSONParser jsonParser;
    	JSONArray products = null;
    	

		@Override
		protected void onPostExecute(Void result) {
		try {
			// A missing products key raises JSONException. A null json after a failed fetch raises
			// NullPointerException, which the second handler logs. In either case finaldisc keeps
			// its previous value.
			products = json.getJSONArray("products");
			
			
			for (int i = 0; i < products.length(); i++) {
   			 // Reading disc and uri first means an entry that lacks either one throws
   			 // JSONException, which ends the whole loop.
   			 JSONObject d = products.getJSONObject(i);
   			 // Storing each json item in variable
   d.getString("disc");
   String	urii=d.getString("uri");
   			 
   
   			
   // Example: with entries A (installed) and B (not installed), A is skipped and B's disc and uri
   // are stored. If every entry is installed, finaldisc stays null.
   if(!appInstalledOrNot(urii))
   {
	   finaldisc=d.getString("disc");
		finaluri=d.getString("uri");
		break;
   }

 }
		} catch (JSONException e) {
			e.printStackTrace();
		}catch(Exception e)
		  {
			Log.v("second ex", e.toString());
		  }
			
			
		
		}

		@Override
		protected void onPreExecute() {

		
			
			super.onPreExecute();
		}




		@Override
		protected Void doInBackground(Void... params) {

			jsonParser = new JSONParser();
			String base ="http://apps.example/irt/json/promote_apps.php";
			
			try
			{
			  // A failure here is only logged; json is left as it was, and onPostExecute still
			  // runs on it.
			  json = jsonParser.getJSONFromUrl(base);
			}
			catch (Exception e)
			{
				Log.v("http exc", e.toString());
			}
			return null;
		}
	  }
    
    
  //AutoUpdate checking Code
    class myAsyncTask extends AsyncTask<Void, Void, Void> {

    	/**
    	 * Reads the whole response body one byte at a time into a buffer that starts at 50 bytes
    	 * and grows as needed. The text is then parsed as the newest versionCode.
    	 */
    	@Override
        protected Void doInBackground(Void... params) {
        	// Cleared first so that an error from an earlier run does not carry over into this
        	// one.
        	threaderror=null;
        	try
        	{
            URL updateURL = new URL("http://data.example/appupdate/ver1.text");
            URLConnection conn = updateURL.openConnection();
            // Turns off the URLConnection cache, so each check fetches the file from the server
            // instead of reusing a stored copy.
            conn.setUseCaches(false);
            InputStream is = conn.getInputStream();
            BufferedInputStream bis = new BufferedInputStream(is);

            ByteArrayBuffer baf = new ByteArrayBuffer(50);
            int current = 0;
            while ((current = bis.read()) != -1) {
                baf.append((byte) current);
            }
            bis.close();

            //Convert the Bytes read to a String.
            final String s = new String(baf.toByteArray());

            //Get current Version Number
            
                curVersion = mcontext.getPackageManager().getPackageInfo(mcontext.getPackageName(), 0).versionCode;
          
            // Surrounding white space, such as a trailing newline, is dropped. Any other text
            // that is not a plain integer throws here and is stored in threaderror.
            newVersion = Integer.valueOf(s.trim());
        	}
        	catch(Exception e)
        	{
        		// If reading or parsing fails, newVersion keeps its value from an earlier run, or
        		// 0. threaderror makes onPostExecute show the error instead of comparing versions.
        		threaderror=e.toString();
        	}
            return null;
        }

    	@Override
    	protected void onPostExecute(Void result) {
    		super.onPostExecute(result);
    		try
    		{
    		// A failed check shows its error instead of the "latest Version" toast.
    		if(threaderror!=null)
    		{
    			da.Show_Toast(threaderror);
    		}
    		else if(newVersion>curVersion)
    		{

    		// Example: an installed versionCode of 12 and server text of 13 gives 13>12, so this
    		// dialog appears. A server value of 12 or lower gives the latest-version toast
    		// instead.
    		alertDialogBuilder.setTitle("New Update Found");
   alertDialogBuilder.setMessage("New Update is found Click Yes to update")
    			
        .setCancelable(true)
        .setNegativeButton("No",new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog,int id) {
        }
        })
        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				  Intent intent = new Intent(Intent.ACTION_VIEW);
                // Opens the store listing for the package id written in this string.
                intent.setData(Uri.parse("market://details?id=in.Galvelin.trainsearcher"));
                startActivity(intent);
			}
		});
 
			// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();
 
			// show it
		alertDialog.show();
    		}
    		else
    		{
    			da.Show_Toast("You have latest Version");
    		}
    		}catch(Exception e)
        	{
        	}
    		
 }
    	
    	@Override
    	protected void onPreExecute() {
    		super.onPreExecute();
    		
    	}
    	
    }
  
    	/**
    	 * Asks PackageManager for the package named by uri. getPackageInfo throws
    	 * NameNotFoundException when no such package is installed, which yields false.
    	 */
    	private boolean appInstalledOrNot(String uri) {
    		PackageManager pm = getPackageManager();
    		boolean app_installed = false;
    		try {
    			pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
    			app_installed = true;
    		}
    		catch (PackageManager.NameNotFoundException e) {
    			app_installed = false;
    		}
    		return app_installed ;
    		}
    	
}
