/*
 * Request body for paging through results, which Gson sends as dir, date, drawId and limit. The
 * three constructors fill the date alone or the date with a draw id and page size, and the setters
 * fill the remaining fields.
 */
package my.magnum.magnum4d.core.model.results.allresults.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResultsPagingBody {
    /**
     * These are the values for setDirection: DIRECTION_LEFT sends "last" and DIRECTION_RIGHT sends
     * "next".
     */
    public static final String DIRECTION_LEFT = "last";
    public static final String DIRECTION_RIGHT = "next";
    @Expose
    @SerializedName("dir")
    private String mDirection;
    @Expose
    @SerializedName("date")
    private String mDate;
    @Expose
    @SerializedName("drawId")
    private String mDrawId;
    /**
     * This field is boxed so that, because Gson skips null fields by default, limit is left out of
     * the JSON when it was never set.
     */
    @Expose
    @SerializedName("limit")
    private Integer mLimit;

    public ResultsPagingBody() {
    }

    public ResultsPagingBody(String date) {
        this.mDate = date;
    }

    public ResultsPagingBody(String date, String drawId, int limit) {
        this.mDate = date;
        this.mDrawId = drawId;
        this.mLimit = limit;
    }

    public String getDirection() {
        return this.mDirection;
    }

    public void setDate(String date) {
        this.mDate = date;
    }

    public void setDirection(String direction) {
        this.mDirection = direction;
    }

    public void setDrawId(String drawId) {
        this.mDrawId = drawId;
    }

    public void setLimit(int limit) {
        this.mLimit = limit;
    }
}
