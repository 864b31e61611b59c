/*
 * Collects static helpers for locale and display work. They split language tags, map fixed English
 * keys to localized strings, and format temperatures. They also set the device time zone and
 * append timestamped entries to a log file on external storage. No state is shared between the
 * methods; only the log file and the system time zone outlive a call. Unknown keys usually give
 * back the input unchanged, except the day lookup, which falls back to Sunday.
 */
package com.quaranix.spark.util;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.quaranix.spark.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LocaleHelper {
    /**
     * This method will split the tag at - and upper case the country code. For example: fr-be to {fr, BE}.
     *
     * @param bcp47LanguageTag language tag.
     * @return android specific local name.
     */
    public static String[] toAndroidLocaleName(String bcp47LanguageTag) {
        // The tag must contain a hyphen: "fr" alone gives a one-element array, and reading
        // separated[1] then throws ArrayIndexOutOfBoundsException.
        String[] separated = bcp47LanguageTag.split("-");
        // Any parts after the second, such as a script or variant, are dropped, so "zh-hant-tw"
        // gives {zh, HANT}.
        return new String[]{separated[0], separated[1].toUpperCase()};
    }

    /**
     * Get the test method name from the constants given.
     *
     * @param currentContext Current context.
     * @param testMethod     test method name.
     * @return test method string resource.
     */
    public static String getTestMethodName(Context currentContext, String testMethod) {
        // Matching is exact and case-sensitive, and a null testMethod throws NullPointerException
        // in the switch.
        switch (testMethod) {
            case "Temperature":
                return currentContext.getResources().getString(R.string.temperature_text);
            case "Visual Inspection":
                return currentContext.getResources().getString(R.string.visualInspection_text);
            case "Chemical Residue":
                return currentContext.getResources().getString(R.string.chemicalResidue_text);
            default:
                // Unknown methods are returned as given, so callers always get displayable text.
                return testMethod;
        }
    }

    public static void writeFileLogs(String sBody) {
        try {
            // Writes into the 3M folder at the root of external storage; mkdirs does nothing if
            // the folder already exists.
            File root = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/3M");
            root.mkdirs();
            File gpxfile = new File(root, "LogPackets.txt");
            if (!gpxfile.exists()) {
                gpxfile .createNewFile();
            }
            // Append mode keeps earlier entries, so the file grows with every call.
            FileOutputStream fout = new FileOutputStream(gpxfile, true);
            try {
                String timeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());
                // Each entry is one timestamp such as 2000-01-01 12:00:00.000, then " : ", the body,
                // and a line of asterisks that separates it from the next entry.
                sBody = timeStamp + " : " + sBody + "\n**********************************\n";
                fout.write(sBody.getBytes());
            } finally {
                fout.close();
            }

        } catch (IOException e) {
            // Write failures are only logged, so a caller never learns that the entry was lost.
            Log.e("Exception", "File write failed: " + e.toString());
        }
    }

    public static void setDesiredTimeZone(Context currentContext, String timeZoneId) {
        final AlarmManager alarm = (AlarmManager) currentContext.getSystemService(Context.ALARM_SERVICE);
        // getSystemService may return null, and then the time zone is left unchanged with no
        // error.
        if (alarm != null) {
            alarm.setTimeZone(timeZoneId);
        }
    }

    public static String getDesiredNumberFormat(float temperature, int numberFormat) {
        String requiredNumberFormat;
        // String.valueOf uses Float's own notation, so very large or very small values come out
        // with an exponent, for example 1.0E-4.
        requiredNumberFormat = String.valueOf(temperature);
        // Format 2 uses a comma as the decimal separator
        if (numberFormat == 2) {
            // For example 36.5 becomes "36,5"; any other numberFormat value keeps the dot.
            requiredNumberFormat = requiredNumberFormat.replace(".", ",");
        }
        return requiredNumberFormat;
    }

    public static int getDayResourceId(String dayName) {
        int resourceId;
        // Matching is case-sensitive; lowercase names fall through to the default.
        switch (dayName) {
            case "Monday":
                resourceId = R.string.day_monday;
                break;
            case "Tuesday":
                resourceId = R.string.day_tuesday;
                break;
            case "Wednesday":
                resourceId = R.string.day_wednesday;
                break;
            case "Thursday":
                resourceId = R.string.day_thursday;
                break;
            case "Friday":
                resourceId = R.string.day_friday;
                break;
            case "Saturday":
                resourceId = R.string.day_saturday;
                break;
            default:
                // Both "Sunday" and every unmatched name, including a misspelled one, get the
                // Sunday string id.
                resourceId = R.string.day_sunday;
                break;
        }
        return resourceId;
    }

    /**
     * Despite the name, this returns the localized month text rather than a resource id.
     */
    public static String getMonthResourceId(Context currentContext, String monthName) {
        // Lowercasing and trimming make " March " match "march", but a null monthName throws
        // NullPointerException.
        switch (monthName.toLowerCase().trim()) {
            case "january":
                monthName = currentContext.getString(R.string.january);
                break;
            case "february":
                monthName = currentContext.getString(R.string.february);
                break;
            case "march":
                monthName = currentContext.getString(R.string.march);
                break;
            case "april":
                monthName = currentContext.getString(R.string.april);
                break;
            case "may":
                monthName = currentContext.getString(R.string.may);
                break;
            case "june":
                monthName = currentContext.getString(R.string.june);
                break;
            case "july":
                monthName = currentContext.getString(R.string.july);
                break;
            case "august":
                monthName = currentContext.getString(R.string.august);
                break;
            case "september":
                monthName = currentContext.getString(R.string.september);
                break;
            case "october":
                monthName = currentContext.getString(R.string.october);
                break;
            case "november":
                monthName = currentContext.getString(R.string.november);
                break;
            case "december":
                monthName = currentContext.getString(R.string.december);
                break;
        }
        // An unmatched name is returned in its original form, untrimmed and in its original case.
        return monthName;
    }
}
