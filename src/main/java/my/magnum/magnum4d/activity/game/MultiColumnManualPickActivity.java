/*
 * Runs the screen where the user types in one lottery column by hand, for either a JackpotColumn
 * or a PowerballColumn game. readIntent loads the game configuration and an existing column, or
 * builds a new one, and populateViews attaches 4D and 2D recycler adapters that edit that shared
 * column and report back through OnColumnUpdatedListener. Each edit re-prices the column through
 * the JavaScript evaluator in disposer and shows the cost. The Done action prices it again and
 * returns it to the caller with setResult; sb and msb jackpot wagers first pass through
 * checkJackpotWager. onCreate must run readIntent and create disposer before populateViews,
 * because the adapters receive both.
 */
package my.magnum.magnum4d.activity.game;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.evgenii.jsevaluator.interfaces.JsCallback;
import com.google.gson.Gson;

import my.magnum.magnum4d.R;
import my.magnum.magnum4d.activity.BaseActivity;
import my.magnum.magnum4d.core.enums.ColumnOrigin;
import my.magnum.magnum4d.core.enums.DialogActionType;
import my.magnum.magnum4d.core.model.configuration.gui.pojo.LobbyGame;
import my.magnum.magnum4d.core.model.configuration.gui.pojo.ManualPickGameScreen;
import my.magnum.magnum4d.core.model.configuration.gui.pojo.MpBoard;
import my.magnum.magnum4d.core.model.configuration.rules.pojo.Board;
import my.magnum.magnum4d.core.model.configuration.rules.pojo.Panel;
import my.magnum.magnum4d.core.model.game.lottery.column.Column;
import my.magnum.magnum4d.core.model.game.lottery.column.ColumnManager;
import my.magnum.magnum4d.core.model.game.lottery.column.JackpotColumn;
import my.magnum.magnum4d.core.model.game.lottery.column.PowerballColumn;
import my.magnum.magnum4d.core.model.game.pojo.Game;
import my.magnum.magnum4d.util.adapter.FourDigitPlusRecyclerAdapter;
import my.magnum.magnum4d.util.adapter.TwoDigitPlusRecyclerAdapter;
import my.magnum.magnum4d.util.manager.DialogManager;
import my.magnum.magnum4d.util.helper.ColumnAdapterCallback;
import my.magnum.magnum4d.util.helper.ColumnFactory;
import my.magnum.magnum4d.util.helper.DialogActionListener;
import my.magnum.magnum4d.util.helper.JsEvaluatorHelper;
import my.magnum.magnum4d.util.helper.Logger;
import my.magnum.magnum4d.util.helper.MoneyFormatter;
import my.magnum.magnum4d.util.helper.ViewStyler;
import my.magnum.magnum4d.util.listener.OnColumnUpdatedListener;
import my.magnum.magnum4d.util.view.ManualPickEditText;

