package my.magnum.magnum4d.util.listener;

/**
 * What the boards and row lists of a manual pick report to the screen that holds the column.
 */
public interface OnColumnUpdatedListener {
    /**
     * A digit typed ("" when cleared) at digitIndex of the number in row position.
     */
    void onDigitChanged(int position, String digit, int digitIndex, boolean isPowerball);

    void onGameTypeSelected(int position, String gameTypeName, String gameCode);

    /**
     * A ball number picked or unpicked ("" when a single-choice board has none left).
     */
    void onNumberSelected(String number);

    void onAddRow(boolean isPowerball);

    void onRowRemoved();

    void onLastDigitEntered();

    void onSelectionRestored();
}
