/*
 * Shows a six-digit entry board where each digit has its own one-character field, and reports
 * every digit change to an OnColumnUpdatedListener. createBoardView inflates and binds the layout,
 * stores the column, listener and JS helper, and attaches a text watcher to each field. It then
 * styles the balls and title from the game configuration and fills in any digits a
 * JackpotGoldColumn already holds. Digits restored from the column or from a random pick go
 * through setText, so the same watchers report them and move focus just as typing does.
 * clearBoardView empties every field and puts focus back on the first.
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
import my.magnum.magnum4d.core.model.configuration.gui.pojo.MpBall;
import my.magnum.magnum4d.core.model.configuration.gui.pojo.MpBoard;
import my.magnum.magnum4d.core.model.configuration.rules.pojo.Board;
import my.magnum.magnum4d.core.model.game.lottery.column.Column;
import my.magnum.magnum4d.core.model.game.lottery.column.JackpotGoldColumn;
import my.magnum.magnum4d.core.model.game.pojo.Game;
import my.magnum.magnum4d.util.helper.ViewStyler;
import my.magnum.magnum4d.util.helper.JsEvaluatorHelper;
import my.magnum.magnum4d.util.helper.Logger;
import my.magnum.magnum4d.util.helper.BallBinder;
import my.magnum.magnum4d.util.listener.OnColumnUpdatedListener;
import my.magnum.magnum4d.util.view.ManualPickEditText;

public class SixDigitBoard implements BoardView {

    /**
     * ButterKnife.apply calls this for each field in mInputTypeViews with one shared MpBall, so
     * all six fields get the same ball style; position is not used.
     */
    static final ButterKnife.Setter<View, MpBall> CUSTOMIZE_INPUT_BALLS = new ButterKnife.Setter<View, MpBall>() {
        @Override
        public void set(View view, MpBall value, int position) {
            BallBinder.bind((ManualPickEditText) view, value);
        }
    };
    @Bind(R.id.board_title)
    TextView boardTitle;
    @Bind(R.id.first_number)
    ManualPickEditText firstNumber;
    @Bind(R.id.second_number)
    ManualPickEditText secondNumber;
    @Bind(R.id.third_number)
    ManualPickEditText thirdNumber;
    @Bind(R.id.fourth_number)
    ManualPickEditText fourthNumber;
    @Bind(R.id.fifth_number)
    ManualPickEditText fifthNumber;
    @Bind(R.id.sixth_number)
    ManualPickEditText sixthNumber;

    /**
     * Order is first to sixth, and setInputCallback stores this index as each field's tag.
     */
    @Bind({R.id.first_number, R.id.second_number, R.id.third_number, R.id.fourth_number, R.id.fifth_number, R.id.sixth_number})
    List<ManualPickEditText> mInputTypeViews;

    @Bind(R.id.randomPick)
    ImageView randomPick;

    private Context mContext;

    private JsEvaluatorHelper mJsEvaluatorHelper;

    private Column mColumn;

    private OnColumnUpdatedListener mOnColumnUpdatedListener;

    private Gson mGson = new Gson();

    /**
     * Attaches one watcher per field. It must run after binding and before any setText that should
     * be reported.
     */
    private void setInputCallback() {
        for (int i = 0; i < mInputTypeViews.size(); i++) {
            ManualPickEditText manualPickEditText = mInputTypeViews.get(i);
            // The tag is the field's index, from 0 to 5, and is read back as the digit position
            // passed to onDigitChanged.
            manualPickEditText.setTag(i);
            manualPickEditText.addTextChangedListener(new TextWatcher() {

                public void afterTextChanged(Editable s) {
                    // Keep only the newly typed digit
                    if (s.toString().length() > 1) {
                        // This setText re-enters the watcher with one character, and that pass
                        // reports the digit. For example, a field holding "3" becomes "37" after 7
                        // is typed, and is then reset to "7".
                        String mDigit = s.toString().substring(1, 2);
                        manualPickEditText.setText(mDigit);
                    }
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Two characters only mark the field complete; the report waits for the
                    // one-character pass that afterTextChanged triggers.
                    if (s.length() > 0) {
                        if (s.length() == 1) {
                            mOnColumnUpdatedListener.onDigitChanged(0, s.toString(), (int) manualPickEditText.getTag(), false);
                        }
                        manualPickEditText.setComplete(true);
                    } else {
                        // An emptied field reports an empty string at its position and is marked
                        // incomplete.
                        mOnColumnUpdatedListener.onDigitChanged(0, s.toString(), (int) manualPickEditText.getTag(), false);
                        manualPickEditText.setComplete(false);
                    }

                    // Focus moves on only once a field holds exactly one character. It goes to the
                    // next field via IME_ACTION_NEXT, or, for the last field, focus is cleared and
                    // the soft keyboard is hidden.
                    if (manualPickEditText.getText().length() == 1) {
                        if (!manualPickEditText.isLast()) {
                            manualPickEditText.onEditorAction(EditorInfo.IME_ACTION_NEXT);
                        } else {
                            manualPickEditText.clearFocus();
                            InputMethodManager in = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                            in.hideSoftInputFromWindow(manualPickEditText.getWindowToken(), 0);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void clearBoardView() {
        // Focus goes to the first field so entry restarts there. Setting "" fires each watcher,
        // reporting an empty digit for all six positions.
        for (int i = 0; i < mInputTypeViews.size(); i++) {
            ManualPickEditText mEditText = mInputTypeViews.get(i);
            if (i == 0) {
                mEditText.requestFocus();
            }
            mEditText.setText("");
        }
    }

    @Override
    public <T extends Column> View createBoardView(Context context, OnColumnUpdatedListener onColumnUpdatedListener, Game gameConfiguration, int position, T column, JsEvaluatorHelper jsEvaluatorHelper) {
        // The fields below are assigned after binding and before setInputCallback, because the
        // watchers read mOnColumnUpdatedListener and mContext.
        View view = LayoutInflater.from(context).inflate(R.layout.board_six_digit, null);
        ButterKnife.bind(this, view);

        mColumn = column;
        mContext = context;
        mOnColumnUpdatedListener = onColumnUpdatedListener;
        mJsEvaluatorHelper = jsEvaluatorHelper;

        setInputCallback();

        if (gameConfiguration.getManualPickGameScreen() != null) {
            // Skipped when there is no manual-pick screen, so the fields keep the look the layout
            // gives them.
            ButterKnife.apply(mInputTypeViews, CUSTOMIZE_INPUT_BALLS, gameConfiguration.getManualPickGameScreen().getMpBall());
        }

        MpBoard mpBoard = null;
        Board board = null;
        if (gameConfiguration.getManualPickGameScreen() != null && gameConfiguration.getManualPickGameScreen().getMpBoards() != null) {
            // position is 1-based. An out-of-range position leaves mpBoard or board null, which
            // skips the matching title text or styling.
            if (position - 1 >= 0 && position - 1 < gameConfiguration.getManualPickGameScreen().getMpBoards().size()) {
                mpBoard = gameConfiguration.getManualPickGameScreen().getMpBoards().get(position - 1);
            }
        }
        if (gameConfiguration.getPanels() != null) {
            if (gameConfiguration.getPanels().size() > 0) {
                if (gameConfiguration.getPanels().get(0).getBoards() != null) {
                    if (position - 1 >= 0 && position - 1 < gameConfiguration.getPanels().get(0).getBoards().size()) {
                        board = gameConfiguration.getPanels().get(0).getBoards().get(position - 1);
                    }
                }
            }
        }
        if (board != null) {
            boardTitle.setText(board.getBoardName());
        }
        if (mpBoard != null) {
            ViewStyler.applyTextColor(boardTitle, mpBoard.getBoardTitleTextColor());
            ViewStyler.applyBackgroundColor(boardTitle, mpBoard.getBoardTitleBackgroundColor());
            ViewStyler.applyBackgroundColor(view, mpBoard.getBoardBackgroundColor());
        }
        // Restored digits go through setText after the watchers are attached, so each one is
        // reported and moves focus on. Digits beyond the sixth have no field and are ignored.
        if (mColumn != null && mColumn instanceof JackpotGoldColumn) {
            JackpotGoldColumn jackpotGoldColumn = (JackpotGoldColumn) mColumn;
            if (jackpotGoldColumn.getNumber() != null && jackpotGoldColumn.getNumber().getDigits() != null) {
                List<String> mDigits = jackpotGoldColumn.getNumber().getDigits();
                for (int i = 0; i < mDigits.size(); i++) {
                    if (mInputTypeViews.size() > i) {
                        mInputTypeViews.get(i).setText(mDigits.get(i));
                    }
                }
            }
        }
        return view;
    }

    @OnClick(R.id.randomPick)
    public void onRandomClicked() {
        // Only a JackpotGoldColumn that has a number can be filled at random; for any other column
        // the tap does nothing.
        if (mColumn != null && mColumn instanceof JackpotGoldColumn) {
            JackpotGoldColumn jackpotGoldColumn = (JackpotGoldColumn) mColumn;
            if (jackpotGoldColumn.getNumber() != null) {
                mJsEvaluatorHelper.pickRandomDigits(jackpotGoldColumn.getNumber().getDigits(), new JsCallback() {
                    @Override
                    public void onError(String s) {
                        Logger.log("FAILURE", s);
                    }

                    @Override
                    public void onResult(String s) {
                        Logger.log("SUCCESS", s);
                        // The helper's answer is parsed as a JSON array of strings. A null parse
                        // leaves every field unchanged, and a shorter list fills only the leading
                        // fields.
                        Type listType = new TypeToken<List<String>>() {
                        }.getType();
                        List<String> targetList = mGson.fromJson(s, listType);
                        for (int i = 0; i < mInputTypeViews.size(); i++) {
                            if (targetList != null && i < targetList.size()) {
                                // Each setText passes through the watcher, which reports the digit
                                // and moves focus like a typed entry.
                                mInputTypeViews.get(i).setText(targetList.get(i));
                            }
                        }
                    }
                });
            }
        }
    }
}
