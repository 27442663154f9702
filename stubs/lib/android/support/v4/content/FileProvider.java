package android.support.v4.content;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * Stand-in for the support library's FileProvider (served only by Google's repository): LeakCanary 1.6.3's file
 * provider extends it and shares a heap dump through its getUriForFile; both hand on to AndroidX's FileProvider.
 */
public class FileProvider extends androidx.core.content.FileProvider {
    public static Uri getUriForFile(Context context, String authority, File file) {
        return androidx.core.content.FileProvider.getUriForFile(context, authority, file);
    }
}
