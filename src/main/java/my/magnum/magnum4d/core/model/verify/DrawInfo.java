/*
 * Describes the draws a verified wager covers: the first and last draw with their times, plus a
 * multiple-draws value, all kept as strings.
 */
package my.magnum.magnum4d.core.model.verify;

import com.google.gson.annotations.SerializedName;

public class DrawInfo {

    @SerializedName("firstDraw")
    private String mFirstDraw;
    @SerializedName("firstDrawTime")
    private String mFirstDrawTime;
    @SerializedName("lastDraw")
    private String mLastDraw;
    @SerializedName("lastDrawTime")
    private String mLastDrawTime;
    @SerializedName("multipleDraws")
    private String mMultipleDraws;


    public String getFirstDraw() {
        return mFirstDraw;
    }

    public int getFirstDrawAsInt() {
        // Parses the first draw as an int and, on any failure, prints the stack trace and falls
        // back to 0; "57" gives 57, while null or "57a" gives 0.
        try {
            return Integer.parseInt(mFirstDraw);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public String getFirstDrawTime() {
        return mFirstDrawTime;
    }

    public String getLastDraw() {
        return mLastDraw;
    }

    public String getLastDrawTime() {
        return mLastDrawTime;
    }

    public String getMultipleDraws() {
        return mMultipleDraws;
    }
}
