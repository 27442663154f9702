/*
 * Offers multiple-draw choices in two forms: an explicit list of available selections, and a
 * minimum-maximum pair stored as text from which a full run of values is derived. Each form can
 * report the position of a given value.
 */
package my.magnum.magnum4d.core.model.configuration.rules.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * The offered selections, maximumValue and minimumValue travel through a Parcel; the min-max list
 * is built again when asked for.
 */
public class MultipleDraws implements Parcelable {
    /**
     * Initialised here so the Parcel constructor can call readList on it; readList adds the read
     * elements to an existing list rather than creating one.
     */
    private ArrayList<Integer> availableSelections = new ArrayList<>();
    /**
     * Refilled by every getMaxMinSelectionPos call before it is read, so its contents between
     * calls are never used.
     */
    private ArrayList<Integer> minMaxSelections = new ArrayList<>();
    private String maximumValue;
    private String minimumValue;

    public MultipleDraws() {
    }

    protected MultipleDraws(Parcel in) {
        maximumValue = in.readString();
        minimumValue = in.readString();
        in.readList(availableSelections, Integer.class.getClassLoader());
    }

    public static final Creator<MultipleDraws> CREATOR = new Creator<MultipleDraws>() {
        @Override
        public MultipleDraws createFromParcel(Parcel in) {
            return new MultipleDraws(in);
        }

        @Override
        public MultipleDraws[] newArray(int size) {
            return new MultipleDraws[size];
        }
    };

    /**
     * Returns the index of the first element equal to the value, or -1 when the value is absent.
     * The int is boxed to an Integer for the equals comparison.
     */
    public int getAvailableSelectionPos(int availSelection) {
        return availableSelections.indexOf(availSelection);
    }

    public ArrayList<Integer> getAvailableSelections() {
        return availableSelections;
    }

    /**
     * With minimum "1" and maximum "5", the list is filled with 1 to 5, so 3 gives 2 and 6 gives
     * -1. If the maximum is below the minimum, the list stays empty and every value gives -1.
     */
    public int getMaxMinSelectionPos(int maxMinSelection) {
        setMaxMinToArray();
        return minMaxSelections.indexOf(maxMinSelection);
    }

    /**
     * Inititalise the values from minimum till maximum
     */
    private void setMaxMinToArray() {
        minMaxSelections.clear();
        // The count includes both ends, so 5 - 1 + 1 gives 5. If both texts fail to parse, both
        // ends are 0, the count is 1 and the list is [0].
        int totalSize = getMaximumValue() - getMinimumValue() + 1;
        int iterrator = getMinimumValue();
        for (int x = 0; x < totalSize; x++) {
            // Index x always equals the current size, so each add appends to the end.
            minMaxSelections.add(x, iterrator);
            iterrator++;
        }
        // Prints the whole list to standard output on every lookup.
        System.out.println("minMaxSelections = " + minMaxSelections.toString()
                + "\n size = " + minMaxSelections.size());
    }

    public int getMaximumValue() {
        int result = 0;
        try {
            result = Integer.parseInt(maximumValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public int getMinimumValue() {
        int result = 0;
        try {
            result = Integer.parseInt(minimumValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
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
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor: maximum, minimum, then the selections.
        dest.writeString(maximumValue);
        dest.writeString(minimumValue);
        dest.writeList(availableSelections);
    }
}
