/*
 * Describes one available system: a type code, a name, a column count and a default flag, each
 * held as text. The column count and the flag are parsed when read. All four strings are copied to
 * and from a Parcel in the order type, columns, name, default flag, which both the Parcel
 * constructor and writeToParcel follow.
 */
package my.magnum.magnum4d.core.model.configuration.rules.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class AvailableSystem implements Parcelable {
    private String systemType;

    private String systemTypeColumns;

    private String systemTypeName;
    private String systemIsDefault;

    public AvailableSystem() {
    }

    protected AvailableSystem(Parcel in) {
        systemType = in.readString();
        systemTypeColumns = in.readString();
        systemTypeName = in.readString();
        systemIsDefault = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(systemType);
        parcel.writeString(systemTypeColumns);
        parcel.writeString(systemTypeName);
        parcel.writeString(systemIsDefault);
    }

    public static final Creator<AvailableSystem> CREATOR = new Creator<AvailableSystem>() {
        @Override
        public AvailableSystem createFromParcel(Parcel in) {
            return new AvailableSystem(in);
        }

        @Override
        public AvailableSystem[] newArray(int size) {
            return new AvailableSystem[size];
        }
    };

    public String getSystemType() {
        return systemType;
    }

    /**
     * Returns the parsed column count, or 0 when the text is null or cannot be parsed.
     */
    public int getSystemTypeColumns() {
        int result = 0;
        try {
            result = Integer.parseInt(systemTypeColumns);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public String getSystemTypeName() {
        return systemTypeName;
    }

    public void setSystemIsDefault(String systemIsDefault) {
        this.systemIsDefault = systemIsDefault;
    }

    /**
     * Returns true only when the flag parses to exactly 1, so "1" gives true and "0" or "2" give
     * false. Null or "true" fail parsing, print a stack trace and also give false. The method
     * shares its name with the field it reads.
     */
    public boolean systemIsDefault() {

        boolean systemIsDefaultBool = false;
        try {
            systemIsDefaultBool = Integer.parseInt(systemIsDefault) == 1;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return systemIsDefaultBool;
    }

    public void setSystemType(String systemType) {
        this.systemType = systemType;
    }

    public void setSystemTypeColumns(String systemTypeColumns) {
        this.systemTypeColumns = systemTypeColumns;
    }

    public void setSystemTypeName(String systemTypeName) {
        this.systemTypeName = systemTypeName;
    }

}
