/*
 * A betting coupon for one game, holding columns of a game-specific Column subtype along with
 * cost, id, date, draw count and wager type. The game id decides which Column creator applies.
 * Both writeToParcel and the parcel constructor look that creator up, and they write or read the
 * column list only when the id is one of the listed codes. Columns are added or replaced in place
 * through generic helpers that cast the wildcard list without checking.
 */
package my.magnum.magnum4d.core.model.game.lottery;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.UUID;

import my.magnum.magnum4d.core.model.game.lottery.column.ClassicColumn;
import my.magnum.magnum4d.core.model.game.lottery.column.Column;
import my.magnum.magnum4d.core.model.game.lottery.column.JackpotColumn;
import my.magnum.magnum4d.core.model.game.lottery.column.JackpotGoldColumn;
import my.magnum.magnum4d.core.model.game.lottery.column.LifeColumn;
import my.magnum.magnum4d.core.model.game.lottery.column.PowerballColumn;

public class Coupon implements Parcelable {
    
    public static final Creator<Coupon> CREATOR = new Creator<Coupon>() {
        @Override
        public Coupon createFromParcel(Parcel in) {
            return new Coupon(in);
        }
        
        @Override
        public Coupon[] newArray(int size) {
            return new Coupon[size];
        }
    };
    /**
     * The wildcard element type exists because the concrete subtype depends on gameId; callers
     * must add only the matching subtype, since the helpers below cast unchecked.
     */
    private ArrayList<? extends Column> columns;
    private double cost;
    private String couponId;
    private String date;
    private int gameId;
    /**
     * Defaults to a single draw until setMultipleDraws changes it.
     */
    private int multipleDraws = 1;
    private String wagerType;
    
    public Coupon(int gameId) {
        columns = new ArrayList<>();
        this.gameId = gameId;
        // The id is the game id followed by a random UUID, so game 2110 gives "2110" then the UUID
        // text, and each new coupon gets a fresh id.
        couponId = gameId + "" + UUID.randomUUID();
    }
    
    protected Coupon(Parcel in) {
        multipleDraws = in.readInt();
        wagerType = in.readString();
        gameId = in.readInt();
        couponId = in.readString();
        date = in.readString();
        // gameId has already been read, so the creator matches the restored game; for an unlisted
        // id nothing is read and columns stays null.
        final Creator<? extends Column> creator = getColumnCreator();
        if (creator != null) {
            columns = in.createTypedArrayList(creator);
        }
        // Read after the optional column list to match the write order; skipping the list on both
        // sides keeps cost aligned.
        cost = in.readDouble();
    }
    
    public Coupon(String wagerType, int gameId) {
        this(gameId);
        this.wagerType = wagerType;
    }
    
    /**
     * Unchecked cast of the wildcard list: adding a subtype other than the one the list already
     * holds is not detected here.
     */
    public <T extends Column> void addColumnToCoupon(T column) {
        ((ArrayList<T>) columns).add(column);
    }
    
    /**
     * Replaces the id with a new one built the same way as in the constructor.
     */
    public void createCouponId() {
        couponId = gameId + "" + UUID.randomUUID();
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    public ArrayList<? extends Column> getColumns() {
        return columns;
    }
    
    public double getCost() {
        return cost;
    }
    
    public String getCouponId() {
        return couponId;
    }
    
    public String getDate() {
        return date;
    }
    
    public int getGameId() {
        return gameId;
    }
    
    public int getMultipleDraws() {
        return multipleDraws;
    }
    
    public String getWagerType() {
        return wagerType;
    }
    
    /**
     * Stores the caller's list reference itself, so later changes made through either reference
     * are shared.
     */
    public void setColumns(ArrayList<? extends Column> columns) {
        this.columns = columns;
    }
    
    public void setCost(double cost) {
        this.cost = cost;
    }
    
    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }
    
    public void setDate(String date) {
        this.date = date;
    }
    
    public void setMultipleDraws(int multipleDraws) {
        this.multipleDraws = multipleDraws;
    }
    
    public void setWagerType(String wagerType) {
        this.wagerType = wagerType;
    }
    
    /**
     * Replaces the entry at position; an index outside the list makes ArrayList.set throw
     * IndexOutOfBoundsException.
     */
    public <T extends Column> void updateColumnToCoupon(int position, T column) {
        ((ArrayList<T>) columns).set(position, column);
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This field order must stay identical to the reads in the parcel constructor.
        dest.writeInt(multipleDraws);
        dest.writeString(wagerType);
        dest.writeInt(gameId);
        dest.writeString(couponId);
        dest.writeString(date);
        if (getColumnCreator() != null) {
            dest.writeTypedList(columns);
        }
        dest.writeDouble(cost);
    }
    
    // Picks the column type matching this coupon's game
    private Creator<? extends Column> getColumnCreator() {
        // Returns null for any game id not listed, which makes parcelling skip the column list
        // entirely; ids 1234 and 2163 share one column type.
        switch (gameId) {
            case 1234:
            case 2163:
                return JackpotGoldColumn.CREATOR;
            
            case 2113:
                return JackpotColumn.CREATOR;
            
            case 2110:
                return ClassicColumn.CREATOR;
            
            case 2178:
                return PowerballColumn.CREATOR;
            
            case 5285:
                return LifeColumn.CREATOR;
        }
        return null;
    }
    
}
