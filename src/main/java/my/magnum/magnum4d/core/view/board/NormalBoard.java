/*
 * Renders one board of numbered balls for a column and keeps an OnColumnUpdatedListener informed
 * of every selection. The public createBoardView stores the context, column, listener and JS
 * helper, then inflates and binds the layout and looks up the board's style and rules by position.
 * Only when both are found does it build the grid of number views through the private
 * createBoardView. A tap on a number toggles its selected state and reports it, a random pick
 * comes back as JSON from the JS helper and is applied as selections, and clearBoardView deselects
 * by replaying taps. The fields set in the public createBoardView must be in place before any tap
 * or random pick arrives.
 */
package my.magnum.magnum4d.core.view.board;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evgenii.jsevaluator.interfaces.JsCallback;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.util.ArrayList;

import my.magnum.magnum4d.R;
import my.magnum.magnum4d.core.model.configuration.gui.pojo.MpBoard;
import my.magnum.magnum4d.core.model.configuration.rules.pojo.Board;
import my.magnum.magnum4d.core.model.game.lottery.column.Column;
import my.magnum.magnum4d.core.model.game.lottery.column.LifeColumn;
import my.magnum.magnum4d.core.model.game.pojo.Game;
import my.magnum.magnum4d.util.helper.JsEvaluatorHelper;
import my.magnum.magnum4d.util.helper.Logger;
import my.magnum.magnum4d.util.helper.StringUtils;
import my.magnum.magnum4d.util.helper.ViewStyler;
import my.magnum.magnum4d.util.helper.BallBinder;
import my.magnum.magnum4d.util.listener.OnColumnUpdatedListener;

public class NormalBoard implements BoardView {

    /**
     * Filled by ButterKnife.bind inside createBoardView and null until then, as are the two views
     * below.
     */
    @Bind(R.id.board_title)
    TextView boardTitle;

    @Bind(R.id.ball_container)
    LinearLayout ballContainer;

    @Bind(R.id.random)
    ImageView mRandomPick;

    private Context mContext;
    private Game mGameConfiguration;

    private OnColumnUpdatedListener mOnColumnUpdatedListener;

    /**
     * Style entry picked by position; it stays null when the position is out of range, and then no
     * grid is built.
     */
    private MpBoard manualPickBoard;

    private Board board;

    private Column mColumn;

    private JsEvaluatorHelper mEvaluatorHelper;

    private Gson gson = new Gson();

    /**
     * Every number view in board order. Restoring, jsonObjectToColumn and clearBoardView all
     * search it by displayed text.
     */
    private ArrayList<TextView> numberTextViews;

    /**
     * Copied from the rules board, and they stay 0 when no board was found.
     */
    private int mMinimumSelections, mMaximumSelections;

    /**
     * Builds rows of at most boardMaximumNumbersPerLine number views into ballContainer, then
     * reselects the numbers the column already holds. manualPickBoard and board must be set first.
     */
    private void createBoardView(Column column, OnColumnUpdatedListener onColumnUpdatedListener) {
        numberTextViews = new ArrayList<>();
        int boardMaximumNumbersPerLine = manualPickBoard.getBoardMaximumNumbersPerLine();
        // Rows are sized from the count of numbers in the inclusive range. For example, 1 to 49
        // with 8 per line gives ceil(6.125) = 7 rows.
        int numberOfLines = (int) Math.ceil((double) (board.getMaximumNumber() - board.getMinimumNumber() + 1) / (double) boardMaximumNumbersPerLine);
        // total counts the views placed so far, so the last, partial row stops before reading past
        // numberList.
        int total = 0;
        ArrayList<String> numberList = new ArrayList<>();
        for (int i = board.getMinimumNumber(); i < board.getMaximumNumber() + 1; i++) {
            // Two-digit text: 7 becomes "07" and 100 stays "100". Restored and random numbers are
            // matched against this exact text.
            String numberString = new DecimalFormat("00").format(i);
            numberList.add(String.valueOf(numberString));
        }
        for (int i = 0; i < numberOfLines; i++) {
            LinearLayout ll = new LinearLayout(mContext);
            ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            ll.setGravity(Gravity.CENTER);

            for (int j = 0; j < boardMaximumNumbersPerLine; j++) {
                if (total < numberList.size()) {
                    // While the guard holds, i * perLine + j equals total, so views are taken in
                    // order. With 49 numbers and 8 per line, the seventh row gets only "49".
                    TextView number = createNumberView(numberList.get(i * boardMaximumNumbersPerLine + j), numberTextViews, onColumnUpdatedListener);
                    numberTextViews.add(number);
                    ll.addView(number, j);
                    total++;
                }
            }
            ballContainer.addView(ll, i);
        }

        // Restoring bypasses the click listener, so onSelectionRestored is reported once per
        // matching number instead of onNumberSelected.
        if (column instanceof LifeColumn) {
            for (TextView textView : numberTextViews) {
                if (((LifeColumn) column).getNumbers().contains(textView.getText().toString())) {
                    textView.setSelected(true);
                    onColumnUpdatedListener.onSelectionRestored();
                }
            }
        }
    }

