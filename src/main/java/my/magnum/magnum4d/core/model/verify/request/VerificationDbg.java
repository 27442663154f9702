/*
 * Describes one game entry of a verification request, listed under "dbg" in VerificationWager. The
 * game id, multipliers, options and quick-pick flag sit beside a "boards" list of
 * VerificationBoard and a VerificationDraws under "participatingDraws". Values are only set one by
 * one through setters, and there are no getters.
 */
package my.magnum.magnum4d.core.model.verify.request;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class VerificationDbg {

    @SerializedName("gameId")
    private int mGameId;

    @SerializedName("multipliers")
    private List<Integer> mMultipliers;

    @SerializedName("options")
    private ArrayList<String> mOptions;

    @SerializedName("quickPick")
    private boolean mQuickPick;

    @SerializedName("boards")
    private List<VerificationBoard> mVerificationBoards;

    @SerializedName("participatingDraws")
    private VerificationDraws mVerificationDraws;

    public void setGameId(int gameId) {
        mGameId = gameId;
    }

    public void setMultipliers(List<Integer> multipliers) {
        mMultipliers = multipliers;
    }

    public void setOptions(ArrayList<String> options) {
        mOptions = options;
    }

    /**
     * The setter takes its name from the JSON key "participatingDraws", not from the field.
     */
    public void setParticipatingDraws(VerificationDraws participatingDraws) {
        mVerificationDraws = participatingDraws;
    }

    public void setQuickPick(boolean quickPick) {
        mQuickPick = quickPick;
    }

    public void setVerificationBoards(List<VerificationBoard> verificationBoards) {
        mVerificationBoards = verificationBoards;
    }
}
