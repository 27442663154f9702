/*
 * Lets the player fill in one lottery column by hand. onCreate reads the game configuration, an
 * optional existing column and its position from the intent. It then builds one board view per
 * typed board, and one slider-and-text row per additional multiplier, inside the board container.
 * Digit, game-type, special-number and multiplier changes all write into the shared column and
 * then ask the JS evaluator helper for a new cost, which is shown as formatted money. Pressing
 * done evaluates the cost once more in action mode: an OK result is stored and the column is
 * returned to the caller, and any other result opens an error dialog.
 */
package my.magnum.magnum4d.activity.game;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.evgenii.jsevaluator.interfaces.JsCallback;

import java.util.ArrayList;
import java.util.HashMap;

import my.magnum.magnum4d.R;
import my.magnum.magnum4d.activity.BaseActivity;
import my.magnum.magnum4d.core.enums.ColumnOrigin;
import my.magnum.magnum4d.core.enums.DialogActionType;
import my.magnum.magnum4d.core.model.configuration.gui.pojo.LobbyGame;
import my.magnum.magnum4d.core.model.configuration.gui.pojo.ManualPickGameScreen;
import my.magnum.magnum4d.core.model.configuration.rules.pojo.AdditionalMultiplier;
import my.magnum.magnum4d.core.model.configuration.rules.pojo.Board;
import my.magnum.magnum4d.core.model.configuration.rules.pojo.Panel;
import my.magnum.magnum4d.core.model.game.lottery.column.ClassicColumn;
import my.magnum.magnum4d.core.model.game.lottery.column.Column;
import my.magnum.magnum4d.core.model.game.lottery.column.ColumnManager;
import my.magnum.magnum4d.core.model.game.lottery.column.JackpotGoldColumn;
import my.magnum.magnum4d.core.model.game.lottery.column.LifeColumn;
import my.magnum.magnum4d.core.model.game.pojo.Game;
import my.magnum.magnum4d.core.view.board.BoardView;
import my.magnum.magnum4d.util.board.BoardViewFactory;
import my.magnum.magnum4d.util.helper.BallBinder;
import my.magnum.magnum4d.util.helper.ColumnFactory;
import my.magnum.magnum4d.util.helper.DialogActionListener;
import my.magnum.magnum4d.util.helper.JsEvaluatorHelper;
import my.magnum.magnum4d.util.helper.Logger;
import my.magnum.magnum4d.util.helper.MoneyFormatter;
import my.magnum.magnum4d.util.helper.ViewStyler;
import my.magnum.magnum4d.util.listener.OnColumnUpdatedListener;
import my.magnum.magnum4d.util.manager.DialogManager;
import my.magnum.magnum4d.util.view.BoardContainer;
import my.magnum.magnum4d.util.view.ManualPickEditText;

/**
 * Acts as the listener for both board events and dialog actions. column is the one object that
 * every board view and multiplier control edits, so it must exist before those views are created.
 */
public class SingleColumnManualPickActivity extends BaseActivity implements DialogActionListener, OnColumnUpdatedListener {

    @Bind(R.id.game_logo)
    ImageView mGameLogo;
    @Bind(R.id.manual_pick_container)
    RelativeLayout mManualPickContainer;
    @Bind(R.id.board_container)
    BoardContainer mBoardContainer;
    @Bind(R.id.cost_text)
    TextView mColumnCost;
    @Bind(R.id.info_icon)
    ImageView mInfoIcon;
    @Bind(R.id.clear_board)
    ImageView mClearBoard;
    private Game game;
    private Column column;
    /**
     * Index of the edited column in the caller's list, or -1 when a new column is being made. It
     * decides both isNewColumn and the result code.
     */
    private int columnPosition;
    private ColumnManager columnManager;
    /**
     * Keeps the board views created during setup so that clear-board can reset each one.
     */
    private ArrayList<BoardView> boardViews;
    private boolean isNewColumn;
    /**
     * Passed to ColumnFactory when no column came with the intent. An absent extra becomes an
     * empty string.
     */
    private String wager;
    /**
     * Points at the list built by the most recent setupMultiplierControls call, so with several
     * multipliers it holds only the last one's values. Clear-board uses it as its guard and as the
     * jackpot reset list.
     */
    private ArrayList<Integer> scrollValues;
    /**
     * The scroll list of each multiplier, keyed by its lower-case type.
     */
    private final HashMap<String, ArrayList<Integer>> typeScrollValues = new HashMap<>();

