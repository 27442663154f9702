/*
 * Builds a single-choice number grid for one board of a game. The public createBoardView inflates
 * the layout, binds the title and container, and looks up the board's number range and display
 * settings by its 1-based position; only when both are found does it lay out two-digit balls in
 * centred rows. Each ball's click handler uses the shared numberTextViews list to keep at most one
 * ball selected, and reports the chosen label, or an empty string on deselection, to the listener.
 * clearBoardView reuses that click path, so clearing is reported too.
 */
package my.magnum.magnum4d.core.view.board;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.text.DecimalFormat;
import java.util.ArrayList;

import my.magnum.magnum4d.R;
import my.magnum.magnum4d.core.model.configuration.gui.pojo.MpBoard;
import my.magnum.magnum4d.core.model.configuration.rules.pojo.Board;
import my.magnum.magnum4d.core.model.configuration.rules.pojo.Panel;
import my.magnum.magnum4d.core.model.game.lottery.column.Column;
import my.magnum.magnum4d.core.model.game.lottery.column.JackpotGoldColumn;
import my.magnum.magnum4d.core.model.game.pojo.Game;
import my.magnum.magnum4d.util.helper.BallBinder;
import my.magnum.magnum4d.util.helper.JsEvaluatorHelper;
import my.magnum.magnum4d.util.helper.ViewStyler;
import my.magnum.magnum4d.util.listener.OnColumnUpdatedListener;

public class AdditionalBoard implements BoardView {

    @Bind(R.id.board_title)
    TextView boardTitle;

    @Bind(R.id.ball_container)
    LinearLayout ballContainer;

    /**
     * Every ball in creation order, shared with each click handler so one tap can clear the
     * others; it is only set once the grid has been built.
     */
    private ArrayList<TextView> numberTextViews;
    private Context mContext;
    /**
     * board supplies the number range and name from the game's first panel, manualPickBoard the
     * per-line count and colours; both are picked by boardNumber - 1.
     */
    private Board board;
    private MpBoard manualPickBoard;
    private JsEvaluatorHelper mJsEvaluatorHelper;

    private void createBoardView(Column column, OnColumnUpdatedListener onColumnUpdatedListener) {
        numberTextViews = new ArrayList<>();

        int numberPerLine = manualPickBoard.getBoardMaximumNumbersPerLine();
        // Rows come from the count of numbers in the inclusive range. For example, 1 to 36 with
        // 10 per line gives ceil(3.6) = 4 rows.
        int rows = (int) Math.ceil((double) (board.getMaximumNumber() - board.getMinimumNumber() + 1) / (double) numberPerLine);

        ArrayList<String> numbers = new ArrayList<>();

        // The range is inclusive, and DecimalFormat("00") pads to at least two digits, so 7
        // becomes "07" and 100 stays "100"; these strings are both the labels and the values sent
        // to the listener.
        for (int i = board.getMinimumNumber(); i < board.getMaximumNumber() + 1; i++) {
            numbers.add(String.valueOf(new DecimalFormat("00").format(i)));
        }

        int numberIndex = 0;

        for (int row = 0; row < rows; row++) {
            LinearLayout rowLayout = new LinearLayout(mContext);
            rowLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            rowLayout.setGravity(Gravity.CENTER);

            for (int col = 0; col < numberPerLine; col++) {
                // The guard counts with numberIndex but the lookup uses row * numberPerLine + col;
                // they match because every earlier row is full. With 1 to 36 and 10 per line, the
                // last row takes indices 30 to 35 and skips its four remaining slots.
                if (numberIndex < numbers.size()) {
                    TextView ball = createNumberView(numbers.get(row * numberPerLine + col), numberTextViews, onColumnUpdatedListener);
                    numberTextViews.add(ball);
                    rowLayout.addView(ball, col);
                    numberIndex++;
                }
            }

            ballContainer.addView(rowLayout, row);

        }

        // The preselection sets the state directly, so the listener is not called. The match
        // compares text, so a special number of "5" would not select the ball labelled "05".
        if (column instanceof JackpotGoldColumn) {
            for (TextView ball : numberTextViews) {
                if (ball.getText().toString().equalsIgnoreCase(((JackpotGoldColumn) column).getSpecialNumber())) {
                    ball.setSelected(true);
                }
            }
        }
    }

