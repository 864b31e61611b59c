/*
 * Schedules a one-shot wall-clock alarm whose broadcast is delivered back to this receiver, which
 * then resets the static SparkApplication.disableSyncronize flag to false. setAlarm and
 * cancelAlarm build the same broadcast PendingIntent, so the second can withdraw what the first
 * scheduled.
 */
package com.quaranix.spark.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quaranix.spark.SparkApplication;
import com.quaranix.spark.services.SynchronizationService;

import javax.inject.Inject;

public class USBEnableAlarm extends BroadcastReceiver {
    @Inject SynchronizationService synchronizationService;

    @Override
    public void onReceive(Context context, Intent intent) {
        SparkApplication application = (SparkApplication) context.getApplicationContext();
        // The system creates receivers itself, so members are filled through the application
        // object before use.
        application.inject(this);
        SparkApplication.disableSyncronize = false;
    }

    public void setAlarm(Context context, long when) {
        AlarmManager alarmMgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, USBEnableAlarm.class);
        PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 0, intent, 0);

        // RTC_WAKEUP reads when as milliseconds since the epoch and wakes the device. Setting
        // again with an equal PendingIntent replaces the earlier alarm.
        alarmMgr.set(AlarmManager.RTC_WAKEUP, when, alarmIntent);
    }
    
    public void cancelAlarm(Context context) {
    	Intent intent = new Intent(context, USBEnableAlarm.class);
    	// Must match setAlarm's target class and request code 0, or cancel finds nothing to
    	// remove.
    	PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, 0);
    	AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    	alarmManager.cancel(sender);
    }
}
