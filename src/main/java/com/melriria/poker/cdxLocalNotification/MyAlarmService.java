/*
 * A started service that turns each alarm firing into one notification built from the intent's
 * extras. The NOTIFICATION_ID extra, parsed as an int, is both the notification id and the content
 * PendingIntent's request code, so a later alarm with the same id replaces the notification
 * already shown. Tapping the notification brings AppController to the front, and the notification
 * is then dismissed.
 */
package com.melriria.poker.cdxLocalNotification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import com.melriria.poker.AppController;
import com.melriria.poker.R;

import java.util.Calendar;
import java.util.Date;

public class MyAlarmService extends Service{

  public static String defaultTag = "just";

  @Override
  public IBinder onBind(Intent arg0) {
    // Binding is not supported; the service is only started.
    return null;
  }

  @Override
  public void onCreate() {
  }

  @Override
  public void onDestroy() {
  }
  
  public void showAlarmNotification(Intent intent){
    
	Bundle bundle = intent.getExtras();
    String ticker = bundle.getString("ALARM_TICKER");
    String title = bundle.getString("ALARM_TITLE");
    String text = bundle.getString("ALARM_SUBTITLE");
    String id = bundle.getString("NOTIFICATION_ID");
    // getLong gives 0 when the extra is absent; the value is used only for the log line below.
    Long time = bundle.getLong("TIMESTAMP");
	
    Calendar timenow = Calendar.getInstance();
	System.out.println("当前事件 " + timenow.getTimeInMillis());
	System.out.println("闹钟事件 " + time.toString());
    
    NotificationManager notificationManager = (NotificationManager) this.getApplication().getSystemService("notification");

    Intent launchIntent = new Intent(this.getApplication(), AppController.class);
    // These flags reuse an existing AppController instance instead of stacking a new one.
    launchIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_SINGLE_TOP);

    int notifyId = Integer.parseInt(id);
    // FLAG_ONE_SHOT lets the launch intent be sent only once.
    PendingIntent notIntent = PendingIntent.getActivity(this.getApplication(), notifyId, launchIntent, PendingIntent.FLAG_ONE_SHOT);
    
    int icon = R.drawable.icon; 
    long when = System.currentTimeMillis();
    Date nowdate = new Date(when);
    @SuppressWarnings("deprecation")
	NotificationCompat.Builder builder = new NotificationCompat.Builder(this.getApplication())
        .setSmallIcon(R.drawable.icon)
    		.setTicker(ticker)
    		.setContentTitle(title)
        .setContentText(text)
        .setContentIntent(notIntent)
        .setSound(Uri.parse("android.resource://" + this.getApplication().getPackageName() + "/" + R.raw.notificationaudio))
        .setWhen(when);

    @SuppressWarnings("deprecation")
	Notification notification = builder.build();
    // FLAG_AUTO_CANCEL removes the notification once the user taps it.
    notification.flags |= Notification.FLAG_AUTO_CANCEL;
    notificationManager.notify(notifyId, notification);
  }

  @Override
  public void onStart(Intent intent, int startId) {
	super.onStart(intent, startId);

  }

  public boolean onUnbind(Intent intent) {
    Toast.makeText(this, "MyAlarmService.onUnbind()", Toast.LENGTH_LONG).show();
    return super.onUnbind(intent);
  }

  public int onStartCommand(Intent intent, int flags, int startId) {
    int result = 0;
    boolean handled = false;
    int targetSdkVersion =  this.getApplicationInfo().targetSdkVersion;
    
    // For a target SDK below 5 the method returns 0, which is START_STICKY_COMPATIBILITY.
    if(targetSdkVersion < 5) {
    	handled = true;
    }
    
    try {
    	// With START_STICKY the system can restart the service with a null intent, which this
    	// check skips.
    	if (intent != null) {
    	  this.showAlarmNotification(intent);	
    	}
    }
    catch (Exception e) {
    	// Missing extras or a non-numeric id end up here. The error is printed and the start still
    	// completes.
    	e.printStackTrace();
    }

    if(!handled) {
    	result = START_STICKY;
    }
    return result; // Run until explicitly stopped.
  }
}
