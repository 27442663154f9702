/*
 * Lists past draws for one game, choosing each row's view from the game id given at construction.
 * A null entry in items marks a "load more" row with view type -1; each real draw has type 0 and
 * is shown by a LifeView, a PowerballView, a GenericConstraintResultLayout or a ResultsDrawView,
 * the last two built in code rather than inflated. Callers change the shown rows through the
 * replace, append, reset, remove and setDraw methods, each sending its matching change notice,
 * while setDraws and getDraws hold a separate copy the adapter itself doesn't display.
 */
package my.magnum.magnum4d.util.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.Bind;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import my.magnum.magnum4d.R;
import my.magnum.magnum4d.core.model.results.draw.Draw;
import my.magnum.magnum4d.util.adapter.base.BaseRecyclerAdapter;
import my.magnum.magnum4d.util.adapter.base.BaseViewHolder;
import my.magnum.magnum4d.util.listener.ColumnAdapterCallbacks;
import my.magnum.magnum4d.util.view.GenericConstraintResultLayout;
import my.magnum.magnum4d.util.view.LifeView;
import my.magnum.magnum4d.util.view.PowerballView;
import my.magnum.magnum4d.util.view.ResultsDrawView;

public class PastResultsAdapter extends BaseRecyclerAdapter<Draw> {

    private int gameId;
    private Context context;
    private List<Draw> draws = Collections.emptyList();

    public PastResultsAdapter(ColumnAdapterCallbacks<Draw> callbacks, int gameId, Context context) {
        super(callbacks);
        this.gameId = gameId;
        this.context = context;
    }

