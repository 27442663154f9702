/*
 * Read-only Gson envelope pairing a numeric "date" with the ResponseData found under "response";
 * with no setters, only deserialization fills it.
 */
package my.magnum.magnum4d.core.model.results.pastresults;

import com.google.gson.annotations.SerializedName;

public class PastResultsResponse {

    @SerializedName("date")
    private long date;

    @SerializedName("response")
    private ResponseData response;

    public long getDate() {
        return date;
    }

    public ResponseData getResponse() {
        return response;
    }
}
