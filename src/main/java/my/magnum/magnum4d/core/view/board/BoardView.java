package my.magnum.magnum4d.core.view.board;

import android.content.Context;
import android.view.View;

import my.magnum.magnum4d.core.model.game.lottery.column.Column;
import my.magnum.magnum4d.core.model.game.pojo.Game;
import my.magnum.magnum4d.util.helper.JsEvaluatorHelper;
import my.magnum.magnum4d.util.listener.OnColumnUpdatedListener;

/**
 * Contract for building a board's view from the game configuration. AdditionalBoard treats
 * boardNumber as 1-based and reports selection changes through the listener.
 */
public interface BoardView {
    /**
     * Create board view
     *
     * @param context                  context
     * @param onColumnUpdatedListener  listener to update changes in column
     * @param game                     game information
     * @param boardNumber              current board number information
     * @param column                   board column information
     */
    <T extends Column> View createBoardView(Context context, OnColumnUpdatedListener onColumnUpdatedListener, Game game, int boardNumber, T column, JsEvaluatorHelper jsEvaluatorHelper);

    /**
     * Clear already selected number
     */
    void clearBoardView();
}
