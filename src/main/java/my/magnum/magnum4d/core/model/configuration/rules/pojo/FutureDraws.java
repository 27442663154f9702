/*
 * Holds a list of available selections and a minimum and a maximum. The bounds are stored as text
 * and parsed to int on read, giving 0 when the text is null or not an integer. Unlike
 * MultipleDraws, this class is not Parcelable and keeps no derived list, and its
 * availableSelections starts as null rather than as an empty list.
 */
package my.magnum.magnum4d.core.model.configuration.rules.pojo;

import java.util.ArrayList;

public class FutureDraws {
    private ArrayList<Integer> availableSelections;
    private String maximumValue;
    private String minimumValue;

    public ArrayList<Integer> getAvailableSelections() {
        return availableSelections;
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
}
