/*
 * A column holding several numbers plus a parallel list of game types, one per number. The
 * constructor sizes both lists from the wager type, and add4DNumber grows them together.
 * Parcelling appends the count and both lists after the base Column fields.
 */
package my.magnum.magnum4d.core.model.game.lottery.column;

import android.os.Parcel;

import java.util.ArrayList;

import my.magnum.magnum4d.core.model.game.lottery.ColumnGameType;
import my.magnum.magnum4d.core.model.game.lottery.number.ColumnNumber;

public class JackpotColumn extends Column {
    public static final Creator<JackpotColumn> CREATOR = new Creator<JackpotColumn>() {
        @Override
        public JackpotColumn createFromParcel(Parcel in) {
            return new JackpotColumn(in);
        }
        
        @Override
        public JackpotColumn[] newArray(int size) {
            return new JackpotColumn[size];
        }
    };
    
    /**
     * The constructor does not set this, so it stays 0 until setTotalNumbers or a parcel supplies
     * a value; it is never derived from the size of numbers.
     */
    private int totalNumbers;
    private ArrayList<ColumnNumber>   numbers;
    private ArrayList<ColumnGameType> gameTypes;
    
    public JackpotColumn(int columnId, int totalDigits, String wagerType) {
        super(columnId, wagerType);
        
        numbers = new ArrayList<>();
        numbers.add(new ColumnNumber(totalDigits));
        numbers.add(new ColumnNumber(totalDigits));
        
        gameTypes = new ArrayList<>();
        gameTypes.add(new ColumnGameType());
        gameTypes.add(new ColumnGameType());
        
        // "sb" or "msb", in any letter case, gets a third number and game type, so such a column
        // starts with three entries instead of two.
        if ("sb".equalsIgnoreCase(wagerType) ||
                "msb".equalsIgnoreCase(wagerType)) {
            
            numbers.add(new ColumnNumber(totalDigits));
            gameTypes.add(new ColumnGameType());
        }
    }
    
    protected JackpotColumn(Parcel in) {
        super(in);
        totalNumbers = in.readInt();
        // Read with each element's creator in the order writeToParcel writes the lists, and the
        // elements come back in their written order.
        numbers = in.createTypedArrayList(ColumnNumber.CREATOR);
        gameTypes = in.createTypedArrayList(ColumnGameType.CREATOR);
    }
    
    @Override
    public void accept(UpdateColumnVisitor visitor) {
        visitor.visit(this);
    }
    
    /**
     * Always adds a 4-digit number, whatever totalDigits the column was built with. It also adds a
     * matching game type so that index i in both lists refers to the same number. Each list is
     * skipped only when it is null.
     */
    public void add4DNumber() {
        if (numbers != null) {
            numbers.add(new ColumnNumber(4));
        }
        
        if (gameTypes != null) {
            gameTypes.add(new ColumnGameType());
        }
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    public ArrayList<ColumnGameType> getGameTypes() {
        return gameTypes;
    }
    
    public ArrayList<ColumnNumber> getNumbers() {
        return numbers;
    }
    
    public int getTotalNumbers() {
        return totalNumbers;
    }
    
    public void setGameTypes(ArrayList<ColumnGameType> gameTypes) {
        this.gameTypes = gameTypes;
    }
    
    public void setNumbers(ArrayList<ColumnNumber> numbers) {
        this.numbers = numbers;
    }
    
    public void setTotalNumbers(int totalNumbers) {
        this.totalNumbers = totalNumbers;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(totalNumbers);
        dest.writeTypedList(numbers);
        dest.writeTypedList(gameTypes);
    }
}