    private void showColumnCost(double cost) {
        mColumnCost.setText(MoneyFormatter.format(cost));
    }

    /**
     * Fills one inflated multiplier row with its description and scroll bounds, then picks the bar
     * and text pair to bind by column kind. For a ClassicColumn the type big or small, in any
     * case, selects the pair and its stored forecast, and other types get no controls. For a
     * JackpotGoldColumn every multiplier binds the jackpot pair with the column multiplier. Each
     * call overwrites the matching fields, so a later multiplier of the same kind replaces the
     * earlier one's controls.
     */
    private void setupMultiplierView(View view, AdditionalMultiplier multiplier) {
        TextView multiplierText = (TextView) view.findViewById(R.id.multiplier_text);
        multiplierText.setText(multiplier.getDescription());
        if (game.getManualPickGameScreen() != null) {
            //Text
            ViewStyler.applyColor(multiplierText, game.getManualPickGameScreen().getMpSliderTextColor());
        }
        TextView minScrollValue = (TextView) view.findViewById(R.id.multiplier_minimum);
        minScrollValue.setText(String.valueOf(multiplier.getScrollMinimumValue()));
        TextView maxScrollValue = (TextView) view.findViewById(R.id.multiplier_maximum);
        maxScrollValue.setText(String.valueOf(multiplier.getScrollMaximumValue()));
        if (column != null) {
            if (column instanceof ClassicColumn) {
                if ("big".equalsIgnoreCase(multiplier.getType())) {
                    bigBar = (SeekBar) view.findViewById(R.id.multiplier_bar);
                    bigEditText = (ManualPickEditText) view.findViewById(R.id.multiplier_selection);
                    setupMultiplierControls(bigBar, bigEditText, multiplier, ((ClassicColumn) column).getBigForecast());
                } else if ("small".equalsIgnoreCase(multiplier.getType())) {
                    smallBar = (SeekBar) view.findViewById(R.id.multiplier_bar);
                    smallEditText = (ManualPickEditText) view.findViewById(R.id.multiplier_selection);
                    setupMultiplierControls(smallBar, smallEditText, multiplier, ((ClassicColumn) column).getSmallForecast());
                }
            } else if (column instanceof JackpotGoldColumn) {
                jackpotBar = (SeekBar) view.findViewById(R.id.multiplier_bar);
                jackpotEditText = (ManualPickEditText) view.findViewById(R.id.multiplier_selection);
                setupMultiplierControls(jackpotBar, jackpotEditText, multiplier, ((JackpotGoldColumn) column).getColumnMultiplier());
            }
        }
    }

    /**
     * Animates progress from the current value to animateTo over 200 ms. A null bar or a target
     * above the bar's max is ignored. Progress set from code reports fromUser false, so the
     * progress listener does not rewrite the text during the animation.
     */
    private void animateSeekBar(final SeekBar seekBar, int animateTo) {
        if (seekBar != null && seekBar.getMax() >= animateTo) {
            ValueAnimator valueAnimator = ValueAnimator.ofInt(seekBar.getProgress(), animateTo);
            ValueAnimator.AnimatorUpdateListener listener = valueAnimator1 -> setSeekBarProgress(seekBar, valueAnimator1);
            valueAnimator.addUpdateListener(listener);
            valueAnimator.setDuration(200);
            valueAnimator.start();
        }
    }

    private static void setSeekBarProgress(SeekBar seekBar, ValueAnimator valueAnimator) {
        int animatedValue = (int) valueAnimator.getAnimatedValue();
        seekBar.setProgress(animatedValue);
    }

