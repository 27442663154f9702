package my.magnum.magnum4d.core.model.statistics;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Payload of the statistics reply: one panel of statistics per number group.
 */
public class Response {

    @SerializedName("panels")
    private List<Panel> panels;

    public List<Panel> getPanels() {
        return panels;
    }
}
