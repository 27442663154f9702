package my.magnum.magnum4d.util.helper;

/**
 * The outcome of entering a favourite number.
 */
public interface ColumnResultListener {
    void onInputDone();

    void showFavoriteExistsWarning();
}
