/*
 * Serves a railway timetable app from a SQLite file that ships in the app's assets: it copies that
 * file into app storage and reads trains, stations, routes, fares, favourites and the last
 * searched route from it. Each query method opens the file through openDB, which points the shared
 * db field at a new handle. Most single-value lookups close that handle before returning, but
 * methods that return a Cursor leave it open, so the caller owns both the cursor and the open
 * database until close() is called. Timetable searches combine two cursors whose weekday filters
 * depend on fields set by setweekdays. Write methods replace trains, append route stops and keep
 * favourites.
 */
package in.Galvelin.RailwayTimetable;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;
import android.widget.Toast;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class DatabaseAdapter extends SQLiteOpenHelper {
   /**
    * Directory part of the database file path; every open, copy and check joins it directly to
    * DB_NAME with no separator added.
    */
   String DB_PATH; 
   /**
    * File name used both for the asset that is copied and for the copy in app storage, and also
    * passed to the helper's constructor.
    */
   static  String DB_NAME="ODB.sqlite";
   /**
    * Handle that the most recent openDB call opened; each later openDB call replaces it, so two
    * open calls in a row leave only the second handle reachable here.
    */
   SQLiteDatabase db;
   private final Context mContext;
   /**
    * Result list shared by Get_Trains and Get_Station_Trains; they return this same instance, so
    * the next call to either clears a list the caller may still hold.
    */
   private final ArrayList<data> data_list= new ArrayList<data>();
   /**
    * Text of the last exception raised while copying the asset database, also shown in a toast.
    */
   String err;
   /**
    * App version code, compared with the dbver value stored in the copied file to decide whether
    * the copy is current; it stays 0 if the package lookup fails.
    */
   public int dbv;
   
  public DatabaseAdapter(Context context) {
	super(context, DB_NAME, null, 1);
    this.mContext = context;
    try {
		// The version code must be read before createDB runs, because checkDB compares it with the
		// value stored in the database.
		dbv = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
	} catch (PackageManager.NameNotFoundException e) {
		e.printStackTrace();
	}
    DB_PATH = mContext.getFilesDir().getPath();
    // Runs in the constructor, so creating an adapter can copy the whole asset file on the calling
    // thread the first time or after a version change.
    createDB();
  } 

  /**
   * Weekday column names read by the day-filtered queries: same is the chosen day and m1 to m4 are
   * the one to four days before it; they keep their previous values (null at first) until
   * setweekdays matches a day.
   */
  String m1,m2,m3,m4,same;
 
  
  /**
   * Returns one entry per train row, formed as trainNO, a space, a newline, a space and trainName,
   * so train "123" named "X" gives "123 \n X"; the array is sized from the cursor count, so an
   * empty table gives an empty array.
   */
  public String[] gettrainandno() 
  {
	  String item,item1;
	  String selectQuery = "SELECT * FROM train_table";
	  openDB();
	  Cursor cursor = db.rawQuery(selectQuery, null);
	  String []s = new String[cursor.getCount()];
int i=0;
	  if (cursor.moveToFirst()) {
		      do { 
		    	  
		    	  item=cursor.getString(cursor.getColumnIndex("trainNO"));
		    	  item1=cursor.getString(cursor.getColumnIndex("trainName"));
		    	  s[i++]=item+" \n "+item1;
		      } while (cursor.moveToNext());

	       }
	  cursor.close();
	  close();
	 return s;
	             }
  
  /**
   * Lists every station as "code - name", so code "ABC" with name "Alpha" gives "ABC - Alpha";
   * getstatandcode gives the reverse order.
   */
  public String[] getstatandcode1() 
  {
	  String item,item1;
	  String selectQuery = "SELECT stationName,stationCode FROM station_table";
	  openDB();
	  Cursor cursor = db.rawQuery(selectQuery, null);
	  String []s = new String[cursor.getCount()];
int i=0;
	  if (cursor.moveToFirst()) {
		      do { 
		    	  
		    	  item=cursor.getString(cursor.getColumnIndex("stationName"));
		    	  item1=cursor.getString(cursor.getColumnIndex("stationCode"));
		    	  s[i++]=item1+" - "+item;
		      } while (cursor.moveToNext());

	       }
	  cursor.close();
	  close();
	 return s;
	             }
  
  /**
   * Lists every station as "name - code", so name "Alpha" with code "ABC" gives "Alpha - ABC".
   */
  public String[] getstatandcode() 
  {
	  String item,item1;
	  String selectQuery = "SELECT stationName,stationCode FROM station_table";
	  openDB();
	  Cursor cursor = db.rawQuery(selectQuery, null);
	  String []s = new String[cursor.getCount()];
int i=0;
	  if (cursor.moveToFirst()) {
		      do { 
		    	  
		    	  item=cursor.getString(cursor.getColumnIndex("stationName"));
		    	  item1=cursor.getString(cursor.getColumnIndex("stationCode"));
		    	  s[i++]=item+" - "+item1;
		      } while (cursor.moveToNext());

	       }
	  cursor.close();
	  close();
	 return s;
	             }
  
  /**
   * Returns the _id of the last station row whose name matches exactly, or 0 when none matches.
   */
  public int getstatanid(String sname)
  {
	  int item=0,i=0;
	  String selectQuery = "SELECT * FROM station_table where stationName=?";
	  openDB();
	  Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(sname)});
	

		  if (cursor.moveToFirst()) {
		      do { 
		    	  item=cursor.getInt(cursor.getColumnIndex("_id"));
		    	  i++;
		       
		      } while (cursor.moveToNext());

	       }
		  cursor.close();
		  close();
		 return item;
		         }
  
  /**
   * Returns the dist value of the train's stop at the named station, joining route rows to
   * stations and trains; it is 0 when the train has no such stop, and the last row wins if several
   * match.
   */
  public double getdist(String trainno,String sname)
  {
	  double item=0;
	  String selectQuery = "select dist from route_table left join station_table on route_table.stationId=station_table._id left join train_table on route_table.trainId=train_table._id where stationName=? and trainNO=?";
	  openDB();
	  Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(sname), String.valueOf(trainno)});
	
		  if (cursor.moveToFirst()) {
		      do { 
		    	  item=cursor.getDouble(cursor.getColumnIndex("dist"));
		       
		      } while (cursor.moveToNext());
	       }
		  cursor.close();
		  close();
		 return item;
		         }
  
  
  
  /**
   * Returns every route stop at the named station with the station and train columns joined in,
   * ordered by arrival time; the name is bound twice, once for the inner and once for the outer
   * filter. The database stays open for the returned cursor.
   */
  public Cursor getalltrainfromstationcursor(String StationName){
	  String selectQuery="select * from (select * from route_table left join station_table on route_table.stationId=station_table._id left join train_table  on route_table.trainId=train_table._id where station_table.stationName=? order by route_table.arrival) where stationName=?";
	                openDB();
					Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(StationName), String.valueOf(StationName)});
					 return cursor;
  }

  // Sets the weekday columns to check for departures on the given day and up to four days before it
