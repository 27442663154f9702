/*
 * Request body for fetching results, which Gson sends as date, drawId and mbox. drawId can be set
 * but not read back, and mbox is sent as a plain list of strings.
 */
package my.magnum.magnum4d.core.model.results.allresults.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResultsBody {
    @Expose
    @SerializedName("date")
    private String date;
    @Expose
    @SerializedName("drawId")
    private String drawId;
    @Expose
    @SerializedName("mbox")
    private List<String> mbox;

    public String getDate() {
        return this.date;
    }

    public List<String> getMbox() {
        return this.mbox;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDrawId(String drawId) {
        this.drawId = drawId;
    }

    public void setMbox(List<String> mbox) {
        this.mbox = mbox;
    }
}
