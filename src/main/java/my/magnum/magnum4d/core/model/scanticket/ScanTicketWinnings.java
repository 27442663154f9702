/*
 * Gson-mapped winnings summary for a scanned ticket. Every scalar is stored as a JSON string:
 * getCost and getStartDraw parse on each call, to a primitive double and a boxed Integer, while
 * endDraw, rDraw, status and statusLabel come back raw. Each field has a setter taking the raw
 * string, so values set in code pass through the same parsing as deserialized ones when read.
 */
package my.magnum.magnum4d.core.model.scanticket;

import com.google.gson.annotations.SerializedName;

import my.magnum.magnum4d.util.helper.StringUtils;

public class ScanTicketWinnings {

    @SerializedName("cost")
    private String mCost;

    @SerializedName("endDraw")
    private String mEndDraw;

    @SerializedName("rDraw")
    private String mRDraw;

    @SerializedName("startDraw")
    private String mStartDraw;

    @SerializedName("status")
    private String mStatus;

    @SerializedName("statusLabel")
    private String mStatusLabel;

    @SerializedName("amounts")
    private TicketAmounts mTicketAmounts;

    /**
     * Unboxes the parsed Double to a primitive, whereas getStartDraw keeps the boxed Integer and
     * hands back whatever parse returns.
     */
    public double getCost() {
        return StringUtils.parse(Double.class, mCost);
    }

    public String getEndDraw() {
        return mEndDraw;
    }

    public String getRDraw() {
        return mRDraw;
    }

    public Integer getStartDraw() {
        return StringUtils.parse(Integer.class, mStartDraw);
    }

    public String getStatus() {
        return mStatus;
    }

    public String getStatusLabel() {
        return mStatusLabel;
    }

    public TicketAmounts getTicketAmounts() {
        return mTicketAmounts;
    }

    /**
     * Stores the text unparsed, so a value such as "2.50" becomes a number only when getCost runs.
     */
    public void setCost(String cost) {
        mCost = cost;
    }

    public void setEndDraw(String endDraw) {
        mEndDraw = endDraw;
    }

    public void setRDraw(String rDraw) {
        mRDraw = rDraw;
    }

    public void setStartDraw(String startDraw) {
        mStartDraw = startDraw;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

    public void setStatusLabel(String statusLabel) {
        mStatusLabel = statusLabel;
    }

    public void setTicketAmounts(TicketAmounts ticketAmounts) {
        mTicketAmounts = ticketAmounts;
    }
}
