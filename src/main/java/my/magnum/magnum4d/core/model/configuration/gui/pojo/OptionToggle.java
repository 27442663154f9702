/*
 * Ties a game id, kept as text and read as an int, to a list of Option entries.
 * OptionTogglesConfig searches these by that id.
 */
package my.magnum.magnum4d.core.model.configuration.gui.pojo;

import java.util.ArrayList;

import my.magnum.magnum4d.core.model.configuration.rules.pojo.Option;

public class OptionToggle {

    private String gameId;

    /**
     * Starts as an empty list, so getOptions returns non-null until setOptions replaces it. The
     * getter returns the live list, so a caller's edits change this object.
     */
    private ArrayList<Option> options = new ArrayList<>();

    public int getGameId() {
        int gameId = 0;
        try {
            gameId = Integer.parseInt(this.gameId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return gameId;
    }

    public ArrayList<Option> getOptions() {
        return options;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setOptions(ArrayList<Option> options) {
        this.options = options;
    }

}
