/*
 * Cost and tax of a verified wager, held as strings and converted to double by StringUtils.parse
 * each time a getter is called.
 */
package my.magnum.magnum4d.core.model.verify;

import com.google.gson.annotations.SerializedName;

import my.magnum.magnum4d.util.helper.StringUtils;

public class VerifyAmount {

    @SerializedName("cost")
    private String mCost;
    @SerializedName("tax")
    private String mTax;

    public double getCost() {
        return StringUtils.parse(Double.class, mCost);
    }

    public double getTax() {
        return StringUtils.parse(Double.class, mTax);
    }

}
