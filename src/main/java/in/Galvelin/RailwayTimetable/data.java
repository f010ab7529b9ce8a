/*
 * Plain holder for one row of train or route data. Its public fields have matching getters and
 * setters that only read or write them. Weekday run flags are held as one int per day, while
 * distance, pantry and class are held as strings.
 */
package in.Galvelin.RailwayTimetable;

import android.util.Log;

public class data {

	/**
	 * _halt, _dateplus, _arrivaldateplus and the per-day fields are ints. _dist is kept as a
	 * String, although the update feed reads dist as an int.
	 */
	public int _id, _halt, _dateplus,_arrivaldateplus,_mon,_tue,_wed,_thu,_fri,_sat,_sun;
	public String _stationName,_reach, _stationCode ,_trainno, _days,_arrival, _trainname, _timer,_dist,_pantry,_class;

	public String get_stationName() {
		return this._stationName;
	}
	
	public void set_stationName(String _stationName) {
		this._stationName = _stationName;
	}

	public String get_stationCode() {
		return _stationCode;
	}

	public void set_stationCode(String _stationCode) {
		this._stationCode = _stationCode;
	}

	public String get_reach() {
		return this._reach;
	}

	public void set_reach(String _reach) {
		this._reach = _reach;
	}

	public String get_trainname(){
		return this._trainname;
	}
	
	public void set_trainname(String _trainname){
		this._trainname = _trainname;
	}

	public String get_arrival(){
        return this._arrival;
    }
	
    public void set_arrival(String _arrival){
        this._arrival=_arrival;
    }

	public int get_sun(){
		return this._sun;
	}
	
	public void set_sun(int _sun){
		this._sun=_sun;
	}

	public int get_sat(){
		return this._sat;
	}
	
	public void set_sat(int _sat){
		this._sat=_sat;
		
	}

	public int get_fri(){
		return this._fri;
	}
	
	public void set_fri(int _fri){
		this._fri=_fri;
	}

	public int get_thu(){
		return this._thu;
	}
	
	public void set_thu(int _thu){
		this._thu=_thu;
	}

	public int get_wed(){
		return this._wed;
	}
	
	public void set_wed(int _wed){
		this._wed=_wed;
		
	}

	public int get_tue(){
		return this._tue;
	}
	
	public void set_tue(int _tue){
		this._tue=_tue;
	}

	public int get_mon(){
		return this._mon;
	}
	
	public void set_mon(int _mon){
		this._mon=_mon;
	}

	public String get_dist(){
		return this._dist;
	}
	
	public void set_dist(String _dist){
		this._dist=_dist;
	}

	public int get_halt(){
		return this._halt;
	}
	
	public void set_halt(int _halt){
		this._halt=_halt;
	}

	public int get_dateplus(){
		return this._dateplus;
	}
	
	public void set_dateplus(int _dateplus){
		this._dateplus=_dateplus;
	}
	
	/**
	 * _arrivaldateplus has its own accessors and is independent of _dateplus; each changes only
	 * through its own setter.
	 */
	public int get_arrivaldateplus(){
		return this._arrivaldateplus;
	}
	
	public void set_arrivaldateplus(int _arrivaldateplus){
		this._arrivaldateplus=_arrivaldateplus;
	}
	
	public String get_trainno(){
		return this._trainno;
	}
	
	public void set_trainno(String _trainno){
		this._trainno=_trainno;
	}

	// getting ID
	public int getID() {
		return this._id;
	}

	// setting id
	public void setID(int id) {
		this._id = id;
	}

	// getting days
	public String get_days() {
		return this._days;
	}

	// setting days
	public void set_days(String days) {
		this._days = days;
	}

	// getting timer
	public String get_timer() {
		return this._timer;
	}

	// setting timer
	public void set_timer(String _timer) {
		this._timer = _timer;
	}


	public void set_pantry(String _pantry) {
		this._pantry = _pantry;
		
	}

	public void set_class(String className) {
		this._class = className;
	}

	public CharSequence get_class() {
		// Logs the class value under the tag "Get class" each time it is read, then returns it as
		// a CharSequence.
		Log.v("Get class",_class);
		return this._class;
	}

	public String get_pantry() {
		
		return this._pantry;
	}

}
