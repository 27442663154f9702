package my.magnum.magnum4d.util.game;

import android.content.Context;

import my.magnum.magnum4d.core.model.game.TreasureChest;
import my.magnum.magnum4d.util.database.TreasureChestDatabase;

/**
 * Looks up the treasure chest dictionary entry of one drawn number.
 */
public class TreasureChestFinder {

    /** The entry whose number is exactly the given one, or null when the dictionary has none. */
    public static TreasureChest find(Context context, String number) {
        for (TreasureChest chest : TreasureChestDatabase.search(context, number)) {
            if (chest.getColumnNumber().getNumberAsString().equals(number)) {
                return chest;
            }
        }
        return null;
    }
}
