/*
 * Feeds the lobby tutorial pages to a ViewPager as TutorialFragments built from the paired text
 * and image tables, with only the visible page's fragment resumed.
 */
package my.magnum.magnum4d.util.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;

import my.magnum.magnum4d.R;
import my.magnum.magnum4d.fragment.TutorialFragment;

/**
 * The lobby's tutorial: one TutorialFragment per page, each a picture and its text.
 */
public class TutorialPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Both tables are indexed by page position, so they must stay the same length; getCount counts
     * TEXTS alone.
     */
    private static final int[] TEXTS = {R.string.tutorial_tiles, R.string.tutorial_live, R.string.tutorial_menu};
    private static final int[] IMAGES = {R.drawable.ic_tutorial_tiles, R.drawable.ic_tutorial_live, R.drawable.ic_tutorial_menu};

    public TutorialPagerAdapter(FragmentActivity activity) {
        // Off-screen pages stay STARTED; only the shown page moves to RESUMED.
        super(activity.getSupportFragmentManager(), BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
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
