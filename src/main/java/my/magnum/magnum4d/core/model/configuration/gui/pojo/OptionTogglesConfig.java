/*
 * Holds a list of OptionToggle entries and finds one by game id.
 */
package my.magnum.magnum4d.core.model.configuration.gui.pojo;

import java.util.ArrayList;

public class OptionTogglesConfig {

    private ArrayList<OptionToggle> optionToggles = new ArrayList<>();

    /**
     * Scans in list order and returns the first toggle whose parsed id equals the argument, or
     * null when none match. With duplicate ids, later entries are never returned, and passing 0
     * also matches toggles whose id is missing or malformed.
     */
    public OptionToggle getOptionToggleByGameLobbyID(int gameLobbyId) {
        for (int i = 0; i < optionToggles.size(); i++) {
            if (optionToggles.get(i).getGameId() == gameLobbyId) {
                return optionToggles.get(i);
            }
        }

        return null;
    }

    public ArrayList<OptionToggle> getOptionToggles() {
        return optionToggles;
    }

    public void setOptionToggles(ArrayList<OptionToggle> optionToggles) {
        this.optionToggles = optionToggles;
    }

}