    /**
     * Builds one styled ball. Its click listener is the only path that deselects, and selecting
     * through it is capped by shouldSelectNumber.
     */
    private TextView createNumberView(String number, ArrayList<TextView> numberTextViews, OnColumnUpdatedListener onColumnUpdatedListener) {
        TextView mNumberTextView = new TextView(mContext);
        mNumberTextView.setText(number);
        mNumberTextView.setGravity(Gravity.CENTER);
        int ballSize = mContext.getResources().getDimensionPixelSize(R.dimen.board_ball_size);
        int ballSpace = mContext.getResources().getDimensionPixelSize(R.dimen.board_ball_size);
        int ballMargin = mContext.getResources().getDimensionPixelSize(R.dimen.board_ball_margin);
        TableRow.LayoutParams params = new TableRow.LayoutParams(ballSize, ballSpace);
        params.setMargins(ballMargin, ballMargin, ballMargin, ballMargin);
        mNumberTextView.setLayoutParams(params);
        mNumberTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.board_ball_text_size));
        BallBinder.bind(mNumberTextView, manualPickBoard);
        // The lambda captures number, so the listener receives the displayed text, for example
        // "07".
        mNumberTextView.setOnClickListener(view -> {
            boolean selected;
            if (mNumberTextView.isSelected()) {
                selected = false;
            } else {
                // Ignore the tap once no more numbers may be selected
                if (!shouldSelectNumber()) {
                    return;
                }
                selected = !mNumberTextView.isSelected();
            }
            // The listener is told the same number whether the ball was selected or deselected.
            mNumberTextView.setSelected(selected);
            onColumnUpdatedListener.onNumberSelected(number);
        });
        return mNumberTextView;
    }

    @OnClick(R.id.random)
    public void onRandomClicked() {
        createRandomColumn();
    }

    /**
     * Asks the JS helper for a random column based on the current column and game; the answer
     * arrives later in the callback.
     */
    private void createRandomColumn() {
        mEvaluatorHelper.generateRandomColumn(mColumn, mGameConfiguration, new JsCallback() {
            @Override
            public void onError(String s) {
                Logger.log("RANDOM FUNCTION FAILURE", s);
            }

            @Override
            public void onResult(String s) {
                if (StringUtils.isNotBlank(s)) {
                    jsonObjectToColumn(s);
                } else {
                    // Empty result: request another random pick
                    mRandomPick.performClick();
                }
                Logger.log("RANDOM FUNCTION SUCCESS", s);
            }
        });
    }

    /**
     * Parses the JSON into a LifeColumn and selects each listed number not yet selected, reporting
     * each one. It does not deselect other numbers and does not consult shouldSelectNumber.
     */
    private void jsonObjectToColumn(String result) {
        Column column = gson.fromJson(result, LifeColumn.class);
        for (TextView textView : numberTextViews) {
            if (((LifeColumn) column).getNumbers().contains(textView.getText().toString())) {
                if (!textView.isSelected()) {
                    textView.setSelected(true);
                    mOnColumnUpdatedListener.onNumberSelected(textView.getText().toString());
                }
            }
        }
    }

    /**
     * Allows a new selection only for a LifeColumn, comparing the column's count of numbers with a
     * bound chosen by wager type: an empty type uses the minimum and "sb" uses the maximum. Any
     * other type, or any other column class, allows none. For example, with "sb" and a maximum of
     * 6, a tap is refused once 6 numbers are held.
     */
    private boolean shouldSelectNumber() {
        if (mColumn instanceof LifeColumn) {
            if ("".equals(mColumn.getWagerType()) && ((LifeColumn) mColumn).getNumbers().size() < mMinimumSelections) {
                return true;
            }
            if ("sb".equals(mColumn.getWagerType()) && ((LifeColumn) mColumn).getNumbers().size() < mMaximumSelections) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void clearBoardView() {
        // Replays a tap on each selected view. The tap deselects it and reports the number, so the
        // listener sees the same events as a manual deselection.
        for (TextView textView : numberTextViews) {
            if (textView.isSelected()) {
                textView.performClick();
            }
        }
    }

    @Override
    public <T extends Column> View createBoardView(Context context, OnColumnUpdatedListener onColumnUpdatedListener, Game gameConfiguration, int position, T column, JsEvaluatorHelper jsEvaluatorHelper) {
        mContext = context;
        mColumn = column;
        mEvaluatorHelper = jsEvaluatorHelper;
        mGameConfiguration = gameConfiguration;
        mGameConfiguration = gameConfiguration;
        mOnColumnUpdatedListener = onColumnUpdatedListener;
        View mView = LayoutInflater.from(context).inflate(R.layout.board_additional, null);
        ViewStyler.applyBackgroundColor(mView, mGameConfiguration.getLobby().getLobbyBackgroundColor());
        // Binding must come before any use of boardTitle, ballContainer or mRandomPick below.
        ButterKnife.bind(this, mView);

        if (mGameConfiguration.getManualPickGameScreen() != null) {
            if (mGameConfiguration.getManualPickGameScreen().getMpBoards() != null) {
                if (position - 1 >= 0 && position - 1 < mGameConfiguration.getManualPickGameScreen().getMpBoards().size()) {
                    manualPickBoard = mGameConfiguration.getManualPickGameScreen().getMpBoards().get(position - 1);
                }
            }
        }

        if (mGameConfiguration.getPanels() != null) {
            if (mGameConfiguration.getPanels().size() > 0) {
                if (mGameConfiguration.getPanels().get(0).getBoards() != null) {
                    if (position - 1 >= 0 && position - 1 < mGameConfiguration.getPanels().get(0).getBoards().size())
                        board = mGameConfiguration.getPanels().get(0).getBoards().get(position - 1);
                }
            }
        }
        // Without both entries, the title, the limits and the grid are all skipped, leaving an
        // empty board.
        if (manualPickBoard != null && board != null) {
            ViewStyler.applyTextColor(boardTitle, manualPickBoard.getBoardTitleTextColor());
            ViewStyler.applyBackgroundColor(boardTitle, manualPickBoard.getBoardTitleBackgroundColor());
            boardTitle.setText(board.getBoardName());
            mMinimumSelections = board.getMinimumUserSelections();
            mMaximumSelections = board.getMaximumUserSelections();
            ViewStyler.applyBackgroundColor(mView, manualPickBoard.getBoardBackgroundColor());
            createBoardView(mColumn, mOnColumnUpdatedListener);
        }

        // The random-pick image is made visible only for this one game id; for other games its
        // visibility stays as the layout sets it.
        if (mGameConfiguration.getGameId() == 5285) {
            mRandomPick.setVisibility(View.VISIBLE);
            ViewStyler.applyBackgroundColor(mRandomPick, "#ffffff");
        }
        return mView;
    }
}
