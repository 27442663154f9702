/*
 * Builds and drives one four-digit manual-pick board. createBoardView inflates and binds the
 * layout, stores the context, listener, column and JS helper, installs the digit watchers, then
 * styles the board from the game configuration and restores the column's saved game type and
 * digits. Each digit box reports changes through onDigitChanged with its index tag, and the game
 * type buttons report through onGameTypeSelected. The random pick asks the JS helper for digits
 * and writes them into the boxes, which runs the same watchers. createBoardView must run before
 * clearBoardView or onRandomClicked, because both use the views and fields it sets.
 */
package my.magnum.magnum4d.core.view.board;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evgenii.jsevaluator.interfaces.JsCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import my.magnum.magnum4d.R;
import my.magnum.magnum4d.core.model.configuration.gui.pojo.ManualPickGameScreen;
import my.magnum.magnum4d.core.model.configuration.gui.pojo.MpBall;
import my.magnum.magnum4d.core.model.configuration.gui.pojo.MpBoard;
import my.magnum.magnum4d.core.model.configuration.rules.pojo.AvailableGameType;
import my.magnum.magnum4d.core.model.configuration.rules.pojo.Board;
import my.magnum.magnum4d.core.model.game.lottery.column.ClassicColumn;
import my.magnum.magnum4d.core.model.game.lottery.column.Column;
import my.magnum.magnum4d.core.model.game.pojo.Game;
import my.magnum.magnum4d.util.helper.BallBinder;
import my.magnum.magnum4d.util.helper.JsEvaluatorHelper;
import my.magnum.magnum4d.util.helper.Logger;
import my.magnum.magnum4d.util.helper.ViewStyler;
import my.magnum.magnum4d.util.listener.OnColumnUpdatedListener;
import my.magnum.magnum4d.util.view.ManualPickEditText;

/**
 * The type Four digit board.
 */
public class FourDigitBoard implements BoardView {

    /**
     * The M input type views.
     */
    @Bind({
            // The id order sets the list index, and setInputCallback uses that index as the digit
            // position it reports.
            R.id.first_number, R.id.second_number, R.id.third_number, R.id.fourth_number
    }) List<ManualPickEditText> mInputTypeViews;
    /**
     * The M game type views.
     */
    @Bind({
            // Index 0 is filled from the first available game type and index 1 from the second.
            R.id.primary_game_type, R.id.secondary_game_type
    }) List<TextView> mGameTypeViews;
    /**
     * The M column updated listener.
     */
    private OnColumnUpdatedListener mOnColumnUpdatedListener;
    /**
     * The M js evaluator helper.
     */
    private JsEvaluatorHelper mJsEvaluatorHelper;
    /**
     * The M column.
     */
    private Column mColumn;
    /**
     * The M context.
     */
    private Context mContext;
    /**
     * The M gson.
     */
    private Gson mGson = new Gson();
    /**
     * The Board title.
     */
    @Bind(R.id.board_title) TextView boardTitle;
    /**
     * The First number.
     */
    @Bind(R.id.first_number) ManualPickEditText firstNumber;
    /**
     * The Second number.
     */
    @Bind(R.id.second_number) ManualPickEditText secondNumber;
    /**
     * The Third number.
     */
    @Bind(R.id.third_number) ManualPickEditText thirdNumber;
    /**
     * The Fourth number.
     */
    @Bind(R.id.fourth_number) ManualPickEditText fourthNumber;
    /**
     * The Random pick.
     */
    @Bind(R.id.randomPick) ImageView randomPick;
    /**
     * The Primary game type.
     */
    @Bind(R.id.primary_game_type) TextView primaryGameType;
    /**
     * The Secondary game type.
     */
    @Bind(R.id.secondary_game_type) TextView secondaryGameType;

