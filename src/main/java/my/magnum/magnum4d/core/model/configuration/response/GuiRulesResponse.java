/*
 * Carries a date string beside a GuiRulesSetup; only the setup has a getter.
 */
package my.magnum.magnum4d.core.model.configuration.response;

import my.magnum.magnum4d.core.model.configuration.pojo.GuiRulesSetup;

public class GuiRulesResponse {
    private String date;
    private GuiRulesSetup response;

    public GuiRulesSetup getResponse() {
        return response;
    }
}
