package my.magnum.magnum4d.util.helper;

import java.util.ArrayList;
import java.util.List;

import my.magnum.magnum4d.core.model.DrawResultsWrapper;

/**
 * The result rows of a game's draw, in display order, one per prize category; the last row is the
 * jackpot row, whose wrapper is not read (Magnum Life has that row alone: its numbers have their own
 * screens).
 */
public final class DrawResultsMapper {

    private DrawResultsMapper() {
    }

    public static List<DrawResultsWrapper> forGame(int gameId) {
        List<DrawResultsWrapper> rows = new ArrayList<>();
        switch (gameId) {
            case 2113:
                // three numbers a row: the top prizes paired (8 digits), the specials, the top prizes,
                // the specials and the consolations
                rows.add(new DrawResultsWrapper(3, 2, 1));
                rows.add(new DrawResultsWrapper(3, 4, 3));
                rows.add(new DrawResultsWrapper(3, 1, 2));
                rows.add(new DrawResultsWrapper(3, 4, 3));
                rows.add(new DrawResultsWrapper(3, 4, 4));
                break;
            case 2178:
                // the top prizes with their powerballs, the specials and consolations with theirs,
                // and the powerballs alone
                rows.add(new DrawResultsWrapper(144, 3, 1));
                rows.add(new DrawResultsWrapper(155, 10, 4));
                rows.add(new DrawResultsWrapper(144, 3, 1));
                rows.add(new DrawResultsWrapper(155, 10, 4));
                rows.add(new DrawResultsWrapper(166, 1, 1));
                break;
            case 2163:
                rows.add(new DrawResultsWrapper(9, 1, 1));
                break;
            case 1234:
                rows.add(new DrawResultsWrapper(6, 1, 1));
                break;
            default:
                break;
        }
        rows.add(new DrawResultsWrapper(0, 0, 0));
        return rows;
    }
}
