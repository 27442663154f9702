/*
 * Shows one row per powerball number of a PowerballColumn; each row has two single-digit input
 * fields, a random-pick button and an add-row button. Rows are always rebound from the column the
 * adapter holds. Edits flow the other way: each field's text watcher reports changes to the
 * OnColumnUpdatedListener with the row position and the field index kept in the view's tag. Random
 * picks go through the JsEvaluatorHelper, and the JSON string it returns is parsed by Gson and
 * written into the fields, which fires the same watchers. Removing a row edits the column list
 * here and then tells the listener, while adding a row is left to the listener and followed by a
 * full rebind.
 */
package my.magnum.magnum4d.util.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import my.magnum.magnum4d.R;
import my.magnum.magnum4d.core.model.configuration.gui.pojo.MpBall;
import my.magnum.magnum4d.core.model.configuration.gui.pojo.MpBoard;
import my.magnum.magnum4d.core.model.game.lottery.column.Column;
import my.magnum.magnum4d.core.model.game.lottery.column.PowerballColumn;
import my.magnum.magnum4d.core.model.game.lottery.number.PowerballNumber;
import my.magnum.magnum4d.core.model.game.pojo.Game;
import my.magnum.magnum4d.util.helper.ViewStyler;
import my.magnum.magnum4d.util.helper.AdapterListener;
import my.magnum.magnum4d.util.helper.JsEvaluatorHelper;
import my.magnum.magnum4d.util.helper.Logger;
import my.magnum.magnum4d.util.helper.BallBinder;
import my.magnum.magnum4d.util.listener.OnColumnUpdatedListener;
import my.magnum.magnum4d.util.view.ManualPickEditText;

/**
 * Uses a single view type, so onCreateViewHolder and onBindViewHolder simply cast through to the
 * PowerballViewHolder methods below.
 */
