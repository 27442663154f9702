/*
 * Declares one visit overload for each of five concrete column types, so an implementation can act
 * on each type separately.
 */
package my.magnum.magnum4d.core.model.game.lottery.column;

/**
 * Interface for updating column.
 */
public interface ColumnVisitor {
    void visit(ClassicColumn columnJackpot);
    
    void visit(JackpotColumn columnJackpot);
    
    void visit(JackpotGoldColumn columnJackpotGold);
    
    void visit(LifeColumn columnLife);
    
    void visit(PowerballColumn columnPowerball);
}