public void setweekdays(String wd)
  {
	  // The checks are separate ifs, not else-ifs, but the values differ so at most one branch
	  // runs; for "wed" the fields become wed, tue, mon, sun and sat, so the day filter built from
	  // them accepts wed with datePlus 1, tue with datePlus 2 and so on up to sat with datePlus 5.
	  if(wd.equals("mon"))
	  {
		  same="mon";
		  m1="sun";
		  m2="sat";
		  m3="fri";
		  m4="thu";
	  }
	  if(wd.equals("tue"))
	  {
		  same="tue";
		  m1="mon";
		  m2="sun";
		  m3="sat";
		  m4="fri";
	  }
	  if(wd.equals("wed"))
	  {
		  same="wed";
		  m1="tue"; 
		  m2="mon"; 
		  m3="sun";
		  m4="sat";
	  }
	  if(wd.equals("thu"))
	  {
		  same="thu";
		  m1="wed";
		  m2="tue"; 
		  m3="mon";
		  m4="sun";
	  }
	  if(wd.equals("fri"))
	  {
		  same="fri";
		  m1="thu";
		  m2="wed"; 
		  m3="tue";
		  m4="mon";
	  }
	  if(wd.equals("sat"))
	  {
		  same="sat";
		  m1="fri"; 
		  m2="thu";
		  m3="wed"; 
		  m4="tue";
	  }
	  if(wd.equals("sun"))
	  {
		  same="sun";
		  m1="sat"; 
		  m2="fri"; 
		  m3="thu"; 
		  m4="wed";
	  }  
  }
  
  
  /**
   * Returns one row per train that stops at both station codes, taken from that train's later
   * stop, with the train columns joined in. The database stays open for the returned cursor.
   */
  public Cursor getalldata(String from,String to,String weekday){
	  String selectQuery;
	  if(weekday.equals("n"))
	  {
		   // GROUP BY trainId with HAVING COUNT(*) > 1 keeps trains that call at both stations,
		   // and max(_id) takes each train's later row of the two. The outer filter then keeps
		   // the trains whose later row is the destination. "n" means no weekday filter, and
		   // arguments are bound as from, to, to.
		   selectQuery="select * from (select *, max(route_table._id) from route_table left join station_table on route_table.stationId=station_table._id left join train_table  on route_table.trainId=train_table._id where station_table.stationCode in(?,?) GROUP BY route_table.trainId HAVING COUNT(*) > 1 order by route_table._id) where stationCode=? ";
	  }
	  else
	  {
		  // The day fields must be set before the query string is built, because their values are
		  // written straight into the SQL as column names.
		  setweekdays(weekday);
		  selectQuery="select * from (select *, max(route_table._id) from route_table left join station_table on route_table.stationId=station_table._id left join train_table  on route_table.trainId=train_table._id where station_table.stationCode in(?,?) GROUP BY route_table.trainId HAVING COUNT(*) > 1 order by route_table._id) where stationCode=? and ((" +same+"=1 and datePlus=1) or ("+m1+"=1 and datePlus=2) or ("+m2+"=1 and datePlus=3) or ("+m3+"=1 and datePlus=4) or ("+m4+"=1 and datePlus=5))";
	 } 
	  Log.v("Get alldata Cursor",selectQuery);
	  openDB();
	  // Three arguments fill the two placeholders of the IN list and then the outer stationCode
	  // filter, which is why "to" appears twice.
	  Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(from), String.valueOf(to), String.valueOf(to)});
	  return cursor;
  }
  
   /**
    * Returns the arrival time at the "from" station for trains whose group row is at the
    * destination, matched by station name rather than code; the day filter reads the fields from
    * whatever setweekdays call ran last, since this method does not call it.
    */
   public Cursor getarrivalcursor(String from,String to,String weekday){
	                 String selectQuery;
	                 if(weekday.equals("n"))
	                	 selectQuery="select arrival from route_table left join station_table on route_table.stationId=station_table._id where stationName=? and trainId in (select trainId from (select * from route_table left join station_table on route_table.stationId=station_table._id left join train_table  on route_table.trainId=train_table._id where station_table.stationName=? or station_table.stationName=? GROUP BY route_table.trainId HAVING COUNT(*) > 1 order by route_table._id) where stationName=?)";
	 		          else
	 		        	 selectQuery="select arrival from route_table left join station_table on route_table.stationId=station_table._id where stationName=? and trainId in (select trainId from (select * from route_table left join station_table on route_table.stationId=station_table._id left join train_table  on route_table.trainId=train_table._id where station_table.stationName=? or station_table.stationName=? GROUP BY route_table.trainId HAVING COUNT(*) > 1 order by route_table._id) where stationName=? and ((" +same+"=1 and datePlus=1) or ("+m1+"=1 and datePlus=2) or ("+m2+"=1 and datePlus=3) or ("+m3+"=1 and datePlus=4) or ("+m4+"=1 and datePlus=5)))";
	 		                openDB();
							// Arguments are consumed in order: the outer station filter (from),
							// the two names in the inner OR (to, from), then the filter on the
							// group row (to).
							Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(from), String.valueOf(to), String.valueOf(from), String.valueOf(to)});
							 return cursor; 
	  } 
  
   /**
    * Returns arrival, halt and datePlus of the origin stop for the same set of trains as
    * getalldata, so Get_Trains can read origin timing alongside destination data; matching uses
    * station codes.
    */
   public Cursor gethaltcursor(String from,String to,String weekday){
	   String selectQuery;
	   if(weekday.equals("n"))
		   selectQuery="select arrival,halt,datePlus from route_table left join station_table on route_table.stationId=station_table._id where stationCode=? and trainId in (select trainId from (select *, max(route_table._id) from route_table left join station_table on route_table.stationId=station_table._id left join train_table  on route_table.trainId=train_table._id where station_table.stationCode=? or station_table.stationCode=? GROUP BY route_table.trainId HAVING COUNT(*) > 1 order by route_table._id) where stationCode=? )";
	   else
		   selectQuery="select arrival,halt,datePlus from route_table left join station_table on route_table.stationId=station_table._id where stationCode=? and trainId in (select trainId from (select *, max(route_table._id) from route_table left join station_table on route_table.stationId=station_table._id left join train_table  on route_table.trainId=train_table._id where station_table.stationCode=? or station_table.stationCode=? GROUP BY route_table.trainId HAVING COUNT(*) > 1 order by route_table._id) where stationCode=? and ((" +same+"=1 and datePlus=1) or ("+m1+"=1 and datePlus=2) or ("+m2+"=1 and datePlus=3) or ("+m3+"=1 and datePlus=4) or ("+m4+"=1 and datePlus=5)))";
	                     openDB();
	                     Log.v("Get Halt Cursor",selectQuery);
					// The first argument selects origin-station rows, the middle two build the
					// pair for the grouping, and the last keeps trains whose later stop is the
					// destination.
					Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(from), String.valueOf(to), String.valueOf(from), String.valueOf(to)});
					 return cursor; 
 } 
  
     /**
      * Fills the same data_list as Get_Trains, using arrival for both arrival and reach and
      * datePlus for both day offsets. Exceptions are swallowed.
      */
     public ArrayList<data> Get_Station_Trains( String from ){
		// The list is cleared first because it is the shared data_list field; if the query throws,
		// the cleared or partly filled list is still returned.
		data_list.clear();
		try {
			Cursor alldatacursor = getalltrainfromstationcursor(from);
			
				if (alldatacursor.moveToFirst()) {
				      do {
				    	  data datav = new data();
				    	  datav.setID(alldatacursor.getInt(alldatacursor.getColumnIndex("_id")));
				    	  datav.set_trainno(alldatacursor.getString(alldatacursor.getColumnIndex("trainNO")));
				    	  // The station cursor has one datePlus column, so both day offsets get
				    	  // the same value here, as both times get arrival below.
				    	  datav.set_dateplus(alldatacursor.getInt(alldatacursor.getColumnIndex("datePlus")));
				    	  datav.set_arrivaldateplus(alldatacursor.getInt(alldatacursor.getColumnIndex("datePlus")));
				    	  datav.set_halt(alldatacursor.getInt(alldatacursor.getColumnIndex("halt")));
				    	  datav.set_dist(alldatacursor.getString(alldatacursor.getColumnIndex("dist")));
				    	  datav.set_trainname(alldatacursor.getString(alldatacursor.getColumnIndex("trainName")));
				    	  datav.set_arrival(alldatacursor.getString(alldatacursor.getColumnIndex("arrival")));
				    	  datav.set_reach(alldatacursor.getString(alldatacursor.getColumnIndex("arrival")));
				    	  datav.set_stationCode(alldatacursor.getString(alldatacursor.getColumnIndex("stationCode")));
				    	  datav.set_stationName(alldatacursor.getString(alldatacursor.getColumnIndex("stationName")));
				    	  datav.set_sun(alldatacursor.getInt(alldatacursor.getColumnIndex("sun")));
				    	  datav.set_mon(alldatacursor.getInt(alldatacursor.getColumnIndex("mon")));
				    	  datav.set_tue(alldatacursor.getInt(alldatacursor.getColumnIndex("tue")));
				    	  datav.set_wed(alldatacursor.getInt(alldatacursor.getColumnIndex("wed")));
				    	  datav.set_thu(alldatacursor.getInt(alldatacursor.getColumnIndex("thu")));
				    	  datav.set_fri(alldatacursor.getInt(alldatacursor.getColumnIndex("fri")));
				    	  datav.set_sat(alldatacursor.getInt(alldatacursor.getColumnIndex("sat")));
				    	data_list.add(datav);
				      } while (alldatacursor.moveToNext());
				}
		  // The cursor is closed before close() so the database handle that
		  // getalltrainfromstationcursor left open is released along with it.
		  alldatacursor.close();
		  close();
		
	} catch (Exception e) {
	}
		return data_list;
	}
     
    
     
     
	/**
	 * Pairs each destination row from getalldata with the origin row from gethaltcursor in the
	 * same position, builds a day-of-week string and a travel time, and fills data_list; any
	 * exception ends the work and returns what was added so far.
	 */
	public ArrayList<data> Get_Trains( String from , String to , String weekday ){
		data_list.clear();
		try {
			// getalldata has to be called before gethaltcursor because only getalldata sets the
			// day fields that the halt query reads. gethaltcursor opens the database again, so
			// the handle of the first query is kept to be closed as well.
			Cursor alldatacursor = getalldata(from, to, weekday);
			SQLiteDatabase alldatadb = db;
			Cursor haltcursor    = gethaltcursor(from, to, weekday);
			
				// Both cursors must have at least one row; the loop then moves them together, so
				// the two queries must list the same trains in the same order for each pair to
				// describe one train.
				if (alldatacursor.moveToFirst() && haltcursor.moveToFirst() ) {
					
				      do {
				    	  // Builds seven fixed-width slots, Sunday first; a train running Sunday
				    	  // and Wednesday gives " Sun  ---  ---  Wed  ---  ---  --- ".
				    	  String daystring="";
				    	  if(alldatacursor.getInt(alldatacursor.getColumnIndex("sun"))==1)
				    		  daystring+=" Sun ";
				    	  else
				    		  daystring+=" --- ";
				    	  if(alldatacursor.getInt(alldatacursor.getColumnIndex("mon"))==1)
				    		  daystring+=" Mon ";
				    	  else
				    		  daystring+=" --- ";
				    	  if(alldatacursor.getInt(alldatacursor.getColumnIndex("tue"))==1)
				    		  daystring+=" Tue ";
				    	  else
				    		  daystring+=" --- ";
				    	  if(alldatacursor.getInt(alldatacursor.getColumnIndex("wed"))==1)
				    		  daystring+=" Wed ";
				    	  else
				    		  daystring+=" --- ";
				    	  if(alldatacursor.getInt(alldatacursor.getColumnIndex("thu"))==1)
				    		  daystring+=" Thu ";
				    	  else
				    		  daystring+=" --- ";
				    	  if(alldatacursor.getInt(alldatacursor.getColumnIndex("fri"))==1)
				    		  daystring+=" Fri ";
				    	  else
				    		  daystring+=" --- ";
				    	  if(alldatacursor.getInt(alldatacursor.getColumnIndex("sat"))==1)
				    		  daystring+=" Sat ";
				    	  else
				    		  daystring+=" --- ";
				    	  String  _trainno = alldatacursor.getString(alldatacursor.getColumnIndex("trainNO"));
						  int 	  _dateplus = alldatacursor.getInt(alldatacursor.getColumnIndex("datePlus"));
						  // Origin-side values come from the halt cursor and destination-side
						  // values from the all-data cursor, so the time difference below runs
						  // from arrival at the origin to arrival at the destination.
						  int 	  _arrivaldateplus = haltcursor.getInt(haltcursor.getColumnIndex("datePlus"));
				    	  int     _halt = haltcursor.getInt(haltcursor.getColumnIndex("halt"));
				    	  String _trainname = alldatacursor.getString(alldatacursor.getColumnIndex("trainName"));
				    	  String _class= alldatacursor.getString(alldatacursor.getColumnIndex("class"));
				    	  String _pantry = alldatacursor.getString(alldatacursor.getColumnIndex("pantry"));
				    	  // Only the exact string "1" counts as a pantry; a null value counts as none.
				    	  if("1".equals(_pantry))
				    		  _pantry="Yes";
				    	  else
				    		  _pantry="No"; 
				    	  
				    	  // _arrival is the time at the origin, _reach the time at the
				    	  // destination; both are expected as hours and minutes, because ":00" is
				    	  // appended to make them fit the yyyy-MM-dd HH:mm:ss pattern.
				    	  String _arrival = haltcursor.getString(haltcursor.getColumnIndex("arrival"));				    	  
				    	  String _reach = alldatacursor.getString(alldatacursor.getColumnIndex("arrival"));
				    	  String _stationName  = alldatacursor.getString(alldatacursor.getColumnIndex("stationName"));
				    	 
				    	  String adate=null,rdate=null;
				    	  
				    	  // When both stops fall on the same day offset, both times are placed on
				    	  // one fixed day, so 10:15 and 14:40 give a difference of 4 hours 25
				    	  // minutes.
				    	  if(_arrivaldateplus==_dateplus){
				    		  adate="2013-11-11"+" "+_arrival+":00";
				    		  rdate="2013-11-11"+" "+_reach+":00";
				    	  }
				    	  // For a later destination day, each offset plus 10 becomes the day of
				    	  // the month; offsets 1 and 2 give days 11 and 12, adding one whole day
				    	  // to the difference. If the origin offset is larger, both strings stay
				    	  // null, parsing throws and the timer is left unset.
				    	  if(_arrivaldateplus<_dateplus){
				    		  int a=_arrivaldateplus+10,r=_dateplus+10;
				    		  adate="2013-11-"+Integer.toString(a)+" "+_arrival+":00";
				    		  rdate="2013-11-"+Integer.toString(r)+" "+_reach+":00";  
				    	  }
				    	  
				    	  data cnt =new data();
				    	  cnt.set_trainno(_trainno);
				    	  cnt.set_dateplus(_dateplus);
				    	  cnt.set_arrivaldateplus(_arrivaldateplus);
				    	  cnt.set_halt(_halt);
				    	  cnt.set_trainname(_trainname);
				    	  cnt.set_arrival(_arrival);
				    	  cnt.set_reach(_reach);
				    	  cnt.set_stationName(_stationName);
				    	  cnt.set_pantry(_pantry);
				    	  cnt.set_class(_class);
				    	 try{ 
				    	  cnt.set_timer(gettimeDiff(adate,rdate));
				    	  }catch(Exception e){
				    		  
				    	  }
				    	  cnt.set_days(daystring);
				    	  // Rows are appended to the data_list field, which each call clears first.
				    	  data_list.add(cnt);
				      } while (alldatacursor.moveToNext() && haltcursor.moveToNext());
		}
		
		 // Both cursors are closed before their databases, and the first handle is closed through
		 // alldatadb because the second openDB call replaced the db field.
		 alldatacursor.close();
		 haltcursor.close();
		 alldatadb.close();
		 close();
		} catch (Exception e) {
		}
		return data_list;
    }
	
	
	/**
	 * Returns the time from the first timestamp to the second as text such as "1 day 2 hour 5 min
	 * "; zero-valued parts are dropped, so an equal or earlier second time gives an empty string,
	 * and a parse failure is thrown to the caller.
	 */
	String gettimeDiff(String time,String curTime) throws ParseException{
		  SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		  Date curDate = formatter.parse(curTime);
		  Date oldDate=formatter.parse(time);
		 
		  
		 
		  //Milliseconds
		  long difference = curDate.getTime()-oldDate.getTime() ;
		  // Splits the millisecond difference into whole days, then hours and minutes from what
		  // remains; 93,900,000 ms gives 1 day, 2 hours and 5 minutes.
		  int days = (int) (difference / (1000*60*60*24));
		  int hours = (int) ((difference - (1000*60*60*24*days)) / (1000*60*60));
		  int min = (int) (difference - (1000*60*60*24*days) - (1000*60*60*hours)) / (1000*60); 
		  String tt = "";

		  if(days > 0)
		     tt +=  days + " day ";
		  if(hours > 0)
		     tt += hours + " hour ";
		  if(min > 0)
		     tt += min + " min ";
		  
		 
		    return tt;
		    

		}
    
  
  /**
   * Returns the train_table row for the train number; the database stays open for the returned
   * cursor.
   */
  public Cursor getraincursor(String trainno) { 
	  String selectQuery="select * from train_table where trainNO=?";
     openDB();
      
    Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(trainno)});
  
	return cursor;
  } 
  
  /**
   * Returns every route stop of the train with station and train columns joined in, leaving the
   * database open for the cursor.
   */
  public Cursor getdcursor(String trainno) { 
	  	  String selectQuery="select * from route_table left join station_table on route_table.stationId=station_table._id left join train_table  on route_table.trainId=train_table._id where train_table.trainNO=?";
	  	openDB();
	  	  Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(trainno)});
	  	 return cursor; 
  }
  
  /**
   * With r true, returns the stops of other trains that share this train's name but have a
   * different number; with r false it matches the single-train overload.
   */
  public Cursor getdcursor(String trainno,String trainName, boolean r){
	 
	  
	  String s;
	  String[] args;
	  if(r) {
		  s = "select * from route_table left join station_table on route_table.stationId=station_table._id left join train_table  on route_table.trainId=train_table._id where train_table.trainNO!=? and trainName=?"; 
		  args = new String[]{String.valueOf(trainno), String.valueOf(trainName)};
	  } else {
		  s = "select * from route_table left join station_table on route_table.stationId=station_table._id left join train_table  on route_table.trainId=train_table._id where train_table.trainNO=?"; 
		  args = new String[]{String.valueOf(trainno)};
	  }
	 openDB();
	Cursor cursor = db.rawQuery(s, args);
	return cursor;
} 
	
  /**
   * Shows a long toast with the adapter's context; used for first-start and copy messages.
   */
  public void Show_Toast(String msg) {
	  Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
	 } 
  
  /**
   * Copies the bundled database only when checkDB reports no usable copy with a matching version.
   */
  public void createDB(){
	  boolean dbExist = checkDB();
	  if (!dbExist){
		  Show_Toast("Welcome. We are Setting up for First Start...");
		  // Opening the helper's database before copying is needed for the helper's own file to
		  // exist; the timetable file itself is written to DB_PATH + DB_NAME by copyDB.
		  this.getReadableDatabase();
		  try {
	    	  copyDB();
	    	  } catch(Exception e){
	    		  err=e.toString();
	    	      Show_Toast(err);
	    	  }
	      }
	  }

  /**
   * Streams the asset file into app storage in 1024-byte chunks, replacing any file already at
   * that path; a read or write failure is thrown to createDB, which shows it.
   */
  private void copyDB() throws IOException{
	  InputStream dbInput = mContext.getAssets().open(DB_NAME);
	  String outFile = DB_PATH + DB_NAME;
	  OutputStream dbOutput = new FileOutputStream(outFile);
	  byte[] buffer = new byte[1024];
	    int length;
	    // The loop stops when read returns 0 or less; -1 marks the end of the asset stream.
	    while ( (length = dbInput.read(buffer))>0 ){
	    	dbOutput.write(buffer, 0, length);
	    	}
	    dbOutput.flush();
	    dbOutput.close();
			dbInput.close();
	    Show_Toast("We are Ready to use...");
			}

  // The bundled database is valid only if its stored version matches the app's version code
  private boolean checkDB(){
    // Any failure, such as a missing file or missing db_information table, is caught and leaves
    // the result false, so the asset is copied again.
    boolean chk=false;
    try{
	    String outFile = DB_PATH + DB_NAME;
	    // Opened read-only and closed before returning, so this check does not hold the file that
	    // copyDB is about to overwrite.
	    SQLiteDatabase check = SQLiteDatabase.openDatabase(outFile, null, SQLiteDatabase.OPEN_READONLY);
	 if(check !=null){
		 int ver=0;
     Cursor r=check.rawQuery("Select dbver from db_information", null);
	 if(r.moveToFirst()){
			do{
				ver=r.getInt(r.getColumnIndex("dbver"));
			}while(r.moveToNext());
		}
	 r.close();
	 check.close();
	 // When several dbver rows exist, the last one read is compared; a mismatch, including a
	 // version code of 0 from a failed package lookup, causes a fresh copy.
	 if(this.dbv==ver)
		 chk=true;
     else{
     // The stale file is deleted before false is returned, so the copy that follows starts from a
     // new file.
     mContext.deleteDatabase(DB_PATH+DB_NAME);
     chk=false;
    }
     
	  }
    }catch(Exception e){}
	return chk;
  }
  
  /**
   * Opens the copied file read-write and stores the handle in db; callers that want only one open
   * handle call close() first, since the old handle is not closed here.
   */
  public void openDB(){
      // The two flags are separate bits, so adding them equals OR-ing them; with no read-only flag
      // the file opens read-write and is created empty if missing.
      db = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS + SQLiteDatabase.CREATE_IF_NECESSARY);
  }

  /**
   * Closes the handle from the last openDB as well as any database the helper itself holds, such
   * as the one opened by getReadableDatabase in createDB.
   */
  @Override
  public synchronized void close(){
      if(db != null)
          db.close();
      super.close();
  }

	/**
	 * Schema creation and upgrades are left empty because the schema arrives with the copied asset
	 * file.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}
    
  /**
   * Returns the greatest udate value in train_table, compared as text under SQLite ordering, or
   * null when the table is empty.
   */
  public String getupdatedate(){
	  close();
	  openDB();
	  String date=null;
	 Cursor r=db.rawQuery("select udate from train_table order by udate desc limit 1", null);
	 if(r.moveToFirst()){
		do{
			date=r.getString(r.getColumnIndex("udate"));
		}while(r.moveToNext());
	  }
	 r.close();
	 db.close();
	 close();
	  return date;
  }
  
  /**
   * Reports whether any train row has this number; unlike most lookups it leaves the database
   * open, which the close() at the start of the next method releases.
   */
  public boolean iftrainthere(String trainno){
	  close();
	openDB();	  
	String selectQuery = "select 1 from train_table where trainNO=?";
	Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(trainno)});
	boolean there = (cursor.getCount() > 0);
	cursor.close();
    return there;
 }
  
  public boolean ifstationthere(String code){
	  close();
	openDB();	  
	String selectQuery = "select 1 from station_table where stationCode=?";
	Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(code)});
	boolean there = (cursor.getCount() > 0);
	  cursor.close();
      return there; 
  }
  
  /**
   * Route rows are deleted first because their subquery finds the train's _id through the train
   * row, which must still exist; deleting the train first would leave its route rows behind.
   */
  public void deletetrain(String trainno){
  close();
  openDB();
  db.execSQL("delete from route_table where trainId =(select _id from train_table where trainNO = ? )  ;", new Object[]{String.valueOf(trainno)});
  db.execSQL("delete from train_table where trainNO = ? ;", new Object[]{String.valueOf(trainno)});
  close();
  }

  /**
   * Stores a train after deleting any existing train and route rows with the same number, so
   * calling it again replaces the train and its routes must be added again.
   */
  public void addtrain(String trainNO , String trainName, int sun, int mon, int tue, int wed, int thu, int fri, int sat, String udate , int pantry , String c,String ftype,String ttype,int Special,String returntrain,String coachname,String coachtype ) {
  
	  if(iftrainthere(trainNO)){
	  
	deletetrain(trainNO);
	  }
	  
	  close();
	  openDB();
    // The single insert runs in a transaction; every string argument is bound with bindString,
    // which rejects null on Android, so a null value throws before the insert runs.
    db.beginTransaction();
    String sql = "insert into train_table "+
                 "(trainNO , trainName, sun, mon, tue, wed, thu, fri, sat,  udate, pantry,class,ftype,ttype,Special,returntrain,coachname,coachtype) "+
                 "VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) ;";
    SQLiteStatement insert = db.compileStatement(sql);
    insert.bindString(1, trainNO);
    insert.bindString(2, trainName);
    insert.bindLong(3, sun);
    insert.bindLong(4, mon);
    insert.bindLong(5, tue);
    insert.bindLong(6, wed);
    insert.bindLong(7, thu);
    insert.bindLong(8, fri);
    insert.bindLong(9, sat);
    insert.bindString(10, udate);
    insert.bindLong(11, pantry);
    insert.bindString(12,c);
    insert.bindString(13,ftype);
    insert.bindString(14,ttype);
    insert.bindLong(15,Special);
    insert.bindString(16,returntrain);
    insert.bindString(17, coachname);
    insert.bindString(18, coachtype);
    insert.execute();
    db.setTransactionSuccessful();
    db.endTransaction();
    close();

  }

  /**
   * Adds one stop to a train's route, creating the station row first when its code is new; the
   * train must already exist because its _id is found by number inside the insert.
   */
  public void addroutetable(String arrival , int halt , int dist ,String stationCode,String stationName,String trainNo, int datePlus   ) {
  
	  if(!ifstationthere(stationCode)){
		 
		  close();
			openDB();
		db.execSQL("insert into station_table (stationCode,stationName) values(?,?) ;", new Object[]{String.valueOf(stationCode), String.valueOf(stationName)});  
			
		  close();
	  }
	  
	  close();
	  openDB();
    db.beginTransaction();
    // Both ids are resolved by subquery at insert time; an unknown train number or station code
    // leaves the matching id column null.
    String sql = "insert into route_table "+
                 " (trainId,stationId, arrival,datePlus,halt, dist) "+
                 "Values((select _id from train_table where trainNO = ? ),(select _id from station_table where stationCode = ? ),?,?,?,?) ;";
    SQLiteStatement insert = db.compileStatement(sql);
   insert.bindString(1, String.valueOf(trainNo));
   insert.bindString(2, String.valueOf(stationCode));
   insert.bindString(3, arrival);
   insert.bindLong(4, datePlus);
   insert.bindLong(5, halt);
   insert.bindLong(6, dist);
    insert.execute();
    db.setTransactionSuccessful();
    db.endTransaction();
    close();

  }

 

