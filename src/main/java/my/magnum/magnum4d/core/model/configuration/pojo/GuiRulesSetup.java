/*
 * Groups the active draw info, the GUI format and the game rules config into one object. It
 * declares getters but no setters or constructor, so nothing in this class assigns the three
 * fields.
 */
package my.magnum.magnum4d.core.model.configuration.pojo;

import my.magnum.magnum4d.core.model.configuration.gui.pojo.GUIFormat;
import my.magnum.magnum4d.core.model.configuration.rules.pojo.GameRulesConfig;
import my.magnum.magnum4d.core.model.results.ActiveDrawInfo;

public class GuiRulesSetup {
    private ActiveDrawInfo activeDrawInfo;
    private GUIFormat guiJson;
    private GameRulesConfig rulesJson;

    public ActiveDrawInfo getActiveDrawInfo() {
        return activeDrawInfo;
    }

    public GUIFormat getGuiJson() {
        return guiJson;
    }

    public GameRulesConfig getRulesJson() {
        return rulesJson;
    }
}
