package my.magnum.magnum4d.util.listener;

/**
 * The columns of a coupon list changed (a row was removed).
 */
public interface ColumnSelectionListener {
    void onColumnsChanged();
}
