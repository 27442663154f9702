package my.magnum.magnum4d.util.adapter.scroll;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks for the next page when a downward scroll nears the end of the list. Pages count from 1; one
 * page is asked at a time, until the owner reports it with syncPage or setPage.
 */
public abstract class PaginationListener extends RecyclerView.OnScrollListener {

    /** How close to the last item the list must come before the next page is asked. */
    private static final int THRESHOLD = 2;

    private int currentPage = 1;
    private boolean loading;
    private boolean enabled = true;

    public abstract void loadPage(int page);

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (!enabled || loading || dy <= 0) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager.findLastVisibleItemPosition() + THRESHOLD >= layoutManager.getItemCount()) {
            loading = true;
            loadPage(currentPage + 1);
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** Back to page 1, ready to ask page 2. */
    public void reset() {
        setPage(1);
    }

    /** The page that stands now (after a failure, the one before the failed page). */
    public void setPage(int page) {
        currentPage = page;
        loading = false;
    }

    /** Adopts the page the server reports as loaded. */
    public void syncPage(int page) {
        setPage(page);
    }
}
