/*
 * Application subclass that prepares process-wide state at startup. It publishes itself as a
 * static singleton, builds the Dagger graph, sets Joda-Time's default zone to UTC, and makes an
 * images folder in app external storage. It may set the system screen timeout. It then moves the
 * SparkDB database file to external storage. Other code shares Bluetooth objects and status flags
 * through the public static fields, and inject or getApplicationGraph work only after onCreate has
 * built the graph.
 */
package com.quaranix.spark;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.provider.Settings;

import butterknife.ButterKnife;

import com.quaranix.spark.dependencyinjection.modules.AndroidModule;
import com.quaranix.spark.model.Result;
import com.quaranix.spark.services.BluetoothConnectionService;

import dagger.ObjectGraph;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.List;

import net.danlew.android.joda.JodaTimeAndroid;

import org.joda.time.DateTimeZone;

public class SparkApplication extends Application {
    /**
     * Null until onCreate runs, so getInstance returns null before then.
     */
    private static SparkApplication sInstance;

    private ObjectGraph mGraph;
    public static BluetoothAdapter mBluetoothAdapter = null;
    public static BluetoothConnectionService mConnectionService = null;

    public static boolean swab3MType = true;

    public BluetoothAdapter getmBluetoothAdapter() {
        return mBluetoothAdapter;
    }

    public BluetoothConnectionService getmConnectionService() {
        return mConnectionService;
    }

    /**
     * Public static state that any class in the process can read and write; nothing in this class
     * sets it.
     */
    public static int currentSelection;
    public static Result currentResult;
    public static boolean serviceNotFound;
    public static boolean usbConnected;
    public static boolean disableSyncronize;
    public static boolean dbCleanComplete;
    public static boolean addLMComplete;

    public static SparkApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        ButterKnife.setDebug(BuildConfig.DEBUG);
        sInstance = this;

        // Using Dagger for Java based injection
        mGraph = ObjectGraph.create(getModules().toArray());

        // Initialize JodaTime regardless of app flavor.
        JodaTimeAndroid.init(this);
        // DateTime values created without an explicit zone will use UTC, not the device zone.
        DateTimeZone.setDefault(DateTimeZone.UTC);

        File sparkImageFile = new File(getExternalFilesDir(null) + "/images");
        if (!sparkImageFile.exists()) {
            sparkImageFile.mkdir();
        }

        // Set the system screen sleep timeout to 5 minutes when the stored sleep duration is 5.
        SharedPreferences sharedPref = getSharedPreferences("SparkPreferences", Context.MODE_PRIVATE);
        // The default of 5 applies when the key is missing, so a fresh install also gets the
        // 300000 ms timeout.
        int time = sharedPref.getInt("SleepDuration", 5);
        if (time == 5)
            Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 300000);   // 5 minutes time

        try {
            createExternalPath();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Injects dependencies from the application graph into the given object.
     */
    public void inject(Object object) {
        // Throws NullPointerException if called before onCreate has created mGraph.
        mGraph.inject(object);
    }

    /**
     * Returns the application graph that provides dependencies to subgraphs.
     */
    public ObjectGraph getApplicationGraph() {
        return mGraph;
    }

    /**
     * A list of modules to use for the application graph.
     */
    private List<Object> getModules() {
        // The graph is built from this single module.
        return Arrays.asList((Object)new AndroidModule(this));
    }

    private void createExternalPath() throws IOException {
        try {
            File sd = getExternalFilesDir(null);
            File data = Environment.getDataDirectory();
            // File collapses the doubled separators, so with the /data data directory this
            // resolves to /data/data/<package>/databases/SparkDB.
            String currentDBPath = "//data//" + getApplicationContext().getPackageName() + "//databases//SparkDB";
            File currentDB = new File(data, currentDBPath);
            File backupDB = new File(sd, "SparkDBExternal.db");
            if (currentDB.exists()) {
                FileChannel src = new FileInputStream(currentDB).getChannel();
                try {
                    FileChannel dst = new FileOutputStream(backupDB).getChannel();
                    try {
                        // Copies the whole file from position 0. Opening FileOutputStream
                        // truncates any earlier backup, so each launch overwrites it.
                        dst.transferFrom(src, 0, src.size());
                    } finally {
                        dst.close();
                    }
                } finally {
                    src.close();
                }
                //Delete db file from Application\databases
                currentDB.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
