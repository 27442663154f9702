/*
 * Shows a column's rows of four single-digit inputs in a RecyclerView, plus, depending on the
 * wager type, a trailing add-row button. getItemCount and getItemViewType split positions into
 * digit rows (type 1) and the footer (type 0), onCreateViewHolder inflates the matching holder,
 * and onBindViewHolder writes each row's stored digits and game-type selection. Each
 * FourDigitViewHolder reports typed digits, random picks and game-type taps to the
 * OnColumnUpdatedListener instead of changing the column itself; the adapter rereads its lists in
 * updateColumn and trims them in removeItem. Programmatic digit writes must set the holder's
 * binding flag so the text watcher does not move focus.
 */
package my.magnum.magnum4d.util.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evgenii.jsevaluator.interfaces.JsCallback;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import my.magnum.magnum4d.R;
import my.magnum.magnum4d.core.model.configuration.gui.pojo.MpBall;
import my.magnum.magnum4d.core.model.configuration.gui.pojo.MpBoard;
import my.magnum.magnum4d.core.model.configuration.rules.pojo.AvailableGameType;
import my.magnum.magnum4d.core.model.configuration.rules.pojo.Panel;
import my.magnum.magnum4d.core.model.game.lottery.ColumnGameType;
import my.magnum.magnum4d.core.model.game.lottery.column.Column;
import my.magnum.magnum4d.core.model.game.lottery.column.JackpotColumn;
import my.magnum.magnum4d.core.model.game.lottery.column.PowerballColumn;
import my.magnum.magnum4d.core.model.game.lottery.number.ColumnNumber;
import my.magnum.magnum4d.core.model.game.pojo.Game;
import my.magnum.magnum4d.util.helper.AdapterListener;
import my.magnum.magnum4d.util.helper.BallBinder;
import my.magnum.magnum4d.util.helper.JsEvaluatorHelper;
import my.magnum.magnum4d.util.helper.Logger;
import my.magnum.magnum4d.util.helper.ViewStyler;
import my.magnum.magnum4d.util.listener.OnColumnUpdatedListener;
import my.magnum.magnum4d.util.view.ManualPickEditText;

public class FourDigitPlusRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements AdapterListener {
    /**
     * Set only in the constructor; getItemCount's footer check and the combo check in each holder
     * read its wager type.
     */
    private Column column;
    /**
     * Digit rows, one entry per row, taken from the column's getter and shrunk in place by
     * removeItem. Stays null when the column is neither a JackpotColumn nor a PowerballColumn,
     * which makes getItemCount return 0.
     */
    private ArrayList<ColumnNumber> numbers;
    private Context context;
    /**
     * Game type per row, matched to numbers by index; it may be shorter, so every read checks the
     * index against its size.
     */
    private ArrayList<ColumnGameType> gameTypes;
    private Game game;
    /**
     * Receives every row change; the adapter never writes digits or game types into the column
     * itself.
     */
    private OnColumnUpdatedListener listener;
    private MpBoard board;
    private Gson gson = new Gson();
    /**
     * Runs the random-digit pick for a row and answers later through a JsCallback.
     */
    private JsEvaluatorHelper randomPicker;

    public FourDigitPlusRecyclerAdapter(Context context, Column column, Game game, MpBoard board, OnColumnUpdatedListener listener, final JsEvaluatorHelper randomPicker) {
        this.context = context;
        if (column instanceof JackpotColumn) {
            JackpotColumn jackpotColumn = (JackpotColumn) column;
            this.numbers = jackpotColumn.getNumbers();
            gameTypes = jackpotColumn.getGameTypes();
        } else if (column instanceof PowerballColumn) {
            PowerballColumn powerballColumn = (PowerballColumn) column;
            this.numbers = powerballColumn.getNumbers();
            gameTypes = powerballColumn.getGameTypes();
        }
        this.game = game;
        this.board = board;
        this.column = column;
        this.listener = listener;
        this.randomPicker = randomPicker;
    }

