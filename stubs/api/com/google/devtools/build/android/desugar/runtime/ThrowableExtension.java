/*
 * Stand-in for the desugaring runtime's ThrowableExtension, which Android's build tools add to
 * an app on their own: the app's code calls printStackTrace through it.
 */
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {
    private ThrowableExtension() {
    }

    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}
