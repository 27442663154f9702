package my.magnum.magnum4d.util.factory;

import android.content.Context;
import android.view.View;

import my.magnum.magnum4d.util.view.LifeView;
import my.magnum.magnum4d.util.view.PowerballView;
import my.magnum.magnum4d.util.view.ResultsDrawView;
import my.magnum.magnum4d.util.view.lastdraws.ClassicLobbyDrawView;

/**
 * Builds the view that shows a game's last draw in its lobby: the top prizes of 4D Classic, the top prizes with
 * their powerballs of Powerball, the winning and bonus numbers of Life, and the result numbers of the jackpot
 * games (4D Jackpot in two rows of three, M-Gold's six digits, Jackpot Gold's "123456+78").
 */
public class LobbyDrawViewFactory {

    /** The last-draw view of the game, or null for a game the lobby has none for. */
    public View create(Context context, int gameId) {
        switch (gameId) {
            case 2110:
                return new ClassicLobbyDrawView(context);
            case 2178:
                PowerballView powerballView = new PowerballView(context);
                powerballView.setPowerballType(144);
                powerballView.setRowCount(3);
                powerballView.setShouldCreateShareUrl(true);
                return powerballView;
            case 5285:
                LifeView lifeView = new LifeView(context);
                lifeView.setLifeType(36);
                lifeView.setupHeaders(15);
                lifeView.setShouldCreateShareUrl(true);
                return lifeView;
            case 2113:
            case 2163:
            case 1234:
                int columns = gameId == 2113 ? 3 : gameId == 2163 ? 9 : 6;
                ResultsDrawView resultsDrawView = new ResultsDrawView(context);
                resultsDrawView.setGameId(gameId);
                resultsDrawView.setType(columns);
                resultsDrawView.setColumnCount(columns);
                resultsDrawView.setRowCount(gameId == 2113 ? 2 : 1);
                return resultsDrawView;
            default:
                return null;
        }
    }
}
