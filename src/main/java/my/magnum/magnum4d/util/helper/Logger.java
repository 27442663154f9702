/*
 * Writes messages to Android's log under the caller's tag, at info or debug level; a null message
 * is written as the text "null".
 */
package my.magnum.magnum4d.util.helper;

import android.util.Log;

/**
 * The app's log.
 */
public class Logger {

    public static void log(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}
