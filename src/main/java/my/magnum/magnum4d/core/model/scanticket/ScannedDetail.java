/*
 * Plain in-memory model, not Gson-mapped, gathering one scanned ticket's data: board and panels,
 * draw results, success block, options, creation time, a cancel flag and an sbType code. A
 * scannedType code says which kind of entry it is and defaults to ITEM_NORMAL. Every other field
 * is filled only through setters, so it keeps its Java default (null, 0 or false) until a caller
 * sets it.
 */
package my.magnum.magnum4d.core.model.scanticket;

import java.util.List;

import my.magnum.magnum4d.core.model.dbg.DbgBoard;
import my.magnum.magnum4d.core.model.dbg.DbgPanel;

public class ScannedDetail {

    public static final int ITEM_NORMAL = 1337;

    /**
     * All six ITEM codes are distinct (-3 to -1, 998, 999 and 1337), so no two of them collide
     * when stored in scannedType.
     */
    public static final int ITEM_HEADER = -2;
    public static final int ITEM_FOOTER = -3;
    public static final int ITEM_NUMBER_TITLE = -1;

    public static final int ITEM_TITLE_JACKPOT_SPECIAL = 998;
    public static final int ITEM_NORMAL_CUSTOM = 999;

    /**
     * Values written by setSbType: "msb" gives SBTYPE_M (1) and "sb" gives SBTYPE_NORMAL (-1); an
     * sbType never set stays 0 and matches neither.
     */
    public static final int SBTYPE_M = 1;
    public static final int SBTYPE_NORMAL = -1;

    private boolean isCanceled;

    /**
     * Starts as ITEM_NORMAL (1337), so an entry never passed to setScannedType reports the normal
     * type.
     */
    private int scannedType = ITEM_NORMAL;
    private int sbCount;
    private int sbType;

    private long creationTime;

    public DbgBoard getBoard() {
        return board;
    }

    public long getCreationTime() {
        return creationTime;
    }

    public List<String> getOptions() {
        return options;
    }

    public List<DbgPanel> getPanelList() {
        return panelList;
    }

    public int getSbCount() {
        return sbCount;
    }

    public int getSbType() {
        return sbType;
    }

    //from dbg
    private DbgBoard board;

    private List<DbgPanel> panelList;

    private List<ScanTicketDrawResult> scanTicketDrawResults;
    private ScanTicketSuccess mScanTicketSuccess;
    private List<String> options;


    public List<ScanTicketDrawResult> getScanTicketDrawResults() {
        return scanTicketDrawResults;
    }

    public ScanTicketSuccess getScanTicketSuccess() {
        return mScanTicketSuccess;
    }

    public int getScannedType() {
        return scannedType;
    }

    /**
     * Returns the same field as getScanTicketSuccess; both names read mScanTicketSuccess.
     */
    public ScanTicketSuccess getSuccess() {
        return mScanTicketSuccess;
    }

    public boolean isCanceled() {
        return isCanceled;
    }

    public void setBoard(DbgBoard board) {
        this.board = board;
    }

    public void setCanceled(boolean canceled) {
        isCanceled = canceled;
    }

    public void setCreationTime(long creationTime) {
        this.creationTime = creationTime;
    }

    public void setOptions(List<String> options) {
        this.options = options;
    }

    public void setPanelList(List<DbgPanel> panelList) {
        this.panelList = panelList;
    }

    public void setSbCount(int sbCount) {
        this.sbCount = sbCount;
    }

    /**
     * Matches case-insensitively, so "SB" gives -1 and "Msb" gives 1; any other text leaves the
     * earlier value untouched, and a null argument throws NullPointerException from the
     * equalsIgnoreCase call.
     */
    public void setSbType(String sbType) {
        if (sbType.equalsIgnoreCase("sb")) {
            //SB
            this.sbType = SBTYPE_NORMAL;
        } else if (sbType.equalsIgnoreCase("msb")) {
            //MSB
            this.sbType = SBTYPE_M;
        }
    }

    public void setScanTicketDrawResults(List<ScanTicketDrawResult> scanTicketDrawResults) {
        this.scanTicketDrawResults = scanTicketDrawResults;
    }

    public void setScanTicketSuccess(ScanTicketSuccess scanTicketSuccess) {
        this.mScanTicketSuccess = scanTicketSuccess;
    }

    public void setScannedType(int scannedType) {
        this.scannedType = scannedType;
    }
}
