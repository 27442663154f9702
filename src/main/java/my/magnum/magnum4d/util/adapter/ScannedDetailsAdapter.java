/*
 * Turns a list of ScannedDetail items into RecyclerView rows for a scanned ticket: each item's
 * scannedType chooses the layout in getLayoutId and the holder in createViewHolder, and the inner
 * holders fill header, title, number and footer rows. Layouts and rendering branch on the game id
 * from setGame, so setGame has to run before rows are created, while setTicketSuccess and
 * setSystemPlayCount supply status and system-play values that holders read during bind. Number
 * rows check each board's selections against the first scan-ticket entry's draw results and bold
 * what matches. The adapter also supplies divider visibility and a dashed white divider paint to
 * the divider decoration.
 */
package my.magnum.magnum4d.util.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.binaryfork.spanny.Spanny;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;
import my.magnum.magnum4d.R;
import my.magnum.magnum4d.core.model.dbg.DbgPanel;
import my.magnum.magnum4d.core.model.game.pojo.Game;
import my.magnum.magnum4d.core.model.scanticket.ScanTicketSuccess;
import my.magnum.magnum4d.core.model.scanticket.ScannedDetail;
import my.magnum.magnum4d.core.model.scanticket.winningresults.DrawResult;
import my.magnum.magnum4d.util.adapter.base.BaseRecyclerAdapter;
import my.magnum.magnum4d.util.adapter.base.BaseViewHolder;
import my.magnum.magnum4d.util.helper.CustomTypefaceSpan;
import my.magnum.magnum4d.util.helper.DateFormatter;
import my.magnum.magnum4d.util.helper.MoneyFormatter;
import my.magnum.magnum4d.util.view.ScannedDetailView;

/**
 * Implements the divider decoration's visibility and paint callbacks itself, so divider placement
 * is tied to this adapter's row count.
 */
