/*
 * Holds one board of a verification request, one entry of the "boards" list in VerificationDbg.
 * Each field is filled through its setter and written under the JSON key in its Gson annotation,
 * not under its Java name, and the board's panels nest as VerificationPanel objects.
 */
package my.magnum.magnum4d.core.model.verify.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VerificationBoard {

    @SerializedName("boardId")
    private int mBoardId;

    @SerializedName("multipliers")
    private List<Integer> mMultipliers;

    @SerializedName("options")
    private List<String> mOptions;

    @SerializedName("quickPick")
    private boolean mQuickPick;

    @SerializedName("panels")
    private List<VerificationPanel> mVerificationPanels;

    public void setBoardId(int boardId) {
        mBoardId = boardId;
    }

    public void setMultipliers(List<Integer> multipliers) {
        mMultipliers = multipliers;
    }

    public void setOptions(List<String> options) {
        mOptions = options;
    }

    public void setQuickPick(boolean quickPick) {
        mQuickPick = quickPick;
    }

    public void setVerificationPanels(List<VerificationPanel> verificationPanels) {
        mVerificationPanels = verificationPanels;
    }
}
