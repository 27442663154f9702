/*
 * Shows the user's favourite four-digit numbers as a list of ColumnNumber entries, where a null
 * entry is an editable add row and one extra trailing row sits past the end. Digits typed into an
 * add row's input balls reach digitsByIndex through columnUpdatedListener. Confirming builds a
 * number from indexes 0 to 3, rejects duplicates, replaces the null entry in place and stores it
 * through AsyncExecutor. Because addNumber is what creates digitsByIndex, digits are recorded only
 * after it has run. Removing and clearing entries also update the AsyncExecutor favourites.
 */
package my.magnum.magnum4d.util.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;

import my.magnum.magnum4d.R;
import my.magnum.magnum4d.core.model.game.lottery.number.ColumnNumber;
import my.magnum.magnum4d.util.adapter.base.BaseRecyclerAdapter;
import my.magnum.magnum4d.util.adapter.base.BaseViewHolder;
import my.magnum.magnum4d.util.listener.ColumnAdapterCallbacks;
import my.magnum.magnum4d.util.listener.OnColumnUpdatedListener;
import my.magnum.magnum4d.util.helper.AdapterListener;
import my.magnum.magnum4d.util.helper.AsyncExecutor;
import my.magnum.magnum4d.util.helper.ColumnResultListener;
import my.magnum.magnum4d.util.helper.ViewStyler;
import my.magnum.magnum4d.util.view.InputNumberBallsContainer;

public class FavoriteNumbersRecyclerAdapter extends BaseRecyclerAdapter<ColumnNumber> implements AdapterListener {

    /**
     * Holds the digit typed at each ball index, keyed 0 to 3. It is null until addNumber runs and
     * is replaced by an empty map on every addNumber call.
     */
    private SparseArray<String> digitsByIndex;
    private ColumnResultListener resultListener;
    private String style;

    /**
     * Given to each add row's input container; only digit changes are acted on, and the other
     * callbacks do nothing.
     */
    OnColumnUpdatedListener columnUpdatedListener = new OnColumnUpdatedListener() {
        @Override
        public void onDigitChanged(int action, String digit, int index, boolean isComplete) {
            // Digits typed before addNumber has created the map are dropped.
            if (FavoriteNumbersRecyclerAdapter.this.digitsByIndex != null) {
                FavoriteNumbersRecyclerAdapter.this.digitsByIndex.put(index, digit);
            }
        }

        @Override
        public void onGameTypeSelected(int position, String gameTypeName, String gameCode) {

        }

        @Override
        public void onNumberSelected(String number) {

        }

        @Override
        public void onAddRow(boolean isPowerball) {

        }

        @Override
        public void onRowRemoved() {

        }

        @Override
        public void onLastDigitEntered() {

        }

        @Override
        public void onSelectionRestored() {

        }
    };

    /**
     * style colours the background of every item row; the two-argument constructor leaves it null.
     */
    public FavoriteNumbersRecyclerAdapter(ArrayList<ColumnNumber> items, ColumnAdapterCallbacks columnAdapterCallbacks, ColumnResultListener listener, String style) {
        super(items, columnAdapterCallbacks);
        this.resultListener = listener;
        this.style = style;
    }

    public FavoriteNumbersRecyclerAdapter(ArrayList<ColumnNumber> items, ColumnResultListener listener) {
        super(items);
        this.resultListener = listener;
    }

