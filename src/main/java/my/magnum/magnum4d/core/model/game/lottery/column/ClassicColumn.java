/*
 * A column holding one number, one game type and big and small forecast amounts. It extends
 * Column, appending its own fields after the base fields when parcelling. Through accept, it hands
 * itself to the update visitor under its concrete type.
 */
package my.magnum.magnum4d.core.model.game.lottery.column;

import android.os.Parcel;
import android.os.Parcelable;

import my.magnum.magnum4d.core.model.game.lottery.ColumnGameType;
import my.magnum.magnum4d.core.model.game.lottery.number.ColumnNumber;

public class ClassicColumn extends Column implements Parcelable {
    public static final Creator<ClassicColumn> CREATOR = new Creator<ClassicColumn>() {
        @Override
        public ClassicColumn createFromParcel(Parcel in) {
            return new ClassicColumn(in);
        }
        
        @Override
        public ClassicColumn[] newArray(int size) {
            return new ClassicColumn[size];
        }
    };
    
    /**
     * The defaults of 1 big and 0 small apply at construction and again after resetMultipliers.
     */
    private int bigForecast = 1;
    private ColumnGameType gameType;
    private ColumnNumber number;
    private int smallForecast = 0;
    
    public ClassicColumn(int columnId, int totalDigits) {
        super(columnId);
        gameType = new ColumnGameType();
        // totalDigits is passed straight to ColumnNumber.
        number = new ColumnNumber(totalDigits);
    }
    
    protected ClassicColumn(Parcel in) {
        // The base fields come first in the parcel, matching super.writeToParcel at the start of
        // writeToParcel.
        super(in);
        bigForecast = in.readInt();
        smallForecast = in.readInt();
        // readValue needs a class loader to locate the stored Parcelable's creator, so each
        // class's own loader is passed for ColumnGameType and ColumnNumber.
        gameType = (ColumnGameType) in.readValue(ColumnGameType.class.getClassLoader());
        number = (ColumnNumber) in.readValue(ColumnNumber.class.getClassLoader());
    }
    
    @Override
    public void accept(UpdateColumnVisitor visitor) {
        // Passing this with its static type ClassicColumn lets overload resolution pick the
        // visitor method that takes this column type.
        visitor.visit(this);
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    public int getBigForecast() {
        return bigForecast;
    }
    
    public ColumnGameType getGameType() {
        return gameType;
    }
    
    public ColumnNumber getNumber() {
        return number;
    }
    
    public int getSmallForecast() {
        return smallForecast;
    }
    
    /**
     * Puts the forecasts back to the defaults of 1 big and 0 small.
     */
    public void resetMultipliers() {
        bigForecast = 1;
        smallForecast = 0;
    }
    
    public void setBigForecast(int bigForecast) {
        this.bigForecast = bigForecast;
    }
    
    public void setGameType(ColumnGameType gameType) {
        this.gameType = gameType;
    }
    
    public void setNumber(ColumnNumber number) {
        this.number = number;
    }
    
    public void setSmallForecast(int smallForecast) {
        this.smallForecast = smallForecast;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(bigForecast);
        dest.writeInt(smallForecast);
        // writeValue records each object's type along with it, which is why the parcel constructor
        // reads both back with readValue in the same order.
        dest.writeValue(gameType);
        dest.writeValue(number);
    }
}