    /**
     * Rows without layout params get full width and content height; in every case the theme's
     * selectableItemBackground becomes the background, so touches show the standard highlight.
     */
    private void setupItemView(View itemView, ViewGroup.LayoutParams params) {
        if (params == null) {
            itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
        itemView.setBackgroundResource(outValue.resourceId);
    }

    /**
     * Columns per draw for the ResultsDrawView path: 6, 3 or 9 for the three listed games, 0 for
     * any other id.
     */
    private int getColumnCount() {
        switch (gameId) {
            case 1234:
                return 6;
            case 2113:
                return 3;
            case 2163:
                return 9;
            default:
                return 0;
        }
    }

    /**
     * Only load-more, life and powerball rows have a layout resource; other games get 0 here and
     * build their row in createViewHolder, which ignores the passed view for them.
     */
    @Override
    public int getLayoutId(int viewType) {
        if (viewType == -1) return R.layout.item_load_more;
        else if (gameId == 5285) return R.layout.item_life_past_results;
        else if (gameId == 2178) return R.layout.item_powerball_past_results;
        return 0;
    }

    @Override
    public BaseViewHolder createViewHolder(View view, int viewType) {
        // getItemViewType only yields 0 or -1, so anything other than 0 gets the load-more holder.
        if (viewType == 0) {
            if (gameId == 2178 || gameId == 5285) {
                if (gameId == 5285) {
                    return new LifeViewHolder(view);
                }
                setupItemView(view, view.getLayoutParams());
                return new PowerballViewHolder(view);
            } else if (gameId == 2110) {
                GenericConstraintResultLayout v = new GenericConstraintResultLayout(context);
                setupItemView(v, null);
                int padding = context.getResources().getDimensionPixelOffset(R.dimen.activity_half_margin);
                v.setPadding(0, padding, 0, padding);
                v.configure(16, gameId, null, null);
                return new ResultViewHolder(v);
            } else {
                ResultsDrawView v = new ResultsDrawView(context);
                setupItemView(v, null);
                // These margin params replace the ones setupItemView just set, adding the default
                // top margin.
                ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                marginLayoutParams.topMargin = context.getResources().getDimensionPixelOffset(R.dimen.activity_default_margin);
                v.setLayoutParams(marginLayoutParams);
                //info: Data
                v.setGameId(gameId);
                //info: Columns
                v.setType(getColumnCount());
                v.setColumnCount(getColumnCount());
                // Game 2113 spreads its 3 columns over 2 rows; every other game uses a single row.
                v.setRowCount(gameId == 2113 ? 2 : 1);
                //info: Header
                v.setHeaderType(16);
                v.setHeaderCount(2);
                v.setHeaderPosition(viewType);
                v.setGroup(1);
                return new ResultViewHolder(v);
            }
        } else {
            return new LoadMoreViewHolder(view);
        }
    }

    /**
     * Gives items a fresh growable list; the methods below clear and add to it in place and so
     * need one that allows that.
     */
    public void initialize() {
        items = new ArrayList<>();
    }

    /** The rows shown now; setDraws and getDraws keep a copy apart. */
    public List<Draw> getDrawList() {
        return items;
    }

    public void resetDraws() {
        // The size is read before clearing so the removal notice covers every row that was there.
        final int size = getItemCount();
        items.clear();
        notifyItemRangeRemoved(0, size);
    }

    public void replaceDraws(List<Draw> draws) {
        items.clear();
        items.addAll(draws);
        notifyDataSetChanged();
    }

    public void appendDraws(List<Draw> draws) {
        // With 10 rows and 5 new draws, start is 10 and rows 10 to 14 are reported inserted.
        final int start = items.size();
        items.addAll(draws);
        notifyItemRangeInserted(start, draws.size());
    }

    /** Removes the "load more" row (null) that ends the first count rows. */
    public void removeFrom(int count) {
        // With count 11 and a null at index 10, that row goes and position 10 is reported removed;
        // a non-null last row leaves the list alone, and a count above the list size throws.
        if (count > 0 && items.get(count - 1) == null) {
            items.remove(count - 1);
            notifyItemRemoved(count - 1);
        }
    }

    public void setDraws(List<Draw> draws) {
        // Lists of 0 or 1 draws are ignored and keep the previous copy; longer ones are copied, so
        // later changes to the caller's list don't show here.
        if (draws.size() > 1) {
            this.draws = new ArrayList<>(draws);
        }
    }

    public void setDraw(Draw draw) {
        // Replaces everything with the single draw as two notices, so the change shows as a
        // removal followed by an insertion at 0.
        final int size = getItemCount();
        items.clear();
        notifyItemRangeRemoved(0, size);
        items.add(draw);
        notifyItemInserted(0);
    }

    public List<Draw> getDraws() {
        return draws;
    }

    public void clearDraws() {
        draws.clear();
    }

    @Override
    public int getItemViewType(int position) {
        // Null entries are the load-more placeholder (-1); anything else is a draw row (0).
        return items.get(position) == null ? -1 : 0;
    }

    /**
     * Holds whichever of the two code-built views createViewHolder made, decided by the row's
     * class, so bind can forward to the right one.
     */
    static class ResultViewHolder extends BaseViewHolder<Draw> {

        private GenericConstraintResultLayout genericLayout;
        private ResultsDrawView resultsDrawView;

        public ResultViewHolder(View itemView) {
            super(itemView);
            if (itemView instanceof GenericConstraintResultLayout) {
                genericLayout = (GenericConstraintResultLayout) itemView;
            } else {
                resultsDrawView = (ResultsDrawView) itemView;
            }
        }

        @Override
        public void bind(Draw draw) {
            // Null rows never arrive here, as they get the load-more type; a draw without results
            // leaves the row showing its previous data.
            if (draw.getResults() != null) {
                if (genericLayout != null) {
                    genericLayout.setData(draw);
                } else {
                    resultsDrawView.setData(draw);
                }
            }
        }
    }

    static class LoadMoreViewHolder extends BaseViewHolder<Draw> {

        @Bind(R.id.load_more_progress_bar)
        ProgressBar progressBar;

        public LoadMoreViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(Draw draw) {
        }
    }


    static class PowerballViewHolder extends BaseViewHolder<Draw> {

        @Bind(R.id.powerball_result_view)
        PowerballView powerballView;

        public PowerballViewHolder(View view) {
            super(view);
        }

        @Override
        public void bind(Draw draw) {
            powerballView.setDraw(draw);
        }
    }

    static class LifeViewHolder extends BaseViewHolder<Draw> {

        @Bind(R.id.life_result_view)
        LifeView lifeView;

        public LifeViewHolder(View view) {
            super(view);
        }

        @Override
        public void bind(Draw draw) {
            lifeView.setData(draw);
        }
    }
}
