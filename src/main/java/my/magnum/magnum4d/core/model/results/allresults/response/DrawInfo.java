package my.magnum.magnum4d.core.model.results.allresults.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import my.magnum.magnum4d.util.helper.DateFormatter;
import my.magnum.magnum4d.util.helper.StringUtils;

/**
 * Draw details read from "drawInfo". The boxed fields stay null when their JSON key is absent, so
 * every getter here may return null.
 */
public class DrawInfo {

    @Expose
    @SerializedName("drawDate")
    private String drawDate;
    @Expose
    @SerializedName("drawNumber")
    private Integer drawNumber;
    @Expose
    @SerializedName("virtualDrawNumber")
    private String virtualDrawNumber;
    @Expose
    @SerializedName("status")
    private Integer status;
    @Expose
    @SerializedName("secondsUntilLiveStart")
    private Long secondsUntilLiveStart;
    @Expose
    @SerializedName("secondsUntilLiveEnd")
    private Long secondsUntilLiveEnd;
    @Expose
    @SerializedName("live")
    private Boolean live;
    @Expose
    @SerializedName("liveUrl")
    private String liveUrl;

    /**
     * Get draw date in Epoch time.
     *
     * @return draw date
     */
    public Long getDrawDate() {
        // drawDate arrives as a String and is parsed again on every call. getDrawDateAsDate
        // formats this same parsed value.
        return StringUtils.parse(Long.class, drawDate);
    }

    /**
     * Get draw date.
     *
     * @return draw date in yyyy-MM-dd format
     */
    public String getDrawDateAsDate() {
        return DateFormatter.format(getDrawDate(), "yyyy-MM-dd");
    }

    public Integer getDrawNumber() {
        return drawNumber;
    }

    /**
     * Get virtual draw number.
     * <p/>
     * It is received as a String and converted to an Integer.
     *
     * @return virtual draw number
     */
    public Integer getVirtualDrawNumber() {
        // This is parsed on each call, unlike drawNumber, which Gson reads directly as an Integer.
        return StringUtils.parse(Integer.class, virtualDrawNumber);
    }

    public Integer getStatus() {
        return status;
    }

    public Long getSecondsUntilLiveStart() {
        return secondsUntilLiveStart;
    }

    public Long getSecondsUntilLiveEnd() {
        return secondsUntilLiveEnd;
    }

    public Boolean getLive() {
        return live;
    }

    public String getLiveUrl() {
        return liveUrl;
    }
}
