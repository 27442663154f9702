/*
 * Result for one game in a verification reply: the game id and columns arrive as strings, the
 * participating draws as a DrawInfo, and the cost and tax as a VerifyAmount. The message and risk
 * status fields carry no SerializedName, so Gson matches them by their own field names.
 */
package my.magnum.magnum4d.core.model.verify;

import com.google.gson.annotations.SerializedName;

public class VerifyGame {

    @SerializedName("gameId")
    private String mGameId;

    @SerializedName("participatingDraws")
    private DrawInfo mDrawInfo;

    @SerializedName("amounts")
    private VerifyAmount mVerifyAmount;

    @SerializedName("columns")
    private String mColumns;

    private String message;
    private String riskStatus;

    public String getColumns() {
        return mColumns;
    }

    public DrawInfo getDrawInfo() {
        return mDrawInfo;
    }

    public String getGameId() {
        return mGameId;
    }

    public String getMessage() {
        return message;
    }

    public String getRiskStatus() {
        return riskStatus;
    }

    public VerifyAmount getVerifyAmount() {
        return mVerifyAmount;
    }

}
