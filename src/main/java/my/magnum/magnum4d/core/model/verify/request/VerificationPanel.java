/*
 * One panel inside a VerificationBoard: its options, a requested count and the chosen numbers as
 * integers, each written under its annotated key and set only through setters.
 */
package my.magnum.magnum4d.core.model.verify.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VerificationPanel {

    @SerializedName("options")
    private List<String> mOptions;

    @SerializedName("requested")
    private int mRequested;

    @SerializedName("selection")
    private List<Integer> mSelection;

    public void setOptions(List<String> options) {
        mOptions = options;
    }

    public void setRequested(int requested) {
        mRequested = requested;
    }

    public void setSelection(List<Integer> selection) {
        mSelection = selection;
    }
}
