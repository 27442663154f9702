package my.magnum.magnum4d.util.helper;

import java.util.Locale;

/**
 * Formats amounts of money in ringgit, e.g. 1234.5 as "RM 1,234.50".
 */
public class MoneyFormatter {

    public static String format(double amount) {
        return String.format(Locale.US, "RM %,.2f", amount);
    }
}
