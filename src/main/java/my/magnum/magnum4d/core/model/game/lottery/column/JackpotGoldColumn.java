/*
 * A lottery column with one fixed-width number, a special-number string and a multiplier, sent
 * between Android components as a Parcel. Column id 1234 is the one case that gets different
 * defaults. The constructor gives it the special string "mGOLD" and gives every other column an
 * empty string. Every column starts with multiplier 2, but resetMultipliers drops it to 1 for all
 * ids except 1234. The parcel constructor must read fields in the same order writeToParcel writes
 * them.
 */
package my.magnum.magnum4d.core.model.game.lottery.column;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import my.magnum.magnum4d.core.model.game.lottery.number.ColumnNumber;

public class JackpotGoldColumn extends Column implements Parcelable {

    public static final Creator<JackpotGoldColumn> CREATOR = new Creator<JackpotGoldColumn>() {
        @Override
        public JackpotGoldColumn createFromParcel(Parcel source) {
            return new JackpotGoldColumn(source);
        }

        @Override
        public JackpotGoldColumn[] newArray(int size) {
            return new JackpotGoldColumn[size];
        }
    };
    private ColumnNumber number;
    private String specialNumber;
    private int columnMultiplier;

    public JackpotGoldColumn(int columnId, int columnDigitSize) {
        super(columnId);
        this.number = new ColumnNumber(columnDigitSize);

        // Set to 2 for every id here; only resetMultipliers tells id 1234 apart from the others.
        this.columnMultiplier = 2;
        specialNumber = columnId == 1234 ? "mGOLD" : "";
    }

    /**
     * Reads the superclass fields first, then specialNumber, number and multiplier, matching
     * writeToParcel; if either order changes, every later field is misread.
     */
    protected JackpotGoldColumn(Parcel in) {
        super(in);
        this.specialNumber = in.readString();
        this.number = (ColumnNumber) in.readValue(ColumnNumber.class.getClassLoader());

        this.columnMultiplier = in.readInt();
    }

    @Override
    public void accept(UpdateColumnVisitor visitor) {
        // Passes itself to the visitor so that the JackpotGoldColumn overload of visit is chosen.
        visitor.visit(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getColumnMultiplier() {
        return columnMultiplier;
    }

    public void setColumnMultiplier(int columnMultiplier) {
        this.columnMultiplier = columnMultiplier;
    }

    public ColumnNumber getNumber() {
        return number;
    }

    public void setNumber(ColumnNumber number) {
        this.number = number;
    }

    public String getSpecialNumber() {
        return specialNumber;
    }

    public void setSpecialNumber(String specialNumber) {
        this.specialNumber = specialNumber;
    }

    public void resetMultipliers() {
        columnMultiplier = (columnId == 1234) ? 2 : 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        dest.writeString(this.specialNumber);
        dest.writeValue(this.number);

        dest.writeInt(this.columnMultiplier);
    }

    /**
     * The list has one element only when specialNumber parses as an int. "mGOLD", "" or null make
     * the parse throw, and the method prints the failure and returns an empty list.
     */
    public ArrayList<Integer> getSpecialNumberAsInteger() {
        ArrayList<Integer> integers = new ArrayList<>();
        try {
            integers.add(Integer.parseInt(specialNumber));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return integers;
    }
}
