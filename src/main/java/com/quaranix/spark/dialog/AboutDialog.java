/*
 * Builds the About dialog, which fills text views with the app and service package versions, the
 * OS release read through getprop, four hardware values from ISparkHardwareService, and a
 * calibration date read from a system property. onCreateDialog first has the activity inject the
 * bus and service fields, then binds the views, then fills each value in its own try block so that
 * one failure does not stop the others. Any failure posts an ErrorEvent on the Otto bus. onStart
 * registers with the bus and recolours the title divider; onStop unregisters.
 */
package com.quaranix.spark.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v4.app.DialogFragment;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quaranix.spark.R;
import com.quaranix.spark.activity.BaseActivity;
import com.quaranix.spark.event.ErrorEvent;
import com.quaranix.spark.services.ISparkHardwareService;
import com.squareup.otto.Bus;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;

/**
 * This class implements the About dialog box.
 */
public class AboutDialog extends DialogFragment {

    private static final String TAG = "AboutDialog";

    @Inject
    Bus bus;

    @Inject
    ISparkHardwareService sparkHardwareService;

    /**
     * System property key passed to getprop to read the OS release text.
     */
    private static final String VERSION_KEY_NAME = "ro.build.version.release";

    @InjectView(R.id.version)
    TextView version;
    @InjectView(R.id.linux_os_text)
    TextView linuxOSText;
    @InjectView(R.id.cleantrace_os_text)
    TextView cleanTraceOSText;

    @InjectView(R.id.omc_fw_text)
    TextView OMCFWText;

    @InjectView(R.id.service_text)
    TextView serviceText;
    @InjectView(R.id.optics_sn)
    TextView opticsSn;
    @InjectView(R.id.boot_firmware_rev)
    TextView bootFirmwareRev;

    @InjectView(R.id.open_source_software)
    TextView openSourceSoftware;

    @InjectView(R.id.tv_calibration_date)
    TextView tvCalibrationDate;


