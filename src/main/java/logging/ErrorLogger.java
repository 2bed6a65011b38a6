package logging;

import android.util.Log;

/**
 * Logs failures that the app catches and does not rethrow.
 */
public final class ErrorLogger {

    public static final String TAG = "SwissClock";

    private ErrorLogger() {
    }

    public static void log(Throwable t) {
        // The throwable's toString is the message, and the stack trace follows it.
        Log.e(TAG, String.valueOf(t), t);
    }
}
