/*
 * Gson-mapped success block: the "game" string is parsed via StringUtils.parse and unboxed to an
 * int on each getGame call, and "winnings" maps to ScanTicketWinnings.
 */
package my.magnum.magnum4d.core.model.scanticket;

import com.google.gson.annotations.SerializedName;

import my.magnum.magnum4d.util.helper.StringUtils;

public class ScanTicketSuccess {

    @SerializedName("game")
    private String mGame;

    @SerializedName("winnings")
    private ScanTicketWinnings mScanTicketWinnings;

    public int getGame() {
        return StringUtils.parse(Integer.class, mGame);
    }

    public ScanTicketWinnings getWinnings() {
        return mScanTicketWinnings;
    }
}
