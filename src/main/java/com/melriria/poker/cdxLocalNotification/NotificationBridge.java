/*
 * Handles local-notification commands for AppController. "add", "cancel" and "cancelall" arm or
 * disarm alarms through AlarmScheduler. They also mirror each alarm in the "Sanguo" preferences
 * under its id, with the JSON command array as the value that AlarmRestoreOnBoot reads back.
 * addNotification turns an "id=seconds=text=frequency" string into that array and issues "add".
 */
package com.melriria.poker.cdxLocalNotification;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.melriria.poker.AppController;
import com.melriria.poker.R;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;

public class NotificationBridge{
	
	private AlarmScheduler alarmScheduler = null;  
	private AppController activity = null;

	public NotificationBridge(Context context) {
		// The context must be an AppController, otherwise the cast throws ClassCastException.
		activity= (AppController) context;   
	}
	
	public boolean handleCommand(String cmd,JSONArray data) throws JSONException {
		boolean flag;
		
		if(cmd.equalsIgnoreCase("add")) {
			// data is [id, title, text, ticker, [year, month, day, hour, minute, second], repeat].
			// It is saved only after scheduling returns, so a non-numeric id throws before
			// anything is stored.
			flag = this.addAlarm(data.getString(0), data.getString(1), data.getString(2), data.getString(3), data.getJSONArray(4), data.getInt(5));
			this.saveAlarm(data.getString(0), data);	
		}else if( cmd.equalsIgnoreCase("cancel")) {
			flag = this.cancelAlarm(data.getString(0));
		}else if(cmd.equalsIgnoreCase("cancelall")){
			flag = cancelAllAlarms();
			this.clearAlarms();
		} else {
			flag = false;
		}
		

		return flag;
	}
	
	public boolean addAlarm(String id,String title,String text,String ticker,JSONArray datetime,int repeat){
		
		Calendar timestamp = Calendar.getInstance();
		alarmScheduler = new AlarmScheduler(activity);

		if(datetime.length() != 0){
			try{
				// Unlike the restore path, a past time is not rejected here; AlarmManager fires an
				// alarm with a past trigger time right away.
				timestamp.set(datetime.getInt(0) , datetime.getInt(1) , datetime.getInt(2) , datetime.getInt(3) , datetime.getInt(4) , datetime.getInt(5) );
		    }catch(JSONException e){

		    }	
		}

		return alarmScheduler.scheduleAlarm(repeat, title, text, ticker, id, timestamp);

	}
	
	public boolean cancelAlarm(String id){
		// The stored entry is removed first, and the alarm is cancelled only if that commit
		// succeeds.
		boolean valid = this.removeAlarm(id);

		if(valid){
			alarmScheduler = new AlarmScheduler(activity);
			return alarmScheduler.cancelAlarm(id);
		}else{
			return false;
		}
	}
	
	public boolean cancelAllAlarms(){
		alarmScheduler = new AlarmScheduler(activity);
		SharedPreferences storage = activity.getSharedPreferences("Sanguo", 0);
		// Only alarms present in storage are cancelled, since the keys drive the loop; storage is
		// cleared afterwards.
		boolean result = alarmScheduler.cancelStoredAlarms(storage);
		this.clearAlarms();
		return result;
	}
	
	
	private boolean saveAlarm(String id , JSONArray alarm){
		boolean success = false;
		SharedPreferences storage = activity.getSharedPreferences("Sanguo", 0);

		SharedPreferences.Editor editor = storage.edit();
		editor.putString(id, alarm.toString());
	
		// commit writes synchronously and returns false if the write fails.
		if(editor.commit()){
			success = true;
		}
		
		return success;
	}
	
	private boolean removeAlarm(String id){
		boolean success = false;
		
		SharedPreferences storage = activity.getSharedPreferences("Sanguo", 0);
		SharedPreferences.Editor editor = storage.edit();
		editor.remove(id);
	
		if(editor.commit()){
			success = true;
		}
		
		return success;
	}
	
	private boolean clearAlarms(){
		boolean success = false;
		SharedPreferences storage = activity.getSharedPreferences("Sanguo", 0);

		SharedPreferences.Editor editor = storage.edit();
		editor.clear();
	
		if(editor.commit()){
			success = true;
		}
		
		return success;
	}

	
	public void addNotification(String message) {
		Log.e("java","addNotification: " + message);
		
		String appName = activity.getString(R.string.app_name);
		
		String ticker = "";
		String id ="1";
		String text = "text";
		String frequency = "daily";
		String millisecond = "0";
		
		// The limit of 4 leaves any further '=' inside the frequency field. For example,
		// "7=3600=Hi=weekly" gives id "7", seconds "3600", text and ticker "Hi", and repeat 2.
		String[] msg = message.split("=",4);

		try {// id=triggerTime=text=frequency
			id  = msg[0];
			millisecond = msg[1];
			text = msg[2];
			frequency = msg[3];
			ticker = msg[2];

		} catch(Exception ex) {
			Log.e("error","参数错误");  
			// Fewer than four fields resets every value to its default, while ticker keeps its
			// initial value.
			id = "1";
			text = "text";
			frequency = "daily";
			millisecond = "0";
		}
    
		// Any frequency other than daily or weekly gives 0, a one-shot alarm.
		int repeat = 0;
		if(frequency.equalsIgnoreCase("daily")){
			repeat = 1;
		}else if(frequency.equalsIgnoreCase("weekly")){
			repeat = 2;
		}
    
		JSONArray dateTime;

		JSONArray data = new JSONArray();
		try {
			data.put(0,id);
			data.put(1,appName);
			data.put(2,text);
			data.put(3,ticker);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		long when = 1;
		try {
			when = Long.parseLong(millisecond);
		} catch(Exception e ) {
			// the trigger time is given in seconds
			when = Calendar.getInstance().getTimeInMillis() / 1000L;
			Log.e("wrong","时间格式错误,当前系统时间");
		}
   
		Calendar calendar = Calendar.getInstance();    
		// A value of 1 keeps the current time; any other value is taken as seconds. For example,
		// 3600 becomes 3,600,000 ms, and the default "0" sets the epoch.
		if(when != 1) {
			calendar.setTimeInMillis(when * 1000L);
		}

		// The fields are taken in the default time zone with a zero-based month, matching what
		// Calendar.set expects in addAlarm and AlarmRestoreOnBoot.
		int year = calendar.get(Calendar.YEAR);  
		int month = calendar.get(Calendar.MONTH); 
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		int second = calendar.get(Calendar.SECOND);
   
		dateTime = new JSONArray();

		try {
			dateTime.put(0, year);
			dateTime.put(1, month);
			dateTime.put(2, day);
			dateTime.put(3, hour);
			dateTime.put(4, minute);
			dateTime.put(5, second);
			data.put(4, dateTime);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			data.put(5, repeat);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		try {

			Log.i("java","闹钟真正提醒时间" + calendar.toString());

			// The "add" command schedules the alarm and saves the array for restoring later.
			handleCommand("add", data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