public void updatedeldate(String string) {
	close();  
	openDB();
	db.execSQL("update train_table where ");
    close();
	
	
}

 /**
  * Updates every row of last_route without a WHERE clause, so an empty table stores nothing; the
  * "to" station goes to column t and the "from" station to column f.
  */
 public void setlastroute(String toStation , String fromStation  ) {
	   	close();
		openDB();
	  db.execSQL("update last_route set t = ? , f = ? ", new Object[]{String.valueOf(toStation), String.valueOf(fromStation)});
		
		close();
	  
	    
  
    }
  
  
  /**
   * Returns column f of the last row in last_route, or null when the table has no rows.
   */
  public String getlast_routefrom(){
	  close();
	    openDB();
	    String from=null;
	   Cursor r=db.rawQuery("Select f from last_route", null);
	   if(r.moveToFirst()){
			do{
				from=r.getString(r.getColumnIndex("f"));
			}while(r.moveToNext());
		}
	   r.close();
	   db.close();
	   close();
	    return from;
	    
  }
  
  /**
   * Returns column t of the last row in last_route, or null when the table has no rows.
   */
  public String getlast_routeto(){
	  close();
	    openDB();
	    String to=null;
	   Cursor r=db.rawQuery("Select t from last_route", null);
	   if(r.moveToFirst()){
			do{
				to=r.getString(r.getColumnIndex("t"));
			}while(r.moveToNext());
		}
	   r.close();
	   db.close();
	   close();
	    return to;
	    
  }
  
 // Looks up the fare column for the train's fare type and class, applies the passenger concession,
 // reservation, superfast and service tax charges, and rounds up to a multiple of 5
