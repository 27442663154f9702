/*
 * Innermost layer: the "dbg" array becomes a list of VerifyGame entries, one for each array
 * element.
 */
package my.magnum.magnum4d.core.model.verify;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class WagerResponse {

    @SerializedName("dbg")
    private ArrayList<VerifyGame> mVerifyGames;

    public ArrayList<VerifyGame> getVerifyGames() {
        return mVerifyGames;
    }

}
