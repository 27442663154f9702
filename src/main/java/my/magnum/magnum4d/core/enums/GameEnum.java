package my.magnum.magnum4d.core.enums;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The games by id, with the name each is known by (screen names of the analytics, game names of
 * the rules configuration).
 */
public class GameEnum {

    public static final Map<Integer, String> GAME_IDS_MAP;

    static {
        Map<Integer, String> games = new LinkedHashMap<>();
        games.put(2110, "4D_CLASSIC");
        games.put(2113, "4D_JACKPOT");
        games.put(2163, "4D_JACKPOT_GOLD");
        games.put(1234, "M-GOLD");
        games.put(2178, "4D_POWERBALL");
        games.put(5285, "LIFE");
        GAME_IDS_MAP = Collections.unmodifiableMap(games);
    }

    /**
     * The id of the game with this name, written with spaces or underscores in any case; 0 (all
     * games) for any other name.
     */
    public static int getGameId(String gameName) {
        String name = gameName.trim().replace(' ', '_');
        for (Map.Entry<Integer, String> game : GAME_IDS_MAP.entrySet()) {
            if (game.getValue().equalsIgnoreCase(name)) {
                return game.getKey();
            }
        }
        return 0;
    }
}
