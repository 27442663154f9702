/*
 * Gson-mapped draw entry that keeps the draw date and numbers as JSON strings and converts them
 * through StringUtils.parse on each getter call, so no parsed value is cached.
 */
package my.magnum.magnum4d.core.model.results.paging;

import com.google.gson.annotations.SerializedName;

import my.magnum.magnum4d.util.helper.DateFormatter;
import my.magnum.magnum4d.util.helper.StringUtils;

public class ResultsPrevNext {

    @SerializedName("drawDate")
    private String mDrawDate;

    @SerializedName("drawNumber")
    private String mDrawNumber;

    /**
     * Only field returned without conversion; as a primitive it stays false when the JSON omits
     * the key.
     */
    @SerializedName("hasResults")
    private boolean mHasResults;

    @SerializedName("virtualDrawNumber")
    private String mVirtualDrawNumber;

    public Long getDrawDate() {
        return StringUtils.parse(Long.class, mDrawDate);
    }

    /**
     * Formats the Long from getDrawDate with the yyyy-MM-dd pattern, so the raw string is parsed
     * again on every call.
     */
    public String getDrawDateAsDate() {
        return DateFormatter.format(getDrawDate(), "yyyy-MM-dd");
    }

    public Integer getDrawNumber() {
        return StringUtils.parse(Integer.class, mDrawNumber);
    }

    public boolean getHasResults() {
        return mHasResults;
    }

    public Integer getVirtualDrawNumber() {
        return StringUtils.parse(Integer.class, mVirtualDrawNumber);
    }
}
