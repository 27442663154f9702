package my.magnum.magnum4d.util.helper;

import java.util.ArrayList;

import my.magnum.magnum4d.core.model.game.lottery.column.ClassicColumn;
import my.magnum.magnum4d.core.model.game.lottery.column.Column;
import my.magnum.magnum4d.core.model.game.lottery.column.JackpotColumn;
import my.magnum.magnum4d.core.model.game.lottery.column.JackpotGoldColumn;
import my.magnum.magnum4d.core.model.game.lottery.column.LifeColumn;
import my.magnum.magnum4d.core.model.game.lottery.column.PowerballColumn;
import my.magnum.magnum4d.core.model.game.lottery.number.ColumnNumber;

/**
 * The column class of each game and its blank columns, keyed by game id (the id a column keeps).
 * Unknown games give null.
 */
public final class ColumnFactory {

    private ColumnFactory() {
    }

    public static Class<? extends Column> getColumnClass(int gameId) {
        switch (gameId) {
            case 2110:
                return ClassicColumn.class;
            case 2113:
                return JackpotColumn.class;
            case 2178:
                return PowerballColumn.class;
            case 5285:
                return LifeColumn.class;
            case 1234:
            case 2163:
                return JackpotGoldColumn.class;
            default:
                return null;
        }
    }

    public static Column createColumn(int gameId, String wagerType) {
        switch (gameId) {
            case 2110:
                return new ClassicColumn(gameId, 4);
            case 2113:
                return new JackpotColumn(gameId, 4, wagerType);
            case 2178:
                return new PowerballColumn(gameId, 4, 2, wagerType);
            case 5285:
                return new LifeColumn(gameId, wagerType);
            case 1234:
            case 2163:
                return new JackpotGoldColumn(gameId, 6);
            default:
                return null;
        }
    }

    /**
     * A column seeded with a picked 4-digit number: the number itself, or the first of several, or
     * the first digits of a longer one. The rules engine completes the rest. Null for a game that
     * takes no such number.
     */
    public static Column createColumn(int gameId, String wagerType, ColumnNumber number) {
        Column column = createColumn(gameId, wagerType);
        if (column instanceof ClassicColumn) {
            ((ClassicColumn) column).setNumber(number);
        } else if (column instanceof JackpotColumn) {
            ((JackpotColumn) column).getNumbers().set(0, number);
        } else if (column instanceof PowerballColumn) {
            ((PowerballColumn) column).getNumbers().set(0, number);
        } else if (column instanceof JackpotGoldColumn) {
            ArrayList<String> digits = new ArrayList<>(((JackpotGoldColumn) column).getNumber().getDigits());
            for (int i = 0; i < number.getDigits().size() && i < digits.size(); i++) {
                digits.set(i, number.getDigits().get(i));
            }
            ((JackpotGoldColumn) column).getNumber().setDigits(digits);
        } else {
            return null;
        }
        return column;
    }

    /**
     * Toggles a ball number such as "07" in a Life column, made first when there is none yet.
     */
    public static Column updateColumn(Column column, int gameId, String wagerType, String number) {
        if (column == null) {
            column = createColumn(gameId, wagerType);
        }
        if (column instanceof LifeColumn) {
            ((LifeColumn) column).handleNumber(number);
        }
        return column;
    }
}
