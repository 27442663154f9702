package my.magnum.magnum4d.core.model;

/**
 * One row of a draw's results: how it is drawn (the column count, or the powerball type 144, 155 or
 * 166 for game 2178), how many rows of numbers it shows, and which result group it shows.
 */
public class DrawResultsWrapper {

    private final int gameTypeForId;
    private final int rowCount;
    private final int group;

    public DrawResultsWrapper(int gameTypeForId, int rowCount, int group) {
        this.gameTypeForId = gameTypeForId;
        this.rowCount = rowCount;
        this.group = group;
    }

    public int getGameTypeForId() {
        return gameTypeForId;
    }

    public int getRowCount() {
        return rowCount;
    }

    public int getGroup() {
        return group;
    }
}
