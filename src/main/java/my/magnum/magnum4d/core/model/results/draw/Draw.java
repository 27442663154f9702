/*
 * Gson and Parcelable model of one draw: its status, numbering, date, jackpot amount, prizes and
 * the flat list of ResultsItem entries. Either setResultByGroup overload sorts those results into
 * a SparseArray keyed by each item's group, and getResultItemsByGroup and
 * setNumberListToPowerballList read that map, so grouping has to run before them. getDrawDateText
 * builds a styled label from the virtual draw number and the draw date. Only part of the state
 * survives parcelling.
 */
package my.magnum.magnum4d.core.model.results.draw;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.style.StyleSpan;
import android.util.SparseArray;

import com.binaryfork.spanny.Spanny;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import my.magnum.magnum4d.R;
import my.magnum.magnum4d.core.model.results.ActiveDrawInfo;
import my.magnum.magnum4d.core.model.results.GameLobbyJackpotAmount;
import my.magnum.magnum4d.core.model.results.PrizesItem;
import my.magnum.magnum4d.core.model.results.RequestedDraw;
import my.magnum.magnum4d.core.model.results.ResultsItem;
import my.magnum.magnum4d.util.helper.DateFormatter;
import my.magnum.magnum4d.util.helper.StringUtils;

public class Draw implements Parcelable {

    /**
     * Known values for status; this class stores and returns status but never compares it against
     * them.
     */
    public static final int STATUS_ACTIVE_DRAW = 2;
    public static final int STATUS_COMPLETED = 3;
    public static final int STATUS_DISTRIBUTED_CALCULATED = 4;
    public static final int STATUS_WINNING_NUMBERS_ENTERED = 5;
    public static final int STATUS_WINNERS_DIVIDENDS_CALCULATED = 6;

    /**
     * Index in a result's number list where the powerball pairs start, used by
     * setNumberListToPowerballList; the two constants below are not read in this class.
     */
    public static final int POWERBALL_ALL_FOURD = 4;
    public static final int POWERBALL_JACKPOT3 = 5;
    public static final int POWERBALL_GROUP = 6;

    @SerializedName("results")
    private List<ResultsItem> results;
    @SerializedName("prizes")
    private List<PrizesItem> prizes;
    @SerializedName("requestedDraw")
    private RequestedDraw requestedDraw;
    @SerializedName("specialDraw")
    private int specialDraw;
    @SerializedName("columnPrices")
    private List<Object> columnPrices;
    @SerializedName("active")
    private boolean active;
    @SerializedName("id")
    private Object id;
    @SerializedName("virtualDrawNumber")
    private String virtualDrawNumber;
    @SerializedName("drawNumber")
    private int drawNumber;
    @SerializedName("additionalJackpots")
    private List<Object> additionalJackpots;
    @SerializedName("jackpotLabel")
    private String jackpotLabel;
    @SerializedName("jackpotAmount")
    private String jackpotAmount;
    @SerializedName("columnPrice")
    private int columnPrice;
    @SerializedName("winnersLoaded")
    private boolean winnersLoaded;
    @SerializedName("drawDate")
    private Long drawDate;
    @SerializedName("status")
    private int status;

    @SerializedName("activeDrawInfo")
    private ActiveDrawInfo activeDrawInfo;

    @SerializedName("jackpots")
    private ArrayList<GameLobbyJackpotAmount> jackpots;

    /**
     * Not read from JSON; built by setResultByGroup and not written to a Parcel, so it is null
     * after unparcelling until grouping runs again.
     */
    private SparseArray<ArrayList<ResultsItem>> groupedResultItems;

    /**
     * Pairs of powerball digits joined into number strings.
     * The list is null at first before populated by
     * {@link #setNumberListToPowerballList()}.
     */
    private List<String> powerballNumbers;

    public Draw() {
    }

    public ActiveDrawInfo getActiveDrawInfo() {
        return activeDrawInfo;
    }

    public List<Object> getAdditionalJackpots() {
        return additionalJackpots;
    }

    public int getColumnPrice() {
        return columnPrice;
    }

    public List<Object> getColumnPrices() {
        return columnPrices;
    }

    public Long getDrawDate() {
        return drawDate;
    }

