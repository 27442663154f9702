package my.magnum.magnum4d.core.model.results;

import com.google.gson.annotations.SerializedName;

/**
 * One jackpot of the next draw as the game lobby shows it: its label and amount. A blank one has an empty label
 * and a zero amount.
 */
public class GameLobbyJackpotAmount {

    @SerializedName("label")
    private String label = "";
    @SerializedName("value")
    private double value;

    public GameLobbyJackpotAmount() {
    }

    public String getLabel() {
        return label;
    }

    public double getValue() {
        return value;
    }
}
