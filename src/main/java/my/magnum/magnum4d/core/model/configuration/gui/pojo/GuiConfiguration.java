package my.magnum.magnum4d.core.model.configuration.gui.pojo;

import java.util.ArrayList;

/**
 * The lobby's pages and play button, the per-game lobby and manual-pick screens, and the promos of the lobby's
 * banner. Any list is null when the JSON leaves it out.
 */
public class GuiConfiguration {
    private ArrayList<Page> pages;
    private PlayButton playButton;
    private ArrayList<LobbyGame> lobbies;
    private ArrayList<ManualPickGameScreen> manualPicks;
    private ArrayList<Promo> promos;

    public ArrayList<Page> getPages() {
        return pages;
    }

    public PlayButton getPlayButton() {
        return playButton;
    }

    public ArrayList<LobbyGame> getLobbies() {
        return lobbies;
    }

    public ArrayList<ManualPickGameScreen> getManualPicks() {
        return manualPicks;
    }

    public ArrayList<Promo> getPromos() {
        return promos;
    }
}
