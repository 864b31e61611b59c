/*
 * Schedules and cancels a daily broadcast, and on each broadcast runs a synchronization if the
 * stored preference asks for daily syncing. setAlarm and cancelAlarm build the same intent with
 * request code 0 so they address the same PendingIntent. onReceive gets its service through member
 * injection before reading the preference.
 */
package com.quaranix.spark.util;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.quaranix.spark.SparkApplication;
import com.quaranix.spark.services.SynchronizationService;

import java.sql.SQLException;

import javax.inject.Inject;

/**
 * This class is a synchronization alarm class. On receiving the alarm it checks the synchronization value stored in shared preferences.
 * If it is set to once a day, it calls the synchronization service.
 */
public class SynchronizationAlarm extends BroadcastReceiver {

    /**
     * Assigned only by injection in onReceive; before that it is null.
     */
    @Inject
    SynchronizationService synchronizationService;

    @SuppressLint("ApplySharedPref")
    @Override
    public void onReceive(Context context, Intent arg1) {
        ((SparkApplication) context.getApplicationContext()).inject(this);
        SharedPreferences syncPreference = context.getSharedPreferences("SparkPreferences", Context.MODE_PRIVATE);
        // A missing preference reads as 0, so no synchronization runs until a value of 2 is stored
        // under "SyncPreference".
        int prefernceType = syncPreference.getInt("SyncPreference", 0);
        // 2 means synchronization once a day
        if (prefernceType == 2) {
            try {
                synchronizationService.synchronize();
            } catch (SQLException e) {
                // A failed synchronization is only printed, and the next try is the next daily
                // alarm.
                e.printStackTrace();
            }
        }
    }

    /**
     * This method schedules the alarm every 24 hours for the purpose of synchronization
     *
     * @param context context
     * @param time    time
     */
    public void setAlarm(Context context, long time) {

        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent i = new Intent(context, SynchronizationAlarm.class);
        // Request code 0 with no flags returns the existing PendingIntent if one matches, so
        // calling setAlarm again replaces the schedule instead of adding a second alarm.
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, i, 0);
        // time is a wall-clock time in milliseconds for the first run, and RTC_WAKEUP wakes the
        // device for each daily repeat.
        am.setRepeating(AlarmManager.RTC_WAKEUP, time, AlarmManager.INTERVAL_DAY, pi);
    }

    public void cancelAlarm(Context context) {
        Intent intent = new Intent(context, SynchronizationAlarm.class);
        // Matches the PendingIntent built in setAlarm because the intent and request code are the
        // same, which is what lets cancel find it.
        PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, 0);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(sender);
    }
}
