/*
 * Fills a draw-results list for one game, with one DrawResultsWrapper per row from
 * DrawResultsMapper and a jackpot row in the last position. setDraw stores the Draw and reloads
 * the rows, and every holder reads that shared Draw when it binds rather than its own item.
 * Because getItemViewType returns the position, getLayoutId and createViewHolder receive a
 * position and look up the item themselves. The jackpot row and the classic-powerball row are
 * inflated from layouts; the other rows are built in code as a PowerballView or ResultsDrawView.
 */
package my.magnum.magnum4d.util.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import my.magnum.magnum4d.R;
import my.magnum.magnum4d.core.model.DrawResultsWrapper;
import my.magnum.magnum4d.core.model.results.draw.Draw;
import my.magnum.magnum4d.util.adapter.base.BaseRecyclerAdapter;
import my.magnum.magnum4d.util.adapter.base.BaseViewHolder;
import my.magnum.magnum4d.util.helper.CustomTypefaceSpan;
import my.magnum.magnum4d.util.helper.DrawResultsMapper;
import my.magnum.magnum4d.util.view.GenericConstraintResultLayout;
import my.magnum.magnum4d.util.view.JackpotResultView;
import my.magnum.magnum4d.util.view.PowerballView;
import my.magnum.magnum4d.util.view.ResultsDrawView;

import com.binaryfork.spanny.Spanny;

public class ResultsDrawAdapter extends BaseRecyclerAdapter<DrawResultsWrapper> {

    private Draw draw;
    /**
     * Compared against fixed game ids (1234, 2178, 2163) to choose layouts, view kinds and
     * margins.
     */
    private int gameId;
    private Context context;

    public ResultsDrawAdapter(int gameId, Context context) {
        this.gameId = gameId;
        this.context = context;
    }

    @Override
    public int getLayoutId(int viewType) {
        // viewType -1 marks the last row (see getItemViewType); game 1234 gets its own jackpot
        // layout.
        if (viewType == -1)
            return gameId == 1234 ? R.layout.item_jackpot_mgold_result : R.layout.item_jackpot_result;
        // Any other viewType is a position. Only a type-155 row of game 2178 is inflated; 0 goes
        // with the rows whose view createViewHolder builds in code without using the v it is
        // given.
        return gameId == 2178 && items.get(viewType).getGameTypeForId() == 155
                ? R.layout.item_draw_result_powerball_classic : 0;
    }

    @Override
    public BaseViewHolder createViewHolder(View v, int viewType) {
        //viewType is actually position here.
        View parent;
        if (viewType == -1) {
            return new JackpotResultViewHolder(v, gameId);
        } else if (gameId == 2178 && (items.get(viewType).getGameTypeForId() == 144 ||
                items.get(viewType).getGameTypeForId() == 166)) {
            // Types 144 and 166 of game 2178 get a PowerballView sized from the item's row count
            // and typed by its game type.
            parent = new PowerballView(context);
            ((PowerballView) parent).setRowCount(items.get(viewType).getRowCount());
            ((PowerballView) parent).setPowerballType(items.get(viewType).getGameTypeForId());
            ((PowerballView) parent).setHeaderCount(2);
        } else if (gameId == 2178 && items.get(viewType).getGameTypeForId() == 155) {
            return new PowerballClassicViewHolder(v);
        } else {
            // All other rows get a ResultsDrawView configured from the item; setHeaderPosition
            // gets the row's position here, and ResultViewHolder.bind sets it again on each bind.
            parent = new ResultsDrawView(context);
            ((ResultsDrawView) parent).setGameId(gameId);
            ((ResultsDrawView) parent).setType(getItem(viewType).getGameTypeForId());
            ((ResultsDrawView) parent).setColumnCount(getItem(viewType).getGameTypeForId());
            ((ResultsDrawView) parent).setHeaderPosition(viewType);
            ((ResultsDrawView) parent).setHeaderCount(2);
            ((ResultsDrawView) parent).setGroup(getItem(viewType).getGroup());
            ((ResultsDrawView) parent).setRowCount(getItem(viewType).getRowCount());
            ((ResultsDrawView) parent).setHeaderType(17);
        }
        parent.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // Game 2163 gets no side margins, while every game keeps the default top margin. These
        // margin params replace the plain params set just above.
        layoutParams.leftMargin = gameId != 2163 ? context.getResources().getDimensionPixelOffset(R.dimen.activity_default_margin) : 0;
        layoutParams.rightMargin = gameId != 2163 ? context.getResources().getDimensionPixelOffset(R.dimen.activity_default_margin) : 0;
        layoutParams.topMargin = context.getResources().getDimensionPixelOffset(R.dimen.activity_default_margin);
        parent.setLayoutParams(layoutParams);
        // The holder reads the adapter's current Draw on each bind, so a later setDraw reaches
        // holders that already exist.
        return new ResultViewHolder(parent);
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every non-last row its own view type, so RecyclerView
        // reuses a holder only at the same position; for example, with 5 rows, positions 0-3 give
        // types 0-3 and position 4 gives -1.
        return position == getItemCount() - 1 ? -1 : position;
    }

