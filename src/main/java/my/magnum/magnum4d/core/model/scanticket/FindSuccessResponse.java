/*
 * Gson envelope that maps the "response" object to a ScanTicket, returned by getResponse,
 * alongside a raw "date" string.
 */
package my.magnum.magnum4d.core.model.scanticket;

import com.google.gson.annotations.SerializedName;

public class FindSuccessResponse {

    @SerializedName("date")
    private String mDate;

    @SerializedName("response")
    private ScanTicket mScanTicket;

    public ScanTicket getResponse() {
        return mScanTicket;
    }
}
