/*
 * Gson model of a requested draw's date, number and status. The fields are marked @Expose, so they
 * are read even by a Gson built to skip unexposed fields. getDrawDate and getDrawNumber may return
 * null.
 */
package my.magnum.magnum4d.core.model.results;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestedDraw {
    @Expose
    @SerializedName("drawDate")
    private Long drawDate;
    @Expose
    @SerializedName("drawNumber")
    private Integer drawNumber;
    @Expose
    @SerializedName("status")
    private Integer status;

    public Long getDrawDate() {
        return this.drawDate;
    }

    public Integer getDrawNumber() {
        return this.drawNumber;
    }

    // -1 when no status was sent
    public Integer getStatus() {
        return this.status != null ? this.status : Integer.valueOf(-1);
    }
}
