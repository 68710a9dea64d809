/*
 * Re-arms stored alarms when a broadcast arrives. It reads every entry in the "Sanguo" preferences
 * and parses each value as a JSON array of id, title, subtitle, ticker, date fields and repeat
 * code. It then hands those values to AlarmScheduler, skipping any alarm whose time has already
 * passed.
 */
package com.melriria.poker.cdxLocalNotification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.Calendar;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class AlarmRestoreOnBoot extends BroadcastReceiver {
  private AlarmScheduler alarmScheduler = null;


  @Override
  public void onReceive (Context context, Intent queryIntent) {
    alarmScheduler = new AlarmScheduler(context);

    SharedPreferences storage = context.getSharedPreferences("Sanguo", 0);
    JSONArray jsonAlarm;
    Map<String,?> alarms = storage.getAll();

    for(String key : alarms.keySet()){
    	try {
    		// A value that is not a JSON array, or lacks an index read by restoreFromJson, throws
    		// JSONException, and only that entry is skipped.
    		jsonAlarm = new JSONArray(storage.getString(key,""));
	  		restoreFromJson(jsonAlarm);
    	} catch ( JSONException e ) {
	  
    	}
    }
  }

  public boolean restoreFromJson(JSONArray alarm) throws JSONException {
		  return this.restoreAlarm(alarm.getString(0),alarm.getString(1),alarm.getString(2),alarm.getString(3),
		      									alarm.getJSONArray(4),alarm.getInt(5));
	}

  public boolean restoreAlarm(String id,String title,String subtitle,String ticker,JSONArray time,int repeat){
  	
  	Calendar timestamp = Calendar.getInstance();
    if(time.length() != 0){
	    try{
	      // The fields are year, zero-based month, day, hour of day, minute and second;
	      // milliseconds keep the current value. All six reads happen before set, so a bad field
	      // leaves the whole timestamp at the current time.
	      timestamp.set(time.getInt(0) , time.getInt(1) , time.getInt(2) , time.getInt(3) , time.getInt(4) , time.getInt(5));
	    }catch(JSONException e){
	      	
	    }
    }

    boolean valid = true;
    // A past time returns false without scheduling, and repeating alarms are not rolled forward to
    // their next occurrence either.
    if(Calendar.getInstance().getTimeInMillis() > timestamp.getTimeInMillis()){
    	valid = false;
    }
    return valid && alarmScheduler.scheduleAlarm(repeat,title,subtitle,ticker,id, timestamp);
  }

}
