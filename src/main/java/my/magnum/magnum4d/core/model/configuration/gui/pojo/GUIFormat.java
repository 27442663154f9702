package my.magnum.magnum4d.core.model.configuration.gui.pojo;

/**
 * The GUI part of the configuration (GuiRulesSetup.guiJson and the GUI response).
 */
public class GUIFormat {
    private GuiConfiguration guiConfiguration;

    public GuiConfiguration getGuiConfiguration() {
        return guiConfiguration;
    }
}
