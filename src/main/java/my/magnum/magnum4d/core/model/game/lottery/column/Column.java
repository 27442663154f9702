/*
 * Abstract base for coupon columns, keeping id, cost, origin code and wager type. It writes and
 * reads them as the first four parcel fields so subclasses can append their own. Each subclass
 * must implement accept for the update visitor.
 */
package my.magnum.magnum4d.core.model.game.lottery.column;

import android.os.Parcel;
import android.os.Parcelable;

import my.magnum.magnum4d.core.enums.ColumnOrigin;

public abstract class Column implements Parcelable {

    protected int columnId;
    protected double columnCost;
    protected String wagerType;
    /**
     * Origin code compared against ColumnOrigin ids; it is 0 unless set or read from a parcel.
     */
    protected int columnOrigin;

    public Column() {
    }

    public Column(int columnId) {
        this.columnId = columnId;
    }

    public Column(int columnId, String wagerType) {
        this.columnId = columnId;
        this.wagerType = wagerType;
    }
    
    /**
     * Reads id, cost, origin and wager type in the order writeToParcel writes them; subclass
     * parcel constructors call this first and then read their own fields.
     */
    protected Column(Parcel in) {
        columnId = in.readInt();
        columnCost = in.readDouble();
        columnOrigin = in.readInt();
        wagerType = in.readString();
    }
    
    /**
     * Each subclass passes itself to the visitor, so the call resolves by the subclass's concrete
     * type.
     */
    public abstract void accept(UpdateColumnVisitor visitor);
    
    public double getColumnCost() {
        return columnCost;
    }
    
    public int getColumnId() {
        return columnId;
    }
    
    public int getColumnOrigin() {
        return columnOrigin;
    }
    
    public String getWagerType() {
        return wagerType;
    }
    
    public boolean isQuickPick() {
        // True only when the stored code equals the id of ColumnOrigin.RANDOM_PICK.
        return columnOrigin == ColumnOrigin.RANDOM_PICK.getOriginId();
    }

    public void setColumnCost(double columnCost) {
        this.columnCost = columnCost;
    }

    public void setColumnId(int columnId) {
        this.columnId = columnId;
    }

    public void setColumnOrigin(int columnOrigin) {
        this.columnOrigin = columnOrigin;
    }

    public void setWagerType(String wagerType) {
        this.wagerType = wagerType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(columnId);
        dest.writeDouble(columnCost);
        dest.writeInt(columnOrigin);
        dest.writeString(wagerType);
    }

}
