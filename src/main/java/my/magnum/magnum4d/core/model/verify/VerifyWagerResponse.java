/*
 * Middle layer of the verification reply, unwrapping the "wager" object into a WagerResponse.
 */
package my.magnum.magnum4d.core.model.verify;

import com.google.gson.annotations.SerializedName;

public class VerifyWagerResponse {

    @SerializedName("wager")
    private WagerResponse mWagerResponse;

    public WagerResponse getWagerResponse() {
        return mWagerResponse;
    }
}
