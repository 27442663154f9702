/*
 * Gson model mapping each numeric game key of the jackpots object to a list of BaseJackpot
 * subtypes, one field per key; each getter returns that list as parsed, or null when its key was
 * absent from the JSON.
 */
package my.magnum.magnum4d.core.model.results.allresults.response.jackpot;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Jackpots {

    /**
     * The keys "2110", "2178", "5285" and "2163" are the same ones Results uses for its number
     * lists.
     */
    @SerializedName("2110")
    private List<Classic> classics;
    @SerializedName("2113")
    private List<Jackpot> jackpots;
    @SerializedName("2178")
    private List<Powerball> powerballs;
    @SerializedName("5285")
    private List<LifeJackpot> lifeJackpots;
    @SerializedName("2163")
    private List<JackpotGold> jackpotGolds;
    @SerializedName("1234")
    private List<MGoldJackpot> jackpotMGolds;

    public List<Classic> getClassics() {
        return classics;
    }

    public List<JackpotGold> getJackpotGolds() {
        return jackpotGolds;
    }

    public List<MGoldJackpot> getJackpotMGolds() {
        return jackpotMGolds;
    }

    public List<Jackpot> getJackpots() {
        return jackpots;
    }

    public List<LifeJackpot> getLifeJackpots() {
        return lifeJackpots;
    }

    public List<Powerball> getPowerballs() {
        return powerballs;
    }
}
