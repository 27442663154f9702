package my.magnum.magnum4d.util.helper;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.Settings;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import my.magnum.magnum4d.R;
import my.magnum.magnum4d.core.enums.DialogActionType;
import my.magnum.magnum4d.util.manager.DialogManager;

/**
 * Text checks and conversions, and the intents that leave the app (settings, phone, maps).
 */
public class StringUtils {

    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    public static boolean isNotEmpty(String text) {
        return !isEmpty(text);
    }

    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    public static boolean isNotBlank(String text) {
        return !isBlank(text);
    }

    /**
     * Converts a server string to Integer, Long or Double; null when the text is missing or is
     * not such a number.
     */
    public static <T> T parse(Class<T> type, String value) {
        if (isBlank(value)) {
            return null;
        }
        try {
            String text = value.trim();
            if (type == Integer.class) {
                return type.cast(Integer.valueOf(text));
            } else if (type == Long.class) {
                return type.cast(Long.valueOf(text));
            } else if (type == Double.class) {
                return type.cast(Double.valueOf(text));
            }
            return null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * The id of a resource named {@code prefix} followed by the app's language, e.g.
     * "img_tutorial_2_" gives img_tutorial_2_en; 0 when there is none.
     */
    public static int getResourceId(Context context, String prefix, String type) {
        return context.getResources().getIdentifier(prefix + AppPreferences.getLanguage(context), type, context.getPackageName());
    }

    public static void openNetworkSettings(Context context) {
        startActivity(context, new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }

    public static void openLocationSettings(Context context) {
        startActivity(context, new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    /**
     * Asks whether to call the number; Call opens the dialer with it, Cancel is reported to the
     * listener.
     */
    public static void callPhone(final Context context, final DialogActionListener listener, final String phone) {
        DialogManager.getInstance().showDialog(context, context.getString(R.string.call_title), phone,
                context.getString(R.string.cancel), context.getString(R.string.call), actionType -> {
                    if (actionType == DialogActionType.OK_SUCCESS) {
                        startActivity(context, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
                    } else {
                        listener.onDialogAction(actionType);
                    }
                }, DialogActionType.CANCEL, DialogActionType.OK_SUCCESS);
    }

    /**
     * Opens the directions to a place in the maps app.
     */
    public static void openDirections(Context context, double lat, double lng) {
        startActivity(context, new Intent(Intent.ACTION_VIEW,
                Uri.parse(String.format(Locale.US, "geo:0,0?q=%f,%f", lat, lng))));
    }

    /**
     * Decodes an image, scaled down by a power of two to about the requested size.
     */
    public static Bitmap decodeScaledBitmap(Context context, Uri uri, int width, int height) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    private static void startActivity(Context context, Intent intent) {
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.log("StringUtils", e.getMessage());
        }
    }
}