public class ScannedDetailsAdapter extends BaseRecyclerAdapter<ScannedDetail>
        implements FlexibleDividerDecoration.VisibilityProvider, FlexibleDividerDecoration.PaintProvider {

    /**
     * Used to load the font assets in makeBoldText and makeThinText.
     */
    private Context context;
    /**
     * Read by getLayoutId and by every holder without a null check, so setGame must run before the
     * first layout or holder is requested.
     */
    private Game game;
    /**
     * Read only by number rows of game ids 1234 and 2163, which use its winnings status to choose
     * bold or normal text.
     */
    private ScanTicketSuccess ticketSuccess;
    /**
     * Read only by title rows of game id 5285, which add a system-play suffix when it is above 8.
     */
    private int systemPlayCount;

    public ScannedDetailsAdapter(Context context) {
        super();
        this.context = context;
    }

    /**
     * Picks the title-row layout by game id: 1234, 2113 and 2163 share the gold-title layout, 5285
     * has its own, and 2110, like any unlisted id, gets the plain title layout.
     */
    private static int getTitleLayoutRes(int gameId) {
        switch (gameId) {
            case 2110:
                return R.layout.item_scanned_details_number_titles;
            case 2113:
                return R.layout.item_scanned_details_number_gold_titles;
            case 5285:
                return R.layout.item_scanned_details_life_title;
            case 1234:
            case 2163:
                return R.layout.item_scanned_details_number_gold_titles;
            default:
                return R.layout.item_scanned_details_number_titles;
        }
    }

    /**
     * Picks the number-row layout: 1234, 2163 and 5285 get the gold layout, and every other id,
     * 2110 included, gets the plain one.
     */
    private static int getNumbersLayoutRes(int gameId) {
        switch (gameId) {
            case 2110:
            default:
                return R.layout.item_scanned_details_numbers;
            case 1234:
            case 2163:
            case 5285:
                return R.layout.item_scanned_details_gold_numbers;
        }
    }

    /**
     * Wraps the whole string in a span that uses the bold font from the app assets; the typeface
     * is loaded again on each call. SPAN_EXCLUSIVE_INCLUSIVE lets text later inserted at the end
     * take the same font.
     */
    private SpannableString makeBoldText(String str) {
        SpannableString spannableString = new SpannableString(str);
        Typeface font = Typeface.createFromAsset(context.getAssets(),
                "fonts/Roboto-Bold.ttf");
        CustomTypefaceSpan boldCustom = new CustomTypefaceSpan(font);
        spannableString
                .setSpan(boldCustom, 0, str.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    /**
     * Same as makeBoldText but with the thin font; number rows of game 2113 use it for selections
     * that did not win.
     */
    private SpannableString makeThinText(String str) {
        SpannableString spannableString = new SpannableString(str);
        Typeface font = Typeface.createFromAsset(context.getAssets(),
                "fonts/Roboto-Thin.ttf");
        CustomTypefaceSpan boldCustom = new CustomTypefaceSpan(font);
        spannableString
                .setSpan(boldCustom, 0, str.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    /**
     * Maps board numbers 1 to 26 onto the letters A to Z; anything outside that range, such as 0
     * or 27, gives an empty string, so the row shows only the trailing '.'.
     */
    private static String getBoardLetter(int boardNum) {
        if (boardNum > 0 && boardNum < 27) {
            char letter = (char) (boardNum + 64); // 1 -> 'A', 2 -> 'B', ...
            return String.valueOf(letter);
        }
        return "";
    }

    /**
     * Resolves the layout for a type returned by getItemViewType; title and number rows depend on
     * the current game id, and an unlisted type returns 0.
     */
    @Override
    public int getLayoutId(int type) {
        switch (type) {
            case ScannedDetail.ITEM_NUMBER_TITLE:
                return getTitleLayoutRes(game.getGameId());
            case ScannedDetail.ITEM_HEADER:
                return R.layout.item_scanned_details_header;
            case ScannedDetail.ITEM_FOOTER:
                return R.layout.item_scanned_details_footer;
            case ScannedDetail.ITEM_TITLE_JACKPOT_SPECIAL:
                return R.layout.item_scanned_details_number_jackpot_special;
            case ScannedDetail.ITEM_NORMAL_CUSTOM:
                return R.layout.item_scanned_details_numbers_custom;
            case ScannedDetail.ITEM_NORMAL:
                return getNumbersLayoutRes(game.getGameId());
        }
        return 0;
    }

    /**
     * Creates the holder that matches the layout chosen in getLayoutId. Both title types share
     * NumberTitleViewHolder, which keeps the type to tell them apart; an unlisted type yields
     * null.
     */
    @Override
    public BaseViewHolder createViewHolder(View view, int type) {
        switch (type) {
            case ScannedDetail.ITEM_NUMBER_TITLE:
            case ScannedDetail.ITEM_TITLE_JACKPOT_SPECIAL:
                return new NumberTitleViewHolder(view, type);
            case ScannedDetail.ITEM_HEADER:
                return new HeaderViewHolder(view);
            case ScannedDetail.ITEM_FOOTER:
                return new FooterViewHolder(view);
            case ScannedDetail.ITEM_NORMAL_CUSTOM:
                return new ScannedItemCustomViewHolder(view);
            case ScannedDetail.ITEM_NORMAL:
                return new ItemViewHolder(view);
        }
        return null;
    }

    /**
     * Does not refresh the list; calling it before setTicketSuccess lets that method's
     * notifyDataSetChanged rebind the rows with the new game.
     */
    public void setGame(Game game) {
        this.game = game;
    }

    /**
     * Stores the ticket result and rebinds every row, because number rows read its winnings status
     * while binding.
     */
    public void setTicketSuccess(ScanTicketSuccess ticketSuccess) {
        this.ticketSuccess = ticketSuccess;
        notifyDataSetChanged();
    }

    /**
     * The int argument is compared with row positions, not with item types: a divider is drawn
     * only at 0 and at getItemCount() - 2. With 10 rows, only rows 0 and 8 get one, and every
     * other row's divider is hidden.
     */
    @Override
    public boolean shouldHideDivider(int viewType, RecyclerView parent) {
        return viewType != 0 && viewType != getItemCount() - 2;
    }

    /**
     * Every divider gets the same white, 5-pixel, anti-aliased dashed stroke with 7.5-pixel dashes
     * and 7.5-pixel gaps; a new Paint is built on each call.
     */
    @Override public Paint dividerPaint(int viewType, RecyclerView parent) {
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(5);
        paint.setAntiAlias(true);
        paint.setPathEffect(new DashPathEffect(new float[] { 7.5f, 7.5f }, 0));
        return paint;
    }

    /**
     * Like setGame, it does not refresh the list; title rows read the new value on their next
     * bind.
     */
    public void setSystemPlayCount(int systemPlayCount) {
        this.systemPlayCount = systemPlayCount;
    }

    /**
     * Each item carries its own row type, so the data list alone decides which rows appear and in
     * what order.
     */
    @Override

    public int getItemViewType(int position) {
        return getItem(position).getScannedType();
    }

    /**
     * Row for ITEM_NORMAL_CUSTOM items. ScannedDetailView draws the board's panels against the
     * draw results, and the board letter is highlighted when hasWinningPrize finds a qualifying
     * match.
     */
    class ScannedItemCustomViewHolder extends BaseViewHolder<ScannedDetail> {
        @Bind(R.id.scanned_detail_view)
        ScannedDetailView scannedDetailView;
        @Bind(R.id.scanned_board_number)
      TextView scannedBoardNumber;

        /**
         * Reads game during construction, so setGame must come before holder creation; game 2113
         * gets 6 columns and every other id gets 8.
         */
        ScannedItemCustomViewHolder(View itemView) {
            super(itemView);
            scannedDetailView.setColumnCount(game.getGameId() == 2113
                    ? 6
                    : 8);
        }

        @Override
        public void bind(ScannedDetail scannedDetail) {
            // Game 2113 takes its panels from the item's getPanelList, while other ids take them
            // from the board, so for those ids the board must not be null here.
            if (game.getGameId() == 2113) {
                scannedDetailView.setPanelList(scannedDetail.getPanelList());
            } else {
                scannedDetailView.setPanelList(scannedDetail.getBoard().getPanels());
            }
            scannedDetailView.setGameId(game.getGameId());
            scannedDetailView.setDrawResults(scannedDetail.getScanTicketDrawResults());
            // Example: board id "3" gives "C."; a non-numeric id makes parseInt throw
            // NumberFormatException.
            if (scannedDetail.getBoard() != null) {
                String boardNum =
                        String.format("%s.", getBoardLetter(Integer.parseInt(scannedDetail.getBoard()
                                .getBoardId())));
                // Only game 5285 highlights the letter, making it bold and colouring its whole
                // length with the fully opaque ARGB colour 0xffffff00; otherwise the plain letter
                // is set.
                if (hasWinningPrize(scannedDetail)
                        && game.getGameId() == 5285) {
                    SpannableString makeBoldText = makeBoldText(boardNum);
                    makeBoldText.setSpan(new ForegroundColorSpan(0xffffff00), 0, makeBoldText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    scannedBoardNumber.setText(makeBoldText);
                } else {
                    scannedBoardNumber.setText(boardNum);
                }
            }
        }

        /**
         * Counts how many of the board's picks appear among the main numbers and among the two
         * special numbers of the first draw result of the first scan-ticket entry. It reports a
         * prize for 5 main matches, or for 4 main matches plus at least 1 special.
         */
        private boolean hasWinningPrize(ScannedDetail scannedDetail) {
            List<DbgPanel> panels = new ArrayList<>();
            List<DbgPanel> dbgPanels = new ArrayList<>();
            panels = scannedDetail.getBoard().getPanels();
            // Missing draw data means no prize; this guard returns before the counting, which
            // would otherwise dereference these values.
            if (scannedDetail.getScanTicketDrawResults() == null ||
                scannedDetail.getScanTicketDrawResults().get(0) == null ||
                    scannedDetail.getScanTicketDrawResults().get(0).getDrawResults() == null) {
                return false;
            }
            int matchLike = 0;
            int specialMatchLike = 0;
            if (scannedDetail.getScanTicketDrawResults() != null &&
                    scannedDetail.getScanTicketDrawResults().get(0).getDrawResults() != null) {
                // subList needs at least two winning numbers. With eight numbers, for example,
                // indexes 0 to 5 are main and indexes 6 and 7 are special.
                ArrayList<String> winningNumbers = scannedDetail.getScanTicketDrawResults()
                        .get(0).getDrawResults().get(0).getWinningNumbers();
                // the last two winning numbers are the special ones
                List<String> mainNumbers = winningNumbers.subList(0, winningNumbers.size() - 2);
                List<String> lastTwoElements = winningNumbers.subList(winningNumbers.size() - 2, winningNumbers.size());
                // Walks every panel and every index of its selection string. Blank two-digit
                // entries are skipped, and each other number adds at most 1 to each count through
                // countMatches.
                for (DbgPanel panel : panels) {
                    String selectionsAsString = panel.getSelectionsAsString(game.getGameId());
                    for (int i = 0;
                         i < selectionsAsString.length(); i++) {
                        String selectionAs2DigitNumberAtIndex = panel.getSelectionAs2DigitNumberAtIndex(i);
                        if (selectionAs2DigitNumberAtIndex.equalsIgnoreCase("")) {
                            continue;
                        }
                        int number = Integer.parseInt(selectionAs2DigitNumberAtIndex);
                        matchLike += countMatches(number, mainNumbers);
                        specialMatchLike += countMatches(number, lastTwoElements);
                    }
                }
            }
            // Example: 4 main and 1 special gives true, 4 and 0 gives false, and 5 and 0 gives
            // true; && binds tighter than ||.
            return matchLike >= 5 || matchLike >= 4 && specialMatchLike >= 1;
        }

        /**
         * Returns 1 if the number equals any parsed winning number and 0 otherwise, so a number
         * that repeats in the list still counts once. A non-numeric entry throws
         * NumberFormatException.
         */
        private int countMatches(int number,
                                 List<String> winningNumbers) {
            for (String winningNumber : winningNumbers) {
                int num = Integer.parseInt(winningNumber);
                if (num == number) {
                    return 1;
                }
            }
            return 0;
        }
    }

    /**
     * Title row for ITEM_NUMBER_TITLE and ITEM_TITLE_JACKPOT_SPECIAL items. Its texts depend on
     * the game id and, for game 2113, on which of the two types the holder was created for.
     */
    class NumberTitleViewHolder extends BaseViewHolder<ScannedDetail> {
        @Bind(R.id.scanned_game_type)
        TextView scannedGameType;

        @Bind(R.id.scanned_first_title)
        TextView scannedFirstTitle;

        @Bind(R.id.scanned_second_title)
        TextView scannedSecondTitle;
        @Bind(R.id.scanned_jackpot_type)
        TextView scannedJackpotType;
        /**
         * Ordered game type, first title, second title; titleSetter gives the view at index i the
         * string titles[i].
         */
        @Bind({ R.id.scanned_game_type, R.id.scanned_first_title,
                R.id.scanned_second_title })
        List<TextView> textViews;
        /**
         * ButterKnife.apply calls this setter once per list view, passing that view's index, so
         * the titles resource needs at least as many entries as the list has views.
         */
        final ButterKnife.Setter<TextView, String[]> titleSetter =
                NumberTitleViewHolder::setTitle;

        private String[] titles = new String[3];
        private final Context context;
        /**
         * Fixed for the holder's lifetime; RecyclerView reuses a holder only for items of the type
         * it was created for, so the value stays correct on rebind.
         */
        private int viewType;

        NumberTitleViewHolder(View itemView,
                              int viewType) {
            super(itemView);
            this.viewType = viewType;
            context = itemView.getContext();
            titles = context.getResources().getStringArray(R.array.array_title_classic_scanned_details);
        }

        private static void setTitle(TextView textView, String[] strings, int i) {
            textView.setText(strings[i]);
        }

        @Override
        public void bind(ScannedDetail scannedDetail) {
            // Game ids not listed here leave the title views unchanged.
            switch (game.getGameId()) {
                case 2110:
                    ButterKnife.apply(this.textViews, titleSetter, titles);
                    break;
                // 1234 and 2163 show the gold jackpot title and hide the second title; its text is
                // set but not shown.
                case 1234:
                case 2163:
                    this.scannedGameType.setText(context.getString(R.string.jackpot_gold));
                    this.scannedSecondTitle.setText(context.getString(R.string.rm));
                    this.scannedSecondTitle.setVisibility(View.GONE);
                    break;
                case 2113:
                    this.scannedGameType.setText(context.getString(R.string.jackpot_4d));
                    // Special rows label the system bet by sbType, with SBTYPE_M using its own
                    // strings, and format the second title with sbCount. Plain 2113 title rows
                    // hide the second title instead.
                    if (viewType == ScannedDetail.ITEM_TITLE_JACKPOT_SPECIAL) {
                        this.scannedJackpotType.setText(context.getString(
                                scannedDetail.getSbType() == ScannedDetail.SBTYPE_M
                                        ? R.string.scanned_m_system_bet
                                        : R.string.scanned_system_bet));
                        this.scannedSecondTitle.setText(context.getString(
                                scannedDetail.getSbType() == ScannedDetail.SBTYPE_M
                                        ? R.string.scanned_m_system_bet_type
                                        : R.string.scanned_system_bet_type, scannedDetail.getSbCount()));
                    } else {
                        this.scannedSecondTitle.setText(context.getString(R.string.bet_col));
                        this.scannedSecondTitle.setVisibility(View.GONE);
                    }
                    break;
                case 5285:
                    this.scannedGameType.setText(context.getString(R.string.magnum_life));
                    // Example: a systemPlayCount of 10 turns the label into the game name, " - ",
                    // and the system_play text for 10; counts of 8 or less keep just the game
                    // name.
                    if (systemPlayCount > 8) {
                        scannedGameType.setText(String.format("%s - %s", scannedGameType.getText()
                                .toString(), this.context.getString(R.string.system_play, systemPlayCount)));
                    }
                    break;
            }
        }
    }

    /**
     * Row for ITEM_NORMAL items. It shows the board letter and the board's selections, bolds
     * entries that match the draw results, and then bolds the letter as well if any check matched.
     */
    class ItemViewHolder extends BaseViewHolder<ScannedDetail> {
        @Bind(R.id.scanned_first_title)
        TextView scannedFirstTitle;

        @Bind(R.id.scanned_second_title)
        TextView scannedSecondTitle;

        @Bind(R.id.scanned_number)
        TextView scannedNumber;

        @Bind(R.id.scanned_board_number)
        TextView scannedBoardNumber;

        @Bind({ R.id.scanned_board_number, R.id.scanned_number,
                R.id.scanned_first_title,
                R.id.scanned_second_title })
        List<TextView> textViews;
        /**
         * Set to true as a side effect by checkWinningSelection, matchesWinningPattern and
         * matchesWinningNumbers. bind resets it first, because holders are reused and a previous
         * row's value would otherwise carry over.
         */
        boolean winning = false;

        ItemViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Compares two lists as multisets. Both null counts as equal; one null or different sizes
         * does not. Otherwise sorted copies are compared, so the inputs are left unchanged.
         * Example: ["4","1"] and ["1","4"] are equal.
         */
        private boolean haveSameNumbers(List<String> list1,
                                        List<String> list2) {
            if (list1 == null && list2 == null) return true;
            if ((list1 == null && list2 != null) || (list1 != null && list2 == null) || (list1
                    .size() != list2
                    .size())) return false;
            List<String> copy1 = new ArrayList<>(list1);
            ArrayList<String> copy2 = new ArrayList<>(list2);
            Collections.sort(copy1);
            Collections.sort(copy2);
            return copy1.equals(copy2);
        }

        /**
         * True when the selection text equals one draw result's winning numbers joined together;
         * for example, ["1","2","3","4"] becomes "1234".
         */
        private boolean checkWinningSelection(ScannedDetail scannedDetail,
                                              Spanny selection) {
            // Text longer than 4 characters loses its last two, which drops the " M" that game
            // 2110 appends for mbox bets: "1234 M" is compared as "1234".
            if (selection.toString().length() > 4) {
                String winningNumbersSubStr = selection.toString()
                        .substring(0, selection.toString().length() - 2);
                selection = new Spanny(winningNumbersSubStr);
            }
            // Only the first scan-ticket entry's draw results are searched; without them the
            // result is false.
            if (scannedDetail.getScanTicketDrawResults() != null &&
                    scannedDetail.getScanTicketDrawResults().get(0).getDrawResults() != null) {
                List<DrawResult> drawResults = scannedDetail.getScanTicketDrawResults()
                        .get(0).getDrawResults();
                ArrayList<String> winningNumbersStrList = new ArrayList<>();
                for (DrawResult drawResult : drawResults) {
                    StringBuilder winningNumbers = new StringBuilder();
                    for (String winningNumber : drawResult.getWinningNumbers()) {
                        winningNumbers.append(winningNumber);
                    }
                    winningNumbersStrList.add(winningNumbers.toString());
                }
                for (String winningNumberStr : winningNumbersStrList) {
                    if (selection.toString().equals(winningNumberStr)) {
                        winning = true;
                        return true;
                    }
                }
            }
            return false;
        }

        /**
         * Matches a selection that contains R, with each R turned into a regex wildcard, against
         * every joined winning number. find() succeeds on a match anywhere in the string. Example:
         * "12R4" becomes "12.4" and matches "1234".
         */
        private boolean matchesWinningPattern(ScannedDetail scannedDetail,
                                              String winningNumberPattern) {
            // each "R" stands for any single digit
            winningNumberPattern = winningNumberPattern.replace("R", ".");
            ArrayList<String> winningNumbers = new ArrayList<>();
            if (scannedDetail.getScanTicketDrawResults() != null &&
                    scannedDetail.getScanTicketDrawResults().get(0).getDrawResults() != null) {
                List<DrawResult> drawResults = scannedDetail.getScanTicketDrawResults()
                        .get(0).getDrawResults();
                for (DrawResult winningNumberInstance : drawResults) {
                    StringBuilder winningNumber = new StringBuilder();
                    for (String number : winningNumberInstance.getWinningNumbers()) {
                        winningNumber.append(number);
                    }
                    winningNumbers.add(winningNumber.toString());
                }
            }
            for (int i = 0;
                 i < winningNumbers.size(); i++) {
                // The pattern is compiled again for each winning number.
                Matcher matcher = Pattern.compile(winningNumberPattern)
                        .matcher(winningNumbers.get(i));
                if (matcher.find()) {
                    winning = true;
                    return true;
                }
            }
            return false;
        }

        /**
         * True when the given selection list holds the same numbers as any draw result, in any
         * order, as checked by haveSameNumbers; it is used for M bets on game 2110 and for
         * permutation panels on game 2113.
         */
        private boolean matchesWinningNumbers(ScannedDetail scannedDetail,
                                              List<String> numbers) {
            List<DrawResult> drawResults = new ArrayList<>();
            if (scannedDetail.getScanTicketDrawResults() == null ||
                    scannedDetail.getScanTicketDrawResults().get(0) == null ||
                    scannedDetail.getScanTicketDrawResults().get(0).getDrawResults() == null) {
                return false;
            }
            drawResults = scannedDetail.getScanTicketDrawResults().get(0).getDrawResults();
            for (int i = 0;
                 i < scannedDetail.getScanTicketDrawResults().get(0).getDrawResults().size(); i++) {
                List<String> winningNumbers = drawResults.get(i).getWinningNumbers();
                if (haveSameNumbers(winningNumbers, numbers)) {
                    winning = true;
                    return true;
                }
            }
            return false;
        }

        /**
         * Renders the board's selections for the current game id. Rows whose board has no panels
         * are left as they were, and ids not handled below leave scannedNumber untouched.
         */
        private void bindSelections(ScannedDetail scannedDetail) {
            if (scannedDetail.getBoard() == null || scannedDetail.getBoard().getPanels() == null ||
                    scannedDetail.getBoard().getPanels().isEmpty()) {
                return;
            }

            List<DbgPanel> panels = scannedDetail.getBoard().getPanels();
            // The first panel's selections and options drive the rows of games 2110, 1234 and
            // 2163; game 2113 walks every panel instead.
            String selectionsAsString = panels.get(0).getSelectionsAsString(game.getGameId());
            List<String> options = scannedDetail.getBoard()
                    .getPanels()
                    .get(0)
                    .getOptions();
            switch (game.getGameId()) {
                case 2110:
                    Spanny spanBuilderClassic = new Spanny(selectionsAsString);
                    // An mbox option appends a space and a smaller M to the number text.
                    if (options != null && !options.isEmpty() && options.contains("mbox")) {
                        spanBuilderClassic.append(" ").append("M", new RelativeSizeSpan(0.75f));
                    }
                    // The number is bold when its text equals a winning number exactly, or else
                    // when it is an M bet whose first-panel selection matches a draw in any order;
                    // otherwise the unstyled text is used.
                    Spanny boldMultiBoxNumberSpan = checkWinningSelection(scannedDetail,
                            spanBuilderClassic)
                            ? new Spanny(makeBoldText(spanBuilderClassic.toString()))
                            : spanBuilderClassic.toString().contains("M") &&
                            matchesWinningNumbers(scannedDetail,
                                    scannedDetail.getBoard()
                                            .getPanels()
                                            .get(0)
                                            .getSelection())
                            ? new Spanny(makeBoldText(spanBuilderClassic.toString()))
                            : spanBuilderClassic;
                    scannedNumber.setText(boldMultiBoxNumberSpan);
                    // Up to two multipliers fill the first and second titles; any further ones are
                    // not shown.
                    List<String> multipliers = scannedDetail.getBoard().getMultipliers();
                    if (multipliers != null && !multipliers.isEmpty()) {
                        scannedFirstTitle.setText(multipliers.get(0));
                        if (multipliers.size() > 1) {
                            scannedSecondTitle.setText(multipliers.get(1));
                        }
                    }
                    break;
                case 2113:
                    Spanny spanBuilder = new Spanny();
                    panels = scannedDetail.getBoard().getPanels();
                    // Each panel is styled by the first rule that applies: an exact win is bold; a
                    // permutation is bold on an any-order match and thin otherwise; an R selection
                    // with a matching pattern is bold; anything else is thin. A permutation panel
                    // with no selection keeps its unstyled text.
                    for (int i = 0; i < panels.size(); i++) {
                        DbgPanel panel = panels.get(i);
                        String playNumber = panel.getSelectionsAsString(game.getGameId());
                        SpannableString originalString = new SpannableString(playNumber);
                        if (checkWinningSelection(scannedDetail,
                                new Spanny(originalString))) {
                            originalString = makeBoldText(playNumber);
                        } else if (panel.getOptions() != null && !panel.getOptions().isEmpty() &&
                                panel.getOptions().contains("permutation")) {
                            if (panel.getSelection() != null) {
                                originalString = matchesWinningNumbers(scannedDetail,
                                        panel.getSelection())
                                        ? makeBoldText(playNumber)
                                        : makeThinText(playNumber);
                            }
                        } else if (playNumber.contains("R") &&
                                matchesWinningPattern(scannedDetail, playNumber)) {
                            originalString = makeBoldText(playNumber);
                        } else {
                            originalString = makeThinText(playNumber);
                        }
                        spanBuilder.append(originalString);
                        // small "R" for roll bets, "P" for permutation bets
                        if (originalString.toString().contains("R")) {
                            spanBuilder.append("R", new RelativeSizeSpan(0.75f));
                        } else if (panel.getOptions() != null && !panel.getOptions()
                                .isEmpty() &&
                                panel.getOptions().contains("permutation")) {
                            spanBuilder.append("P", new RelativeSizeSpan(0.75f));
                        } else {
                            spanBuilder.append("  ");
                        }
                        // Four spaces separate adjacent panels, and none follows the last one.
                        if (i < panels.size() - 1) spanBuilder.append("    ");
                    }
                    scannedNumber.setText(spanBuilder);
                    break;
                case 1234:
                    String gameTypeLotto = "";
                    // Only a first option equal to mgold, in any case, adds a suffix, with each
                    // lowercase g turned into G ("mgold" gives "mGold"). Otherwise the text ends
                    // in " + ".
                    if (scannedDetail.getOptions() != null && !scannedDetail.getOptions()
                            .isEmpty() &&
                            scannedDetail.getOptions()
                                    .get(0)
                                    .equalsIgnoreCase("mgold")) {
                        gameTypeLotto = scannedDetail.getOptions().get(0).replace("g", "G");
                    }
                    String winningNrWithLottoType = String.format("%s + %s",
                            selectionsAsString, gameTypeLotto);
                    // The whole ticket's status, not this board's, chooses bold or normal text.
                    // ticketSuccess must already be set, and "win" and "paid" are compared
                    // case-insensitively.
                    if (ticketSuccess.getWinnings().getStatus().equalsIgnoreCase("win") ||
                            ticketSuccess.getWinnings()
                                    .getStatus()
                                    .equalsIgnoreCase("paid")) {
                        this.scannedNumber.setTypeface(Typeface.DEFAULT_BOLD);
                    } else {
                        this.scannedNumber.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    }
                    scannedNumber.setText(winningNrWithLottoType);
                    break;
                case 2163:
                    Spanny lottoTypeAndBetNumber = new Spanny();
                    // Game 2163 rows need a second panel: its first option, upper-cased, and its
                    // two-digit selection follow the main selections after " + ".
                    List<String> secondPanelOptions = scannedDetail.getBoard()
                            .getPanels()
                            .get(1)
                            .getOptions();
                    String gameTypeEfortune = secondPanelOptions != null &&
                            !secondPanelOptions.isEmpty() ? secondPanelOptions.get(0) : "";
                    if (ticketSuccess.getWinnings().getStatus().equalsIgnoreCase("win") ||
                            ticketSuccess.getWinnings()
                                    .getStatus()
                                    .equalsIgnoreCase("paid")) {
                        lottoTypeAndBetNumber.append(String.format("%s + %s%s",
                                selectionsAsString, gameTypeEfortune.toUpperCase(), scannedDetail.getBoard()
                                        .getPanels()
                                        .get(1)
                                        .getSelectionAs2DigitNumber()),
                                new StyleSpan(Typeface.BOLD));
                        this.scannedNumber.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    } else {
                        lottoTypeAndBetNumber.append(String.format("%s + %s%s",
                                selectionsAsString, gameTypeEfortune.toUpperCase(), scannedDetail.getBoard()
                                        .getPanels()
                                        .get(1)
                                        .getSelectionAs2DigitNumber()),
                                new StyleSpan(Typeface.NORMAL));
                        this.scannedNumber.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    }
                    // A first-panel permutation option appends a small P after five spaces.
                    if (options != null && !options.isEmpty() &&
                            options.get(0).equalsIgnoreCase("permutation")) {
                        lottoTypeAndBetNumber.append("     P", new RelativeSizeSpan(0.75f));
                    }
                    scannedNumber.setText(lottoTypeAndBetNumber);
                    break;
            }
        }

        /**
         * Order matters: winning is cleared, the plain letter is set, bindSelections runs the
         * checks that may set winning, and only then is the letter set again in bold.
         */
        @Override
        public void bind(ScannedDetail scannedDetail) {
            winning = false;
            String boardNum =
                    String.format("%s.", getBoardLetter(Integer.parseInt(scannedDetail.getBoard()
                            .getBoardId())));
            scannedBoardNumber.setText(boardNum);
            bindSelections(scannedDetail);
            if (winning) {
                SpannableString makeBoldText = makeBoldText(boardNum);
                scannedBoardNumber.setText(makeBoldText);
            }
        }
    }

/**
 * Header row: shows the draw number and ticket date, and either a won indicator or the status
 * label; a cancelled ticket overrides the status text.
 */
class HeaderViewHolder extends BaseViewHolder<ScannedDetail> {

    @Bind(R.id.ticket_date)
    TextView ticketDate;

    @Bind(R.id.ticket_status)
    TextView ticketStatus;

    @Bind(R.id.won_indicator)
    ImageView wonIndicator;

    @Bind({ R.id.ticket_date, R.id.ticket_status })
    List<TextView> textViews;

    private Context context;
    /**
     * Taken from the device configuration at construction and used to upper-case the formatted
     * date.
     */
    private Locale locale;

    HeaderViewHolder(View itemView) {
        super(itemView);
        this.context = itemView.getContext();
        this.locale = itemView.getContext().getResources().getConfiguration().locale;
    }

    @Override
    public void bind(ScannedDetail scannedDetail) {
        // Without success or winnings data, only the cancelled check below can change this row.
        if (scannedDetail.getSuccess() != null &&
                scannedDetail.getSuccess().getWinnings() != null) {
            // A creation time of 0 skips the date line. Example: start draw 7 is padded to "007",
            // followed by "/" and the two-digit year, a space, and the weekday, day, month and
            // year in upper case.
            if (scannedDetail.getCreationTime() != 0) {
                Spanny startDrawAndDate = new Spanny(String.format("%03d",
                        scannedDetail.getSuccess()
                                .getWinnings()
                                .getStartDraw())).append(DateFormatter.format(scannedDetail
                        .getCreationTime(), "/yy"))
                        .append(" ")
                        .append(DateFormatter.format(scannedDetail.getCreationTime(),
                                "EEE d MMM yyyy").toUpperCase(locale));

                ticketDate.setText(startDrawAndDate);
            }
            if (scannedDetail.getSuccess().getWinnings().getStatus() != null) {
                // A status of Win or Paid, in any case, hides the status text with INVISIBLE,
                // which keeps its space, and shows the won indicator; any other status shows its
                // label.
                if (scannedDetail.getSuccess()
                        .getWinnings()
                        .getStatus()
                        .equalsIgnoreCase("Win") ||
                        scannedDetail.getSuccess()
                                .getWinnings()
                                .getStatus()
                                .equalsIgnoreCase("Paid")) {
                    ticketStatus.setVisibility(View.INVISIBLE);
                    wonIndicator.setVisibility(View.VISIBLE);
                } else {
                    ticketStatus.setText(scannedDetail.getSuccess()
                            .getWinnings()
                            .getStatusLabel());
                }
            }
        }

        // Checked last, so for a cancelled ticket this text replaces any status label set above.
        if (scannedDetail.isCanceled()) {
            ticketStatus.setText(context.getString(R.string.cancelled));
        }
    }
}

/**
 * Footer row: shows the ticket's gross winning amount, formatted as money.
 */
class FooterViewHolder extends BaseViewHolder<ScannedDetail> {

    @Bind(R.id.scanned_winning_amount)
    TextView scannedWinningAmount;

    private Context context;

    FooterViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
    }

    @Override
    public void bind(ScannedDetail scannedDetail) {
        if (scannedDetail.getSuccess() != null &&
                scannedDetail.getSuccess().getWinnings() != null) {
            Spanny costSpanBuilder = new Spanny(context.getString(R.string.footer_ticket_cost)).append(" ")
                    .append(MoneyFormatter.format(scannedDetail.getSuccess()
                            .getWinnings()
                            .getCost()));
            // The amount is shown only for status Win in any case, with ticket amounts present and
            // a non-zero gross; Paid tickets and a zero gross leave the field unchanged.
            if (scannedDetail.getSuccess().getWinnings().getStatus() != null &&
                    scannedDetail.getSuccess()
                            .getWinnings()
                            .getStatus()
                            .equalsIgnoreCase("Win") &&
                    scannedDetail.getSuccess().getWinnings().getTicketAmounts() != null &&
                    scannedDetail.getSuccess()
                            .getWinnings()
                            .getTicketAmounts()
                            .getGross() != 0.0) {
                Spanny winningAmountSpanBuilder = new Spanny(context.getString(R.string.winning_amount)).append(" ")
                        .append(MoneyFormatter.format(scannedDetail.getSuccess()
                                .getWinnings()
                                .getTicketAmounts()
                                .getGross()));
                scannedWinningAmount.setText(winningAmountSpanBuilder);
            }
        }
    }
}

}
