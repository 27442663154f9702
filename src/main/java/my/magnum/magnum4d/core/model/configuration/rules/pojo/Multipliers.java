/*
 * Carries a multiplier range and the list of selectable multiplier values, and can be passed
 * between Android components as a Parcelable. The bounds are stored as text and turned into ints
 * only when read, while the selection list is handed back as the same list object that was set.
 */
package my.magnum.magnum4d.core.model.configuration.rules.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Multipliers implements Parcelable {

    /**
     * Rebuilds instances through the protected Parcel constructor; newArray only allocates an
     * empty array of the requested size.
     */
    public static final Creator<Multipliers> CREATOR = new Creator<Multipliers>() {
        @Override
        public Multipliers createFromParcel(Parcel in) {
            return new Multipliers(in);
        }

        @Override
        public Multipliers[] newArray(int size) {
            return new Multipliers[size];
        }
    };
    private ArrayList<Integer> availableSelections;
    private String maximumValue, minimumValue;

    public Multipliers() {
    }

    /**
     * Reads must mirror writeToParcel exactly, maximum, minimum, then the selections, or the
     * values swap.
     */
    protected Multipliers(Parcel in) {
        maximumValue = in.readString();
        minimumValue = in.readString();
        availableSelections = in.readArrayList(Integer.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public ArrayList<Integer> getAvailableSelections() {
        return availableSelections;
    }

    /**
     * Parses on every call; null or non-numeric text such as "abc" prints the stack trace and
     * yields 0, so 0 can mean either a real zero or a bad value.
     */
    public int getMaximumValue() {
        try {
            return Integer.parseInt(maximumValue);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Same fallback as getMaximumValue: unparsable text gives 0.
     */
    public int getMinimumValue() {
        try {
            return Integer.parseInt(minimumValue);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public void setAvailableSelections(ArrayList<Integer> availableSelections) {
        this.availableSelections = availableSelections;
    }

    public void setMaximumValue(String maximumValue) {
        this.maximumValue = maximumValue;
    }

    public void setMinimumValue(String minimumValue) {
        this.minimumValue = minimumValue;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(maximumValue);
        dest.writeString(minimumValue);
        dest.writeList(availableSelections);
    }
}
