/*
 * Describes one additional multiplier: a type, a description, minimum and maximum bounds and
 * scroll minimum and maximum bounds, all kept as text and parsed to int when read. It is
 * Parcelable, so the six strings are written to a Parcel and read back in one fixed order. This
 * lets an instance be passed between Android components.
 */
package my.magnum.magnum4d.core.model.configuration.rules.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class AdditionalMultiplier implements Parcelable {
    private String description;
    private String maximumValue;
    private String minimumValue;
    private String type;
    private String scrollMinimumValue;
    private String scrollMaximumValue;

    public AdditionalMultiplier() {
    }

    /**
     * Reads in the same order writeToParcel writes: type, description, minimum, maximum, scroll
     * minimum, scroll maximum. Swapping any two reads would put values into the wrong fields.
     */
    protected AdditionalMultiplier(Parcel in) {
        type = in.readString();
        description = in.readString();
        minimumValue = in.readString();
        maximumValue = in.readString();
        scrollMinimumValue = in.readString();
        scrollMaximumValue = in.readString();
    }

    /**
     * CREATOR is the static field Android looks up to rebuild instances from a Parcel. newArray
     * only allocates an array of nulls.
     */
    public static final Creator<AdditionalMultiplier> CREATOR = new Creator<AdditionalMultiplier>() {
        @Override
        public AdditionalMultiplier createFromParcel(Parcel in) {
            return new AdditionalMultiplier(in);
        }

        @Override
        public AdditionalMultiplier[] newArray(int size) {
            return new AdditionalMultiplier[size];
        }
    };

    public String getDescription() {
        return description;
    }

    /**
     * Returns 0 when the text is null, is not a plain integer or is past int range, so a real
     * bound of 0 and a missing one look the same to callers.
     */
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(description);
        dest.writeString(minimumValue);
        dest.writeString(maximumValue);
        dest.writeString(scrollMinimumValue);
        dest.writeString(scrollMaximumValue);
    }

    public int getScrollMaximumValue() {
        int result = 0;
        try {
            result = Integer.parseInt(scrollMaximumValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public int getScrollMinimumValue() {
        int result = 0;
        try {
            result = Integer.parseInt(scrollMinimumValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public String getType() {
        return type;
    }
}
