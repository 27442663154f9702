package android.support.v4.content;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the support library's ContextCompat (served only by Google's repository): LeakCanary 1.6.3 starts its
 * heap analysis service through it; it hands on to AndroidX's ContextCompat.
 */
public class ContextCompat {
    public static void startForegroundService(Context context, Intent intent) {
        androidx.core.content.ContextCompat.startForegroundService(context, intent);
    }
}
