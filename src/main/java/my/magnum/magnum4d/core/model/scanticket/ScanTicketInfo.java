/*
 * Gson-mapped ticket info holding creation time, serial number and WagerInfo, where creation time
 * arrives as a JSON string and is converted only when read.
 */
package my.magnum.magnum4d.core.model.scanticket;

import com.google.gson.annotations.SerializedName;

import my.magnum.magnum4d.core.model.dbg.WagerInfo;
import my.magnum.magnum4d.util.helper.StringUtils;

public class ScanTicketInfo {

    @SerializedName("creationTime")
    private String mCreationTime;

    @SerializedName("serialNumber")
    private String mSerialNumber;

    @SerializedName("wagerInfo")
    private WagerInfo mWagerInfo;

    /**
     * Parses mCreationTime on each call and unboxes the resulting Long to a primitive long, unlike
     * the boxed Long from ResultsPrevNext.getDrawDate.
     */
    public long getCreationTime() {
        return StringUtils.parse(Long.class, mCreationTime);
    }

    public String getSerialNumber() {
        return mSerialNumber;
    }

    public WagerInfo getWagerInfo() {
        return mWagerInfo;
    }

    public void setSerialNumber(String serialNumber) {
        mSerialNumber = serialNumber;
    }

    public void setWagerInfo(WagerInfo wagerInfo) {
        mWagerInfo = wagerInfo;
    }
}
