/*
 * Describes one panel: its board and panel counts, boards, game types, multipliers, additional
 * multipliers and systems, and can travel between Android components as a Parcelable. Counts are
 * text parsed on read with 0 as the fallback, while the lists and the nested Multipliers are
 * returned as stored. Boards can be looked up by numeric id or by type name, each search returning
 * the first match in list order.
 */
package my.magnum.magnum4d.core.model.configuration.rules.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Panel implements Parcelable {

    public static final Parcelable.Creator<Panel> CREATOR = new Parcelable.Creator<Panel>() {
        @Override
        public Panel createFromParcel(Parcel in) {
            return new Panel(in);
        }

        @Override
        public Panel[] newArray(int size) {
            return new Panel[size];
        }
    };
    private ArrayList<AdditionalMultiplier> additionalMultipliers;
    private ArrayList<AvailableGameType> availableGameTypes;
    private ArrayList<AvailableSystem> availableSystems;
    private ArrayList<Board> boards;
    private Multipliers multipliers;
    private String numberOfBoards, numberOfPanels;

    public Panel() {
    }

    /**
     * Reads in the exact order writeToParcel writes: both counts, then boards, game types,
     * multipliers, additional multipliers and systems; changing one side without the other shifts
     * every later field.
     */
    protected Panel(Parcel in) {
        numberOfPanels = in.readString();
        numberOfBoards = in.readString();
        boards = in.createTypedArrayList(Board.CREATOR);
        availableGameTypes = in.createTypedArrayList(AvailableGameType.CREATOR);
        multipliers = in.readParcelable(Multipliers.class.getClassLoader());
        additionalMultipliers = in.createTypedArrayList(AdditionalMultiplier.CREATOR);
        availableSystems = in.createTypedArrayList(AvailableSystem.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public ArrayList<AdditionalMultiplier> getAdditionalMultipliers() {
        return additionalMultipliers;
    }

    public ArrayList<AvailableGameType> getAvailableGameTypes() {
        return availableGameTypes;
    }

    public ArrayList<AvailableSystem> getAvailableSystems() {
        return availableSystems;
    }

    /**
     * Linear scan returning the first board whose id equals boardId, or null when boards is null,
     * empty or has no match.
     */
    public Board getBoardByBoardId(int boardId) {
        if (boards != null) {
            for (Board board : boards) {
                if (board.getBoardId() == boardId) {
                    return board;
                }
            }
        }

        return null;
    }

    /**
     * Compares case-insensitively, so "Main" matches "MAIN"; boardType must not be null because
     * the call is made on it, while a board whose type is null just fails to match.
     */
    public Board getBoardByBoardType(String boardType) {
        if (boards != null) {
            for (Board board : boards) {
                if (boardType.equalsIgnoreCase(board.getBoardType())) {
                    return board;
                }
            }
        }

        return null;
    }

    public ArrayList<Board> getBoards() {
        return boards;
    }

    public Multipliers getMultipliers() {
        return multipliers;
    }

    public int getNumberOfBoards() {
        try {
            return Integer.parseInt(numberOfBoards);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public int getNumberOfPanels() {
        try {
            return Integer.parseInt(numberOfPanels);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public void setAvailableGameTypes(ArrayList<AvailableGameType> availableGameTypes) {
        this.availableGameTypes = availableGameTypes;
    }

    public void setBoards(ArrayList<Board> boards) {
        this.boards = boards;
    }

    public void setMultipliers(Multipliers multipliers) {
        this.multipliers = multipliers;
    }

    public void setNumberOfBoards(String numberOfBoards) {
        this.numberOfBoards = numberOfBoards;
    }

    public void setNumberOfPanels(String numberOfPanels) {
        this.numberOfPanels = numberOfPanels;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(numberOfPanels);
        dest.writeString(numberOfBoards);
        dest.writeTypedList(boards);
        dest.writeTypedList(availableGameTypes);
        // Multipliers is written with its class name through writeParcelable, which is why the
        // reading side passes a class loader instead of a CREATOR.
        dest.writeParcelable(multipliers, flags);
        dest.writeTypedList(additionalMultipliers);
        dest.writeTypedList(availableSystems);
    }
}
