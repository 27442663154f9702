package my.magnum.magnum4d.core.model.results.draw;

import com.google.gson.annotations.SerializedName;

/**
 * Wrapper whose "response" holds a Draw. date reads 0 when it is absent.
 */
public class DrawResultResponse {

    @SerializedName("date")
    private long date;
    @SerializedName("response")
    private Draw draw;

    public long getDate() {
        return date;
    }

    public Draw getDraw() {
        return draw;
    }
}
