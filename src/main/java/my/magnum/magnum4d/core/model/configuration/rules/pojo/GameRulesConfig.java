/*
 * Holds the rules for all games: a version, a directives string and a list of per-game
 * GameRulesConfiguration entries, which can be looked up by numeric game id.
 */
package my.magnum.magnum4d.core.model.configuration.rules.pojo;

import java.util.ArrayList;

public class GameRulesConfig {
    public String version;
    private String directives;
    public ArrayList<GameRulesConfiguration> gameRulesConfiguration;

    public String getDirectives() {
        return directives;
    }

    public ArrayList<GameRulesConfiguration> getGameRulesConfiguration() {
        return gameRulesConfiguration;
    }

    /**
     * Scans the list in order, skips null entries and returns the first entry whose parsed gameId
     * equals the argument, or null if none matches. The list itself must be set, because the loop
     * dereferences it. An entry with an unparseable id reports 0, so a lookup for id 0 can return
     * that entry.
     */
    public GameRulesConfiguration getGameRulesConfigurationByGameId(int gameId) {
        for (GameRulesConfiguration gameRulesConfigurationObj : gameRulesConfiguration) {
            if (gameRulesConfigurationObj != null) {
                if (gameRulesConfigurationObj.getGameId() == gameId) {
                    return gameRulesConfigurationObj;
                }
            }
        }
        return null;
    }

    public int getVersion() {
        int result = 0;
        try {
            result = Integer.parseInt(version);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public void setDirectives(String directives) {
        this.directives = directives;
    }

    public void setGameRulesConfiguration(ArrayList<GameRulesConfiguration> gameRulesConfiguration) {
        this.gameRulesConfiguration = gameRulesConfiguration;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
