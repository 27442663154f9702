package my.magnum.magnum4d.util.board;

import my.magnum.magnum4d.core.view.board.AdditionalBoard;
import my.magnum.magnum4d.core.view.board.BoardView;
import my.magnum.magnum4d.core.view.board.FourDigitBoard;
import my.magnum.magnum4d.core.view.board.NormalBoard;
import my.magnum.magnum4d.core.view.board.SixDigitBoard;

/**
 * The board view of a rules board type; null for a type the single-column pick does not show.
 */
public class BoardViewFactory {

    public BoardView create(String boardType) {
        switch (boardType.toLowerCase()) {
            case "4d":
                return new FourDigitBoard();
            case "6d":
                return new SixDigitBoard();
            case "additional":
                return new AdditionalBoard();
            case "normal":
                return new NormalBoard();
            default:
                return null;
        }
    }
}