public class MultiColumnManualPickActivity extends BaseActivity
        implements DialogActionListener, OnColumnUpdatedListener {
    @Bind(R.id.scroll_view)
    NestedScrollView mScrollView;

    @Bind(R.id.two_digit_recycler)
    RecyclerView   mTwoDigitRecycler;
    @Bind(R.id.two_digit_text)
    TextView       mTwoDigitText;
    @Bind(R.id.four_digit_recycler)
    RecyclerView   mFourDigitRecycler;
    @Bind(R.id.four_digit_text)
    TextView       mFourDigitText;
    @Bind(R.id.game_logo)
    ImageView      mGameLogo;
    @Bind(R.id.cost_text)
    TextView       mColumnCost;
    @Bind(R.id.multi_manual_container)
    ConstraintLayout mMultiManualContainer;
    @Bind(R.id.multi_column_container)
    LinearLayout mMultiColumnContainer;

    @Bind(R.id.powerball_info)
    TextView mPowerballInfo;

    @Bind(R.id.info_icon)
    ImageView mInfoIcon;

    @Bind(R.id.clear_board)
    ImageView mClearBoard;

    /**
     * True when the intent carried no EXTRA_COLUMN_POSITION; it selects result code 2 instead of 3
     * and controls whether the position is sent back.
     */
    private boolean  isNewColumn;
    /**
     * Index of the edited column in the caller's list, or -1 for a new column.
     */
    private int      columnPosition;
    private Game     game;
    /**
     * The single column that the adapters, the cost calculation and the result all share; it is
     * replaced by clear board and by checkJackpotWager.
     */
    private Column   column;

    /**
     * Applies each digit edit from onDigitChanged to the column.
     */
    private ColumnManager columnManager;
    /**
     * Parses the evaluator's JSON reply back into a JackpotColumn in checkJackpotWager.
     */
    private Gson gson = new Gson();

    private void showColumnCost(double columnCost) {
        mColumnCost.setText(MoneyFormatter.format(columnCost));
    }

    /**
     * The 250 ms delay gives the recycler time to lay out a freshly inserted row, so its view
     * holder can be found. The first_number field then takes focus and the soft keyboard is
     * requested for it.
     */
    private void focusNumberField(final RecyclerView recycler, final int position) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ManualPickEditText editText = recycler.findViewHolderForAdapterPosition(position)
                                                      .itemView.findViewById(R.id.first_number);
                editText.requestFocus();
                InputMethodManager imm =
                        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 250);
    }

    /**
     * Builds a column only when none exists. Game id 2113 gets a JackpotColumn and 2178 a
     * PowerballColumn; any other id leaves column null, and populateViews then attaches no
     * adapters.
     */
    private void initColumn(String wagerType) {
        if (column == null) {
            switch (game.getGameId()) {
                case 2113:
                    column = new JackpotColumn(game.getGameId(), 4, wagerType);
                    break;
                case 2178:
                    column = new PowerballColumn(game.getGameId(), 4, 2, wagerType);
                    break;
            }
        }
    }

    /**
     * Asks the evaluator to price the column. A reply of the form "OK,<cost>" is parsed after its
     * three-character prefix, so "OK,12.5" gives 12.5. With isDone false the cost is only
     * displayed, and it falls back to 0 for any other reply or an error. With isDone true the cost
     * is stored and the column is returned.
     */
    private void submitColumn(final boolean isDone) {
        disposer.calculateColumnCost(column, game, new JsCallback() {
            @Override
            public void onError(String error) {
                showColumnCost(0);
                Logger.log("FAILURE", error);
            }

            @Override
            public void onResult(String result) {
                Logger.log("SUCCESS", result);
                if (isDone) {
                    // Any reply without the OK prefix is shown as an error dialog, and the screen
                    // stays open for correction.
                    if (result.startsWith("OK,")) {
                        double columnCost = Double.parseDouble(result.substring(3));
                        column.setColumnCost(columnCost);
                        // An origin of 0 counts as unset; an origin already carried by an edited
                        // column is kept.
                        if (column.getColumnOrigin() == 0) {
                            column.setColumnOrigin(ColumnOrigin.MANUAL_PICK.getOriginId());
                        }
                        if (column == null)
                            return;

                        // Only jackpot columns with an sb or msb wager (case-insensitive) go
                        // through the extra evaluation and wager choice; all other columns return
                        // at once.
                        if (column instanceof JackpotColumn) {
                            if ("sb".equalsIgnoreCase(column.getWagerType()) ||
                                    "msb".equalsIgnoreCase(column.getWagerType())) {
                                checkJackpotWager();
                            } else {
                                returnResult();
                            }
                        } else {
                            returnResult();
                        }
                    } else {
                        DialogManager.getInstance().showErrorDialog(
                                MultiColumnManualPickActivity.this,
                                result, MultiColumnManualPickActivity.this);
                    }
                } else {
                    // Live preview path used after each edit; the column itself is not changed
                    // here.
                    double columnCost =
                            result.startsWith("OK,") ? Double.parseDouble(result.substring(3)) : 0;
                    showColumnCost(columnCost);
                }
            }
        });
    }

    /**
     * The column comes from the intent when an existing one is being edited, otherwise initColumn
     * builds it from the EXTRA_WAGER wager type. A missing position defaults to -1, which marks
     * the column as new.
     */
    private void readIntent(Intent intent) {
        game = intent.getParcelableExtra("EXTRA_GAME_LOBBY_CONFIGURATION");
        column = intent.getParcelableExtra("EXTRA_COLUMN");
        String wagerType = intent.getStringExtra("EXTRA_WAGER");
        if (column == null) {
            initColumn(wagerType);
        }

        columnPosition = intent.getIntExtra("EXTRA_COLUMN_POSITION", -1);
        isNewColumn = (columnPosition == -1);
    }

    /**
     * Delayed so that rows just added or revealed are laid out before the scroll view jumps to its
     * bottom.
     */
    private void scrollToBottom(int delay) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mScrollView.fullScroll(View.FOCUS_DOWN);
            }
        }, delay);
    }

    /**
     * Closes the screen when the game, its lobby or its manual-pick screen configuration is
     * missing. Otherwise it styles the header, then sets up one recycler for each 4dplus or 2dplus
     * board found in the panels.
     */
    private void populateViews() {
        mToolbar.setNavigationIcon(R.drawable.ic_exit);

        if (game == null ||
                game.getLobby() == null ||
                game.getManualPickGameScreen() == null) {

            finish();
            return;
        }

        LobbyGame lobbyGame = game.getLobby();
        ManualPickGameScreen manualPickGameScreen = game.getManualPickGameScreen();

        // Set game logo
        mGameLogo.setVisibility(View.VISIBLE);
        // The placeholder treats the same image URL string as a drawable resource name;
        // getIdentifier returns 0 when no such drawable exists.
        Glide.with(MultiColumnManualPickActivity.this)
                .load(lobbyGame.getLobbyGameImageURL())
                .placeholder(getResources().getIdentifier(game.getLobby().getLobbyGameImageURL(), "drawable", getPackageName()))
                .into(mGameLogo);

        // Set secondary color
        ViewStyler.applyColor(mClearBoard, lobbyGame.getLobbyBackgroundSecondaryColor());
        ViewStyler.applyColor(mInfoIcon, lobbyGame.getLobbyBackgroundSecondaryColor());

        // Set background color
        ViewStyler.applyColor(mMultiManualContainer, manualPickGameScreen.getMpBackgroundColor());

        // Skips panels that are null or have no boards, so only real boards configure the
        // recyclers.
        for (Panel panel : game.getPanels()) {
            if (panel == null ||
                    panel.getBoards() == null ||
                    panel.getBoards().size() <= 0) {
                continue;
            }

            for (int i = 0; i < panel.getBoards().size(); i++) {
                Board board = panel.getBoards().get(i);
                // Board styling is matched by index: the board at position i uses the mpBoard at
                // position i, or none when the styling list is shorter.
                MpBoard mpBoard = null;
                if (manualPickGameScreen.getMpBoards() != null &&
                        manualPickGameScreen.getMpBoards().size() > i) {

                    mpBoard = manualPickGameScreen.getMpBoards().get(i);
                }

                if (board == null || board.getBoardType() == null) {
                    continue;
                }

                if ("4dplus".equalsIgnoreCase(board.getBoardType())) {
                    if (board.getBoardName() != null) {
                        mFourDigitText.setText(board.getBoardName());
                    }
                    if (mpBoard != null) {
                        ViewStyler.applyColor(mFourDigitText, mpBoard.getBoardTitleTextColor());
                        ViewStyler.applyColor((View) mFourDigitText, mpBoard.getBoardTitleBackgroundColor());
                    }

                    LinearLayoutManager llmFourDigit = new LinearLayoutManager(this);
                    // Auto-measure with nested scrolling turned off lets the list grow to its full
                    // height inside the NestedScrollView, which then does all the scrolling.
                    llmFourDigit.setAutoMeasureEnabled(true);
                    mFourDigitRecycler.setLayoutManager(llmFourDigit);
                    mFourDigitRecycler.setNestedScrollingEnabled(false);

                    if (column != null) {
                        FourDigitPlusRecyclerAdapter adapter =
                                new FourDigitPlusRecyclerAdapter(
                                        this, column, game, mpBoard, this, disposer);
                        mFourDigitRecycler.setAdapter(adapter);

                        // Touch handling comes from ColumnAdapterCallback, which gets both the
                        // adapter and the column so that both stay in step.
                        ColumnAdapterCallback swipeCallback =
                                new ColumnAdapterCallback(adapter, column);
                        ItemTouchHelper itemTouchHelperFourDigit = new ItemTouchHelper(swipeCallback);
                        itemTouchHelperFourDigit.attachToRecyclerView(mFourDigitRecycler);
                    }
                } else if ("2dplus".equalsIgnoreCase(board.getBoardType())) {
                    if (board.getBoardName() != null) {
                        mTwoDigitText.setText(board.getBoardName());
                    }
                    if (mpBoard != null) {
                        ViewStyler.applyColor(mTwoDigitText, mpBoard.getBoardTitleTextColor());
                        ViewStyler.applyColor((View) mTwoDigitText, mpBoard.getBoardTitleBackgroundColor());
                    }

                    LinearLayoutManager llmTwoDigit = new LinearLayoutManager(this);
                    llmTwoDigit.setAutoMeasureEnabled(true);
                    mTwoDigitRecycler.setLayoutManager(llmTwoDigit);
                    mTwoDigitRecycler.setNestedScrollingEnabled(false);

                    if (column != null) {
                        TwoDigitPlusRecyclerAdapter adapter =
                                new TwoDigitPlusRecyclerAdapter(
                                        this, (PowerballColumn) column, game, mpBoard, this, disposer);
                        mTwoDigitRecycler.setAdapter(adapter);

                        ColumnAdapterCallback swipeCallback =
                                new ColumnAdapterCallback(adapter, column);
                        ItemTouchHelper itemTouchHelperTwoDigit = new ItemTouchHelper(swipeCallback);
                        itemTouchHelperTwoDigit.attachToRecyclerView(mTwoDigitRecycler);
                    }

                    // Show 2 digit board
                    mTwoDigitText.setVisibility(View.VISIBLE);
                    // The 2D board is made visible only when the configuration has a 2dplus board.
                    mTwoDigitRecycler.setVisibility(View.VISIBLE);
                }
            }
        }

        // Only game id 2178 shows the Powerball summary, tinted with the lobby background color.
        if (game.getGameId() == 2178) {
            // Style Powerball Info text view with the lobby background color
            ViewStyler.applyColor(mPowerballInfo, lobbyGame.getLobbyBackgroundColor());

            Drawable drawableColumnDetails = ContextCompat.getDrawable(this, R.drawable.drawable_column_details);
            if (drawableColumnDetails != null) {
                // SRC_IN repaints the drawable's opaque pixels in the lobby color while keeping
                // its shape.
                drawableColumnDetails.setColorFilter(ViewStyler.parseColor(lobbyGame.getLobbyBackgroundColor()), PorterDuff.Mode.SRC_IN);
                mPowerballInfo.setBackground(drawableColumnDetails);
            }

            // Update powerball information text
            mPowerballInfo.setVisibility(View.VISIBLE);
            updatePowerballOverview();
        }


        // Set cost text
        mColumnCost.setText(MoneyFormatter.format(0));
    }

    /**
     * Writes the 4D and 2D row counts into the summary, and does nothing until both adapters
     * exist. For an empty wager type the full 4D item count is used, otherwise the count minus
     * one; for example, 5 items with wager "x" show 4.
     */
    private void updatePowerballOverview() {
        if (game.getGameId() != 2178 ||
                mFourDigitRecycler.getAdapter() == null ||
                mTwoDigitRecycler.getAdapter() == null) {
            return;
        }

        mPowerballInfo.setText(String.format(getString(R.string.powerball_overview),
                "".equalsIgnoreCase(column.getWagerType()) ?
                        mFourDigitRecycler.getAdapter().getItemCount() :
                        mFourDigitRecycler.getAdapter().getItemCount() - 1,
                mTwoDigitRecycler.getAdapter().getItemCount()
        ));
    }

    /**
     * The dialog cannot be cancelled, so the user must pick a wager. The positive button shows the
     * total number count formatted as money and picks msb. The negative button shows the current
     * cost and picks sb. Either choice returns the column and closes the screen.
     */
    private void showSystemBetDialog() {
        String m_SystemMessage;
        String s_SystemMessage;

        if (column != null) {
            m_SystemMessage = String.format(getString(R.string.m_system),
                    MoneyFormatter.format(((JackpotColumn) column).getTotalNumbers()));
            s_SystemMessage = String.format(getString(R.string.system_bet),
                    MoneyFormatter.format(column.getColumnCost()));

            androidx.appcompat.app.AlertDialog bNeutralDialog = new androidx.appcompat.app.AlertDialog.Builder(this)
                    .setCancelable(false)
                    .setTitle(getString(R.string.information))
                    .setMessage(getString(R.string.system_bet_information))
                    .setPositiveButton(m_SystemMessage, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();

                            if (column != null) {
                                // The cost becomes the total number count, for example 12 numbers
                                // give a cost of 12. The sb choice keeps the cost already
                                // calculated.
                                column.setColumnCost(((JackpotColumn) column).getTotalNumbers());
                                column.setWagerType("msb");

                                returnResult();
                            }
                        }
                    })
                    .setNegativeButton(s_SystemMessage, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            if (column != null) {
                                column.setWagerType("sb");

                                returnResult();
                            }
                        }
                    })
                    .create();
            bNeutralDialog.show();
        }
    }

    /**
     * Replaces the column with the evaluator's JSON result parsed as a JackpotColumn. With 10 or
     * more total numbers the user chooses the wager; below that it is set to sb. On an evaluator
     * error the message is shown to the user and the screen stays open.
     */
    private void checkJackpotWager() {
        disposer.evaluateColumn(column, new JsCallback() {
            @Override
            public void onError(String error) {
                DialogManager.getInstance().showErrorDialog(
                        MultiColumnManualPickActivity.this,
                        error, MultiColumnManualPickActivity.this);
            }

            @Override
            public void onResult(String result) {
                // The parsed column replaces the edited one, so the column returned, or shown in
                // the dialog, is the evaluator's version.
                column = gson.fromJson(result, JackpotColumn.class);
                if (column != null) {
                    // The threshold is inclusive: 10 numbers open the wager dialog, while 9 go
                    // straight back as sb.
                    if (((JackpotColumn) column).getTotalNumbers() >= 10) {
                        showSystemBetDialog();
                    } else {
                        column.setWagerType("sb");
                        returnResult();
                    }
                }
            }
        });
    }

    /**
     * Code 2 returns a new column; code 3 returns an edited one together with its position, so the
     * caller can replace the right entry. finish then plays the exit animation.
     */
    private void returnResult() {
        Intent intentResult = new Intent();
        intentResult.putExtra("EXTRA_COLUMN", column);
        if (!isNewColumn) {
            intentResult.putExtra("EXTRA_COLUMN_POSITION", columnPosition);
        }
        setResult((isNewColumn ? 2 : 3), intentResult);
        finish();
    }

    /**
     * Shown when a board is full. Its only button reports CANCEL, which onDialogAction ignores, so
     * the dialog simply closes.
     */
    private void showMaxRowsError() {
        // Show maximum rows warning message
        DialogManager.getInstance().showDialog(this,
                getString(R.string.error), getString(R.string.maximum_rows),
                null, getString(R.string.ok), this,
                null, DialogActionType.CANCEL);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_multi_column_manual_pick;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    public void onNumberSelected(String initial) {
        // Nothing here
    }

    /**
     * Only jackpot game 2113 scrolls down, 600 ms after the last digit is typed.
     */
    @Override
    public void onLastDigitEntered() {
        if (game.getGameId() == 2113) {
            scrollToBottom(600);
        }
    }

    @Override
    public void onSelectionRestored() {
        // Nothing here
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // columnManager is created before any adapter can report an edit through onDigitChanged.
        columnManager = new ColumnManager();

        readIntent(getIntent());

        // disposer must exist before populateViews, because both adapters receive it.
        disposer = new JsEvaluatorHelper(this);
        populateViews();
    }

    /**
     * Applies the edit to the shared column first, then re-prices it so the cost shown matches the
     * new digits.
     */
    @Override
    public void onDigitChanged(int position, String number, int typeIndex, boolean latest) {
        columnManager.update(column, typeIndex, position, number, latest);
        submitColumn(false);
    }

    /**
     * Renames the game type at the given index when that index exists, and silently ignores one
     * outside the list. The column is re-priced in either case.
     */
    @Override
    public void onGameTypeSelected(int position, String gameType, String gameCode) {
        if (column != null) {
            if (column instanceof JackpotColumn) {
                // Update gametype
                if (position < ((JackpotColumn) column).getGameTypes().size()) {
                    // Update game code
                    ((JackpotColumn) column).getGameTypes().get(position).setGameCode(gameCode);
                    // Update game type name
                    ((JackpotColumn) column).getGameTypes().get(position).setGameTypeName(gameType);
                }
            } else {
                // Update gametype
                if (position < ((PowerballColumn) column).getGameTypes().size()) {
                    // Update game code
                    ((PowerballColumn) column).getGameTypes().get(position).setGameCode(gameCode);
                    // Update game type name
                    ((PowerballColumn) column).getGameTypes().get(position).setGameTypeName(gameType);
                }
            }
        }

        submitColumn(false);
    }

    /**
     * Row limits come from the item counts checked here: jackpot 4D below 51, Powerball 4D below
     * 11 and Powerball 2D below 10. The insert position is read after the add, so on the 4D board
     * it is the item before the last; for example, a count that grows to 6 notifies position 4. On
     * the 2D board the new row is the last item.
     */
    @Override
    public void onAddRow(final boolean isPowerball) {
        if (!isPowerball) {
            if (column instanceof JackpotColumn) {
                if (mFourDigitRecycler.getAdapter().getItemCount() < 51) {
                    ((JackpotColumn) column).add4DNumber();
                    mFourDigitRecycler.getAdapter().notifyItemInserted(mFourDigitRecycler.getAdapter().getItemCount() - 2);

                    scrollToBottom(400);
                } else {
                    showMaxRowsError();
                }
            } else if (column instanceof PowerballColumn) {
                if (mFourDigitRecycler.getAdapter().getItemCount() < 11) {
                    ((PowerballColumn) column).add4DNumber();
                    mFourDigitRecycler.getAdapter().notifyItemInserted(mFourDigitRecycler.getAdapter().getItemCount() - 2);

                    // Focus to the newly added view
                    focusNumberField(mFourDigitRecycler, mFourDigitRecycler.getAdapter().getItemCount() - 2);
                } else {
                    showMaxRowsError();
                }
            }
        } else {
            // This branch casts to PowerballColumn, because only a 2dplus board gets a 2D adapter.
            if (mTwoDigitRecycler.getAdapter().getItemCount() < 10) {
                ((PowerballColumn) column).addPowerball();
                mTwoDigitRecycler.getAdapter().notifyItemInserted(mTwoDigitRecycler.getAdapter().getItemCount() - 1);

                // Focus to the newly added view
                focusNumberField(mTwoDigitRecycler, mTwoDigitRecycler.getAdapter().getItemCount() - 1);
            } else {
                showMaxRowsError();
            }
        }

        // Update powerball overview panel
        updatePowerballOverview();
    }

    /**
     * CANCEL needs no handling; the dialog closes on its own.
     */
    @Override
    public void onDialogAction(DialogActionType action) {
        switch (action) {
            case CANCEL:
                break;
        }
    }

    /**
     * Every exit path, including returnResult and the home button, goes through here, so the
     * slide-out animation always plays.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    /**
     * A removed row changes both the price and the row counts, so both are refreshed.
     */
    @Override
    public void onRowRemoved() {
        // Update cost
        submitColumn(false);

        // Update powerball overview panel
        updatePowerballOverview();
    }

    /**
     * Tapping the area around the boards hides the keyboard.
     */
    @OnClick(R.id.multi_column_container)
    public void onContainerClicked() {
        ViewStyler.hideKeyboard(this, mMultiColumnContainer);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_action_done, menu);
        return true;
    }

    /**
     * Home leaves without setting a result. Done prices the column with isDone true, and the
     * screen closes only once the asynchronous reply succeeds.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.done:
                submitColumn(true);
                break;
        }
        return true;
    }

    /**
     * Picks the guide text by game id; for any other id the dialog gets an empty string.
     */
    @OnClick(R.id.info_icon)
    public void onBtnInfoClick() {
        String gameGuide = "";

        switch (game.getGameId()) {
            case 2113:
                gameGuide = getString(R.string.jackpot_info);
                break;
            case 2178:
                gameGuide = getString(R.string.powerball_info);
                break;
        }

        DialogManager.getInstance().showInfoDialog(this, gameGuide, this);
    }

    /**
     * Builds a blank column of the same id and wager type, then points the 4D adapter at it. The
     * 2D adapter and the summary are refreshed only for Powerball columns.
     */
    @OnClick(R.id.clear_board)
    public void onBtnClearBoardClicked() {
        column = ColumnFactory.createColumn(column.getColumnId(), column.getWagerType());

        ((FourDigitPlusRecyclerAdapter) mFourDigitRecycler.getAdapter()).updateColumn(column);

        if (column instanceof PowerballColumn) {
            ((TwoDigitPlusRecyclerAdapter) mTwoDigitRecycler.getAdapter()).setColumn(column);

            // Update powerball overview panel
            updatePowerballOverview();
        }
    }
}
