package my.magnum.magnum4d.util.helper;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;

import my.magnum.magnum4d.R;

/**
 * Ordinal numbers of prizes ("1st", "2nd", ...) and the list of picked numbers sent in a URL.
 */
public class OrdinalFormatter {

    public static String format(Context context, int number) {
        String[] suffixes = context.getResources().getStringArray(R.array.ordinal_suffixes);
        int lastTwo = number % 100;
        int suffix = (lastTwo >= 11 && lastTwo <= 13) || number % 10 > 3 ? 0 : number % 10;
        return number + suffixes[suffix];
    }

    /**
     * The numbers joined with commas, e.g. "1234,5678".
     */
    public static String format(List<String> numbers) {
        return TextUtils.join(",", numbers);
    }
}
