/*
 * Parcelable pair of a game type name and a game code attached to a column. New and reset
 * instances hold "Straight" with an empty code. The parcel constructor reads the two strings in
 * the order writeToParcel writes them.
 */
package my.magnum.magnum4d.core.model.game.lottery;

import android.os.Parcel;
import android.os.Parcelable;

public class ColumnGameType implements Parcelable {
    
    /**
     * Android uses this creator to rebuild single instances and arrays from a parcel;
     * createTypedArrayList in JackpotColumn depends on it.
     */
    public static final Creator<ColumnGameType> CREATOR = new Creator<ColumnGameType>() {
        @Override
        public ColumnGameType createFromParcel(Parcel in) {
            return new ColumnGameType(in);
        }
        
        @Override
        public ColumnGameType[] newArray(int size) {
            return new ColumnGameType[size];
        }
    };
    
    private String gameTypeName;
    private String gameCode;
    
    public ColumnGameType() {
        gameTypeName = "Straight";
        gameCode = "";
    }
    
    /**
     * Reads the name, then the code; this order must match writeToParcel, or the two values swap.
     */
    protected ColumnGameType(Parcel in) {
        gameTypeName = in.readString();
        gameCode = in.readString();
    }
    
    public ColumnGameType(String gameTypeName, String gameCode) {
        this.gameTypeName = gameTypeName;
        this.gameCode = gameCode;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    public String getGameCode() {
        return gameCode;
    }
    
    public String getGameTypeName() {
        return gameTypeName;
    }
    
    /**
     * Restores the same defaults the no-argument constructor sets.
     */
    public void reset() {
        gameTypeName = "Straight";
        gameCode = "";
    }
    
    public void setGameCode(String gameCode) {
        this.gameCode = gameCode;
    }
    
    public void setGameTypeName(String gameTypeName) {
        this.gameTypeName = gameTypeName;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(gameTypeName);
        dest.writeString(gameCode);
    }

}
