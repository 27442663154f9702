/*
 * Holds one game's rules: its id, name, family, cost per column, available systems, multiple-draw
 * settings and panels. The id and the cost per column are kept as text and parsed on every read,
 * returning 0 when parsing fails. GameRulesConfig.getGameRulesConfigurationByGameId compares
 * against the parsed id. Only gameId has a setter in this class.
 */
package my.magnum.magnum4d.core.model.configuration.rules.pojo;

import java.util.ArrayList;

public class GameRulesConfiguration {
    private ArrayList<AvailableSystem> availableSystems;
    private String costPerColumn;
    private String gameFamily;
    private String gameId;
    private String gameName;
    private MultipleDraws multipleDraws;
    private ArrayList<Panel> panels;

    public ArrayList<AvailableSystem> getAvailableSystems() {
        return availableSystems;
    }

    public int getCostPerColumn() {
        int result = 0;
        try {
            result = Integer.parseInt(costPerColumn);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public String getGameFamily() {
        return gameFamily;
    }

    public int getGameId() {
        int result = 0;
        try {
            result = Integer.parseInt(gameId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public String getGameName() {
        return gameName;
    }

    public MultipleDraws getMultipleDraws() {
        return multipleDraws;
    }

    public ArrayList<Panel> getPanels() {
        return panels;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }
}
