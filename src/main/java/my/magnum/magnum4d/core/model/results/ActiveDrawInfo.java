/*
 * Gson model of an active draw: its number, date and status, a live flag with stream and image
 * links, and second counts until the live window starts and ends. Every field is a boxed type, so
 * a key missing from the JSON makes its getter return null, and callers that unbox into long, int
 * or boolean must check for null first.
 */
package my.magnum.magnum4d.core.model.results;

import com.google.gson.annotations.SerializedName;

public class ActiveDrawInfo {
    @SerializedName("drawDate")
    private Long drawDate;
    @SerializedName("drawNumber")
    private Integer drawNumber;
    @SerializedName("live")
    private Boolean live;
    @SerializedName("liveUrl")
    private String liveUrl;
    @SerializedName("liveUrlImage")
    private String liveUrlImage;
    @SerializedName("secondsUntilLiveEnd")
    private Long secondsUntilLiveEnd;
    @SerializedName("secondsUntilLiveStart")
    private Long secondsUntilLiveStart;
    @SerializedName("status")
    private Integer status;
    @SerializedName("virtualDrawNumber")
    private Long virtualDrawNumber;

    public Long getDrawDate() {
        return this.drawDate;
    }

    public Integer getDrawNumber() {
        return this.drawNumber;
    }

    public Boolean getLive() {
        return this.live;
    }

    public String getLiveUrl() {
        return this.liveUrl;
    }

    public String getLiveUrlImage() {
        return this.liveUrlImage;
    }

    public Long getSecondsUntilLiveEnd() {
        return this.secondsUntilLiveEnd;
    }

    public Long getSecondsUntilLiveStart() {
        return this.secondsUntilLiveStart;
    }

    public Integer getStatus() {
        return this.status;
    }

    public Long getVirtualDrawNumber() {
        return this.virtualDrawNumber;
    }

    /**
     * This is the only mutator, and it lets the image link be replaced after Gson has filled the
     * object.
     */
    public void setLiveUrlImage(String liveUrlImage) {
        this.liveUrlImage = liveUrlImage;
    }
}
