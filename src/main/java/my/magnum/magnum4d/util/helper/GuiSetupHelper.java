package my.magnum.magnum4d.util.helper;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import my.magnum.magnum4d.core.model.configuration.gui.pojo.GuiConfiguration;
import my.magnum.magnum4d.core.model.configuration.gui.pojo.LobbyGame;
import my.magnum.magnum4d.core.model.configuration.gui.pojo.ManualPickGameScreen;
import my.magnum.magnum4d.core.model.configuration.gui.pojo.Page;
import my.magnum.magnum4d.core.model.configuration.gui.pojo.Promo;
import my.magnum.magnum4d.core.model.configuration.pojo.GuiRulesSetup;
import my.magnum.magnum4d.core.model.configuration.rules.pojo.GameRulesConfiguration;
import my.magnum.magnum4d.core.model.game.pojo.Game;

/**
 * Turns the stored configuration (GUI and rules) into what the screens read: the lobby's pages, the games by id and
 * the lobby's promos.
 */
public final class GuiSetupHelper {

    private GuiSetupHelper() {
    }

    /**
     * The lobby's pages in their configured order, or null when the setup holds none.
     */
    public static ArrayList<Page> getPages(GuiRulesSetup setup) {
        GuiConfiguration configuration = getConfiguration(setup);
        if (configuration == null || configuration.getPages() == null) {
            return null;
        }
        ArrayList<Page> pages = new ArrayList<>(configuration.getPages());
        Collections.sort(pages, Comparator.comparingInt(Page::getPagePosition));
        return pages;
    }

    /**
     * One Game per game of the rules, with its lobby and manual-pick screen from the GUI.
     */
    public static HashMap<Integer, Game> buildGuiData(Context context, GuiRulesSetup setup) {
        HashMap<Integer, Game> games = new HashMap<>();
        if (setup == null || setup.getRulesJson() == null || setup.getRulesJson().getGameRulesConfiguration() == null) {
            return games;
        }
        GuiConfiguration configuration = getConfiguration(setup);
        for (GameRulesConfiguration rules : setup.getRulesJson().getGameRulesConfiguration()) {
            Game game = new Game();
            game.setGameId(rules.getGameId());
            game.setGameName(rules.getGameName());
            game.setGameFamily(rules.getGameFamily());
            game.setCostPerColumn(rules.getCostPerColumn());
            game.setPanels(rules.getPanels());
            game.setAvailableSystems(rules.getAvailableSystems());
            game.setMultipleDraws(rules.getMultipleDraws());
            if (configuration != null && configuration.getLobbies() != null) {
                for (LobbyGame lobby : configuration.getLobbies()) {
                    if (lobby.getLobbyGameId() == game.getGameId()) {
                        game.setLobby(lobby);
                    }
                }
            }
            if (configuration != null && configuration.getManualPicks() != null) {
                for (ManualPickGameScreen manualPick : configuration.getManualPicks()) {
                    if (manualPick.getGameId() == game.getGameId()) {
                        game.setManualPick(manualPick);
                    }
                }
            }
            games.put(game.getGameId(), game);
        }
        return games;
    }

    /**
     * The lobby settings that are not a game's: the promos of the lobby's banner (empty when there are none).
     */
    public static ArrayList<Promo> buildGuiExtras(GuiRulesSetup setup) {
        GuiConfiguration configuration = getConfiguration(setup);
        return configuration == null || configuration.getPromos() == null ? new ArrayList<>() : configuration.getPromos();
    }

    private static GuiConfiguration getConfiguration(GuiRulesSetup setup) {
        return setup == null || setup.getGuiJson() == null ? null : setup.getGuiJson().getGuiConfiguration();
    }
}
