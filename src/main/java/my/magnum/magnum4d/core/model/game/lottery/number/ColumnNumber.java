/*
 * A number stored as a list of one-character digit strings, where "" marks an unfilled position.
 * The sized constructor fills the slots with "", and reset blanks them again without changing the
 * size. The getters join or parse the digits. It is sent as a plain string list.
 */
package my.magnum.magnum4d.core.model.game.lottery.number;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ColumnNumber implements Parcelable {

    public static final Parcelable.Creator<ColumnNumber> CREATOR = new Creator<ColumnNumber>() {
        @Override
        public ColumnNumber createFromParcel(Parcel source) {
            return new ColumnNumber(source);
        }

        @Override
        public ColumnNumber[] newArray(int size) {
            return new ColumnNumber[size];
        }
    };
    private List<String> digits;

    public ColumnNumber() {
        digits = new ArrayList<>();
    }

    /**
     * ColumnNumber(4) gives ["","","",""]; the ArrayList argument only presizes, and the loop
     * creates the slots.
     */
    public ColumnNumber(int digit) {
        digits = new ArrayList<>(digit);
        for (int i = 0; i < digit; i++) {
            digits.add("");
        }
    }

    protected ColumnNumber(Parcel in) {
        digits = in.createStringArrayList();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(this.digits);
    }

    public List<String> getDigits() {
        return digits;
    }

    public void setDigits(List<String> digits) {
        this.digits = digits;
    }

    /**
     * Only non-null, non-empty slots are overwritten, so null entries stay null and the size never
     * changes.
     */
    public void reset() {
        for (int i = 0; i < digits.size(); i++) {
            if (digits != null && digits.get(i) != null && !"".equals(digits.get(i))) {
                digits.set(i, "");
            }
        }
    }

    /**
     * Joins the slots and then parses, so blank slots are skipped: ["1","","3",""] gives 13 and
     * ["0","4","2","7"] gives 427. All blanks, a null slot (joined as "null") or more than int
     * range all fail to parse, and those cases return 0.
     */
    public int getDigitsAsInteger() {
        StringBuilder builder = new StringBuilder();
        for (String str : digits) {
            builder.append(str);
        }
        int numberAsInt = 0;
        try {
            numberAsInt = Integer.parseInt(builder.toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return numberAsInt;
    }

    /**
     * Parses each slot on its own and drops the failures: ["1","","3",""] gives [1, 3].
     */
    public List<Integer> getDigitsAsIntegerList() {
        ArrayList<Integer> digits = new ArrayList<>();
        for (String digit : this.digits) {
            try {
                digits.add(Integer.parseInt(digit));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return digits;
    }

    /**
     * Joins without parsing, so leading zeros are kept ("0427"); a null digits list gives "".
     */
    public String getNumberAsString() {
        StringBuilder builder = new StringBuilder();
        if (digits != null) {
            for (String str : digits) {
                builder.append(str);
            }
        }
        return builder.toString();
    }
}
