/*
 * Gson wrapper whose "response" JSON object becomes a ResultsPaging, read and replaced through its
 * single getter and setter.
 */
package my.magnum.magnum4d.core.model.results.paging;

import com.google.gson.annotations.SerializedName;

public class ResultsPagingResponse {

    @SerializedName("response")
    private ResultsPaging mResultsPaging;

    public ResultsPaging getResultsPaging() {
        return mResultsPaging;
    }

    public void setResultsPaging(ResultsPaging resultsPaging) {
        this.mResultsPaging = resultsPaging;
    }
}
