/*
 * Forwards each column subtype to the shared ColumnManager's update overload for that type. A
 * column's accept(visitor) call therefore reaches the right update without casts.
 */
package my.magnum.magnum4d.core.model.game.lottery.column;

public class UpdateColumnVisitor implements ColumnVisitor {

    private ColumnManager mColumnManager;

    public UpdateColumnVisitor(ColumnManager columnManager) {
        mColumnManager = columnManager;
    }

    @Override
    public void visit(ClassicColumn column) {
        mColumnManager.update(column);
    }

    @Override
    public void visit(JackpotColumn column) {
        mColumnManager.update(column);
    }

    @Override
    public void visit(JackpotGoldColumn column) {
        mColumnManager.update(column);
    }

    @Override
    public void visit(PowerballColumn column) {
        mColumnManager.update(column);
    }

    @Override
    public void visit(LifeColumn column) {
        mColumnManager.update(column);
    }
}
