/*
 * Outer wrapper of an all-results reply, pairing a numeric date value with the ResultsDataResponse
 * parsed from the "response" key.
 */
package my.magnum.magnum4d.core.model.results.allresults.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResultsResponse {

    @Expose
    @SerializedName("date")
    private long date;
    @Expose
    @SerializedName("response")
    private ResultsDataResponse resultsDataResponse;

    public long getDate() {
        return date;
    }

    public ResultsDataResponse getResultsDataResponse() {
        return resultsDataResponse;
    }
}