    /**
     * The constant CUSTOMIZE_INPUT_BALLS.
     */
    final static ButterKnife.Setter<View, MpBall> CUSTOMIZE_INPUT_BALLS =
            new ButterKnife.Setter<View, MpBall>() {
                // ButterKnife.apply calls this once per digit box with the same MpBall, so all
                // four boxes get identical styling; the index is not used.
                @Override public void set(View view, MpBall pojo, int index) {
                    BallBinder.bind((ManualPickEditText) view, pojo);
                }
            };

    /**
     * The constant CUSTOMIZE_GAME_TYPE_VIEWS.
     */
    final static ButterKnife.Setter<View, ManualPickGameScreen> CUSTOMIZE_GAME_TYPE_VIEWS =
            new ButterKnife.Setter<View, ManualPickGameScreen>() {
                // createBoardView applies this without a null check, so a game with no manual pick
                // screen passes null here for both views.
                @Override
                public void set(final View view, final ManualPickGameScreen manualPickGameScreen, int index) {
                    BallBinder.bindGameTypeView((TextView) view, manualPickGameScreen);
                }
            };

    /**
     * Sets game types.
     *
     * @param gameTypeTextView the game type text view
     * @param gameSelection    the game selection
     */
    private void setGameTypes(final TextView gameTypeTextView, final AvailableGameType gameSelection) {

        // With a null selection the view gets no text, tag or listener, and the initialisation
        // loop in createBoardView then skips it because its tag stays null.
        if (gameSelection != null) {
            gameTypeTextView.setText(gameSelection.getGameTypeName());
            // The tag holds the AvailableGameType so createBoardView can match the column's game
            // code against its getGameType().
            gameTypeTextView.setTag(gameSelection);
            gameTypeTextView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // Clicking a button that is already selected does nothing. Otherwise it
                    // selects itself and flips every other button whose text differs from its
                    // name. For example, with primary selected, clicking secondary selects
                    // secondary, and primary's text differs, so it flips to unselected.
                    if (!gameTypeTextView.isSelected()) {
                        gameTypeTextView.setSelected(true);
                        for (TextView textView : mGameTypeViews) {
                            if (textView.getText() != null) {
                                if (!textView.getText()
                                        .toString()
                                        .equalsIgnoreCase(gameSelection.getGameTypeName())) {
                                    textView.setSelected(!textView.isSelected());
                                }
                            }
                        }
                        // The first argument is 0 in this call and in every onDigitChanged call in
                        // this class.
                        mOnColumnUpdatedListener.onGameTypeSelected(0, gameSelection.getGameTypeName(), gameSelection.getGameType());
                    }
                }
            });
        }
    }

    /**
     * Sets input callback.
     */
    private void setInputCallback() {
        // Each box's tag is its list index, 0 to 3, which the watcher sends as the position
        // argument of onDigitChanged.
        for (int i = 0; i < mInputTypeViews.size(); i++) {
            final ManualPickEditText manualPickEditText = mInputTypeViews.get(i);
            manualPickEditText.setTag(i);
            manualPickEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // A change is reported only when the box holds exactly one character. A
                    // two-character state is not reported here; afterTextChanged trims it to one
                    // character, and that re-enters this method with length 1, which reports it
                    // then.
                    if (charSequence.length() > 0) {
                        if (charSequence.length() == 1) {
                            mOnColumnUpdatedListener.onDigitChanged(0, charSequence.toString(), (Integer) manualPickEditText.getTag(),
                                    false);
                        }
                        manualPickEditText.setComplete(true);
                    } else {
                        // Clearing a box reports an empty string for that position, so the
                        // listener learns the digit was removed.
                        mOnColumnUpdatedListener.onDigitChanged(0, charSequence.toString(), (Integer) manualPickEditText.getTag(), false);

                        manualPickEditText.setComplete(false);
                    }

                    // Once a box holds one character, focus moves on. The box that reports
                    // isLast() hides the keyboard and gives up focus; any other box sends
                    // IME_ACTION_NEXT to move to the next box.
                    if (manualPickEditText.getText().length() == 1) {

                        if (manualPickEditText.isLast()) {
                            //hide the key
                            InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
                            // This uses mContext, which createBoardView sets before it calls
                            // setInputCallback.
                            inputManager.hideSoftInputFromWindow(manualPickEditText.getWindowToken(), 0);
                            manualPickEditText.clearFocus();
                        } else {
                            // Chooses next box that needs to be filled up
                            manualPickEditText.onEditorAction(EditorInfo.IME_ACTION_NEXT);
                        }
                    }
                }

                @Override public void afterTextChanged(Editable editable) {
                    // Only the character at index 1 is kept, so "35" becomes "5". The setText call
                    // runs this watcher again with one character, which reports the digit and
                    // moves focus.
                    if (editable.toString().length() > 1) {
                        String str = editable.toString().substring(1, 2);
                        manualPickEditText.setText(str);
                    }
                }
            });
        }
    }

    @Override public <T extends Column> View createBoardView(Context context,
            OnColumnUpdatedListener onColumnUpdatedListener, Game game, int boardSubscription, T column, JsEvaluatorHelper jsEvaluatorHelper) {

        // The layout is inflated with a null parent, so the root element's layout_ attributes are
        // not applied until the caller adds the view somewhere.
        View view = LayoutInflater.from(context).inflate(R.layout.board_four_digit, null);
        // Binding has to come first, because every later step reads the bound views and lists.
        ButterKnife.bind(this, view);
        mColumn = column;
        mContext = context;
        mOnColumnUpdatedListener = onColumnUpdatedListener;
        mJsEvaluatorHelper = jsEvaluatorHelper;

        // The watchers are installed before the saved digits are restored below, so restoring also
        // fires onDigitChanged and focus moves for each digit.
        setInputCallback();

        if (game.getManualPickGameScreen() != null) {
            ButterKnife.apply(mInputTypeViews, CUSTOMIZE_INPUT_BALLS, game.getManualPickGameScreen().getMpBall());
        }

        ButterKnife.apply(mGameTypeViews, CUSTOMIZE_GAME_TYPE_VIEWS, game.getManualPickGameScreen());

        MpBoard mpBoard = null;
        if (game.getManualPickGameScreen() != null) {
            if (game.getManualPickGameScreen().getMpBoards() != null) {
                // boardSubscription counts from 1, so subscription 1 uses index 0. With 3 boards,
                // subscription 4 gives index 3, which fails the bound check, so mpBoard stays null
                // and no colours are applied.
                int subscribeNumber = boardSubscription - 1;
                if (0 <= subscribeNumber && subscribeNumber < game.getManualPickGameScreen().getMpBoards().size()) {

                    mpBoard = game.getManualPickGameScreen().getMpBoards().get(subscribeNumber);
                }
            }
        }
        // The title comes from the first panel only, using the same 1-based subscription index; if
        // no board is found, the layout's own title text stays.
        Board board = null;
        if (game.getPanels() != null) {
            if (game.getPanels().size() > 0) {
                if (game.getPanels().get(0).getBoards() != null) {
                    int subscribeNumber = boardSubscription - 1;
                    if (0 <= subscribeNumber && subscribeNumber < game.getPanels().get(0).getBoards().size()) {
                        board = game.getPanels().get(0).getBoards().get(subscribeNumber);
                    }
                }
            }
        }
        if (board != null) {
            boardTitle.setText(board.getBoardName());
        }

        if (mpBoard != null) {
            ViewStyler.applyTextColor(boardTitle, mpBoard.getBoardTitleTextColor());
            ViewStyler.applyBackgroundColor((View)boardTitle, mpBoard.getBoardTitleBackgroundColor());
            ViewStyler.applyBackgroundColor(view, mpBoard.getBoardBackgroundColor());
        }

        if (game.getPanels() != null) {
            if (game.getPanels().size() > 0 && game.getPanels().get(0) != null) {
                if (game.getPanels().get(0).getAvailableGameTypes() != null) {
                    // Game type buttons are filled only when the first panel offers at least two
                    // types, and only the first two are used. With a single type, neither button
                    // gets text, a tag or a listener.
                    if (game.getPanels().get(0).getAvailableGameTypes().size() > 1) {
                        setGameTypes(primaryGameType, game.getPanels().get(0).getAvailableGameTypes().get(0));
                        setGameTypes(secondaryGameType, game.getPanels().get(0).getAvailableGameTypes().get(1));
                    }
                }
            }
        }
        /*
         * Initialize value
         */
        for (TextView textView : mGameTypeViews) {
            // The button whose stored type code equals the column's game code, ignoring case, is
            // pre-selected. setSelected does not run the click listener, so onGameTypeSelected is
            // not called here.
            if (column != null) {
                ClassicColumn classicColumn = ((ClassicColumn) column);
                if (classicColumn.getGameType() != null && classicColumn.getGameType().getGameCode() != null
                        && textView.getTag() != null) {
                    if (classicColumn.getGameType()
                            .getGameCode()
                            .equalsIgnoreCase(((AvailableGameType) textView.getTag()).getGameType())) {
                        textView.setSelected(true);
                    }
                }
            }
        }
        // Saved digits fill the boxes in order, and any digits beyond the fourth are ignored.
        if (column != null && column instanceof ClassicColumn) {
            ClassicColumn classicColumn = (ClassicColumn) column;
            if (classicColumn.getNumber() != null && classicColumn.getNumber().getDigits() != null) {
                List<String> digits = classicColumn.getNumber().getDigits();
                for (int n = 0; n < digits.size(); n++) {
                    if (mInputTypeViews.size() > n) {
                        mInputTypeViews.get(n).setText(digits.get(n));
                    }
                }
            }
        }

        return view;
    }

    /**
     * The first box takes focus before clearing. Each empty setText makes its watcher report an
     * empty digit for that position.
     */
    @Override public void clearBoardView() {

        for (int n = 0; n < mInputTypeViews.size(); n++) {
            ManualPickEditText editText = mInputTypeViews.get(n);
            if (n == 0) {
                editText.requestFocus();
            }
            editText.setText("");
        }
        // The selection is reset to the primary type directly, without the click listener, so the
        // listener receives no onGameTypeSelected call here.
        primaryGameType.setSelected(true);
        secondaryGameType.setSelected(false);
    }

    /**
     * On random clicked.
     */
    @OnClick(R.id.randomPick) public void onRandomClicked() {
        // Only a ClassicColumn with a non-null number is handled; its current digits go to the JS
        // helper, and the reply arrives later in one of the two callbacks.
        if (mColumn != null && mColumn instanceof ClassicColumn) {
            ClassicColumn classicColumn = (ClassicColumn) mColumn;
            if (classicColumn.getNumber() != null) {
                mJsEvaluatorHelper.pickRandomDigits(classicColumn.getNumber().getDigits(), new JsCallback() {
                    @Override public void onError(String error) {
                        // On error the failure is only logged, and the boxes keep their current
                        // digits.
                        Logger.log("FAILURE", error);
                    }

                    @Override public void onResult(String result) {
                        Logger.log("SUCCESS", result);
                        Type listType = new TypeToken<List<String>>() {
                        }.getType();
                        // The result is parsed by Gson as a JSON array of strings, so a reply of
                        // ["1","2","3","4"] fills boxes 0 to 3 in that order.
                        List<String> stringList = mGson.fromJson(result, listType);
                        for (int n = 0; n < mInputTypeViews.size(); n++) {
                            // A null list, or one shorter than four, leaves the remaining boxes
                            // unchanged. Each setText runs that box's watcher, so the listener
                            // hears about every new digit.
                            if (stringList != null) {
                                if (n < stringList.size()) {
                                    ManualPickEditText editText = mInputTypeViews.get(n);
                                    editText.setText(stringList.get(n));
                                }
                            }
                        }
                    }
                });
            }
        }
    }
}
