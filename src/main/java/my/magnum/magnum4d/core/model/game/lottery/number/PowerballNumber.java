package my.magnum.magnum4d.core.model.game.lottery.number;

import android.os.Parcel;

/**
 * A powerball: a ColumnNumber of its own kind, so that the coupon rows can tell it from the main
 * numbers.
 */
public class PowerballNumber extends ColumnNumber {

    public static final Creator<PowerballNumber> CREATOR = new Creator<PowerballNumber>() {
        @Override
        public PowerballNumber createFromParcel(Parcel source) {
            return new PowerballNumber(source);
        }

        @Override
        public PowerballNumber[] newArray(int size) {
            return new PowerballNumber[size];
        }
    };

    public PowerballNumber(int digit) {
        super(digit);
    }

    protected PowerballNumber(Parcel in) {
        super(in);
    }
}
