package my.magnum.magnum4d.util.view.recyclerviewpager;

import com.google.android.material.tabs.TabLayout;

import my.magnum.magnum4d.util.adapter.ResultsPagerAdapter;

/**
 * Keeps a TabLayout in step with a RecyclerViewPager: one tab per page, titled by the adapter; a
 * tab tap scrolls to its page and a page change selects its tab. The two are wired once; later
 * calls only rebuild or add tabs.
 */
public final class RecyclerViewPagerUtils {

    private RecyclerViewPagerUtils() {
    }

    /** Replaces all tabs with one per page of the adapter. */
    public static void setupWithViewPager(TabLayout tabLayout, RecyclerViewPager viewPager, ResultsPagerAdapter adapter) {
        TabSync sync = TabSync.of(tabLayout, viewPager);
        sync.updating = true;
        tabLayout.removeAllTabs();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(adapter.getPageTitle(i)), false);
        }
        TabLayout.Tab current = tabLayout.getTabAt(viewPager.getCurrentPosition());
        if (current != null) {
            current.select();
        }
        sync.updating = false;
    }

    /** Adds tabs for the addedCount pages the adapter just got at its start or end. */
    public static void setupWithViewPager(TabLayout tabLayout, RecyclerViewPager viewPager, ResultsPagerAdapter adapter,
                                          int addedCount, boolean atStart) {
        TabSync sync = TabSync.of(tabLayout, viewPager);
        sync.updating = true;
        int first = atStart ? 0 : adapter.getItemCount() - addedCount;
        for (int i = 0; i < addedCount; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(adapter.getPageTitle(first + i)), first + i, false);
        }
        sync.updating = false;
    }

    private static final class TabSync implements TabLayout.OnTabSelectedListener, RecyclerViewPager.OnPageChangedListener {
        private final TabLayout tabLayout;
        private final RecyclerViewPager viewPager;
        private boolean updating;

        private TabSync(TabLayout tabLayout, RecyclerViewPager viewPager) {
            this.tabLayout = tabLayout;
            this.viewPager = viewPager;
        }

        static TabSync of(TabLayout tabLayout, RecyclerViewPager viewPager) {
            if (!(tabLayout.getTag() instanceof TabSync)) {
                TabSync sync = new TabSync(tabLayout, viewPager);
                tabLayout.setTag(sync);
                tabLayout.addOnTabSelectedListener(sync);
                viewPager.addOnPageChangedListener(sync);
            }
            return (TabSync) tabLayout.getTag();
        }

        @Override
        public void onPageChanged(int oldPosition, int newPosition) {
            TabLayout.Tab tab = tabLayout.getTabAt(newPosition);
            if (tab != null && !tab.isSelected()) {
                updating = true;
                tab.select();
                updating = false;
            }
        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            if (!updating && tab.getPosition() != viewPager.getCurrentPosition()) {
                viewPager.smoothScrollToPosition(tab.getPosition());
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    }
}
