/*
 * A column with a list of main numbers, a list of powerball numbers and a list of game types that
 * runs alongside the main numbers. The constructor starts with one main number of digitNumbers
 * digits, two powerballs built with digitPowerball and one game type. add4DNumber appends a
 * 4-digit number and a fresh game type together, so index i of gameTypes stays paired with index i
 * of numbers. addPowerball appends one more powerball. The three lists are sent as typed lists
 * after the superclass fields, in the same order on write and read.
 */
package my.magnum.magnum4d.core.model.game.lottery.column;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import my.magnum.magnum4d.core.model.game.lottery.ColumnGameType;
import my.magnum.magnum4d.core.model.game.lottery.number.ColumnNumber;
import my.magnum.magnum4d.core.model.game.lottery.number.PowerballNumber;

public class PowerballColumn extends Column {

    public static final Creator<PowerballColumn> CREATOR = new Creator<PowerballColumn>() {
        @Override
        public PowerballColumn createFromParcel(Parcel source) {
            return new PowerballColumn(source);
        }

        @Override
        public PowerballColumn[] newArray(int size) {
            return new PowerballColumn[size];
        }
    };
    private ArrayList<ColumnNumber> numbers;
    private ArrayList<PowerballNumber> powerballs;
    private ArrayList<ColumnGameType> gameTypes;

    /**
     * For example, digitNumbers 4 gives a single main number of four empty slots; both powerballs
     * use the same digitPowerball.
     */
    public PowerballColumn(int columnId, int digitNumbers, int digitPowerball, String name) {
        super(columnId, name);

        this.numbers = new ArrayList<>();
        this.numbers.add(new ColumnNumber(digitNumbers));
        this.powerballs = new ArrayList<>();
        this.powerballs.add(new PowerballNumber(digitPowerball));
        this.powerballs.add(new PowerballNumber(digitPowerball));
        this.gameTypes = new ArrayList<>();
        this.gameTypes.add(new ColumnGameType());
    }

    /**
     * createTypedArrayList needs the matching writeTypedList calls and the same list order:
     * numbers, powerballs, gameTypes.
     */
    protected PowerballColumn(Parcel in) {
        super(in);
        this.numbers = in.createTypedArrayList(ColumnNumber.CREATOR);
        this.powerballs = in.createTypedArrayList(PowerballNumber.CREATOR);
        this.gameTypes = in.createTypedArrayList(ColumnGameType.CREATOR);
    }

    @Override
    public void accept(UpdateColumnVisitor visitor) {
        visitor.visit(this);
    }

    public ArrayList<ColumnNumber> getNumbers() {
        return numbers;
    }

    public void setNumbers(ArrayList<ColumnNumber> numbers) {
        this.numbers = numbers;
    }

    public ArrayList<PowerballNumber> getPowerballs() {
        return powerballs;
    }

    public void setPowerballs(ArrayList<PowerballNumber> powerballs) {
        this.powerballs = powerballs;
    }

    public ArrayList<ColumnGameType> getGameTypes() {
        return gameTypes;
    }

    public void setGameTypes(ArrayList<ColumnGameType> gameTypes) {
        this.gameTypes = gameTypes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.numbers);
        dest.writeTypedList(this.powerballs);
        dest.writeTypedList(this.gameTypes);
    }

    /**
     * Always builds the new powerball with 2, whatever digitPowerball the constructor got; does
     * nothing if powerballs was set to null.
     */
    public void addPowerball() {
        if (powerballs != null) {
            powerballs.add(new PowerballNumber(2));
        }
    }

    /**
     * Each list is null-checked on its own, and both grow by one when both are present.
     */
    public void add4DNumber() {
        if (numbers != null) numbers.add(new ColumnNumber(4));
        if (gameTypes != null) gameTypes.add(new ColumnGameType());
    }
}
