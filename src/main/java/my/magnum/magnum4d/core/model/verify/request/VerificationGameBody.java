/*
 * Top level of a verification request body, wrapping one VerificationWager under the JSON key
 * "wager"; the constructor and setter replace the same field.
 */
package my.magnum.magnum4d.core.model.verify.request;

import com.google.gson.annotations.SerializedName;

public class VerificationGameBody {

    @SerializedName("wager")
    private VerificationWager mWager;

    public VerificationGameBody(VerificationWager wagers) {
        mWager = wagers;
    }

    public void setWagers(VerificationWager wagers) {
        mWager = wagers;
    }
}
