/*
 * Plays the device's part around the app under Robolectric: the luminometer service's package is
 * installed and its component bound to the Luminometer stand-in, the manifest's permissions are
 * granted, and USB is reported connected through the sticky USB_STATE broadcast. As on a device,
 * unbinding does not call onServiceDisconnected (the service's own process keeps running).
 */
package com.quaranix.spark.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.quaranix.spark.settings.Constants;

import org.robolectric.RuntimeEnvironment;

public final class Host {
    private Host() {
    }

    public static Luminometer start() {
        Application application = RuntimeEnvironment.getApplication();
        Luminometer luminometer = new Luminometer();
        PackageInfo service = new PackageInfo();
        service.packageName = Constants.SPARK_HARDWARE_SERVICE_PACKAGE_NAME;
        service.versionName = "2.1.0";
        shadowOf(application.getPackageManager()).installPackage(service);
        shadowOf(application).setComponentNameAndServiceForBindService(new ComponentName(
                Constants.SPARK_HARDWARE_SERVICE_PACKAGE_NAME, Constants.SPARK_HARDWARE_SERVICE_CLASS_NAME), luminometer);
        shadowOf(application).setUnbindServiceCallsOnServiceDisconnected(false);
        try {
            shadowOf(application).grantPermissions(application.getPackageManager().getPackageInfo(
                    application.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        usbConnected(true);
        return luminometer;
    }

    public static void usbConnected(boolean connected) {
        RuntimeEnvironment.getApplication().sendStickyBroadcast(
                new Intent("android.hardware.usb.action.USB_STATE").putExtra("connected", connected));
    }
}