    public void setDraw(Draw draw, int type) {
        this.draw = draw;
        // && binds tighter than ||, so rows reload when type is not 6, or when the draw and its
        // results are both non-null. With type 6 and a null draw the field is still overwritten,
        // but the list is not refreshed.
        if (draw != null && draw.getResults() != null || type != 6) {
            // Rebuilds the rows from the game id, not from the draw; the draw only feeds the
            // holders.
            items = DrawResultsMapper.forGame(gameId);
            notifyDataSetChanged();
        }
    }

    /**
     * Jackpot row. bind ignores its item and reads prizes from the adapter's current Draw, which
     * must be non-null by then.
     */
    class JackpotResultViewHolder extends BaseViewHolder<DrawResultsWrapper> {
        private int gameId;

        private JackpotResultView jackpotView;

        JackpotResultViewHolder(View v, int gameId) {
            super(v);
            this.gameId = gameId;
            // The jackpot layout's root must be a JackpotResultView, or this cast throws.
            jackpotView = (JackpotResultView) v;
            jackpotView.setShouldDisableClickInfo(true);
            jackpotView.setGameId(this.gameId);
        }

        @Override
        public void bind(DrawResultsWrapper item) {
            jackpotView.setJackpots(draw.getPrizes());
        }
    }

    /**
     * Holder for views built in code. bind picks the setter by the view's runtime class and treats
     * any view that is neither GenericConstraintResultLayout nor PowerballView as a
     * ResultsDrawView.
     */
    class ResultViewHolder extends BaseViewHolder<DrawResultsWrapper> {

        public ResultViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(DrawResultsWrapper item) {
            if (itemView instanceof GenericConstraintResultLayout) {
                ((GenericConstraintResultLayout) itemView).setData(draw);
            } else if (itemView instanceof PowerballView) {
                ((PowerballView) itemView).setHeaderPosition(position);
                ((PowerballView) itemView).setDraw(draw);
            } else {
                ((ResultsDrawView) itemView).setHeaderPosition(position);
                ((ResultsDrawView) itemView).setData(draw);
            }
        }
    }

    /**
     * Holder for the inflated type-155 row of game 2178; its two fields are filled by
     * ResultsDrawAdapter$PowerballClassicViewHolder$$ViewBinder.
     */
    class PowerballClassicViewHolder extends BaseViewHolder<DrawResultsWrapper> {
        @Bind(R.id.powerball_result_view)
        PowerballView powerballView;
        @Bind(R.id.all_text_view)
        TextView allTextView;

        PowerballClassicViewHolder(View v) {
            super(v);
        }

        @Override
        public void bind(DrawResultsWrapper item) {
            powerballView.setHeaderPosition(position);
            powerballView.setDraw(draw);

            // The Roboto Light font is loaded from assets on every bind and is used only for the
            // "100%" line.
            Typeface typeface = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/Roboto-Light.ttf");
            // Two lines: the bold R.string.all label, a newline, then a fixed "100%".
            Spanny allSpanBuilder = new Spanny(itemView.getContext().getString(R.string.all),
                    new StyleSpan(Typeface.BOLD))
                    .append("\n")
                    .append("100%", new CustomTypefaceSpan(typeface));
            allTextView.setText(allSpanBuilder);
        }
    }
}
