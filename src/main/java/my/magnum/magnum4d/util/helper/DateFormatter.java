package my.magnum.magnum4d.util.helper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats dates with SimpleDateFormat patterns in the app's locale.
 */
public class DateFormatter {

    public static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * Reformats a date given as text in inputPattern; the text itself when it does not parse.
     */
    public static String format(String date, String inputPattern, String outputPattern) {
        try {
            return format(new SimpleDateFormat(inputPattern, Locale.US).parse(date).getTime(), outputPattern);
        } catch (ParseException | NullPointerException e) {
            return date;
        }
    }
}
