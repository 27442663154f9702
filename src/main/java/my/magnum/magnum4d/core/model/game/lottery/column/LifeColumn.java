/*
 * A column whose picks are a list of digit strings, used like a set, plus an optional
 * AvailableSystem, sent as a Parcel in the order superclass fields, numbers, system. handleNumber
 * toggles a digit in or out. Calling it twice with "7" leaves the list as it was. The integer and
 * sorted getters read that same list.
 */
package my.magnum.magnum4d.core.model.game.lottery.column;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;

import my.magnum.magnum4d.core.model.configuration.rules.pojo.AvailableSystem;

public class LifeColumn extends Column implements Parcelable {

    public static final Parcelable.Creator<LifeColumn> CREATOR = new Creator<LifeColumn>() {
        @Override
        public LifeColumn createFromParcel(Parcel source) {
            return new LifeColumn(source);
        }

        @Override
        public LifeColumn[] newArray(int size) {
            return new LifeColumn[size];
        }
    };
    private ArrayList<String> numbers;
    private AvailableSystem system;

    public LifeColumn(int columnId, String name) {
        super(columnId, name);
        this.numbers = new ArrayList<>();
    }

    /**
     * system may be null, because writeValue records null and readValue returns it.
     */
    protected LifeColumn(Parcel in) {
        super(in);
        this.numbers = in.createStringArrayList();
        this.system = (AvailableSystem) in.readValue(AvailableSystem.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeStringList(this.numbers);
        dest.writeValue(this.system);
    }

    @Override
    public void accept(UpdateColumnVisitor visitor) {
        visitor.visit(this);
    }

    public ArrayList<String> getNumbers() {
        return numbers;
    }

    /**
     * A toggle: an absent digit is appended and a present one is removed, so picks made through
     * this method never repeat.
     */
    public void handleNumber(String digit) {
        if (numbers.contains(digit)) {
            numbers.remove(digit);
        } else {
            numbers.add(digit);
        }
    }

    public void clearNumbers() {
        if (numbers != null) numbers.clear();
    }

    /**
     * An entry that does not parse is printed and skipped, so the result can be shorter than
     * numbers; ["3","x"] gives [3].
     */
    public ArrayList<Integer> getNumbersAsInteger() {
        ArrayList<Integer> integers = new ArrayList<>();
        for (String digit : numbers) {
            try {
                integers.add(Integer.parseInt(digit));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return integers;
    }

    /**
     * Sorts the field in place by string order, so "10" comes before "9", and returns the same
     * list object; returns null when numbers is null.
     */
    public ArrayList<String> getSortedNumbers() {
        if (numbers != null) {
            try {
                Collections.sort(numbers);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return numbers;
    }
}
