/*
 * Holds one board's display settings as fourteen strings and lets them pass between Android
 * components as a Parcelable. Setters store the raw strings. Eight getters hand text back
 * unchanged, and six convert it to int on every read, falling back to 0 when the text is not a
 * whole number. The Parcel constructor reads the fields in exactly the order writeToParcel writes
 * them, which is what lets CREATOR rebuild an equal copy from a parcel.
 */
package my.magnum.magnum4d.core.model.configuration.gui.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class MpBoard implements Parcelable {
    /**
     * Every field stays as text, including those read back as numbers, so whatever string was set
     * is exactly what gets parcelled.
     */
    private String boardBackgroundColor;
    private String boardBallNotSelectedColor;
    private String boardBallNotSelectedTextColor;
    private String boardBallSelectedColor;
    private String boardBallSelectedTextColor;
    private String boardBallType;
    private String boardBorderColor;
    private String boardBorderSize;
    private String boardId;
    private String boardMaximumNumbersPerLine;
    private String boardNumbersAlignment;
    private String boardPreferredNumbersPerLine;
    private String boardTitleBackgroundColor;
    private String boardTitleTextColor;

    /**
     * Leaves every field null, so the string getters return null and the numeric getters return 0
     * until setters fill them.
     */
    public MpBoard() {
    }

    /**
     * Reads fourteen strings in the same order writeToParcel emits them. Adding, removing or
     * reordering a field on only one side shifts every later value into the wrong field.
     */
    protected MpBoard(Parcel in) {
        boardBackgroundColor = in.readString();
        boardBallNotSelectedColor = in.readString();
        boardBallNotSelectedTextColor = in.readString();
        boardBallSelectedColor = in.readString();
        boardBallSelectedTextColor = in.readString();
        boardBallType = in.readString();
        boardBorderColor = in.readString();
        boardBorderSize = in.readString();
        boardId = in.readString();
        boardMaximumNumbersPerLine = in.readString();
        boardNumbersAlignment = in.readString();
        boardPreferredNumbersPerLine = in.readString();
        boardTitleBackgroundColor = in.readString();
        boardTitleTextColor = in.readString();
    }

    /**
     * Android calls this to rebuild boards from a Parcel through the protected constructor and to
     * allocate typed arrays of the requested size.
     */
    public static final Creator<MpBoard> CREATOR = new Creator<MpBoard>() {
        @Override
        public MpBoard createFromParcel(Parcel in) {
            return new MpBoard(in);
        }

        @Override
        public MpBoard[] newArray(int size) {
            return new MpBoard[size];
        }
    };

    public String getBoardBackgroundColor() {
        return boardBackgroundColor;
    }

    public String getBoardBallNotSelectedColor() {
        return boardBallNotSelectedColor;
    }

    public String getBoardBallNotSelectedTextColor() {
        return boardBallNotSelectedTextColor;
    }

    public String getBoardBallSelectedColor() {
        return boardBallSelectedColor;
    }

    public String getBoardBallSelectedTextColor() {
        return boardBallSelectedTextColor;
    }

    /**
     * Parses the stored text on every call rather than caching it. Any failure, including a null
     * field, prints the stack trace and yields 0, so callers cannot tell a stored "0" from a
     * missing or malformed value. For example, "3" gives 3, while " 3" and "3.0" give 0.
     */
    public int getBoardBallType() {
        int ballType = 0;
        try {
            ballType = Integer.parseInt(boardBallType);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ballType;
    }

    public String getBoardBorderColor() {
        return boardBorderColor;
    }

    /**
     * Same parse-or-0 rule as the ball type. Text beyond int range, such as "3000000000", also
     * ends up as 0.
     */
    public int getBoardBorderSize() {
        int borderSize = 0;
        try {
            borderSize = Integer.parseInt(boardBorderSize);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return borderSize;
    }

    /**
     * Stored as text but exposed as an int. An unset or non-numeric id reads as 0, so all such
     * boards share the id 0.
     */
    public int getBoardId() {
        int id = 0;
        try {
            id = Integer.parseInt(boardId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return id;
    }

    /**
     * Parse-or-0 like the other numeric getters. No range check is applied, so "-2" comes back as
     * -2.
     */
    public int getBoardMaximumNumbersPerLine() {
        int boardMaximumNumbersParLine = 0;
        try {
            boardMaximumNumbersParLine = Integer.parseInt(boardMaximumNumbersPerLine);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return boardMaximumNumbersParLine;
    }

    /**
     * Returns the parsed code, or 0 on failure. What each code means is left to callers.
     */
    public int getBoardNumbersAlignment() {
        int alignment = 0;
        try {
            alignment = Integer.parseInt(boardNumbersAlignment);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return alignment;
    }

    /**
     * Parsed independently of the maximum above, so nothing here keeps the preferred count at or
     * below the maximum.
     */
    public int getBoardPreferredNumbersPerLine() {
        int preferreddNumbersPerLine = 0;
        try {
            preferreddNumbersPerLine = Integer.parseInt(boardPreferredNumbersPerLine);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return preferreddNumbersPerLine;
    }

    public String getBoardTitleBackgroundColor() {
        return boardTitleBackgroundColor;
    }

    public String getBoardTitleTextColor() {
        return boardTitleTextColor;
    }

    public void setBoardBackgroundColor(String boardBackgroundColor) {
        this.boardBackgroundColor = boardBackgroundColor;
    }

    public void setBoardBallNotSelectedColor(String boardBallNotSelectedColor) {
        this.boardBallNotSelectedColor = boardBallNotSelectedColor;
    }

    public void setBoardBallNotSelectedTextColor(String boardBallNotSelectedTextColor) {
        this.boardBallNotSelectedTextColor = boardBallNotSelectedTextColor;
    }

    public void setBoardBallSelectedColor(String boardBallSelectedColor) {
        this.boardBallSelectedColor = boardBallSelectedColor;
    }

    public void setBoardBallSelectedTextColor(String boardBallSelectedTextColor) {
        this.boardBallSelectedTextColor = boardBallSelectedTextColor;
    }

    public void setBoardBallType(String boardBallType) {
        this.boardBallType = boardBallType;
    }

    public void setBoardBorderColor(String boardBorderColor) {
        this.boardBorderColor = boardBorderColor;
    }

    public void setBoardBorderSize(String boardBorderSize) {
        this.boardBorderSize = boardBorderSize;
    }

    public void setBoardId(String boardId) {
        this.boardId = boardId;
    }

    public void setBoardMaximumNumbersPerLine(String boardMaximumNumbersPerLine) {
        this.boardMaximumNumbersPerLine = boardMaximumNumbersPerLine;
    }

    public void setBoardNumbersAlignment(String boardNumbersAlignment) {
        this.boardNumbersAlignment = boardNumbersAlignment;
    }

    public void setBoardPreferredNumbersPerLine(String boardPreferredNumbersPerLine) {
        this.boardPreferredNumbersPerLine = boardPreferredNumbersPerLine;
    }

    public void setBoardTitleBackgroundColor(String boardTitleBackgroundColor) {
        this.boardTitleBackgroundColor = boardTitleBackgroundColor;
    }

    public void setBoardTitleTextColor(String boardTitleTextColor) {
        this.boardTitleTextColor = boardTitleTextColor;
    }

    /**
     * Returns 0 because none of the fields holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(boardBackgroundColor);
        dest.writeString(boardBallNotSelectedColor);
        dest.writeString(boardBallNotSelectedTextColor);
        dest.writeString(boardBallSelectedColor);
        dest.writeString(boardBallSelectedTextColor);
        dest.writeString(boardBallType);
        dest.writeString(boardBorderColor);
        dest.writeString(boardBorderSize);
        dest.writeString(boardId);
        dest.writeString(boardMaximumNumbersPerLine);
        dest.writeString(boardNumbersAlignment);
        dest.writeString(boardPreferredNumbersPerLine);
        dest.writeString(boardTitleBackgroundColor);
        dest.writeString(boardTitleTextColor);
    }
}
