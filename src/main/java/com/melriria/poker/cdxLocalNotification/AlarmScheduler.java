/*
 * Arms and cancels AlarmManager alarms that start MyAlarmService. Each alarm is keyed by its id:
 * the id is the Intent action and, parsed as an int, the PendingIntent request code. Scheduling
 * the same id again therefore replaces the earlier alarm, and cancelling rebuilds a matching
 * PendingIntent to find it.
 */
package com.melriria.poker.cdxLocalNotification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.Calendar;
import java.util.Map;

public class AlarmScheduler {
	
	private Context context;
  
  public AlarmScheduler(Context context){
    this.context = context;
  }
  
  public boolean scheduleAlarm(int repeat,String title,String text,String ticker,String id,Calendar datetime){
    long triggerTime = datetime.getTimeInMillis(); 
    Intent intentToFire = new Intent(context, MyAlarmService.class);
    intentToFire.setAction(id);
    
    Bundle args = new Bundle();
    args.putString("ALARM_TITLE", title);
    args.putString("ALARM_SUBTITLE", text);
    args.putString("ALARM_TICKER", ticker);
    args.putString("NOTIFICATION_ID", id);
    // MyAlarmService reads these extras back under the same keys, so a key renamed here must also
    // be renamed there.
    args.putLong("TIMESTAMP", datetime.getTimeInMillis());
    intentToFire.putExtras(args);
    
    // A non-numeric id throws NumberFormatException out of this method before anything is armed;
    // otherwise the method returns true.
    int requestCode = Integer.parseInt(id);
    int flags = PendingIntent.FLAG_UPDATE_CURRENT;
    PendingIntent alarmIntent = PendingIntent.getService(this.context, requestCode, intentToFire, flags);
    AlarmManager alarmManager = getAlarmManager();
	
	  // 1: daily, 2: weekly, otherwise once
	  if(repeat == 1 ){
		  // Type 0 is RTC_WAKEUP, so the trigger is wall-clock time. 86400000 ms is 24 hours and
		  // 604800000 ms is 7 days.
		  alarmManager.setRepeating(0, triggerTime , 86400000, alarmIntent);  //24小时
	  } else if (repeat == 2) {
		  alarmManager.setRepeating(0, triggerTime , 604800000, alarmIntent); //7天
	  } else {
		  alarmManager.set(AlarmManager.RTC_WAKEUP, triggerTime , alarmIntent); //不重复
	  }

    return true;
  }
  
  public boolean cancelAlarm(String id){
	
    return cancelPendingAlarm(id);
  }
  
  public boolean cancelPendingAlarm(String id){
    Intent intentToFire = new Intent(context, MyAlarmService.class);
    intentToFire.setAction(id);
    
    // Action and request code must equal those used in scheduleAlarm, or cancel will not match the
    // armed alarm.
    int requestCode = Integer.parseInt(id);
    int flags = PendingIntent.FLAG_UPDATE_CURRENT;
    PendingIntent alarmIntent = PendingIntent.getService(this.context, requestCode, intentToFire, flags);
    AlarmManager alarmManager = getAlarmManager();

    boolean flag = false;
    try{
    	alarmManager.cancel(alarmIntent);
      flag = true;
    }catch(Exception e){
      
    }
    return flag;
  }
  
  public boolean cancelStoredAlarms(SharedPreferences storage){
    Map<String,?> alarms = storage.getAll();
    // The keys are the alarm ids saved by NotificationBridge, so each key cancels the alarm of
    // that id.
    for(String key : alarms.keySet()){
      this.cancelAlarm(key);
    }
    
    return true;
  }
  
  private AlarmManager getAlarmManager(){
    // "alarm" is the value of Context.ALARM_SERVICE.
    return (AlarmManager)this.context.getSystemService("alarm");
  }
  
}