    /**
     * Creates a new {@link AboutDialog}.
     *
     * @return The newly created {@link AboutDialog} instance.
     */
    public static AboutDialog newInstance() {
        return new AboutDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Log.i(TAG, "onCreateDialog(" + savedInstanceState + ")");

        ((BaseActivity) getActivity()).inject(this);

        View layout = getActivity().getLayoutInflater()
                .inflate(R.layout.dialog_about, null);
        // Binds the @InjectView fields to views in the inflated layout; every setText below relies
        // on this.
        ButterKnife.inject(this,layout);
        try {
            // If the app's own package lookup throws, the service version below is never read,
            // because both lookups share this try block.
            String versionName = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
            version.setText(versionName);
            String serviceVersionName = getActivity().getPackageManager().getPackageInfo("com.quaranix.healthcare.sparkservice", 0).versionName;
            serviceText.setText(serviceVersionName);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG,e.getMessage());
            bus.post(new ErrorEvent(R.string.error_contact_support));
        }
        java.lang.Process process = null;
        try {
            // Runs getprop as a separate process and reads only the first line of its output; a
            // null line is passed to setText unchanged.
            process = Runtime.getRuntime().exec(new String[]{"/system/bin/getprop", VERSION_KEY_NAME});
            BufferedReader response = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String versionCode = response.readLine();
            linuxOSText.setText(versionCode);
        } catch (IOException e) {
            bus.post(new ErrorEvent(R.string.error_contact_support));
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        try {
            // Each hardware call has its own NullPointerException handler, so a null reply only
            // skips that one value, but a RemoteException from any call skips every call after it.
            try {
                String serialNumbers = sparkHardwareService.getFW();
                String[] spiltValues = serialNumbers.split(":");
                // Replies take the form status:value. For example "Success:X1" splits into
                // ["Success", "X1"] and shows X1; any other status leaves the view unchanged.
                if (spiltValues[0].equals("Success")) {
                    OMCFWText.setText(spiltValues[1]);
                }
            }catch (NullPointerException e){
                Log.e(TAG,e.getMessage());
                bus.post(new ErrorEvent(R.string.error_contact_support));
            }
            try {
                String cleanTraceOSVersion = sparkHardwareService.getOSBuild();
                String[] spiltValues = cleanTraceOSVersion.split(":");
                if (spiltValues[0].equals("Success")) {
                    // Newlines are removed from the OS build text before it is shown.
                    cleanTraceOSText.setText(spiltValues[1].replace("\n", ""));
                }
            }catch (NullPointerException e){
                Log.e(TAG,e.getMessage());
                bus.post(new ErrorEvent(R.string.error_contact_support));
            }
            try {
                String opticsSerialNumber = sparkHardwareService.getOpticsSerialNumber();
                String[] spiltValues = opticsSerialNumber.split(":");
                if (spiltValues[0].equals("Success")) {
                    opticsSn.setText(spiltValues[1]);
                }
            }catch (NullPointerException e){
                Log.e(TAG,e.getMessage());
                bus.post(new ErrorEvent(R.string.error_contact_support));
            }
            try {
                String bootFirmwareSn = sparkHardwareService.getBootFirmwareRevision();
                String[] spiltValues = bootFirmwareSn.split(":");
                if (spiltValues[0].equals("Success")) {
                    bootFirmwareRev.setText(spiltValues[1]);
                }
            }catch (NullPointerException e){
                Log.e(TAG,e.getMessage());
                bus.post(new ErrorEvent(R.string.error_contact_support));
            }
        }catch (RemoteException e){
            // Reached when the remote service call fails; the remaining hardware fields keep their
            // layout text.
            Log.e(TAG, String.valueOf(e.getMessage()), e);
            bus.post(new ErrorEvent(R.string.error_contact_support));
        }

        try {
            // SystemProperties is hidden API, so it is reached by reflection.
            Class<?> SystemProperties = Class.forName("android.os.SystemProperties");

            if(null != SystemProperties) {
                Method getMethod = SystemProperties.getDeclaredMethod("get", String.class);
                // Static method, so the invoke target is null; the result is the property's text.
                String calibrationDate = (String) getMethod.invoke(null, "mmm.spark_calibration_date");
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
                try {
                    // Reads month/day/year with slashes and writes the same date with dashes in
                    // the same order.
                    Date calDate = simpleDateFormat.parse(calibrationDate);
                    SimpleDateFormat calibrationFormat = new SimpleDateFormat("MM-dd-yyyy", Locale.getDefault());
                    String finalCalibrationDate = calibrationFormat.format(calDate);
                    tvCalibrationDate.setText(finalCalibrationDate);
                } catch (ParseException e) {
                    // A date that cannot be parsed only prints a stack trace; no error event is
                    // posted and the view keeps its layout text.
                    e.printStackTrace();
                }
            }else{
                tvCalibrationDate.setText("");
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            bus.post(new ErrorEvent(R.string.error_contact_support));
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            bus.post(new ErrorEvent(R.string.error_contact_support));
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            bus.post(new ErrorEvent(R.string.error_contact_support));
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            bus.post(new ErrorEvent(R.string.error_contact_support));
        }
        // Lets the open-source text scroll inside its view.
        openSourceSoftware.setMovementMethod(new ScrollingMovementMethod());
        // Wraps the activity in the dialog theme so the AlertDialog uses that style.
        ContextThemeWrapper cw = new ContextThemeWrapper( getActivity(), R.style.custom_dialog_theme );
        AlertDialog.Builder builder = new AlertDialog.Builder(cw);
        // The positive button has a null listener, so pressing it only closes the dialog.
        return builder.setTitle(R.string.about)
                .setView(layout)
                .setPositiveButton(R.string.dialog_continue,
                        null)
                .create();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Register this with the event bus.
        this.bus.register(this);

        Resources res = getResources();
        // Looks the platform's title divider up by name; if no such id exists, the lookup finds no
        // view and the colour step is skipped.
        int dividerId = res.getIdentifier("titleDivider", "id", "android");
        View divider = getDialog().findViewById(dividerId);
        if (divider != null) {
            divider.setBackgroundColor(res.getColor(R.color.gray));
        }
    }

    @Override
    public void onStop() {
        // Pairs with the register call in onStart, so the dialog gets no bus events while stopped.
        super.onStop();
        // Unregister this from the event bus.
        this.bus.unregister(this);
    }
}
