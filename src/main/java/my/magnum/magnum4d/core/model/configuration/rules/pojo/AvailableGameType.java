/*
 * Describes one selectable game type by its type code, name, number of columns and cost, all
 * stored as strings. Columns and cost are parsed to int on each read. The four strings cross a
 * Parcel in the order type, columns, name, cost, and both the Parcel constructor and writeToParcel
 * keep that order.
 */
package my.magnum.magnum4d.core.model.configuration.rules.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class AvailableGameType implements Parcelable {
    private String gameType;
    private String gameTypeColumns;
    private String gameTypeName;
    private String gameTypeCost;

    public AvailableGameType() {
    }

    protected AvailableGameType(Parcel in) {
        gameType = in.readString();
        gameTypeColumns = in.readString();
        gameTypeName = in.readString();
        gameTypeCost = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(gameType);
        parcel.writeString(gameTypeColumns);
        parcel.writeString(gameTypeName);
        parcel.writeString(gameTypeCost);
    }

    public static final Creator<AvailableGameType> CREATOR = new Creator<AvailableGameType>() {
        @Override
        public AvailableGameType createFromParcel(Parcel in) {
            return new AvailableGameType(in);
        }

        @Override
        public AvailableGameType[] newArray(int size) {
            return new AvailableGameType[size];
        }
    };

    public String getGameType() {
        return gameType;
    }

    public int getGameTypeColumns() {
        int result = 0;
        try {
            result = Integer.parseInt(gameTypeColumns);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * A stored "200" gives 200. Null or non-numeric text prints a stack trace and gives 0, the
     * same result as a stored cost of "0".
     */
    public int getGameTypeCost() {
        int result = 0;
        try {
            result = Integer.parseInt(gameTypeCost);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public String getGameTypeName() {
        return gameTypeName;
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }

    public void setGameTypeColumns(String gameTypeColumns) {
        this.gameTypeColumns = gameTypeColumns;
    }

    public void setGameTypeCost(String gameTypeCost) {
        this.gameTypeCost = gameTypeCost;
    }

    public void setGameTypeName(String gameTypeName) {
        this.gameTypeName = gameTypeName;
    }
}
