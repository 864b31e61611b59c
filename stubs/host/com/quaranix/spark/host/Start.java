/*
 * The start: plays the host's part for the app under Robolectric (the luminometer stand-in bound as
 * the device's service, USB connected, the web-service replacement on 127.0.0.1), launches the
 * activity the manifest names as launcher, runs the main looper, prints the texts on screen and what
 * the database holds, and saves a screenshot to target/start.png. Run with: mvn -q test -Dtest=Start
 */
package com.quaranix.spark.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaranix.spark.services.SparkSQLiteOpenHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h1280dp-port-mdpi")
public class Start {
    @Test
    public void start() throws Exception {
        Host.start();
        WebService server = WebService.start();
        RuntimeEnvironment.getApplication().getSharedPreferences("SparkPreferences", 0).edit().putString("HostNameSetting", "127.0.0.1")
                .putInt("CommonServicesPortNumberSetting", server.commonPort).putInt("DeviceServicesPortNumberSetting", server.devicePort).commit();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
        launch.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        Activity activity = Robolectric.buildActivity(
                Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), launch).setup().get();
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        Intent next = shadowOf(activity).peekNextStartedActivity();
        System.out.println("Screen: " + activity.getClass().getSimpleName()
                + (next == null ? "" : " (next: " + next.getComponent().getShortClassName() + ")"));
        SQLiteDatabase database = new SparkSQLiteOpenHelper(activity, null).getReadableDatabase();
        for (String table : new String[]{"user", "sampleplan", "testmethod"}) {
            try (Cursor names = database.rawQuery("select name from " + table, null)) {
                StringBuilder line = new StringBuilder("Database " + table + ":");
                while (names.moveToNext()) {
                    line.append(" [").append(names.getString(0)).append("]");
                }
                System.out.println(line);
            }
        }
        View root = activity.getWindow().getDecorView();
        print(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start.png");
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println((view.isClickable() ? "[" : "  ") + ((TextView) view).getText() + (view.isClickable() ? "]" : ""));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