public class TwoDigitPlusRecyclerAdapter extends RecyclerView.Adapter
        implements AdapterListener {
    private Context context;
    /**
     * The shared state: bindRow reads it, removeItem shrinks its list, and the holder's listeners
     * look rows up in it by adapter position.
     */
    private PowerballColumn column;
    private Game game;
    private MpBoard board;
    private OnColumnUpdatedListener rowListener;
    private JsEvaluatorHelper digitsFetcher;
    /**
     * Reused to turn each random-pick result, a JSON array of strings, into a list.
     */
    private Gson gson = new Gson();

    public TwoDigitPlusRecyclerAdapter(Context context, PowerballColumn column, Game game, MpBoard board, OnColumnUpdatedListener listener, JsEvaluatorHelper digitsFetcher) {
        this.context = context;
        this.column = column;
        this.game = game;
        this.board = board;
        this.rowListener = listener;
        this.digitsFetcher = digitsFetcher;
    }

    public PowerballViewHolder createPowerballViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_two_digit_plus, parent, false);
        return new PowerballViewHolder(view);
    }

    /**
     * Casts to PowerballColumn, so any other Column subtype throws ClassCastException;
     * notifyDataSetChanged then rebinds every row from the new column.
     */
    public void setColumn(Column column) {
        this.column = (PowerballColumn) column;
        notifyDataSetChanged();
    }

    public void bindRow(final PowerballViewHolder holder, final int position) {
        // Row labels are one-based: position 0 passes 1 into the powerball_number string.
        holder.rowText.setText(context.getString(R.string.powerball_number, position + 1));
        // condition check on row item
        if (column != null && column.getPowerballs() != null && position < column.getPowerballs().size()) {
            PowerballNumber powerballNumber = column.getPowerballs().get(position);

            // get current powerballNumber to show on the edittext
            holder.binding = true;
            // While binding is true, each setText below still fires the field's watcher, which
            // reports the digit to the listener but skips moving focus or hiding the keyboard.
            for (int i = 0; i < holder.getInputViews().size(); i++) {
                ManualPickEditText editText = holder.getInputViews().get(i);
                // A field whose digit is missing or null is cleared.
                if (powerballNumber != null &&
                        powerballNumber.getDigits() != null &&
                        i < powerballNumber.getDigits().size() &&
                        powerballNumber.getDigits().get(i) != null) {
                    editText.setText(powerballNumber.getDigits().get(i));
                } else {
                    editText.setText("");
                }
            }
            holder.binding = false;
            // only for combo wager, if it is the last row, display the add-row button
            if ("combo".equalsIgnoreCase(column.getWagerType())) {
                // With three powerballs, only position 2 shows the button. For other wager types
                // the visibility is not touched here.
                holder.addRowFab.setVisibility(position == column.getPowerballs().size() - 1 ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public void removeItem(int position) {
        // Positions at or past the end of the list are ignored.
        if (column.getPowerballs().size() > position) {
            column.getPowerballs().remove(position);
            notifyItemRemoved(position);
            // Rebinding every remaining row renumbers their labels and lets the new last row show
            // the add-row button in combo mode; notifyItemRemoved alone would leave the old labels
            // in place.
            notifyItemRangeChanged(0, column.getPowerballs().size());
            // The listener is told only after the list has already shrunk.
            rowListener.onRowRemoved();
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return column.getPowerballs() == null ? 0 : column.getPowerballs().size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindRow((PowerballViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPowerballViewHolder(parent, viewType);
    }

    /**
     * Inner, non-static class, so its listeners can read the adapter's column, game, context and
     * rowListener and call getItemCount and notifyDataSetChanged.
     */
    public class PowerballViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.main_row)
        ConstraintLayout rowItem;
        @Bind(R.id.row_text)
        TextView rowText;
        @Bind(R.id.random_view)
        ImageView randomView;
        @Bind(R.id.add_row_fab)
        ImageView addRowFab;
        @Bind({R.id.first_number, R.id.second_number})
        List<ManualPickEditText> mInputTypeViews;
        /**
         * Set by bindRow around its own setText calls, so the watchers can tell programmatic fills
         * from typing.
         */
        boolean binding;

        /**
         * Setter for ButterKnife.apply: it is called once per input view with the same MpBall and
         * styles that view through BallBinder. The cast assumes every view in the list is a
         * ManualPickEditText.
         */
        final ButterKnife.Setter<View, MpBall> ballSetter = new ButterKnife.Setter<View, MpBall>() {
            @Override
            public void set(View view, MpBall ball, int index) {
                applyBall(view, ball, index);
            }

            public void applyBall(View view, MpBall ball, int index) {
                BallBinder.bind(((ManualPickEditText) view), ball);
            }
        };

        public PowerballViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields; everything below uses them, so this call must come
            // first.
            ButterKnife.bind(this, itemView);
            // Tapping the row itself hides the soft keyboard.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewStyler.hideKeyboard(context, itemView);
                }
            });
            // apply the manual pick ball settings to each input view
            if (game != null && game.getManualPickGameScreen() != null) {
                ButterKnife.apply(
                        mInputTypeViews,
                        ballSetter,
                        game.getManualPickGameScreen().getMpBall()
                );
            }
            if (board != null) {
                // The row background takes the board colour only when a board was given.
                ViewStyler.applyBackgroundColor(rowItem, board.getBoardBackgroundColor());
            }
            randomView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition returns -1 while the holder is not bound to a row, hence
                    // the lower bound; the upper bound guards against a list that has shrunk.
                    if (column != null
                            && column.getPowerballs() != null
                            && getAdapterPosition() >= 0
                            && getAdapterPosition() < column.getPowerballs().size()
                            && column.getPowerballs().get(getAdapterPosition()) != null) {
                        // This row's current digits are handed to the helper, and the picked
                        // digits arrive through the callback.
                        digitsFetcher
                                .pickRandomDigits(column.getPowerballs().get(getAdapterPosition()).getDigits(),
                                        new com.evgenii.jsevaluator.interfaces.JsCallback() {
                                            @Override
                                            public void onError(String code) {
                                                // Errors are only logged, and the fields keep their
                                                // text.
                                                Logger.log("FAILURE", code);
                                            }

                                            @Override
                                            public void onResult(String result) {
                                                Logger.log("SUCCESS", result);
                                                Type listType = new TypeToken<List<String>>() {
                                                }.getType();
                                                // Example: ["3","8"] puts 3 in the first field and 8
                                                // in the second; a shorter array leaves the
                                                // remaining fields unchanged, and a null parse
                                                // changes nothing.
                                                ArrayList<String> digits = gson.fromJson(result, listType);

                                                for (int i = 0; i < mInputTypeViews.size(); i++) {
                                                    if (digits != null && i < digits.size())
                                                        mInputTypeViews.get(i).setText(digits.get(i));
                                                }
                                            }
                                        });
                    }
                }
            });

            // digit input view listeners
            for (int i = 0; i < mInputTypeViews.size(); i++) {
                ManualPickEditText editText = mInputTypeViews.get(i);
                // The field index is stored in the tag and read back in the watcher as the digit
                // index passed to onDigitChanged.
                editText.setTag(i);
                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Only one character is reported. Longer text is not, because
                        // afterTextChanged cuts it to one character and that setText runs this
                        // method again with length 1. Example: with "5" in the field, typing 7 at
                        // the end gives "57", afterTextChanged sets "7", and "7" is reported.
                        if (s.length() > 0) {
                            if (s.length() == 1)
                                rowListener.onDigitChanged(getAdapterPosition(), s.toString(), (int) editText.getTag(), true);
                            // set complete
                            editText.setComplete(true);
                        } else {
                            // An emptied field is reported with an empty string and marked
                            // incomplete.
                            rowListener.onDigitChanged(getAdapterPosition(), s.toString(), (int) editText.getTag(), true);
                            editText.setComplete(false);
                        }
                        // once this field holds a digit, hide the keyboard on the last field of the last row, else move focus on
                        if (!binding && editText.getText().length() == 1) {
                            // The last field of the last row ends entry; the row count comes from
                            // getItemCount, so it follows additions and removals.
                            if (editText.isLast() && getAdapterPosition() == getItemCount() - 1) {
                                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                            } else
                                editText.onEditorAction(EditorInfo.IME_ACTION_NEXT);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Only text longer than one character is rewritten; the setText re-enters
                        // afterTextChanged with a single character, which ends the recursion.
                        if (s.toString().length() > 1) {
                            // get the latest entered character
                            String value = s.toString().substring(1, 2);
                            editText.setText(value);
                        }
                    }
                });
            }

            addRowFab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    rowListener.onAddRow(true);
                    // Rebinds every row from the column after the listener's change, so labels and
                    // the add-row button visibility are recomputed.
                    notifyDataSetChanged();
                }
            });
        }

        /**
         * Returns the bound list itself, in first-then-second order, which bindRow relies on to
         * match digit indices.
         */
        List<ManualPickEditText> getInputViews() {
            return mInputTypeViews;
        }
    }
}
