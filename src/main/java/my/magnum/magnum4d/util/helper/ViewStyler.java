/*
 * Each colour method does nothing when its string is null or empty. Otherwise it parses the string
 * with parseColor and sets the colour on the view, drawable or tint. The rest are stateless
 * helpers: dp to pixel conversion, a tablet check, keyboard hiding, device values for the GUI
 * request, bitmap rendering of a drawable, and ball sizing taken from dimension resources.
 */
package my.magnum.magnum4d.util.helper;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import my.magnum.magnum4d.R;
import my.magnum.magnum4d.util.view.NumberBallView;

/**
 * Applies the colours of the GUI configuration ("#rrggbb" strings) to views, and a few display
 * helpers. A missing colour leaves the view as its layout made it.
 */
public class ViewStyler {

    /**
     * The colour of a "#rrggbb" or "#aarrggbb" string; transparent when it is missing or invalid.
     */
    public static int parseColor(String color) {
        // Trimming lets " #ff0000 " parse. A null string fails at trim with NullPointerException,
        // and an unparseable one makes Color.parseColor throw IllegalArgumentException; both fall
        // through to transparent.
        try {
            return Color.parseColor(color.trim());
        } catch (IllegalArgumentException | NullPointerException e) {
            return Color.TRANSPARENT;
        }
    }

    /** Background colour of a container. */
    public static void applyColor(View view, String color) {
        applyBackgroundColor(view, color);
    }

    /** Text colour. */
    public static void applyColor(TextView textView, String color) {
        applyTextColor(textView, color);
    }

    /** Tints an icon. */
    public static void applyColor(ImageView imageView, String color) {
        // setColorFilter tints the image's drawable with the colour, not the view's background.
        if (StringUtils.isNotEmpty(color)) {
            imageView.setColorFilter(parseColor(color));
        }
    }

    public static void applyBackgroundColor(View view, String color) {
        // Only null or "" is skipped. A non-empty string that does not parse still goes through
        // parseColor and sets transparent.
        if (StringUtils.isNotEmpty(color)) {
            view.setBackgroundColor(parseColor(color));
        }
    }

    public static void applyBackgroundColor(GradientDrawable drawable, String color) {
        if (StringUtils.isNotEmpty(color)) {
            drawable.setColor(parseColor(color));
        }
    }

    public static void applyTextColor(TextView textView, String color) {
        if (StringUtils.isNotEmpty(color)) {
            textView.setTextColor(parseColor(color));
        }
    }

    /** Tints the view's background. */
    public static void applyTint(View view, String color) {
        if (StringUtils.isNotEmpty(color)) {
            // Tints the existing background through a ColorStateList, so the background keeps its
            // shape while only its colour changes.
            ViewCompat.setBackgroundTintList(view, ColorStateList.valueOf(parseColor(color)));
        }
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static int dpToPx(Resources resources, int dp) {
        // Scales by the display density and rounds to the nearest pixel, e.g. 16 dp at density 2.0
        // gives 32 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics()));
    }

    public static boolean isTablet(Resources resources) {
        // Masks out the screen-size bits, so both the large and xlarge size classes count as a
        // tablet.
        return (resources.getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** The device's id, sent with the GUI request. */
    public static String getUserId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The device's Android version, sent with the GUI request. */
    public static String getGuiRequestParam() {
        return Build.VERSION.RELEASE;
    }

    public static Bitmap drawableToBitmap(Context context, int drawableRes) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        // A drawable with no intrinsic size reports a negative width or height, and a bitmap needs
        // at least 1×1, hence Math.max(1, …).
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Without bounds the drawable would draw nothing; these bounds stretch it over the whole
        // bitmap.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Sizes an input ball like the balls of the number boards.
     */
    public static void applyStyle(Context context, NumberBallView ball) {
        int size = context.getResources().getDimensionPixelSize(R.dimen.board_ball_size);
        ball.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        // getDimension already returns pixels, so the unit is set to PX; the default sp unit would
        // scale the size a second time.
        ball.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.board_ball_text_size));
    }
}
