/*
 * Gathers the rule settings of one game: its id and name, cost per column, panel count, the
 * panels, extra options, future and multiple draw settings, winning number layout, and two text
 * fields for scripts and statistics charts. Only the game id and panel count are parsed to ints,
 * falling back to 0 on bad text; cost per column and the other strings come back as stored. Nested
 * objects and lists are returned by reference with no null checks, so callers must handle fields
 * that were never set.
 */
package my.magnum.magnum4d.core.model.configuration.rules.pojo;

import java.util.ArrayList;

public class SystemRules {

    private String costPerColumn, gameId, gameName, numberOfPanels, scripts, statisticsCharts;
    private ArrayList<ExtraOption> extraOptions;
    private FutureDraws futureDraws;
    private MultipleDraws multipleDraws;
    private ArrayList<Panel> panels;
    private WinningNumbersDefinition winningNumbersDefinition;

    public String getCostPerColumn() {
        return costPerColumn;
    }

    public ArrayList<ExtraOption> getExtraOptions() {
        return extraOptions;
    }

    public FutureDraws getFutureDraws() {
        return futureDraws;
    }

    /**
     * A non-numeric id such as "x1" becomes 0, which callers cannot tell apart from an id of 0.
     */
    public int getGameId() {
        try {
            return Integer.parseInt(gameId);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public String getGameName() {
        return gameName;
    }

    public MultipleDraws getMultipleDraws() {
        return multipleDraws;
    }

    /**
     * Reads the stored count text, not the size of the panels list, so the two can differ.
     */
    public int getNumberOfPanels() {
        try {
            return Integer.parseInt(numberOfPanels);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public ArrayList<Panel> getPanels() {
        return panels;
    }

    public String getScripts() {
        return scripts;
    }

    public String getStatisticsCharts() {
        return statisticsCharts;
    }

    public WinningNumbersDefinition getWinningNumbersDefinition() {
        return winningNumbersDefinition;
    }

    public void setCostPerColumn(String costPerColumn) {
        this.costPerColumn = costPerColumn;
    }

    public void setExtraOptions(ArrayList<ExtraOption> extraOptions) {
        this.extraOptions = extraOptions;
    }

    public void setFutureDraws(FutureDraws futureDraws) {
        this.futureDraws = futureDraws;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setMultipleDraws(MultipleDraws multipleDraws) {
        this.multipleDraws = multipleDraws;
    }

    public void setNumberOfPanels(String numberOfPanels) {
        this.numberOfPanels = numberOfPanels;
    }

    public void setPanels(ArrayList<Panel> panels) {
        this.panels = panels;
    }

    public void setScripts(String scripts) {
        this.scripts = scripts;
    }

    public void setStatisticsCharts(String statisticsCharts) {
        this.statisticsCharts = statisticsCharts;
    }

    public void setWinningNumbersDefinition(WinningNumbersDefinition winningNumbersDefinition) {
        this.winningNumbersDefinition = winningNumbersDefinition;
    }
}
