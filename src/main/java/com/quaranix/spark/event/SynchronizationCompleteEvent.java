/*
 * Carries one flag, apkUpdateAvailable, which starts false and stays false unless the setter is
 * called on the instance.
 */
package com.quaranix.spark.event;

public class SynchronizationCompleteEvent {

    private boolean apkUpdateAvailable = false;

    public SynchronizationCompleteEvent() {

    }

    public boolean isApkUpdateAvailable() {
        return apkUpdateAvailable;
    }

    public void setApkUpdateAvailable(boolean apkUpdateAvailable) {
        this.apkUpdateAvailable = apkUpdateAvailable;
    }
}
