/*
 * Checks whether an app with a given package name is installed by scanning the system list of
 * installed applications.
 */
package com.quaranix.spark.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.List;

public class PackageUtil {
    public static boolean packageExists(Context mContext, String targetPackage) {
        final PackageManager packageManager = mContext.getPackageManager();
        // Passing 0 asks for no extra metadata, because only packageName is compared.
        final List pkgAppsList = packageManager.getInstalledApplications(0);
        for (Object packageInApp : pkgAppsList) {
            final ApplicationInfo currentPackageInApp = (ApplicationInfo) packageInApp;
            // The comparison is exact and case-sensitive, and the loop stops at the first match.
            if (currentPackageInApp.packageName.equals(targetPackage)) return true;
        }
        return false;
    }
}
