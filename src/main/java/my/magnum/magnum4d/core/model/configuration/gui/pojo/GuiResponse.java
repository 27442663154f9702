package my.magnum.magnum4d.core.model.configuration.gui.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * The answer of widgetapp/json/gui/...: the app's envelope around the GUI configuration.
 */
public class GuiResponse {
    private String date;
    @SerializedName("response")
    private GUIFormat guiFormat;

    public GUIFormat getGuiFormat() {
        return guiFormat;
    }
}
