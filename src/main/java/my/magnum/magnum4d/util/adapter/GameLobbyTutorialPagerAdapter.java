/*
 * Supplies the game lobby tutorial pages as TutorialFragments, one per entry of the paired text
 * and image tables; the page count comes from the text table alone.
 */
package my.magnum.magnum4d.util.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import my.magnum.magnum4d.R;
import my.magnum.magnum4d.fragment.TutorialFragment;

/**
 * The pages of the game lobby's tutorial: the jackpots and next draw, the side bars, and playing.
 */
public class GameLobbyTutorialPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * TEXTS and IMAGES are read at the same index, so both must keep the same length and order.
     */
    private static final int[] TEXTS = {R.string.tutorial_game_lobby_jackpots, R.string.tutorial_game_lobby_sidebars,
            R.string.tutorial_game_lobby_play};
    private static final int[] IMAGES = {R.drawable.ic_tutorial_game_jackpots, R.drawable.ic_tutorial_game_sidebars,
            R.drawable.ic_tutorial_game_play};

    public GameLobbyTutorialPagerAdapter(FragmentManager fragmentManager) {
        // The one-argument constructor keeps the older behaviour of marking the visible page
        // through setUserVisibleHint instead of resuming only the current fragment.
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        return TutorialFragment.newInstance(TEXTS[position], IMAGES[position]);
    }

    @Override
    public int getCount() {
        return TEXTS.length;
    }
}
