/*
 * Pairs the GUI version result with the rules version result; each is null when never assigned.
 */
package my.magnum.magnum4d.core.model.configuration.versioning;

public class Versions {

    private GuiVersion guiChanged;
    private RulesVersion rulesChanged;

    public GuiVersion getGuiChanged() {
        return guiChanged;
    }

    public RulesVersion getRulesChanged() {
        return rulesChanged;
    }
}
