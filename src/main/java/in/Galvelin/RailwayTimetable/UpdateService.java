/*
 * Background service that asks a server for train changes since the last stored update date and
 * applies them to the local database. onStartCommand checks connectivity, starts updatecatdatabse
 * and prepares a notification. The task fetches JSON in doInBackground. Its onPostExecute adds
 * trains and their routes, deletes removed trains, counts each change in updatecount, and posts
 * the notification when the count is above zero. The adapter is closed and the service stops
 * itself at the end of that pass.
 */
package in.Galvelin.RailwayTimetable;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.IBinder;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateService extends Service {

	DatabaseAdapter da;
	Notification note;
	private final static int NOTIFY_ME_ID = 1337;
	NotificationManager mgr;
	JSONParser jParser = new JSONParser();
	JSONArray products = null;
	/**
	 * Counts added and deleted entries in one run; it is reset when a run starts and shown in the
	 * final notification text.
	 */
	int updatecount;
	String servicetype, catname,statusofday;

	@Override
	public IBinder onBind(Intent arg0) {
		// The service is only started, never bound.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		
		da = new DatabaseAdapter(this);
		da.Show_Toast("Service Started");
		// When no network is connected, no fetch starts and no notification is prepared.
		if (isConnectingToInternet()) {
			this.updatecount=0;
			da = new DatabaseAdapter(this);
			da.Show_Toast("Service Started");
			//Execute the first Task that is to send Data to server and get latest update.
			new updatecatdatabse().execute();
			
			// mgr and note are assigned after execute, but onPostExecute runs on the main thread
			// only after onStartCommand returns, so both exist by the time it uses them.
			mgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			note = new Notification(R.drawable.ic_launcher, "Updateds Trains",System.currentTimeMillis());
			
			Intent iv = new Intent(UpdateService.this, MainActivity.class);
			iv.putExtra("acttype", "new");
			PendingIntent i = PendingIntent.getActivity(UpdateService.this, 0, iv, 0);
			/* Before we continue we need to set the notification's flags
				* and its content view
			*/
			
			note.setLatestEventInfo(UpdateService.this, "Updating Trains","Retriving Latest Trains from out Servers", i);
			// Auto-cancel clears the notification once the user taps it.
			note.flags |= Notification.FLAG_AUTO_CANCEL;
		}
		// With START_NOT_STICKY, the system does not restart the service if its process is killed.
		return START_NOT_STICKY;
	}

	
	public void onDestroy() {
		
		super.onDestroy();
	}

	@SuppressWarnings("deprecation")
	public boolean isConnectingToInternet() {

		// Returns true as soon as any network reports CONNECTED; a null manager or a null network
		// list counts as offline.
		ConnectivityManager connectivity = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}

	class updatecatdatabse extends AsyncTask<String, String, String> {

		JSONObject json;
		/**
		 * Counts route rows with dist 0 for the current train; rows are stored only while it
		 * equals 2.
		 */
		int repeatflag=1;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... args) {

			// The stored last-update date goes to the server as the udate GET parameter.
			String updatedate = da.getupdatedate();
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			
			// building a call to server and sending the date of last update to
			// check for the updates
			params.add(new BasicNameValuePair("udate", updatedate));

			try {
				// getting the JSON object from the server
				json = jParser.makeHttpRequest(
						"http://railway-updates.example/irt/json/updatestatus.php",
								"GET", params);
				
			} catch (Exception e) {
				
				// After a failed request json stays null, so onPostExecute hits an exception,
				// updates nothing and posts no notification.
				Log.v("http exc", e.toString());
			}

			return null;
		}

		protected void onPostExecute(String file_url) {

			try {
				JSONObject c = null;
				// Each addedtrains entry carries a train_table array and a route_table array for
				// one train.
				products = json.getJSONArray("addedtrains");

				// looping through all products
				for (int i = 0; i < products.length(); i++) {
					updatecount++;
					repeatflag=1;
					Log.v("Ucount",Integer.toString(updatecount));
					c = products.getJSONObject(i);

					JSONArray train_table = c.getJSONArray("train_table");
					if (train_table != null) {
						for (int i1 = 0; i1 < train_table.length(); i1++) {
							JSONObject innerElem = train_table.getJSONObject(i1);
							if (innerElem != null) {
								String coachname = innerElem.getString("coachname");
								// Coach lists arrive separated by "}-{" and are stored with "|"
								// between entries.
								coachname=coachname.replace("}-{", "|");
								String coachtype = innerElem.getString("coachtype");
								coachtype=coachtype.replace("}-{","|");

								da.addtrain(innerElem.getString("trainNo"),
										innerElem.getString("trainName"),
										innerElem.getInt("sun"),
										innerElem.getInt("mon"),
										innerElem.getInt("tue"),
										innerElem.getInt("wed"),
										innerElem.getInt("thu"),
										innerElem.getInt("fri"),
										innerElem.getInt("sat"),
										innerElem.getString("udate"),
										innerElem.getInt("pantry"),
										innerElem.getString("class"),
										innerElem.getString("ftype"),
										innerElem.getString("ttype"),
										innerElem.getInt("special"),
										innerElem.getString("returntrain"),coachname,coachtype);
							}
						}

					}

					JSONArray route_table = c.getJSONArray("route_table");

					if (route_table != null) {
						for (int i1 = 0; i1 < route_table.length(); i1++) {
							JSONObject innerElem = route_table.getJSONObject(i1);

							if (innerElem != null) {
								// The counter starts at 1 for each train and rises at each dist-0
								// row, so only rows from the first dist-0 row up to the next one
								// are stored. For dists 0, 50, 120, 0, 50, the first three are
								// kept.
								if (innerElem.getInt("dist") == 0)
									repeatflag++;


									if (repeatflag == 2) {
										String arrival = innerElem.getString("arrival");
										// Arrival times are stored with ':' in place of '.'; for
										// example, "10.30" becomes "10:30".
										arrival = arrival.replace(".", ":");
										String sname = innerElem.getString("stationName").trim();
										String scode = innerElem.getString("stationCode").trim();

										da.addroutetable(arrival, innerElem.getInt("halt"),
												innerElem.getInt("dist"),scode, sname,
												innerElem.getString("trainNo"), innerElem.getInt("datePlus"));

											}
									}
							}
						}
					}
				products = json.getJSONArray("deletedtrains");
				// looping through all deleted trains
				for (int i = 0; i < products.length(); i++) {
					// Each listed deletion is counted even when the train is not in the local
					// database.
					updatecount++;
					JSONObject d = products.getJSONObject(i);
					if(da.iftrainthere(d.getString("trainNO"))) {
						da.deletetrain(d.getString("trainNO"));
					}
				}
				}			 
				catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}

            // The notification is posted only when something was added or listed as deleted.
            if(updatecount>0) {
                Intent pind = new Intent(getApplicationContext(), MainActivity.class);
                pind.putExtra("acttype", "new");
                PendingIntent i = PendingIntent.getActivity(getApplicationContext(), 0, pind, 0);
                note.setLatestEventInfo(getApplicationContext(), "Updated Trains", updatecount + " trains updated", i);
                note.flags |= Notification.FLAG_AUTO_CANCEL;
                mgr.notify(NOTIFY_ME_ID, note);
            }

			// The adapter is closed and the service stops after every run, whether parsing
			// succeeded or not.
			da.close();
			stopSelf();
		}
	}

}
