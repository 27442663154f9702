/*
 * Pairs a numeric panel id with the list of Statistic entries that Gson reads from the
 * "statistics" key. Setters let code build or replace either value after parsing.
 */
package my.magnum.magnum4d.core.model.statistics;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Panel {

    @SerializedName("statistics")
    private List<Statistic> statistics;

    @SerializedName("panelId")
    private int panelId;

    public int getPanelId() {
        return panelId;
    }

    public List<Statistic> getStatistics() {
        return statistics;
    }

    public void setPanelId(int panelId) {
        this.panelId = panelId;
    }

    public void setStatistics(List<Statistic> statistics) {
        this.statistics = statistics;
    }

    @Override
    public String toString() {
        // Builds a debug string by concatenation, so a null statistics list prints as "null" and a
        // set list prints through the list's own toString.
        return "Panel{" +
                "panelId = '" + panelId + '\'' +
                ",statistics = '" + statistics + '\'' +
                "}";
    }
}