int getfare(String class1 ,String  trainNO , String ctype,long distance){
	 // Returns 0 whenever anything fails, for example an unknown train number making ftype null, a
	 // column missing in both lookups, or a ctype that is none of the handled values, which leaves
	 // d null.
	 int total_fare=0;
         try 
           {
             long fare = 0 ;
             String stax = null ;
             String[] trainArgs = new String[]{String.valueOf(trainNO)};
             close();
    	     openDB();
    	     String ftype = null ; 
    	     Cursor r=db.rawQuery("Select ftype from train_table where trainNO=?", trainArgs);
          	 if(r.moveToFirst()){
          			do{
          				ftype=r.getString(r.getColumnIndex("ftype"));
          			}while(r.moveToNext());
          		}
    	     r.close();
    	     db.close();
    	     close();
    	     // Superfast trains read Mail/Express fare columns; the superfast surcharge is added
    	     // separately in the SQL by checking train_table again.
    	     if( ftype.equals("Superfast") )
     		  ftype = "MailExpress";
     	    // Spaces are removed so the fare type forms part of a column name; "Mail Express" with
     	    // class "SL" gives the column MailExpress_SL.
     	    ftype  = ftype.replace(" ", "");
     	  
     	    String cname = ftype+"_"+class1;
     	    if( cname.contains("Rajdhani") || cname.contains("Shatabdi") || cname.contains("Garibrath") ||cname.contains("JanShatabdi") ){
     	    	// these fare types keep their own column name
     	    }
     	    else if( class1.contains("A")  || class1.contains("CC")){
     	    	cname = "ACServices"+"_"+class1;
     	    	if( class1.contains("2A")) 
     	    		cname = "ACServices"+"_"+class1 + "Lean";
     	    	if( class1.contains("1A"))
     	    	cname = "ACServices"+"_"+class1 + "Lean";
     	    	if(class1.contains("CC"))
     	    	cname = "ACServices"+"_"+class1;
     	    	
     	    	
     	    	
     	    }
     	   
     	   // GN classes always read a 2S column, Ordinary_2S for ordinary trains and
     	   // MailExpress_2S otherwise, overriding any name chosen above.
     	   if( class1.contains("GN") && !cname.contains("Ordinary") )
     		   cname = "MailExpress"+"_"+"2S";
     	   if( class1.contains("GN") && cname.contains("Ordinary"))
     		   cname = "Ordinary"+"_"+"2S";
     	   
     	   close();
    	   openDB();
    	   Cursor d=null;
 try{
    	   // Each query adds the base fare for the distance slab to the reservation charge
    	   // (skipped for GN), plus the superfast charge when the train's ftype is Superfast, and
    	   // reads the service-tax flag for the same column. The smale branch takes 60 percent of
    	   // the base fare.
    	   if(  ctype.equals("smale"))
    	   {
    		   // In SQLite integer arithmetic the base is multiplied before the division, so a
    		   // base of 155 gives 155*60/100 = 93.
    		   if(class1.contains("GN") ) 
            	d = db.rawQuery("select (((select "+cname+" from fare_table where min <= "+distance+"  and max >= "+distance+")* 60/100) + (select case when(select ftype from train_table where trainNO = ?) = 'Superfast'  then (select "+cname+" from fare_index where class = 'Superfast Charge')else (select 0) END))as fare,(select "+cname+" from fare_index where class = 'Service Tax 3.708%') as service_tax from fare_table limit 1",trainArgs);
    	   else	   
    	d =db.rawQuery("select (((select "+cname+" from fare_table where min <= "+distance+"  and max >= "+distance+")* 60/100) + (select "+cname+" from fare_index where class= 'Reservation Charge') +(select case when(select ftype from train_table where trainNO = ?) = 'Superfast'  then (select "+cname+" from fare_index where class = 'Superfast Charge') else (select 0) END))as fare,(select "+cname+" from fare_index where class = 'Service Tax 3.708%') as service_tax from fare_table limit 1",trainArgs);
    }
    	    				   
    				   
    	   // The sfemale and child cases take 50 percent of the base fare, otherwise the same as
    	   // the smale queries.
    	   if( ctype.equals("sfemale") || ctype.equals("child") ){
    		   if(class1.contains("GN") )
    	d=db.rawQuery("select (((select "+cname+" from fare_table where min <= "+distance+"  and max >= "+distance+")* 50/100) + (select case when(select ftype from train_table where trainNO = ?) = 'Superfast'  then (select "+cname+" from fare_index where class = 'Superfast Charge') else (select 0) END))as fare,(select "+cname+" from fare_index where class = 'Service Tax 3.708%') as service_tax from fare_table limit 1",trainArgs);
    else		   
    d=db.rawQuery("select (((select "+cname+" from fare_table where min <= "+distance+"  and max >= "+distance+")* 50/100) + (select "+cname+" from fare_index where class= 'Reservation Charge') +(select case when(select ftype from train_table where trainNO = ?) = 'Superfast'  then (select "+cname+" from fare_index where class = 'Superfast Charge') else (select 0) END))as fare,(select "+cname+" from fare_index where class = 'Service Tax 3.708%') as service_tax from fare_table limit 1",trainArgs);
    				   }
    	// The "n" case charges the full base fare with the same reservation and superfast
    	// additions.
    	if(  ctype.equals("n"))
    	{
    		if(class1.contains("GN") )
             d=db.rawQuery("select ((select "+cname+" from fare_table where min <= "+distance+"  and max >= "+distance+") + (select case when(select ftype from train_table where trainNO = ?) = 'Superfast'  then (select "+cname+" from fare_index where class = 'Superfast Charge') else (select 0) END))as fare,(select "+cname+" from fare_index where class = 'Service Tax 3.708%') as service_tax from fare_table limit 1",trainArgs);
            else
             d=db.rawQuery("select ((select "+cname+" from fare_table where min <= "+distance+"  and max >= "+distance+") + (select "+cname+" from fare_index where class= 'Reservation Charge') +(select case when(select ftype from train_table where trainNO = ?) = 'Superfast'  then (select "+cname+" from fare_index where class = 'Superfast Charge') else (select 0) END))as fare,(select "+cname+" from fare_index where class = 'Service Tax 3.708%') as service_tax from fare_table limit 1",trainArgs);	  	
    	                            }
               		
               }catch(Exception e)
               {
            	 // fall back to the Mail/Express fare columns
            	 ftype = "MailExpress"; 
            	 // Rebuilds the column name with MailExpress in place of the train's own fare type
            	 // and repeats the same three passenger cases; the outer catch still returns 0 if
            	 // these queries fail as well.
            	 cname = ftype+"_"+class1;
            	 if( class1.contains("GN") && !cname.contains("Ordinary") )
              		   cname = "MailExpress"+"_"+"2S";
              	   if( class1.contains("GN") && cname.contains("Ordinary"))
              		   cname = "Ordinary"+"_"+"2S";
            	 if( class1.contains("A") || class1.contains("CC")){
          	    	cname = "ACServices"+"_"+class1;
          	    	if( class1.contains("2A")) 
          	    		cname = "ACServices"+"_"+class1 + "Lean";
          	    	if( class1.contains("1A"))
          	    	cname = "ACServices"+"_"+class1 + "Lean";
          	    	if(class1.contains("CC"))
          	    	cname = "ACServices"+"_"+class1;	
          	    }
            	   if(  ctype.equals("smale"))
                   {
                		   if(class1.contains("GN") ) 
                        	d = db.rawQuery("select (((select "+cname+" from fare_table where min <= "+distance+"  and max >= "+distance+")* 60/100) + (select case when(select ftype from train_table where trainNO = ?) = 'Superfast'  then (select "+cname+" from fare_index where class = 'Superfast Charge')else (select 0) END))as fare,(select "+cname+" from fare_index where class = 'Service Tax 3.708%') as service_tax from fare_table limit 1",trainArgs);
                	   else	   
                	d =db.rawQuery("select (((select "+cname+" from fare_table where min <= "+distance+"  and max >= "+distance+")* 60/100) + (select "+cname+" from fare_index where class= 'Reservation Charge') +(select case when(select ftype from train_table where trainNO = ?) = 'Superfast'  then (select "+cname+" from fare_index where class = 'Superfast Charge') else (select 0) END))as fare,(select "+cname+" from fare_index where class = 'Service Tax 3.708%') as service_tax from fare_table limit 1",trainArgs);
                }
                				   
                				   
                	   if( ctype.equals("sfemale") || ctype.equals("child") ){
                		   if(class1.contains("GN") )
                	d=db.rawQuery("select (((select "+cname+" from fare_table where min <= "+distance+"  and max >= "+distance+")* 50/100) + (select case when(select ftype from train_table where trainNO = ?) = 'Superfast'  then (select "+cname+" from fare_index where class = 'Superfast Charge') else (select 0) END))as fare,(select "+cname+" from fare_index where class = 'Service Tax 3.708%') as service_tax from fare_table limit 1",trainArgs);
                else		   
                d=db.rawQuery("select (((select "+cname+" from fare_table where min <= "+distance+"  and max >= "+distance+")* 50/100) + (select "+cname+" from fare_index where class= 'Reservation Charge') +(select case when(select ftype from train_table where trainNO = ?) = 'Superfast'  then (select "+cname+" from fare_index where class = 'Superfast Charge') else (select 0) END))as fare,(select "+cname+" from fare_index where class = 'Service Tax 3.708%') as service_tax from fare_table limit 1",trainArgs);
                				   }
                	if(  ctype.equals("n"))
                	{
                		if(class1.contains("GN") )
                         d=db.rawQuery("select ((select "+cname+" from fare_table where min <= "+distance+"  and max >= "+distance+") + (select case when(select ftype from train_table where trainNO = ?) = 'Superfast'  then (select "+cname+" from fare_index where class = 'Superfast Charge') else (select 0) END))as fare,(select "+cname+" from fare_index where class = 'Service Tax 3.708%') as service_tax from fare_table limit 1",trainArgs);
                        else
                         d=db.rawQuery("select ((select "+cname+" from fare_table where min <= "+distance+"  and max >= "+distance+") + (select "+cname+" from fare_index where class= 'Reservation Charge') +(select case when(select ftype from train_table where trainNO = ?) = 'Superfast'  then (select "+cname+" from fare_index where class = 'Superfast Charge') else (select 0) END))as fare,(select "+cname+" from fare_index where class = 'Service Tax 3.708%') as service_tax from fare_table limit 1",trainArgs);	  	
                	                            }
               }
    		   // Reads fare and service_tax from the last row; every query ends with limit 1, so
    		   // at most one row is read.
    		   if(d.moveToFirst()){
    			do{
    			fare=d.getLong(d.getColumnIndex("fare"));
    			stax=d.getString(d.getColumnIndex("service_tax"));
    			}while(d.moveToNext());
    		              }
    		  d.close();
    		  db.close();
    		  close();
              // Service tax is added only when the flag is exactly "Yes"; a fare of 200 becomes
              // 207.416, truncated to 207.
              if( stax != null ){
            if( stax.equals("Yes"))
         	 total_fare =  (int) (fare + (fare * 0.03708));
            else  
         	   total_fare = (int) fare;
              }
             else
            	 total_fare = (int) fare;
              // Rounds up to the next multiple of 5: 207 gives 207/5.0 = 41.4, ceil 42, so 210,
              // and 185 stays 185.
              total_fare = (int) (5 * Math.ceil(Math.abs(total_fare/5.0))) ;
        
    	 }catch(Exception e){}
         return total_fare ;
};
 
 
 
 /**
  * Returns the class value stored for the train, or null when the number is unknown.
  */
 String getclass1(String trainno){
	  String class1 = null; 
	  close();
	  openDB();
	  Cursor r = db.rawQuery("Select class from train_table where trainNO=?", new String[]{String.valueOf(trainno)});
	  if(r.getCount() >0){
		 if(r.moveToFirst()){
			do{
				class1=r.getString(r.getColumnIndex("class"));
			}while(r.moveToNext());
	        }
	  }
		r.close();
		db.close();
		close();
		return class1;
 };
  
  /**
   * Returns true when at least one fav_route_table row matches the pair with a non-null _id; it
   * opens without closing first and closes before returning.
   */
  public boolean isfav(String fromStation,String toStation){
	  String selectQuery = "select *  from fav_route_table where f=? and t=?";
		String items=null;
		boolean fav=false;
		openDB(); 

		Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(fromStation), String.valueOf(toStation)});
		cursor.moveToFirst();
	if(cursor.getCount()>0){	
		  if (cursor.moveToFirst()) {
		      do {
		          items=cursor.getString(cursor.getColumnIndex("_id"));
		          
		      } while (cursor.moveToNext());
	          if(items!=null)
		      fav=true;

		  }
	  
	}  
		cursor.close();
		close();
		return fav;
	    }
  
  /**
   * Deletes every favourite row for this exact from and to pair.
   */
  public void remfav(String fromStation,String toStation){
	   	close();
		openDB();
	  db.execSQL("delete from fav_route_table where f=? and t=?", new Object[]{String.valueOf(fromStation), String.valueOf(toStation)});
		close();	    
  }
 
  /**
   * Inserts without checking isfav, so calling it twice for one pair adds two rows unless the
   * table itself forbids it.
   */
  public void setfav(String fromStation,String toStation){
	 close();
	 openDB();
	 db.execSQL("insert into fav_route_table(f,t) values(?,?) ", new Object[]{String.valueOf(fromStation), String.valueOf(toStation)});
	 close();
  }
  
  /**
   * Returns all favourite routes; the database stays open for the cursor.
   */
  public Cursor getfavcursor(){ 
	  String selectQuery="select * from fav_route_table";
     openDB();
    Cursor cursor = db.rawQuery(selectQuery, null);
  
	return cursor;
  }
  
  /**
   * Returns each favourite train with its name looked up through a correlated subquery, which
   * gives a null name when the train number is no longer in train_table.
   */
  public Cursor getfavtraincursor(){ 
	  String selectQuery="select _id,trainNO,(select trainName from train_table where trainNO = a.trainNO) as trainName from fav_train as a";
     openDB();
    Cursor cursor = db.rawQuery(selectQuery, null);
  
	return cursor;
  }
  
  /**
   * Returns "FROM -> TO" built from the two station codes, such as "ABC -> XYZ"; SQLite
   * concatenation with null yields null, so an unknown name on either side returns null.
   */
  public String getroutecode(String fromStation,String toStation){
	    
	  close();
	  openDB();
	  String route=null;
	 Cursor r=db.rawQuery("Select ((Select stationCode from station_table where stationName=?) || ' -> ' || (Select stationCode from station_table where stationName=?)) as dbdate ", new String[]{String.valueOf(fromStation), String.valueOf(toStation)});
	 if(r.moveToFirst()){
		do{
			route=r.getString(r.getColumnIndex("dbdate"));
		}while(r.moveToNext());
	  }
	  r.close();
	  db.close();
	  close();
	  return route;
    }
  
  
  
  /**
   * Returns the train's day offset at the named station minus one, so offset 1 gives 0; with no
   * matching stop the value stays 0 and the method returns -1.
   */
  public int getdateplus(String trainno,String fromStation){
	    
	  close();
	  openDB();
	  int dateplus=0;
	 Cursor r=db.rawQuery("select datePlus from route_table where stationId=(select _id from station_table where stationName=?) and trainId = (select _id from train_table where trainNO=?)", new String[]{String.valueOf(fromStation), String.valueOf(trainno)});
	 if(r.moveToFirst()){
		do{
			dateplus=r.getInt(r.getColumnIndex("datePlus"));
		}while(r.moveToNext());
	  }
	  r.close();
	  db.close();
	  close();
	  return dateplus-1;
    }
  
  /**
   * Returns the code of the last station row with this exact name, or null when none matches.
   */
  public String getstationcode(String stationName){
	    
	  close();
	  openDB();
	  String code=null;
	 Cursor r=db.rawQuery("Select stationCode from station_table where stationName=?", new String[]{String.valueOf(stationName)});
	 if(r.moveToFirst()){
		do{
			code=r.getString(r.getColumnIndex("stationCode"));
		}while(r.moveToNext());
	  }
	  r.close();
	  db.close();
	  close();
	  return code;
    }
  
  
  /**
   * Returns true when at least one fav_train row has this number with a non-null _id.
   */
  public boolean isfavtrain(String trainno){
	  String selectQuery = "select *  from fav_train where trainNO=?";
		String items=null;
		boolean fav=false;
		openDB(); 

		Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(trainno)});
		cursor.moveToFirst();
	if(cursor.getCount()>0){	
		  if (cursor.moveToFirst()) {
		      do {
		          items=cursor.getString(cursor.getColumnIndex("_id"));
		          
		      } while (cursor.moveToNext());
	          if(items!=null)
		      fav=true;

		  }
	  
	}  
		cursor.close();
		close();
		return fav;
  }
  
  
  /**
   * Deletes every favourite-train row for the number.
   */
  public void remfavtrain(String trainno){
	   	close();
		openDB();
	  db.execSQL("delete from fav_train where trainNO=? ", new Object[]{String.valueOf(trainno)});
		close();	    
}

