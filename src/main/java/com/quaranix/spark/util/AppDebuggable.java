/*
 * Reports whether the running app was built debuggable by testing one bit of its application flags
 * on every call.
 */
package com.quaranix.spark.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 *
 * This class checks whether the application package has been installed in debug mode by checking the respective flag.
 */
public class AppDebuggable {
    public AppDebuggable() {
    }

    public static boolean isAppDebuggable(Context context) {
        // Masking with FLAG_DEBUGGABLE ignores all other flag bits, so only that bit decides the
        // result.
        return 0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE);
    }
}