    /**
     * Builds the inclusive scroll list from the multiplier's minimum to its maximum, sizes the bar
     * to it, places the thumb on the forecast and links text and bar both ways. Example: minimum 1
     * and maximum 5 give the values 1 to 5 and a bar max of 4. Forecast 3 puts progress at index
     * 2, while a forecast outside the list, such as 9, leaves the thumb at the last index, 4.
     */
    private void setupMultiplierControls(final SeekBar seekBar, final ManualPickEditText editText, final AdditionalMultiplier multiplier, int forecast) {
        // The list is rebuilt on every call and kept per multiplier type for the listener and the
        // clear-board action.
        scrollValues = new ArrayList<>();
        for (int i = multiplier.getScrollMinimumValue(); i < multiplier.getScrollMaximumValue() + 1; i++) {
            scrollValues.add(i);
        }
        final ArrayList<Integer> values = scrollValues;
        // The lower-cased type is the key that the progress listener and clear-board read back. It
        // matches the tag set on the bar below once that tag is lower-cased.
        typeScrollValues.put(String.valueOf(multiplier.getType()).toLowerCase(), values);
        seekBar.setTag(multiplier.getType());
        seekBar.setMax(scrollValues.size() - 1);
        if (game.getManualPickGameScreen() != null) {
            seekBar.getProgressDrawable().setColorFilter(ViewStyler.parseColor(game.getManualPickGameScreen().getMpSliderColor()), PorterDuff.Mode.MULTIPLY);
            seekBar.getThumb().setColorFilter(ViewStyler.parseColor(game.getManualPickGameScreen().getMpSliderColor()), PorterDuff.Mode.SRC_IN);
        }
        // The listener is attached before the setProgress call below. That call does not come from
        // the user, so it does not overwrite the text.
        seekBar.setOnSeekBarChangeListener(progressListener);

        BallBinder.bind(editText, game.getManualPickGameScreen().getMpBall());
        int currentIndex = scrollValues.size() - 1;
        if (scrollValues.contains(forecast)) {
            currentIndex = scrollValues.indexOf(forecast);
        }
        seekBar.setProgress(currentIndex);
        // The text can hold as many characters as the multiplier's maximum value has digits. For
        // example, a maximum of 100 allows three characters.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(String.valueOf(multiplier.getMaximumValue()).length())});
        editText.setTag(multiplier.getType());
        // The text is set before the watcher is added, so this initial value does not write a
        // forecast or trigger a cost refresh.
        editText.setText(String.valueOf(forecast));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Do nothing
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Do nothing
            }