    /**
     * Builds "<virtual number>/<yy> <dd/MM/yyyy (EEE)>" with the first three pieces bold and the
     * long date upper-cased; for a virtual number of 45 the label begins "45/" followed by the
     * two-digit year.
     */
    public Spanny getDrawDateText() {
        Spanny sb = new Spanny(String.valueOf(getVirtualDrawNumber()), new StyleSpan(Typeface.BOLD))
                .append("/", new StyleSpan(Typeface.BOLD))
                .append(DateFormatter.format(getDrawDate(), "yy"), new StyleSpan(Typeface.BOLD))
                .append(" ")
                .append(DateFormatter.format(getDrawDate(), "dd/MM/yyyy (EEE)").toUpperCase());
        return sb;
    }

    /**
     * Same label as the no-argument version, prefixed by the bold draw_no_caps string and a bold
     * space.
     */
    public Spanny getDrawDateText(Context ctx) {
        Spanny sb = new Spanny(ctx.getString(R.string.draw_no_caps), new StyleSpan(Typeface.BOLD))
                .append(" ", new StyleSpan(Typeface.BOLD))
                .append(String.valueOf(getVirtualDrawNumber()), new StyleSpan(Typeface.BOLD))
                .append("/", new StyleSpan(Typeface.BOLD))
                .append(DateFormatter.format(getDrawDate(), "yy"), new StyleSpan(Typeface.BOLD))
                .append(" ")
                .append(DateFormatter.format(getDrawDate(), "dd/MM/yyyy (EEE)").toUpperCase());
        return sb;
    }

    public int getDrawNumber() {
        return drawNumber;
    }

    /**
     * Groups the results on first use. Returns 0 when results are null or empty, because
     * setResultByGroup then returns early and leaves the map null.
     */
    public int getGroupCount() {
        if (groupedResultItems == null) {
            setResultByGroup();
        }
        return groupedResultItems == null ? 0 : groupedResultItems.size();
    }

    public SparseArray<ArrayList<ResultsItem>> getGroupedResultItems() {
        return groupedResultItems;
    }

    public Object getId() {
        return id;
    }

    public String getJackpotLabel() {
        return jackpotLabel;
    }

    public Double getJackpotAmount() {
        return StringUtils.parse(Double.class, jackpotAmount);
    }

    public ArrayList<GameLobbyJackpotAmount> getJackpots() {
        return jackpots;
    }

    public List<String> getPowerballNumbers() {
        return powerballNumbers;
    }

    public List<PrizesItem> getPrizes() {
        return prizes;
    }

    public RequestedDraw getRequestedDraw() {
        return requestedDraw;
    }

    /**
     * Needs the map built first; a group id with no items returns null from SparseArray.get.
     */
    public ArrayList<ResultsItem> getResultItemsByGroup(int groupNumber) {
        return groupedResultItems.get(groupNumber);
    }

    public List<ResultsItem> getResults() {
        return results;
    }

    public int getSpecialDraw() {
        return specialDraw;
    }

    public int getStatus() {
        return status;
    }

    /**
     * virtualDrawNumber arrives as a string and is parsed on every call.
     */
    public Integer getVirtualDrawNumber() {
        return StringUtils.parse(Integer.class, virtualDrawNumber);
    }

    public boolean isActive() {
        return active;
    }

    public boolean isWinnersLoaded() {
        return winnersLoaded;
    }

    public void setJackpots(ArrayList<GameLobbyJackpotAmount> jackpots) {
        this.jackpots = jackpots;
    }

    /**
     * Generate powerball numbers.
     */
    public void setNumberListToPowerballList() {
        // Creates the list on first call so the emptiness check below can run.
        if (powerballNumbers == null) {
            powerballNumbers = new ArrayList<>();
        }

        // A filled list means the pairs were already built; returning here keeps repeated calls
        // from appending duplicates.
        if (!powerballNumbers.isEmpty()) {
            return;
        }

        // With no results the list stays empty, so a later call made after results are set will
        // try again.
        if (results == null || results.size() < 1) {
            return;
        }

        // Reads the first item of group 1, so setResultByGroup must have run and group 1 must hold
        // at least one item.
        List<String> nn = groupedResultItems.get(1).get(0).getNumber();
        // Starts at index 4 and joins each pair; with ten entries, indices 4+5, 6+7 and 8+9 give
        // three strings, while an odd trailing entry has no partner and is dropped.
        for (int i = POWERBALL_ALL_FOURD; i < nn.size(); i += 2) {
            int j = i + 1;
            if (j < nn.size()) {
                powerballNumbers.add(nn.get(i) + nn.get(j));
            }
        }
    }

