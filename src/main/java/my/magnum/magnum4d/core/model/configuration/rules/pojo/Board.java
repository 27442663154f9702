/*
 * Describes one board in a game's rules: id, name, type, minimum and maximum number, minimum and
 * maximum user selections, number of marks with their mark descriptions, and a single-column
 * number count. Every numeric field is kept as text, set through a String setter and parsed to int
 * by its getter, which returns 0 when parsing fails. The ten values, nine strings and one string
 * list, pass through a Parcel in a fixed order. The Parcel constructor and writeToParcel must keep
 * that order identical.
 */
package my.magnum.magnum4d.core.model.configuration.rules.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Board implements Parcelable {
    private String boardId;
    private String boardName;
    private String boardType;
    private String maximumNumber;
    private String maximumUserSelections;
    private String minimumNumber;
    private String minimumUserSelections;
    private String numberOfMarks;
    private String singleColumnNumbers;
    /**
     * Unlike the other fields this is a list, and the getter returns it directly, so a caller that
     * edits the returned list edits this board.
     */
    private ArrayList<String> markDescriptions;

    public Board() {
    }

    protected Board(Parcel in) {
        boardId = in.readString();
        boardName = in.readString();
        boardType = in.readString();
        // The list sits fourth in the Parcel, after boardType, matching its position in
        // writeToParcel. createStringArrayList builds a new ArrayList from the stored strings.
        markDescriptions = in.createStringArrayList();
        maximumNumber = in.readString();
        maximumUserSelections = in.readString();
        minimumNumber = in.readString();
        minimumUserSelections = in.readString();
        numberOfMarks = in.readString();
        singleColumnNumbers = in.readString();
    }

    public static final Creator<Board> CREATOR = new Creator<Board>() {
        @Override
        public Board createFromParcel(Parcel in) {
            return new Board(in);
        }

        @Override
        public Board[] newArray(int size) {
            return new Board[size];
        }
    };

    public int getBoardId() {
        int result = 0;
        try {
            result = Integer.parseInt(boardId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public String getBoardName() {
        return boardName;
    }

    public String getBoardType() {
        return boardType;
    }

    public ArrayList<String> getMarkDescriptions() {
        return markDescriptions;
    }

    /**
     * A stored "49" gives 49. "" or "4 9" make parseInt throw NumberFormatException, which is
     * caught, so the getter returns 0.
     */
    public int getMaximumNumber() {
        int result = 0;
        try {
            result = Integer.parseInt(maximumNumber);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public int getMaximumUserSelections() {
        int result = 0;
        try {
            result = Integer.parseInt(maximumUserSelections);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public int getMinimumNumber() {
        int result = 0;
        try {
            result = Integer.parseInt(minimumNumber);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public int getMinimumUserSelections() {
        int result = 0;
        try {
            result = Integer.parseInt(minimumUserSelections);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The count is parsed from its own text and is kept apart from markDescriptions. Nothing here
     * checks that the count matches the size of that list.
     */
    public int getNumberOfMarks() {
        int result = 0;
        try {
            result = Integer.parseInt(numberOfMarks);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public int getSingleColumnNumbers() {
        int result = 0;
        try {
            result = Integer.parseInt(singleColumnNumbers);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public void setBoardId(String boardId) {
        this.boardId = boardId;
    }

    public void setBoardName(String boardName) {
        this.boardName = boardName;
    }

    public void setBoardType(String boardType) {
        this.boardType = boardType;
    }

    public void setMarkDescriptions(ArrayList<String> markDescriptions) {
        this.markDescriptions = markDescriptions;
    }

    public void setMaximumNumber(String maximumNumber) {
        this.maximumNumber = maximumNumber;
    }

    public void setMaximumUserSelections(String maximumUserSelections) {
        this.maximumUserSelections = maximumUserSelections;
    }

    public void setMinimumNumber(String minimumNumber) {
        this.minimumNumber = minimumNumber;
    }

    public void setMinimumUserSelections(String minimumUserSelections) {
        this.minimumUserSelections = minimumUserSelections;
    }

    public void setNumberOfMarks(String numberOfMarks) {
        this.numberOfMarks = numberOfMarks;
    }

    public void setSingleColumnNumbers(String singleColumnNumbers) {
        this.singleColumnNumbers = singleColumnNumbers;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(boardId);
        dest.writeString(boardName);
        dest.writeString(boardType);
        dest.writeStringList(markDescriptions);
        dest.writeString(maximumNumber);
        dest.writeString(maximumUserSelections);
        dest.writeString(minimumNumber);
        dest.writeString(minimumUserSelections);
        dest.writeString(numberOfMarks);
        dest.writeString(singleColumnNumbers);
    }
}
