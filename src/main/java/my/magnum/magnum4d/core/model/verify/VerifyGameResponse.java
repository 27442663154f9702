/*
 * Outer envelope of a verification reply: a date string plus the "response" object, whose wager in
 * turn lists the per-game VerifyGame results.
 */
package my.magnum.magnum4d.core.model.verify;

import com.google.gson.annotations.SerializedName;

public class VerifyGameResponse {

    @SerializedName("date")
    private String mDate;

    @SerializedName("response")
    private VerifyWagerResponse mVerifyWagerResponse;

    public String getDate() {
        return mDate;
    }

    public VerifyWagerResponse getVerifyWagerResponse() {
        return mVerifyWagerResponse;
    }

}