    private TextView createNumberView(final String number, final ArrayList<TextView> numberTextViews, final OnColumnUpdatedListener onColumnUpdatedListener) {

        final TextView ball = new TextView(mContext);
        ball.setText(number);
        ball.setGravity(Gravity.CENTER);

        int width = mContext.getResources().getDimensionPixelSize(R.dimen.board_ball_size);
        int height = mContext.getResources().getDimensionPixelSize(R.dimen.board_ball_size);
        int margin = mContext.getResources().getDimensionPixelSize(R.dimen.board_ball_margin);

        // TableRow.LayoutParams extends LinearLayout.LayoutParams, so the row layout accepts it
        // for these fixed square balls.
        TableRow.LayoutParams params = new TableRow.LayoutParams(width, height);
        params.setMargins(margin, margin, margin, margin);

        ball.setLayoutParams(params);
        ball.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.board_ball_text_size));
        BallBinder.bind(ball, manualPickBoard);

        ball.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the selected ball clears it; tapping any other ball first clears every
                // selected one, so at most one stays selected.
                if (ball.isSelected()) {
                    ball.setSelected(false);
                } else {

                    for (TextView textView : numberTextViews) {
                        if (textView.isSelected()) {
                            textView.setSelected(false);
                        }
                    }

                    ball.setSelected(true);
                }

                onColumnUpdatedListener.onNumberSelected(ball.isSelected() ? number : "");
            }
        });

        return ball;
    }

    @Override
    public void clearBoardView() {
        // performClick is used instead of setSelected so that each cleared ball goes through its
        // click handler and the listener receives an empty string.
        for (TextView textView : numberTextViews) {
            if (textView.isSelected()) {
                textView.performClick();
            }
        }
    }

    @Override
    public <T extends Column> View createBoardView(final Context context, final OnColumnUpdatedListener onColumnUpdatedListener, final Game game, final int boardNumber, final T column, final JsEvaluatorHelper jsEvaluatorHelper) {
        mContext = context;
        mJsEvaluatorHelper = jsEvaluatorHelper;
        View view = LayoutInflater.from(context).inflate(R.layout.board_additional, null);
        // The lobby colour stays as the background only when the board lookups below fail;
        // otherwise the board's own colour replaces it.
        ViewStyler.applyBackgroundColor(view, game.getLobby().getLobbyBackgroundColor());
        // Binding has to come before boardTitle and ballContainer are used further down.
        ButterKnife.bind(this, view);

        // boardNumber is 1-based. When it is out of range, the field stays unset and the grid is
        // not built, so only the styled, empty layout is returned.
        if (game.getManualPickGameScreen() != null && game.getManualPickGameScreen().getMpBoards() != null && boardNumber - 1 >= 0
                && boardNumber - 1 < game.getManualPickGameScreen().getMpBoards().size())
            manualPickBoard = game.getManualPickGameScreen().getMpBoards().get(boardNumber - 1);

        if (game.getPanels() != null && game.getPanels().size() > 0 && game.getPanels().get(0).getBoards() != null && boardNumber - 1 >= 0
                && boardNumber - 1 < game.getPanels().get(0).getBoards().size())
            board = game.getPanels().get(0).getBoards().get(boardNumber - 1);

        if (manualPickBoard != null && board != null) {
            ViewStyler.applyTextColor(boardTitle, manualPickBoard.getBoardTitleTextColor());
            ViewStyler.applyBackgroundColor(((View) boardTitle), manualPickBoard.getBoardTitleBackgroundColor());
            boardTitle.setText(board.getBoardName());
            ViewStyler.applyBackgroundColor(view, manualPickBoard.getBoardBackgroundColor());
            createBoardView(column, onColumnUpdatedListener);
        }
        return view;
    }
}
