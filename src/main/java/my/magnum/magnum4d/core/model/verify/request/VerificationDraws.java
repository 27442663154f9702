/*
 * Gives the draw part of a verification request: a draw count plus an offsets list that the
 * constructor always starts with exactly one given offset.
 */
package my.magnum.magnum4d.core.model.verify.request;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class VerificationDraws {

    @SerializedName("multipleDraws")
    private int mMultipleDraws;

    @SerializedName("drawOffsets")
    private List<Integer> mDrawOffsets;

    public VerificationDraws(int multipleDraws, int drawOffset) {
        mMultipleDraws = multipleDraws;
        mDrawOffsets = new ArrayList<>();
        mDrawOffsets.add(drawOffset);
    }
}