    /**
     * Compares the string forms of the digit lists, so ["1","2","3","4"] matches a stored entry
     * holding the same digits in the same order; null entries, which are add rows, are skipped.
     */
    private boolean isDuplicate(ArrayList<String> digits) {
        for (ColumnNumber columnNumber : items) {
            if (columnNumber != null && digits != null) {

                final String item = columnNumber.getDigits().toString();
                final String toMatch = digits.toString();

                if (item.equalsIgnoreCase(toMatch)) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public int getLayoutId(int viewType) {
        // These view types match getItemViewType: 0 is the trailing row, 1 is a stored number and
        // 2 is an add row.
        switch (viewType) {
            case 0:
                return R.layout.favorite_last_row;
            case 1:
                return R.layout.favorite_numbers_row;
            case 2:
                return R.layout.favorite_add_row;
            default:
                return R.layout.favorite_numbers_row;
        }
    }

    @Override
    public BaseViewHolder<ColumnNumber> createViewHolder(View layoutView, int viewType) {
        switch (viewType) {
            case 0:
                return new LastRowViewHolder(layoutView);
            case 1:
                return new ItemViewHolder(layoutView, style);
            case 2:
                return new AddViewHolder(layoutView);
            default:
                return new ItemViewHolder(layoutView, style);
        }
    }

    @Override
    public void clearItems() {
        // Clearing also empties the typed digits and the stored favourites; it does nothing when
        // items is null.
        if (items != null) {
            items.clear();
            notifyDataSetChanged();
            if (digitsByIndex != null) {
                digitsByIndex.clear();
            }
            AsyncExecutor.clearFavorites();
        }
    }

    public void addNumber(ColumnNumber columnNumber) {
        // Starts a fresh digit map, then appends the entry before the trailing row; a null entry
        // shows as an add row.
        digitsByIndex = new SparseArray<>();
        if (items != null) {
            items.add(columnNumber);
            notifyItemInserted(items.size() - 1);
        }
    }

    @Override
    public void removeItem(int position) {
        // Positions at or past items.size(), such as the trailing row, are ignored. Removing a
        // null add row tells the listener that input is done, while removing a stored number also
        // deletes it from the favourites.
        if (items.size() > position) {
            if (items.get(position) == null) {
                resultListener.onInputDone();
            }
            if (items.get(position) != null) {
                AsyncExecutor.removeFavorite(items.get(position));
            }
            items.remove(position);
            notifyItemRemoved(position);
        }
    }

    @Override
    public int getItemCount() {
        // The extra position is the trailing row: 3 items give a count of 4, and position 3 gets
        // type 0.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= items.size()) {
            return 0;
        } else if (items.get(position) == null) {
            return 2;
        } else {
            return 1;
        }
    }

    static class LastRowViewHolder extends BaseViewHolder<ColumnNumber> {

        public LastRowViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(ColumnNumber columnNumber) {
        }
    }

    static class ItemViewHolder extends BaseViewHolder<ColumnNumber> {

        @Bind(R.id.dismiss_background)
        RelativeLayout dismissBackground;
        @Bind(R.id.favorite_number_text)
        TextView favoriteNumberText;
        @Bind(R.id.main_row)
        RelativeLayout mainRow;
        @Bind(R.id.favorite_root)
        FrameLayout favoriteRoot;

        /**
         * The row background is coloured by the style passed in from the adapter.
         */
        public ItemViewHolder(View itemView, String style) {
            super(itemView);
            ViewStyler.applyBackgroundColor(mainRow, style);
        }

        @Override
        public void bind(ColumnNumber columnNumber) {
            if (favoriteNumberText != null && columnNumber != null) {
                favoriteNumberText.setText(columnNumber.getNumberAsString());
            }
        }
    }

    public class AddViewHolder extends BaseViewHolder<ColumnNumber> implements InputNumberBallsContainer.OnNumberCompletedListener {

        @Bind(R.id.input_balls_container)
        InputNumberBallsContainer inputNumberBallsContainer;
        @Bind(R.id.confirm)
        Button confirm;

        public AddViewHolder(View itemView) {
            super(itemView);
            // Binding must come before the listener calls below, which use the bound container.
            ButterKnife.bind(this, itemView);
            // Typed digits flow into the adapter's digitsByIndex, and completeness toggles the
            // confirm button through onComplete and onIncomplete.
            inputNumberBallsContainer.setOnNumberTypedListener(columnUpdatedListener);
            inputNumberBallsContainer.setOnNumberCompletedListener(this);
            resetBalls();
        }

        @Override
        public void onIncomplete() {
            confirm.setEnabled(false);

        }

        @Override
        public void bind(final ColumnNumber ignored) {
            // The entry is ignored; binding only moves focus to the first ball.
            inputNumberBallsContainer.focusFirst();
        }

        @Override
        public void onComplete() {
            confirm.setEnabled(true);
        }

        public void resetBalls() {
            inputNumberBallsContainer.clearAll();
        }

        @OnClick(R.id.confirm)
        public void onBtnConfirmClicked() {

            ColumnNumber columnNumber = new ColumnNumber();
            ArrayList<String> newDigits = new ArrayList<>();

            // Exactly four recorded indexes are required, and each of 0 to 3 must hold a non-empty
            // digit, so a cleared ball blocks confirmation.
            if (digitsByIndex != null && digitsByIndex.size() == 4) {
                for (int i = 0; i < 4; i++) {
                    if (digitsByIndex.get(i) != null && !digitsByIndex.get(i).isEmpty()) {
                        newDigits.add(digitsByIndex.get(i));
                    }
                }
                if (newDigits.size() == 4) {

                    /*if user is trying to input twice the same number*/
                    if (!isDuplicate(newDigits)) {
                        // Replaces the null add-row entry at this holder's position with the new
                        // number, so on rebind the add row turns into an item row.
                        int position = getAdapterPosition();

                        columnNumber.setDigits(newDigits);

                        items.set(position, columnNumber);
                        notifyItemChanged(position);
                        AsyncExecutor.addFavorite(columnNumber);
                        // Clears the balls for the next entry before telling the listener that
                        // input is done.
                        resetBalls();

                        resultListener.onInputDone();

                    } else {
                        // An identical number is already in the list, so nothing is added and the
                        // balls keep their digits.
                        resultListener.showFavoriteExistsWarning();
                    }

                }
            }
        }
    }
}