    public void setResultByGroup() {
        // Returns before touching the map, so any earlier grouping is kept when there are no
        // results.
        if (results == null || results.isEmpty()) {
            return;
        }
        // A fresh map replaces any earlier grouping, so calling again after setResults regroups
        // from scratch.
        groupedResultItems = new SparseArray<>();
        for (ResultsItem ri : results) {
            int id = ri.getGroup();
            // Each new group id gets its own list; within a group, items keep their order in
            // results, and any number of items may share an id.
            if (groupedResultItems.get(id) == null) {
                ArrayList<ResultsItem> items = new ArrayList<>();
                groupedResultItems.put(id, items);
            }
            groupedResultItems.get(id).add(ri);
        }
    }

    /**
     * Group the results like {@link #setResultByGroup()}, after calling replaceX on each
     * item and inserting "+" at index 6 of its numbers where it is missing.
     * @param withSeparator not read; it only selects this overload.
     */
    public void setResultByGroup(boolean withSeparator) {
        if (results == null || results.isEmpty()) {
            return;
        }

        groupedResultItems = new SparseArray<>();

        for (ResultsItem ri : results) {
            ri.replaceX();
            List<String> resultsNumber = ri.getNumber();

            // Insert the separator where the numbers come without it.
            if(!ri.getNumber().contains("+")){
                resultsNumber.add(6,"+");
            }

            int id = ri.getGroup();
            if (groupedResultItems.get(id) == null) {
                ArrayList<ResultsItem> items = new ArrayList<>();
                groupedResultItems.put(id, items);
            }
            groupedResultItems.get(id).add(ri);
        }
    }

    public void setResults(List<ResultsItem> results) {
        this.results = results;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the reads in the Parcel constructor one for one; requestedDraw,
        // id, jackpotLabel, activeDrawInfo, jackpots and groupedResultItems are not written, so
        // they come back null after unparcelling.
        dest.writeInt(this.specialDraw);
        dest.writeList(this.columnPrices);
        dest.writeByte(this.active ? (byte) 1 : (byte) 0);
        dest.writeString(this.virtualDrawNumber);
        dest.writeInt(this.drawNumber);
        dest.writeList(this.additionalJackpots);
        dest.writeString(this.jackpotAmount);
        dest.writeList(this.prizes);
        dest.writeInt(this.columnPrice);
        dest.writeLong(this.drawDate);
        dest.writeByte(this.winnersLoaded ? (byte) 1 : (byte) 0);
        dest.writeList(this.results);
        dest.writeInt(this.status);
        // Written as a string list; createStringArrayList reads it back, and gives null if it was
        // null.
        dest.writeStringList(this.powerballNumbers);
    }

    protected Draw(Parcel in) {
        this.specialDraw = in.readInt();
        // columnPrices, additionalJackpots, prizes and results are each created empty before
        // readList fills them, so after unparcelling these four are never null, even if they were
        // null when written.
        this.columnPrices = new ArrayList<>();
        in.readList(this.columnPrices, Object.class.getClassLoader());
        this.active = in.readByte() != 0;
        this.virtualDrawNumber = in.readString();
        this.drawNumber = in.readInt();
        this.additionalJackpots = new ArrayList<>();
        in.readList(this.additionalJackpots, Object.class.getClassLoader());
        this.jackpotAmount = in.readString();
        this.prizes = new ArrayList<>();
        in.readList(this.prizes, PrizesItem.class.getClassLoader());
        this.columnPrice = in.readInt();
        this.drawDate = in.readLong();
        this.winnersLoaded = in.readByte() != 0;
        this.results = new ArrayList<>();
        in.readList(this.results, ResultsItem.class.getClassLoader());
        this.status = in.readInt();
        this.powerballNumbers = in.createStringArrayList();
    }

    public static final Parcelable.Creator<Draw> CREATOR = new Parcelable.Creator<Draw>() {
        @Override
        public Draw createFromParcel(Parcel source) {
            return new Draw(source);
        }

        @Override
        public Draw[] newArray(int size) {
            return new Draw[size];
        }
    };
}
