/*
 * Gson-mapped scan result combining per-draw results, ticket info and a success block. Getter
 * names differ from the JSON keys, with "info" read through getScannedTicketInfo and "success"
 * through getSuccess. Only the draw results and info have setters.
 */
package my.magnum.magnum4d.core.model.scanticket;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ScanTicket {

    @SerializedName("drawResults")
    private List<ScanTicketDrawResult> mScanTicketDrawResults;

    @SerializedName("info")
    private ScanTicketInfo mScanTicketInfo;

    @SerializedName("success")
    private ScanTicketSuccess mScanTicketSuccess;

    public List<ScanTicketDrawResult> getScanTicketDrawResults() {
        return mScanTicketDrawResults;
    }

    public ScanTicketInfo getScannedTicketInfo() {
        return mScanTicketInfo;
    }

    public ScanTicketSuccess getSuccess() {
        return mScanTicketSuccess;
    }

    /**
     * Stores the caller's list reference as given, so later changes to that list show through the
     * getter.
     */
    public void setScanTicketDrawResults(List<ScanTicketDrawResult> scannedTicketWinningResults) {
        mScanTicketDrawResults = scannedTicketWinningResults;
    }

    public void setScannedTicketInfo(ScanTicketInfo scannedTicketInfo) {
        mScanTicketInfo = scannedTicketInfo;
    }
}