    /**
     * Rereads numbers and gameTypes from the given column and rebinds every row; a null column is
     * ignored. The column field itself is not replaced, so wager-type checks keep using the column
     * passed to the constructor.
     */
    public void updateColumn(Column column) {
        if (column != null) {
            if (column instanceof PowerballColumn) {
                PowerballColumn powerballColumn = (PowerballColumn) column;
                this.numbers = powerballColumn.getNumbers();
                gameTypes = powerballColumn.getGameTypes();
            } else if (this.column instanceof JackpotColumn) {
                JackpotColumn jackpotColumn = (JackpotColumn) column;
                this.numbers = jackpotColumn.getNumbers();
                gameTypes = jackpotColumn.getGameTypes();
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public void removeItem(int position) {
        // Does nothing unless both lists exist and position lies inside numbers; the game type is
        // removed only when gameTypes reaches that far, which keeps the rows after it aligned by
        // index across both lists.
        if (this.numbers != null && gameTypes != null && numbers.size() > position) {
            if (gameTypes.size() > position) {
                gameTypes.remove(position);
            }
            numbers.remove(position);
            // notifyItemRemoved animates the removal, and the full refresh after it relabels the
            // remaining rows, whose number text and plus visibility depend on position; e.g.
            // removing position 0 of three rows makes the old second row the first, so it is
            // relabelled 1 and its plus sign is hidden.
            notifyItemRemoved(position);
            notifyDataSetChanged();

            // Called after the lists change, so the listener sees the new size.
            listener.onRowRemoved();
        }
    }

    @Override
    public int getItemCount() {
        if (numbers == null) {
            return 0;
        }
        // When the wager type equals the literal tested here, the count is just the digit rows;
        // any other wager type, null included, adds one slot for the add-row footer, e.g. 3 rows
        // give 4 items.
        if ("".equalsIgnoreCase(column.getWagerType())) {
            return numbers.size();
        } else {
            return numbers.size() + 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Positions at or past the last digit row map to 0, the footer, and the rest map to 1, a
        // digit row, which onCreateViewHolder relies on. numbers is not null here because a null
        // list makes getItemCount return 0.
        if (position >= numbers.size()) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FourDigitViewHolder) {
            FourDigitViewHolder viewHolder = (FourDigitViewHolder) holder;
            // Row labels are one-based, and the plus sign is hidden only on the first row.
            viewHolder.rowText.setText(String.valueOf(position + 1));
            viewHolder.plusView.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);

            if (numbers != null && position < numbers.size()) {
                ColumnNumber number = numbers.get(position);
                // binding stays true while digits are written so the text watcher skips its
                // focus-moving step; the watcher still reports each digit to the listener. Only as
                // many fields are written as the row has digits, at most four.
                viewHolder.binding = true;
                for (int i = 0; i < viewHolder.getInputViews().size(); i++) {
                    ManualPickEditText manualPickView = viewHolder.getInputViews().get(i);
                    if (number != null && number.getDigits() != null && i < number.getDigits().size()) {
                        manualPickView.setText(number.getDigits().get(i));
                    }
                }
                viewHolder.binding = false;
            }
            if (gameTypes != null && position < gameTypes.size()) {
                ColumnGameType gameType = gameTypes.get(position);
                // A game code equal to the tested literal selects the primary view; any other
                // code, a null code or a null entry selects the secondary one, so exactly one of
                // the two ends up selected for the row.
                if (gameType != null && gameType.getGameCode() != null && "".equalsIgnoreCase(gameType.getGameCode())) {
                    viewHolder.primaryGameType.setSelected(true);
                    viewHolder.secondaryGameType.setSelected(false);
                } else {
                    viewHolder.primaryGameType.setSelected(false);
                    viewHolder.secondaryGameType.setSelected(true);
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // viewType 1 comes from getItemViewType for digit rows; the other value, 0, gets the
        // add-row footer.
        if (viewType == 1) {
            View v = LayoutInflater.from(context).inflate(R.layout.item_four_digit_plus, parent, false);
            holder = new FourDigitViewHolder(v);
        } else {
            View v = LayoutInflater.from(context).inflate(R.layout.item_add_row, parent, false);
            holder = new AddRowViewHolder(v);
        }
        return holder;
    }

    /**
     * Holds one row of four digit inputs, a random-pick button and two game-type toggles, and
     * wires all their listeners once in the constructor; onBindViewHolder only refreshes text and
     * selection.
     */
    public class FourDigitViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.first_number)
        ManualPickEditText firstNumber;
        @Bind(R.id.main_row)
        ConstraintLayout rowItem;
        @Bind(R.id.row_text)
        TextView rowText;
        @Bind(R.id.plus_view)
        TextView plusView;
        @Bind(R.id.random_view)
        ImageView randomView;
        @Bind({R.id.primary_game_type, R.id.secondary_game_type})
        List<TextView> mGameTypeViews;
        @Bind(R.id.primary_game_type)
        TextView primaryGameType;
        @Bind(R.id.secondary_game_type)
        TextView secondaryGameType;
        @Bind({R.id.first_number, R.id.second_number, R.id.third_number, R.id.fourth_number})
        List<ManualPickEditText> mInputTypeViews;
        /**
         * True while onBindViewHolder writes digits; the text watcher reads it to skip moving
         * focus.
         */
        boolean binding;

        /**
         * Applied over mInputTypeViews by ButterKnife.apply to style each digit input with the
         * game's ball settings; the cast requires every target to be a ManualPickEditText.
         */
        final ButterKnife.Setter<View, MpBall> mBallSetter = new ButterKnife.Setter<View, MpBall>() {
            @Override
            public void set(View view, MpBall value, int index) {
                applyBall(view, value, index);
            }

            public void applyBall(View view, MpBall value, int index) {
                BallBinder.bind((ManualPickEditText) view, value);
            }
        };

        /**
         * Styles each game-type view from the board configuration.
         */
        final ButterKnife.Setter<View, MpBoard> mBoardSetter = new ButterKnife.Setter<View, MpBoard>() {
            @Override
            public void set(View view, MpBoard value, int index) {
                applyBoard(view, value, index);
            }

            public void applyBoard(View view, MpBoard value, int index) {
                BallBinder.bind((TextView) view, value);
            }
        };

        /**
         * Puts the same visibility on every view in a list; used to hide both game-type views for
         * combo wagers.
         */
        final ButterKnife.Setter<View, Integer> mVisibilitySetter = new ButterKnife.Setter<View, Integer>() {
            public void set(View view, Integer value, int index) {
                applyVisibility(view, value, index);
            }

            public void applyVisibility(View view, Integer value, int index) {
                view.setVisibility(value);
            }
        };

        public FourDigitViewHolder(View itemView) {
            super(itemView);
            // Must run first: every field used below stays null until ButterKnife fills it from
            // itemView.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the row background closes the soft keyboard.
                    ViewStyler.hideKeyboard(context, itemView);
                }
            });

            plusView.setText("+");
            if (getAdapterPosition() == 0) {
                firstNumber.requestFocus();
            }

            randomView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is checked again at click time because the holder may have been
                    // recycled or its row removed; a holder without a position gives a negative
                    // value and is ignored.
                    if (numbers != null && getAdapterPosition() >= 0 && getAdapterPosition() < numbers.size()
                            && numbers.get(getAdapterPosition()) != null) {
                        // The row's current digits go to the JavaScript picker, and the result
                        // arrives later on this callback.
                        randomPicker.pickRandomDigits(numbers.get(getAdapterPosition()).getDigits(), new JsCallback() {
                            @Override
                            public void onError(String errorMessage) {
                                Logger.log("FAILURE", errorMessage);
                            }

                            @Override
                            public void onResult(String result) {
                                Logger.log("SUCCESS", result);

                                Type type = new TypeToken<List<String>>() {
                                }.getType();
                                // The result is read as a JSON array of strings, one per field,
                                // e.g. ["4","0","9","1"] fills the four fields in order; a shorter
                                // array leaves the later fields as they were.
                                ArrayList<String> values = gson.fromJson(result, type);
                                for (int i = 0; i < mInputTypeViews.size(); i++) {
                                    if (values != null && i < values.size()) {
                                        // Setting the text runs the field's text watcher, which
                                        // reports the digit to the listener and moves focus as if
                                        // it had been typed.
                                        mInputTypeViews.get(i).setText(values.get(i));
                                        mInputTypeViews.get(i).performClick();
                                    }
                                }
                            }
                        });
                    }
                }
            });

            // Without a board the row keeps its layout defaults; with one, the row background,
            // digit inputs and game-type views are all styled from configuration.
            if (board != null) {
                ViewStyler.applyBackgroundColor(rowItem, board.getBoardBackgroundColor());
                ButterKnife.apply(mInputTypeViews, mBallSetter, game.getManualPickGameScreen().getMpBall());
                ButterKnife.apply(mGameTypeViews, mBoardSetter, board);
            }

            // Combo game type for powerball, hide game type selectors
            if (column != null && column instanceof PowerballColumn && "combo".equalsIgnoreCase(column.getWagerType())) {
                // For combo wagers both game-type views are removed from the layout, and the
                // random button's right-to-left constraint is cleared with -1 and replaced by a
                // left margin, since the views it was attached to are gone.
                ButterKnife.apply(mGameTypeViews, mVisibilitySetter, View.GONE);
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) randomView.getLayoutParams();
                params.rightToLeft = -1;
                params.setMargins(randomView.getContext().getResources().getDimensionPixelSize(R.dimen.activity_half_margin), 0, 0, 0);
                randomView.setLayoutParams(params);
            } else if (game != null && game.getPanels() != null && game.getPanels().get(0) != null && game.getPanels().get(0).getAvailableGameTypes() != null && game.getPanels().get(0).getAvailableGameTypes().size() > 1) {
                for (int i = 0; i < mGameTypeViews.size(); i++) {
                    final TextView gameTypeView = mGameTypeViews.get(i);
                    final AvailableGameType availableGameType = game.getPanels().get(0).getAvailableGameTypes().get(i);
                    gameTypeView.setText(availableGameType.getGameTypeName());
                    // The tag keeps the chosen AvailableGameType on its view.
                    gameTypeView.setTag(availableGameType);
                    gameTypeView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping an already selected type does nothing. Otherwise it becomes
                            // selected and every view with a different label is flipped, which
                            // with one of two selected deselects the other; e.g. tapping secondary
                            // while primary is on leaves only secondary on, and the listener gets
                            // the row, name and type.
                            if (!gameTypeView.isSelected()) {
                                gameTypeView.setSelected(true);
                                for (TextView gameTypeView : mGameTypeViews) {
                                    if (gameTypeView.getText() != null && !gameTypeView.getText().toString().equalsIgnoreCase(availableGameType.getGameTypeName())) {
                                        gameTypeView.setSelected(!gameTypeView.isSelected());
                                    }
                                }
                                listener.onGameTypeSelected(getAdapterPosition(), availableGameType.getGameTypeName(), availableGameType.getGameType());
                            }
                        }
                    });
                }
            }

            // Each input's tag is its index, 0 to 3, passed to the listener as the digit position.
            for (int i = 0; i < mInputTypeViews.size(); i++) {
                final ManualPickEditText textView = mInputTypeViews.get(i);
                textView.setTag(i);
                textView.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void afterTextChanged(Editable s) {
                        // Keep only the newly typed digit
                        if (s.toString().length() > 1) {
                            // Taking the second character assumes the new digit was appended, e.g.
                            // 5 then 8 gives 58 and leaves 8; the setText re-enters this watcher
                            // with a single character.
                            String text = s.toString().substring(1, 2);
                            textView.setText(text);
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // A single character is reported as the new digit; a longer string, before
                        // afterTextChanged trims it, only marks the field complete, so the digit
                        // is reported once on the trimmed pass. An emptied field reports an empty
                        // string and is marked incomplete.
                        if (s.length() > 0) {
                            if (s.length() == 1) {
                                listener.onDigitChanged(getAdapterPosition(), s.toString(), (Integer) textView.getTag(), false);
                            }
                            textView.setComplete(true);
                        } else {
                            listener.onDigitChanged(getAdapterPosition(), s.toString(), (Integer) textView.getTag(), false);
                            textView.setComplete(false);
                        }
                        // Finish on the last digit of the last row, otherwise move to the next field
                        if (!binding && textView.getText().length() == 1) {
                            // lastItem is the index of the last digit row: one less than the count
                            // without a footer, two less with one, e.g. 3 rows plus footer give 4
                            // items and lastItem 2.
                            int lastItem = "".equalsIgnoreCase(column.getWagerType()) ? getItemCount() - 1 : getItemCount() - 2;
                            // Only the final field of the final row ends entry; any other filled
                            // field passes focus on with the next-field editor action.
                            if (textView.isLast() && getAdapterPosition() == lastItem) {
                                ViewStyler.hideKeyboard(context, textView);
                                listener.onLastDigitEntered();
                            } else {
                                textView.onEditorAction(EditorInfo.IME_ACTION_NEXT);
                            }
                        }

                    }
                });
            }


        }

        /**
         * The inputs in digit order, first to fourth, as set up by the view binder.
         */
        List<ManualPickEditText> getInputViews() {
            return mInputTypeViews;
        }
    }

    /**
     * Footer row whose button asks the listener for a new row; it adds nothing to the lists
     * itself.
     */
    public class AddRowViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.fab_container)
        LinearLayout mFabContainer;
        @Bind(R.id.add_row_fab)
        FloatingActionButton mAddRowFab;

        AddRowViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Matches the footer background to the board colour when a board is configured.
            if (board != null) {
                ViewStyler.applyBackgroundColor(mFabContainer, board.getBoardBackgroundColor());
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewStyler.hideKeyboard(context, itemView);
                }
            });


            mAddRowFab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only notifies the listener; numbers is not changed here, so a new row
                    // appears only after updateColumn supplies longer lists.
                    listener.onAddRow(false);
                }
            });
        }
    }
}
