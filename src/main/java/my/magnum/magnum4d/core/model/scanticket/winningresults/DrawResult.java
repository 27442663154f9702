/*
 * Holds one draw's result as Gson reads it: the JSON key "id" fills the draw id and "number" fills
 * a list of winning numbers kept as strings. The getter returns the stored list itself, so a
 * caller that changes the list changes this object.
 */
package my.magnum.magnum4d.core.model.scanticket.winningresults;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DrawResult {

    @SerializedName("id")
    private String mDrawId;

    @SerializedName("number")
    private ArrayList<String> mWinningNumbers;

    public String getDrawId() {
        return mDrawId;
    }

    public ArrayList<String> getWinningNumbers() {
        return mWinningNumbers;
    }

    public void setDrawId(String mDrawId) {
        this.mDrawId = mDrawId;
    }

    public void setWinningNumbers(ArrayList<String> mWinningNumbers) {
        this.mWinningNumbers = mWinningNumbers;
    }
}
