/*
 * Envelope Gson fills with a numeric "date" value and a nested "response" object, both exposed
 * through getters and setters.
 */
package my.magnum.magnum4d.core.model.statistics;

import com.google.gson.annotations.SerializedName;

public class StatisticsResponse {

    @SerializedName("date")
    private long date;

    @SerializedName("response")
    private Response response;

    public long getDate() {
        return date;
    }

    public Response getResponse() {
        return response;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setResponse(Response response) {
        this.response = response;
    }

    @Override
    public String toString() {
        // Concatenation prints a null response as "null" rather than throwing, so this can be
        // called before the body is set.
        return "StatisticsResponse{" +
                "date = '" + date + '\'' +
                ",response = '" + response + '\'' +
                "}";
    }
}
