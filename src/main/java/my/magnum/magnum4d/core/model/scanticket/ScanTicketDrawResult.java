/*
 * Gson-mapped draw entry from a scanned ticket: draw date and number stay raw JSON strings, unlike
 * ResultsPrevNext which parses them, plus the DrawResult list under "results".
 */
package my.magnum.magnum4d.core.model.scanticket;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import my.magnum.magnum4d.core.model.scanticket.winningresults.DrawResult;

public class ScanTicketDrawResult {

    @SerializedName("drawDate")
    private String mDrawDate;

    @SerializedName("drawNumber")
    private String mDrawNumber;

    @SerializedName("results")
    private List<DrawResult> mDrawResults;

    public String getDrawDate() {
        return mDrawDate;
    }

    public String getDrawNumber() {
        return mDrawNumber;
    }

    public List<DrawResult> getDrawResults() {
        return mDrawResults;
    }

    /**
     * The parameter shadows the field, so the this. prefix is needed; without it the assignment
     * would only rewrite the parameter.
     */
    public void setDrawDate(String mDrawDate) {
        this.mDrawDate = mDrawDate;
    }

    public void setDrawNumber(String mDrawNumber) {
        this.mDrawNumber = mDrawNumber;
    }

    public void setDrawResults(List<DrawResult> mDrawResults) {
        this.mDrawResults = mDrawResults;
    }
}