/**
 * Inserts without checking isfavtrain, so repeated calls can add duplicate rows unless the table
 * prevents it.
 */
public void setfavtrain(String trainno){
	 close();
	 openDB();
	 db.execSQL("insert into fav_train(trainNO) values(?) ", new Object[]{String.valueOf(trainno)});
	 close();
}
  
  /**
   * Returns the name of the station in the first row the scalar route subquery yields for the
   * train, or null when the train or its route is unknown.
   */
  public String fromstation(String trainno){
	  close();
	  openDB();
	  String station=null;
	 Cursor r=db.rawQuery("select stationName from station_table where _id= (select stationId from route_table where trainId=(select _id from train_table where trainNO=?) )", new String[]{String.valueOf(trainno)});
	 if(r.moveToFirst()){
		do{
			station=r.getString(r.getColumnIndex("stationName"));
		}while(r.moveToNext());
	  }
	  r.close();
	  db.close();
	  close();
	  return station;
  }
  
  public String tostation(String trainno){
	  close();
	  openDB();
	  String station=null;
	 // Ordering by _id descending makes the scalar subquery yield the train's route row with the
	 // highest _id, so the station of the last stored stop is returned.
	 Cursor r=db.rawQuery("select stationName from station_table where _id= (select stationId from route_table where trainId=(select _id from train_table where trainNO=?) order by _id desc)", new String[]{String.valueOf(trainno)});
	 if(r.moveToFirst()){
		do{
			station=r.getString(r.getColumnIndex("stationName"));
		}while(r.moveToNext());
	  }
	  r.close();
	  db.close();
	  close();
	  return station;
  }
  
  
  /**
   * Returns the coachname value stored for the train, or null when the number is unknown.
   */
  public String getcoachname(String trainno){
	  close();
	  openDB();
	  String coachname=null;
	 Cursor r=db.rawQuery("select coachname from train_table where trainNO=?", new String[]{String.valueOf(trainno)});
	 if(r.moveToFirst()){
		do{
			coachname=r.getString(r.getColumnIndex("coachname"));
		}while(r.moveToNext());
	  }
	  r.close();
	  db.close();
	  close();
	  return coachname;
  }
  
  /**
   * Returns the coachtype value stored for the train, or null when the number is unknown.
   */
  public String getcoachtype(String trainno){
	  close();
	  openDB();
	  String coachtype=null;
	 Cursor r=db.rawQuery("select coachtype from train_table where trainNO=?", new String[]{String.valueOf(trainno)});
	 if(r.moveToFirst()){
		do{
			coachtype=r.getString(r.getColumnIndex("coachtype"));
		}while(r.moveToNext());
	  }
	  r.close();
	  db.close();
	  close();
	  return coachtype;
  }

}