            // A typed value at or above the scroll maximum pins the bar to its last position. The
            // forecast is written from the typed number before any correction. Setting the text
            // again inside the watcher re-enters it with the corrected text: 05 becomes 5, and a
            // value above the multiplier maximum becomes that maximum. Each pass refreshes the
            // cost.
            @Override
            public void afterTextChanged(Editable e) {
                try {
                    int selected = Integer.parseInt(e.toString());
                    seekBar.setProgress(selected >= multiplier.getScrollMaximumValue() ? values.indexOf(multiplier.getScrollMaximumValue()) :
                            values.indexOf(selected));
                    setForecast(multiplier.getType(), selected);
                    if (e.toString().length() > 1 && "0".equalsIgnoreCase(e.subSequence(0, 1).toString())) {
                        editText.setText(e.toString().substring(1, e.toString().length()));
                    }
                    if (selected > multiplier.getMaximumValue()) {
                        editText.setText(String.valueOf(multiplier.getMaximumValue()));
                    }
                } catch (NumberFormatException ex) {
                    seekBar.setProgress(0);
                    if (values.size() > 0) {
                        setForecast(multiplier.getType(), values.get(0));
                    }
                    ex.printStackTrace();
                }
                // Runs after both the valid and the invalid path, so the shown cost follows every
                // text change.
                refreshColumnCost(false);
            }
        });
    }

    /**
     * Reacts only to user drags. It maps the new position through the list stored for the bar's
     * tag and writes that number into the matching text, whose watcher then updates the forecast
     * and the cost. Tags other than small and big go to the jackpot text.
     */
    SeekBar.OnSeekBarChangeListener progressListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            // change the respective editText value
            if (b && seekBar.getTag() != null) {
                ArrayList<Integer> values = typeScrollValues.get(seekBar.getTag().toString().toLowerCase());
                switch (seekBar.getTag().toString().toLowerCase()) {
                    case "small":
                        if (smallEditText != null) {
                            smallEditText.setText(String.valueOf(values.get(i)));
                        }
                        break;
                    case "big":
                        if (bigEditText != null) {
                            bigEditText.setText(String.valueOf(values.get(i)));
                        }
                        break;
                    default:
                        if (jackpotEditText != null) {
                            jackpotEditText.setText(String.valueOf(values.get(i)));
                        }
                        break;
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Do nothing
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Do nothing
        }
    };

    /**
     * Bar and text pairs for each multiplier kind, set in setupMultiplierView. They stay null when
     * the column has no such multiplier, and the listener and clear-board check for that.
     */
    private SeekBar smallBar;
    private ManualPickEditText smallEditText;
    private SeekBar bigBar;
    private ManualPickEditText bigEditText;
    private SeekBar jackpotBar;
    private ManualPickEditText jackpotEditText;

    /**
     * Writes the value to the column field named by type. Big and small go to the ClassicColumn
     * forecasts, and any other type goes to the JackpotGoldColumn multiplier. Nothing happens
     * without a column.
     */
    private void setForecast(String type, int selected) {
        if (column != null) {
            if ("big".equalsIgnoreCase(type)) {
                ((ClassicColumn) column).setBigForecast(selected);
            } else if ("small".equalsIgnoreCase(type)) {
                ((ClassicColumn) column).setSmallForecast(selected);
            } else {
                ((JackpotGoldColumn) column).setColumnMultiplier(selected);
            }
        }
    }

    /**
     * Asks the JS helper for the column's cost. With action false the result only updates the cost
     * label, which shows 0 unless the result starts with OK,. With action true, a result such as
     * OK,12.5 stores 12.5 as the column cost, marks a column of origin 0 as a manual pick and
     * returns the column. Any other result is shown in an error dialog. A helper error shows a
     * zero cost in either mode.
     */
    private void refreshColumnCost(boolean action) {
        disposer.calculateColumnCost(column, game, new JsCallback() {
            @Override
            public void onError(String error) {
                showColumnCost(0.0);
                Logger.log("FAILURE", error);
            }

            @Override
            public void onResult(String result) {
                if (column != null) {
                    if (action) {
                        if (result.startsWith("OK,")) {
                            column.setColumnCost(Double.parseDouble(result.substring(3)));
                            if (column.getColumnOrigin() == 0) {
                                column.setColumnOrigin(ColumnOrigin.MANUAL_PICK.getOriginId());
                            }
                            returnColumnResult();
                        } else {
                            DialogManager.getInstance().showErrorDialog(SingleColumnManualPickActivity.this, result, SingleColumnManualPickActivity.this);
                        }
                    } else {
                        double columnCost = 0;
                        if (result.startsWith("OK,")) {
                            columnCost = Double.parseDouble(result.substring(3));
                        }
                        showColumnCost(columnCost);
                    }
                }
                Logger.log("SUCCESS", result);
            }
        });
    }

    /**
     * A missing position extra leaves -1, which marks the column as new. column may be null here,
     * and is then created during setupGameViews.
     */
    private void readIntentExtras(Intent intent) {
        game = intent.getParcelableExtra("EXTRA_GAME_LOBBY_CONFIGURATION");
        columnPosition = intent.getIntExtra("EXTRA_COLUMN_POSITION", -1);
        column = intent.getParcelableExtra("EXTRA_COLUMN");
        isNewColumn = columnPosition == -1;
        wager = intent.getStringExtra("EXTRA_WAGER") == null ? "" : intent.getStringExtra("EXTRA_WAGER");
    }

    /**
     * Without a lobby or manual-pick screen in the game, the activity closes; with a null game it
     * stays open with no boards. Boards are created in panel order, and the column is created
     * before the first typed board, so every board view and multiplier row shares it. Each panel's
     * multiplier rows follow its boards.
     */
    private void setupGameViews() {
        mToolbar.setNavigationIcon(R.drawable.ic_exit);
        if (game != null) {
            if (game.getLobby() != null && game.getManualPickGameScreen() != null) {
                LobbyGame lobby = game.getLobby();
                ManualPickGameScreen manualPickGameScreen = game.getManualPickGameScreen();
                mGameLogo.setVisibility(View.VISIBLE);
                // The image URL string is also looked up as a drawable name in this package and
                // used as the placeholder.
                Glide.with(this).load(lobby.getLobbyGameImageURL()).placeholder(getResources().getIdentifier(lobby.getLobbyGameImageURL(), "drawable", getPackageName())).into(mGameLogo);
                //Background
                ViewStyler.applyColor(mManualPickContainer, manualPickGameScreen.getMpBackgroundColor());
                //Clear board, info buttons
                ViewStyler.applyColor(mClearBoard, lobby.getLobbyBackgroundSecondaryColor());
                ViewStyler.applyColor(mInfoIcon, lobby.getLobbyBackgroundSecondaryColor());

                boardViews = new ArrayList<>();
                BoardViewFactory boardViewFactory = new BoardViewFactory();
                for (Panel panel : game.getPanels()) {
                    if (panel != null) {
                        if (panel.getBoards() != null && panel.getBoards().size() > 0) {
                            for (int i = 0; i < panel.getBoards().size(); i++) {
                                Board board = panel.getBoards().get(i);
                                if (board != null && board.getBoardType() != null) {
                                    if (column == null) {
                                        column = ColumnFactory.createColumn(game.getGameId(), wager);
                                    }
                                    BoardView boardView = boardViewFactory.create(board.getBoardType());
                                    if (boardView != null) {
                                        boardViews.add(boardView);
                                        mBoardContainer.addView(boardView.createBoardView(this, this, game, board.getBoardId(), column, disposer));
                                    }
                                }
                            }
                        }

                        if (panel.getAdditionalMultipliers() != null && panel.getAdditionalMultipliers().size() > 0) {
                            for (AdditionalMultiplier multiplier : panel.getAdditionalMultipliers()) {
                                if (multiplier != null) {
                                    View multiplierView = LayoutInflater.from(this).inflate(R.layout.single_progress_bars, null);
                                    setupMultiplierView(multiplierView, multiplier);
                                    mBoardContainer.addView(multiplierView);
                                }
                            }
                        }
                    }
                }
                // The label starts at zero and changes only after a later cost evaluation.
                mColumnCost.setText(MoneyFormatter.format(0.0));
            } else {
                finish();
            }
        }
    }

    /**
     * Returns the column, plus its position when editing, with result code 2 for a new column and
     * 3 for an existing one, then closes.
     */
    private void returnColumnResult() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("EXTRA_COLUMN", column);
        if (!isNewColumn) {
            returnIntent.putExtra("EXTRA_COLUMN_POSITION", columnPosition);
        }
        setResult(isNewColumn ? 2 : 3, returnIntent);
        finish();
    }

    /**
     * Board digit callback. The column manager applies the pick to the column for that board
     * before the cost is recomputed.
     */
    @Override
    public void onDigitChanged(int boardId, String boardType, int pick, boolean isPseudo) {
        if (column != null) {
            columnManager.update(column, pick, boardId, boardType, isPseudo);
            refreshColumnCost(false);
        }
    }

    /**
     * For a ClassicColumn the game code field takes gameCodeMode and the type name takes gameCode.
     * The cost refreshes for any column.
     */
    @Override
    public void onGameTypeSelected(int gameId, String gameCode, String gameCodeMode) {
        if (column != null && column instanceof ClassicColumn) {
            ((ClassicColumn) column).getGameType().setGameCode(gameCodeMode);
            ((ClassicColumn) column).getGameType().setGameTypeName(gameCode);
        }
        refreshColumnCost(false);
    }

    @Override
    public void onNumberSelected(String data) {
        // Jackpot Gold Life Special Number
        if (column != null) {
            // Jackpot Gold columns store the number as their special number, and Life columns hand
            // it to handleNumber. Other kinds only refresh the cost.
            if (column instanceof JackpotGoldColumn) {
                ((JackpotGoldColumn) column).setSpecialNumber(data);
            } else if (column instanceof LifeColumn) {
                ((LifeColumn) column).handleNumber(data);
            }
            refreshColumnCost(false);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_single_column_manual_pick;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    public void onLastDigitEntered() {
        // Empty Block
    }

    /**
     * Called when a board restores a previous selection, so that the label reflects the restored
     * column.
     */
    @Override
    public void onSelectionRestored() {
        refreshColumnCost(false);
    }

    @Override
    public void onDialogAction(DialogActionType dialogActionType) {
        switch (dialogActionType) {
            default:
                // Do nothing
        }
    }

    @Override
    public void onAddRow(boolean b) {
        // Do nothing
    }

    @Override
    public void onRowRemoved() {
        // Do nothing
    }

    /**
     * Clears every board. For a classic column it then resets the multipliers and moves the big
     * and small bars back. For a jackpot column it moves the jackpot bar to its first position and
     * writes the first value of scrollValues into the text, whose watcher stores it on the column.
     * Nothing after the board reset runs when no multiplier list was built.
     */
    @OnClick(R.id.clear_board)
    public void onBtnClearBoardClicked() {
        for (BoardView boardView : boardViews) {
            if (boardView != null) {
                boardView.clearBoardView();
            }
        }
        if (column != null && scrollValues != null && scrollValues.size() > 0) {
            if (column instanceof ClassicColumn) {
                ((ClassicColumn) column).resetMultipliers();
                // The big bar goes to index 1 and the small bar to index 0 of their own lists. The
                // animation does not update the texts, so they are set below.
                animateSeekBar(bigBar, 1);
                animateSeekBar(smallBar, 0);
                ArrayList<Integer> bigValues = typeScrollValues.get("big");
                ArrayList<Integer> smallValues = typeScrollValues.get("small");
                if (bigEditText != null && smallEditText != null && bigValues.size() > 1 && smallValues.size() > 0) {
                    bigEditText.setText(String.valueOf(bigValues.get(1)));
                    smallEditText.setText(String.valueOf(smallValues.get(0)));
                }
            } else {
                if (jackpotEditText != null && column instanceof JackpotGoldColumn) {
                    animateSeekBar(jackpotBar, 0);
                    if (scrollValues.size() > 0) {
                        jackpotEditText.setText(String.valueOf(scrollValues.get(0)));
                    }
                }
            }
        }
    }

    /**
     * The game id selects one of three info strings. Any other id shows an empty message.
     */
    @OnClick(R.id.info_icon)
    public void onBtnInfoClick() {
        String info = "";
        switch (game.getGameId()) {
            case 1234:
                info = getString(R.string.mgold_info);
                break;
            case 2110:
                info = getString(R.string.classic_info);
                break;
            case 2163:
                info = getString(R.string.jackpot_gold_info);
                break;
            default:
                break;
        }
        DialogManager.getInstance().showInfoDialog(this, info, this);
    }

    /**
     * Tapping the board area hides the soft keyboard.
     */
    @OnClick(R.id.board_container)
    public void onContainerClicked() {
        ViewStyler.hideKeyboard(this, mBoardContainer);
    }

    /**
     * The intent is read first so that setup knows the game and column. disposer is assigned
     * before setupGameViews because each board view receives it there.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        columnManager = new ColumnManager();
        readIntentExtras(getIntent());
        disposer = new JsEvaluatorHelper(this);
        setupGameViews();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_action_done, menu);
        return true;
    }

    /**
     * Done triggers the final cost evaluation, which returns the column only on an OK result. Home
     * leaves without returning a column.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.done:
                refreshColumnCost(true);
                break;
            case android.R.id.home:
                finish();
                break;
            default:
                //Do nothing
        }

        return true;
    }

    /**
     * Every exit path, including the result return, passes through here and plays the left-in,
     * right-out transition.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }
}
