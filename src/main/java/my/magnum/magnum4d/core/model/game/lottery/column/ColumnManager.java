/*
 * Applies one digit edit to a column of any concrete type. The public update stores the digit
 * index, number position, new text and powerball choice in fields, then lets the column accept the
 * visitor. The type-specific update methods read those fields to change the right digit. Each call
 * overwrites the stored values, so the per-type methods depend on the public method having set
 * them just before.
 */
package my.magnum.magnum4d.core.model.game.lottery.column;

public class ColumnManager {
    
    private UpdateColumnVisitor updateColumnVisitor;
    
    private String mNumberText;
    private int    mTag;
    private int    mPosition;
    private boolean mIsPowerball;
    
    public ColumnManager() {
        // The visitor receives this manager when it is created, and one visitor instance serves
        // every later update.
        updateColumnVisitor = new UpdateColumnVisitor(this);
    }
    
    /**
     * Position is ignored because this column has one number, and mTag picks the digit: tag 2 with
     * text "5" turns ["1","2","3","4"] into ["1","2","5","4"]. A tag at or past the digit count
     * leaves the column unchanged.
     */
    void update(ClassicColumn columnJackpot) {
        if (columnJackpot.getNumber() != null && columnJackpot.getNumber().getDigits() != null) {
            
            if (mTag < columnJackpot.getNumber().getDigits().size()) {
                columnJackpot.getNumber().getDigits().set(mTag, mNumberText);
            }
        }
    }
    
    void update(JackpotColumn columnJackpot) {
        // mPosition selects which of the column's numbers to edit; an out-of-range position, a
        // null entry or null digits skip the edit without error.
        if (columnJackpot.getNumbers() != null && mPosition < columnJackpot.getNumbers().size() &&
                columnJackpot.getNumbers().get(mPosition) != null) {
            if (columnJackpot.getNumbers().get(mPosition).getDigits() != null) {
                
                if (mTag < columnJackpot.getNumbers().get(mPosition).getDigits().size()) {
                    columnJackpot.getNumbers().get(mPosition).getDigits().set(mTag, mNumberText);
                }
            }
        }
    }
    
    void update(JackpotGoldColumn columnJackpotGold) {
        if (columnJackpotGold.getNumber() != null && columnJackpotGold.getNumber().getDigits() != null) {
    
            if (mTag < columnJackpotGold.getNumber().getDigits().size()) {
                columnJackpotGold.getNumber().getDigits().set(mTag, mNumberText);
            }
        }
    }
    
    /**
     * The body is empty, so an update on a LifeColumn changes nothing.
     */
    void update(LifeColumn columnLife) {
    }
    
    void update(PowerballColumn columnPowerball) {
        // The flag chooses between the powerball list and the main number list, and both branches
        // apply the same bounds checks to position and tag.
        if (mIsPowerball) {
            if (columnPowerball.getPowerballs() != null && mPosition < columnPowerball.getPowerballs().size() &&
                    columnPowerball.getPowerballs().get(mPosition) != null) {
                if (columnPowerball.getPowerballs().get(mPosition).getDigits() != null) {
                    
                    if (mTag < columnPowerball.getPowerballs().get(mPosition).getDigits().size()) {
                        columnPowerball.getPowerballs().get(mPosition).getDigits().set(mTag, mNumberText);
                    }
                }
            }
    
        } else {
            if (columnPowerball.getNumbers() != null && mPosition < columnPowerball.getNumbers().size() &&
                    columnPowerball.getNumbers().get(mPosition) != null) {
                if (columnPowerball.getNumbers().get(mPosition).getDigits() != null) {
            
                    if (mTag < columnPowerball.getNumbers().get(mPosition).getDigits().size()) {
                        columnPowerball.getNumbers().get(mPosition).getDigits().set(mTag, mNumberText);
                    }
                }
            }
        }
    }
    
    /**
     * tag indexes a digit, position selects a number in columns with several numbers, and
     * isPowerBall matters only for powerball columns.
     */
    public void update(Column column, int tag, int position, String numberText, boolean isPowerBall) {
        mTag = tag;
        mPosition = position;
        mNumberText = numberText;
        mIsPowerball = isPowerBall;
        column.accept(updateColumnVisitor);
    }
}
