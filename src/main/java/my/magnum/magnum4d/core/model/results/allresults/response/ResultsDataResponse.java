/*
 * Holds the parsed body of an all-results reply: the requested draw, draw info, per-game results
 * and jackpots, plus the ids of the games this reply serves. Callers read each part through its
 * getter, may replace results or jackpots through the setters, and test a game id with
 * isGameActive.
 */
package my.magnum.magnum4d.core.model.results.allresults.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import my.magnum.magnum4d.core.model.results.RequestedDraw;
import my.magnum.magnum4d.core.model.results.allresults.response.jackpot.Jackpots;

public class ResultsDataResponse {

    @Expose
    @SerializedName("requestedDraw")
    private RequestedDraw requestedDraw;
    @Expose
    @SerializedName("drawInfo")
    private DrawInfo drawInfo;
    @Expose
    @SerializedName("results")
    private Results results;
    @Expose
    @SerializedName("jackpots")
    private Jackpots jackpots;

    /**
     * Left null when the key is absent from the JSON; isGameActive treats that as no active games.
     */
    @SerializedName("activeGames")
    public List<Integer> activeGames;

    public List<Integer> getActiveGames() {
        return activeGames;
    }

    public DrawInfo getDrawInfo() {
        return drawInfo;
    }

    public Jackpots getJackpots() {
        return jackpots;
    }

    public RequestedDraw getRequestedDraw() {
        return requestedDraw;
    }

    public Results getResults() {
        return results;
    }

    /**
     * Check if this game ID is being served.
     *
     * @param id the game instance id.
     * @return true if still in active game list.
     */
    public boolean isGameActive(int id) {
        // The int id is boxed to Integer, so contains compares by value; a null list gives false
        // rather than throwing.
        return activeGames != null && activeGames.contains(id);
    }

    public void setJackpots(Jackpots jp) {
        jackpots = jp;
    }

    public void setResults(Results results) {
        this.results = results;
    }
}
