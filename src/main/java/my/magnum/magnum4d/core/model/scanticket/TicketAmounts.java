/*
 * Gson-mapped ticket amounts kept as JSON strings: gross, net and tax are parsed to a primitive
 * double on every getter call through StringUtils.parse, while refund is returned unparsed.
 */
package my.magnum.magnum4d.core.model.scanticket;

import com.google.gson.annotations.SerializedName;

import my.magnum.magnum4d.util.helper.StringUtils;

public class TicketAmounts {

    @SerializedName("gross")
    private String mGross;

    @SerializedName("net")
    private String mNet;

    @SerializedName("refund")
    private String mRefund;

    @SerializedName("tax")
    private String mTax;

    public double getGross() {
        return StringUtils.parse(Double.class, mGross);
    }

    public double getNet() {
        return StringUtils.parse(Double.class, mNet);
    }

    public String getRefund() {
        return mRefund;
    }

    public double getTax() {
        return StringUtils.parse(Double.class, mTax);
    }

    /**
     * Setters take raw strings, so a value set here is parsed only when the matching getter runs,
     * not at assignment.
     */
    public void setGross(String gross) {
        mGross = gross;
    }

    public void setNet(String net) {
        mNet = net;
    }

    public void setRefund(String refund) {
        mRefund = refund;
    }

    public void setTax(String tax) {
        mTax = tax;
    }
}
